/*
 * States held by the VPN connection manager's state and engineState fields.
 */
package app.vpn;

public enum ConnectionState {
    SELECTING,
    LOADING,
    DISABLED,
    CONNECTING,
    CONNECTED,
    TESTING,
    OPTIMIZING,
    DISCONNECTING,
    AUTH_ERROR,
    FINDING,
    PINGING
}
