package app.tracker;

import app.network.ServerRepository;
import app.traffic.TrafficMonitor;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;

/**
 * Keeps the session's bookkeeping as the VPN manager's state changes. Kind 0: a session starts
 * when the state becomes CONNECTED (start time, traffic baseline, a disconnect report owed) and
 * ends when it leaves CONNECTED (end time).
 */
public final class ConnectionTracker {
    public final int kind;
    public ConnectionState lastState = ConnectionState.DISABLED;

    public ConnectionTracker(int kind) {
        this.kind = kind;
    }

    public final void track(VpnConnectionManager manager, ConnectionState state) {
        switch (this.kind) {
            case 0: {
                // The previous state is kept so that only transitions act. A repeated CONNECTED
                // does not restart the session.
                ConnectionState previous = this.lastState;
                this.lastState = state;
                ServerRepository repository = ServerRepository.getInstance();
                // Only the first CONNECTED of a session sets the start time and the traffic
                // baseline.
                if (state == ConnectionState.CONNECTED && previous != ConnectionState.CONNECTED) {
                    repository.startTime = System.currentTimeMillis();
                    // Cleared so that a running session has no end time.
                    repository.endTime = 0L;
                    TrafficMonitor.getInstance().markStart();
                    // Every session that reaches CONNECTED owes one disconnect report.
                    manager.disconnectReportPending = true;
                } else if (previous == ConnectionState.CONNECTED && state != ConnectionState.CONNECTED) {
                    repository.endTime = System.currentTimeMillis();
                }
                return;
            }
        }
    }
}
