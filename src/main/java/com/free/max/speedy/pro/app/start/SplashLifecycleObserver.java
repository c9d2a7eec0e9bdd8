/*
 * Lifecycle observer that, when its owner is created, reports the install version and, if no VPN
 * connection is up, asks ServerRepository to check the VPN and fetch an IP and has
 * ConnectionManager refresh. Of the other callbacks only onStart does anything, and that is just
 * touching the ServerRepository singleton.
 */
package com.free.max.speedy.pro.app.start;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.network.ServerRepository;

import app.vpn.VpnConnectionManager;

import network.ConnectionManager;

public class SplashLifecycleObserver implements DefaultLifecycleObserver {
    public SplashLifecycleObserver(Context context) {
        context.getApplicationContext();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        ServerRepository.getInstance().reportInstallVersion();
        // The connected check gates only the fetch and the refresh; the version report runs on
        // every create.
        if (!VpnConnectionManager.isConnected()) {
            ServerRepository.getInstance().checkVpnAndFetchIp();
            ConnectionManager.getInstance().refresh();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        ServerRepository.getInstance();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {

    }
}
