package com.free.max.speedy.pro.app.start;

import android.content.Context;

import androidx.lifecycle.c_2;
import androidx.lifecycle.m_2;

import app.network.ServerRepository;

import app.vpn.VpnConnectionManager;

import app.common.DateFormats;

import q6.ConnectionManager;

import java.text.SimpleDateFormat;

/**
 * Lifecycle observer registered by StartActivity; its callbacks run on that activity's lifecycle
 * events.
 */
public class SplashLifecycleObserver implements c_2 {
    public SplashLifecycleObserver(Context context) {
        context.getApplicationContext();
    }

    @Override
    public final void e(m_2 owner) {
        SimpleDateFormat format = DateFormats.dateFormat;
        // The install version is reported on every call, while the IP fetch and connection refresh
        // are skipped when the VPN is already connected.
        ServerRepository.getInstance().reportInstallVersion();
        if (!VpnConnectionManager.isConnected()) {
            ServerRepository.getInstance().checkVpnAndFetchIp();
            ConnectionManager.getInstance().refresh();
        }
    }

    @Override
    public final void d(m_2 owner) {
    }

    @Override
    public final void c(m_2 owner) {
        SimpleDateFormat format = DateFormats.dateFormat;
    }

    @Override
    public final void l(m_2 owner) {
        SimpleDateFormat format = DateFormats.dateFormat;
        ServerRepository.getInstance();
    }

    @Override
    public final void j(m_2 owner) {

    }

    @Override
    public final void q(m_2 owner) {

    }
}
