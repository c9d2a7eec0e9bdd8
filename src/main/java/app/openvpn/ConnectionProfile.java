package app.openvpn;

/**
 * One remote of an OpenVPN profile: host, port and transport, and how many times the engine may
 * try it.
 */
public final class ConnectionProfile {
    public String host;
    public String port;
    /**
     * A new remote is UDP until udp is cleared.
     */
    public boolean udp = true;
    public int attempts;
}
