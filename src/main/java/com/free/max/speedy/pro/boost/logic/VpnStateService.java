/*
 * Keeps state and errorState and hands itself to clients through LocalBinder, which works only
 * within the same process. setState and setErrorState may be called from any thread, the daemon's
 * included; they post the write and the listener calls to the main looper, so getters read on
 * another thread can lag behind the latest call.
 */
package com.free.max.speedy.pro.boost.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the IKEv2 connection's state and error for the app. CharonVpnService sets them; bound
 * clients register a listener and are told stateChanged() on the main thread after each change,
 * in the order the changes were made.
 */
public class VpnStateService extends Service {
    public final IBinder binder = new LocalBinder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public State state = State.DISABLED;
    public ErrorState errorState = ErrorState.NO_ERROR;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(Listener listener) {
        // addIfAbsent keeps a listener added twice from being told twice per change.
        listeners.addIfAbsent(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public void setState(final State state) {
        handler.post(() -> {
            this.state = state;
            notifyListeners();
        });
    }

    public void setErrorState(final ErrorState errorState) {
        handler.post(() -> {
            this.errorState = errorState;
            notifyListeners();
        });
    }

    /**
     * Every listener is told after each posted change, even when the value did not change; since
     * stateChanged carries no arguments, listeners read the new values through the getters.
     */
    public void notifyListeners() {
        for (Listener listener : listeners) {
            listener.stateChanged();
        }
    }

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR
    }

    public interface Listener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }
}
