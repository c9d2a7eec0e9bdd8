/*
 * Runs one of two connection checks against a VpnConnectionManager, chosen by kind. Kind 0 acts as
 * a connect timeout: only while the repository still reports CONNECTING or DISCONNECTING does it
 * flag the timeout, clear whichever attempt flag is pending, stop both services and cancel the
 * timeout. Any other kind moves on to the next profile while the repository's connecting flag is
 * set, and otherwise hands off to the failure handler.
 */
package app.vpn;

import app.network.ServerRepository;

/**
 * 连接检测的runnable。
 */
public final class ConnectionCheckRunnable implements Runnable {
    public final VpnConnectionManager owner;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            // A repository state other than CONNECTING or DISCONNECTING means the attempt already
            // settled, so nothing is touched.
            case 0: {
                VpnConnectionManager o = owner;
                ConnectionState state = ServerRepository.getInstance().connectState;
                if (state == ConnectionState.CONNECTING || state == ConnectionState.DISCONNECTING) {
                    o.connectTimedOut = true;
                    // A pending IKEv2 attempt is reported as failed before being cleared; a pending
                    // OpenVPN attempt is only cleared.
                    if (o.ike2AttemptPending) {
                        o.reportIke2Connect("countdown-timeout", false);
                        o.ike2AttemptPending = false;
                    } else if (o.openVpnAttemptPending) {
                        o.openVpnAttemptPending = false;
                    }
                    // Both services are stopped whichever protocol was pending, and the timeout is
                    // cancelled only after they are stopped.
                    o.stopCharonService();
                    o.stopVpnService();
                    o.cancelConnectTimeout();
                }
                return;
            }
            // Every kind other than 0 lands here, so 1, 2 or any other value behave the same.
            default: {
                VpnConnectionManager o = owner;
                boolean connecting = ServerRepository.getInstance().connecting;
                if (connecting) {
                    o.connectNextProfile();
                } else {
                    o.handleConnectFailure();
                }
            }
        }
    }

    public ConnectionCheckRunnable(VpnConnectionManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
