package com.free.max.speedy.pro.union.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import connection.BackgroundThread;
import network.ConnectionManager;
import app.network.ServerRepository;
import app.vpn.VpnConnectionManager;

import app.settings.SharedPreferencesHolder;

import app.task.BackgroundTask;

import app.common.DateFormats;
import app.common.AppContextHolder;
import com.free.max.speedy.pro.union.service.NetworkMonitorService;

/**
 * Observes the process lifecycle; only onStart does any work, the others are
 * empty.
 */
public class DataManager implements DefaultLifecycleObserver {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public DataManager() {
        // Registers this instance as a lifecycle observer, so every new DataManager adds another
        // observer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    // start lifecycle callbacks

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Runs on every call to onStart, whether or not the VPN is connected.
        ServerRepository.reportInstallVersion();
        boolean connected = VpnConnectionManager.isConnected();
        // All following work is skipped while a VPN connection is up.
        if (!connected) {

            // An empty saved value skips the IP check, but the rest of the block still runs.
            if (!TextUtils.isEmpty(DateFormats.getSavedValue())) {
                ServerRepository.checkVpnAndFetchIp();
            }

            // The flag defaults to false when absent, so the delayed path is taken on first use.
            if (SharedPreferencesHolder.getInstance().prefs.getBoolean("l11lllllll", false)) {
                ConnectionManager.getInstance().startConnection();
            } else {
                // Posted on the main looper after 1.5 seconds instead of connecting at once.
                BackgroundTask r = new BackgroundTask(3);
                handler.postDelayed(r, 1500L);
            }

            // Starts a new thread on each disconnected call to onStart; nothing here stops an earlier
            // one.
            new BackgroundThread().start();

            // The network monitor's notice tells that the VPN is off, so it runs only then.
            AppContextHolder.getContext().startService(new Intent(AppContextHolder.getContext(), NetworkMonitorService.class)
                    .setAction("network_action_start_service"));
        }


    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    // end lifecycle callbacks





}
