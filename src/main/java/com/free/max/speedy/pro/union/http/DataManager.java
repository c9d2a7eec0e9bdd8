package com.free.max.speedy.pro.union.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.c_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;

import connection.BackgroundThread;
import connection.ConnectionManager;
import app.network.ServerRepository;
import app.vpn.VpnConnectionManager;

import java.text.SimpleDateFormat;

import app.settings.SharedPreferencesHolder;

import tasks.DelayRunnable;

import app.common.DateFormats;

/**
 * Observes the process lifecycle; only the callback at line 41 does any work, the others are
 * empty.
 */
public class DataManager implements c_2 {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public DataManager() {
        // Registers this instance as a lifecycle observer, so every new DataManager adds another
        // observer.
        t_2.i.f.a(this);
    }


    // start lifecycle callbacks

    @Override
    public final void j(m_2 owner) {
    }

    @Override
    public final void l(m_2 owner) {
        // The getClass() calls only dereference the singleton and have no other effect; removing
        // them changes nothing visible here.
        ServerRepository.getInstance().getClass();
        // Runs on every call to l, whether or not the VPN is connected.
        ServerRepository.reportInstallVersion();
        boolean connected = VpnConnectionManager.isConnected();
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        // All following work is skipped while a VPN connection is up.
        if (!connected) {

            ServerRepository.getInstance().getClass();
            // An empty saved value skips the IP check, but the rest of the block still runs.
            if (TextUtils.isEmpty(DateFormats.getSavedValue())) {
            } else {
                ServerRepository.getInstance().getClass();
                ServerRepository.checkVpnAndFetchIp();
            }

            // The flag defaults to false when absent, so the delayed path is taken on first use.
            if (SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false)) {
                ConnectionManager.getInstance().startConnection();
            } else {
                // Posted on the main looper after 1.5 seconds instead of connecting at once.
                DelayRunnable r = new DelayRunnable(3);
                handler.postDelayed(r, 1500L);
            }

            ConnectionManager.getInstance().getClass();
            // Starts a new thread on each disconnected call to l; nothing here stops an earlier
            // one.
            new BackgroundThread().start();
        }


    }

    @Override
    public final void q(m_2 owner) {
    }

    @Override
    public final void e(m_2 owner) {
    }

    @Override
    public final void c(m_2 owner) {
    }

    @Override
    public final void d(m_2 owner) {
    }

    // end lifecycle callbacks





}
