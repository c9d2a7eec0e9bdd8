package app.action;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import app.events.ConnEvent;
import app.network.ServerRepository;
import app.vpn.ConnectionState;
import app.vpn.VpnConnectionManager;

/**
 * Runs a step of the VPN manager on its handler. Kind 10: the step copies the engines' state into
 * the manager's state and answers whether it changed; on a change the repository and the tracker
 * learn the new state, the state event is posted (type 4, and type 1 once connected), and the
 * manager decides what follows.
 */
public final class ActionTask implements Runnable {
    public final Object target;
    public final int kind;
    /**
     * Gives Boolean.TRUE when the state changed; anything else, null included, means no change.
     */
    public final Callable step;

    public ActionTask(Object target, int kind, Callable step) {
        this.target = target;
        this.kind = kind;
        this.step = step;
    }

    @Override
    public final void run() {
        // Kinds other than 10 do nothing.
        switch (this.kind) {
            case 10: {
                VpnConnectionManager manager = (VpnConnectionManager) this.target;
                Object changed;
                try {
                    changed = this.step.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (!Boolean.TRUE.equals(changed)) {
                    return;
                }
                // Read after the step, which has just copied the engines' state into it.
                ConnectionState state = manager.state;
                ServerRepository.getInstance().connectState = state;
                manager.tracker.track(manager, state);
                // Type 4 goes out on every change; type 1 follows only when the new state is
                // CONNECTED.
                EventBus.getDefault().post(new ConnEvent(4));
                if (state == ConnectionState.CONNECTED) {
                    EventBus.getDefault().post(new ConnEvent(1));
                }
                // Called last, once the repository, tracker and subscribers have the new state.
                manager.checkConnectionState();
                return;
            }
        }
    }
}
