package app.vpn;

/**
 * The ordinals matter wherever this enum is compared by position.
 */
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
