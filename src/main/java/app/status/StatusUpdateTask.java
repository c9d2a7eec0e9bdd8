package app.status;

import java.util.concurrent.Callable;

import app.vpn.StateCheckCallable;

/**
 * Posted after an OpenVPN engine status. Kind 1: copies the manager's state2 into its state and
 * answers whether it changed.
 */
public final class StatusUpdateTask implements Callable {
    public final int kind;
    public final Object target;

    public StatusUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 1:
                return new StateCheckCallable(0, this.target).call();
        }
        return null;
    }
}
