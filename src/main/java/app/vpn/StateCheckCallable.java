/*
 * Performs one of two jobs chosen by kind and hands the result back to the caller. Kind 0 copies
 * the manager's engineState into state and returns whether it changed. Any other kind saves a
 * timestamped reading from a UsageRecorder and returns null.
 */
package app.vpn;

import java.util.concurrent.Callable;

import tracking.UsageRecorder;

/**
 * kind 为 0 时切换管理器的连接状态，其他情况记录一次使用信息。
 */
public final class StateCheckCallable implements Callable {
    public final int kind;
    /**
     * Cast on use to VpnConnectionManager for kind 0 and to UsageRecorder otherwise, so a
     * mismatched pair fails with ClassCastException.
     */
    public final Object target;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Copies engineState into state and reports whether it changed; it has no
                // synchronization of its own.
                VpnConnectionManager o = (VpnConnectionManager) this.target;
                ConnectionState cur = o.state;
                ConnectionState n = o.engineState;
                if (cur != n) {
                    o.state = n;
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
            default: {
                UsageRecorder o = (UsageRecorder) this.target;
                // Holding the recorder's monitor keeps this read-and-save from interleaving with
                // other code that synchronizes on the same recorder.
                synchronized (o) {
                    // The timestamp is taken when the call runs, not when the callable was built.
                    o.storage.get().save(System.currentTimeMillis(), o.source.get().read());
                }
                return null;
            }
        }
    }

    public StateCheckCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
