/*
 * Runs one deferred action chosen by kind; only kind 7 is handled, and any other kind does
 * nothing. Kind 7 checks the active network and, only while ServerRepository says a connect is
 * under way, reports that attempt as failed with NONETWORK.
 */
package app.retry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.free.max.speedy.pro.union.R;

import app.network.ServerRepository;
import app.vpn.VpnConnectionManager;

/**
 * Kind 7, posted when the OpenVPN engine waits for a network: tells the user when the device has
 * none, and reports the attempt in progress as failed.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Object target;

    public RetryTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                VpnConnectionManager manager = (VpnConnectionManager) this.target;
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) manager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager counts as no network, so the toast still shows.
                NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    Toast.makeText(manager.context, R.string.no_available_network, Toast.LENGTH_LONG).show();
                }
                // The report is sent whether or not a network exists, as long as a connect is
                // under way.
                if (ServerRepository.getInstance().connecting) {
                    manager.reportConnect("NONETWORK", false);
                }
                return;
            }
        }
    }
}
