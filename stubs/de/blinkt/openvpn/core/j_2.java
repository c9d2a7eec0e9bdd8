/*
 * Stand-in for the OpenVPN engine's status hub (ics-openvpn's VpnStatus): the engine stand-in,
 * OpenVPNService, reports its state here, and every registered listener is told.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public final class j_2 {
    public static final CopyOnWriteArrayList<c_2> listeners = new CopyOnWriteArrayList<>();
    public static String lastState = "NOPROCESS";
    public static String lastMessage = "";
    public static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    /**
     * Adds a listener and tells it the engine's current state at once.
     */
    public static void c(c_2 listener) {
        if (listeners.addIfAbsent(listener)) {
            listener.o(lastState, lastMessage, 0, lastLevel, null);
        }
    }

    /**
     * Logs a failed call into the engine.
     */
    public static void n(Exception e) {
        e.printStackTrace();
    }

    /**
     * The engine's new state, told to every listener.
     */
    public static void updateState(String state, String message, ConnectionStatus level) {
        synchronized (j_2.class) {
            lastState = state;
            lastMessage = message;
            lastLevel = level;
        }
        for (c_2 listener : listeners) {
            listener.o(state, message, 0, level, null);
        }
    }

    /**
     * The uuid of the profile the engine now runs.
     */
    public static void setConnectedVpn(String uuid) {
        for (c_2 listener : listeners) {
            listener.T(uuid);
        }
    }

    public interface c_2 {
        void o(String state, String message, int resId, ConnectionStatus level, Intent intent);

        void T(String uuid);
    }
}
