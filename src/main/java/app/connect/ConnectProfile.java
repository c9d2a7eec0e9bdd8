package app.connect;

import com.free.max.speedy.pro.union.http.response.NodeServer;

/**
 * One queued connect attempt: the protocol (ike2, udp, tcp, xudp or xtcp) and the server.
 */
public final class ConnectProfile {
    public final String protocol;
    public final NodeServer server;

    public ConnectProfile(String protocol, NodeServer server) {
        this.protocol = protocol;
        this.server = server;
    }

    @Override
    public final String toString() {
        // A missing server prints as "null", e.g. "udp null", so logging never throws.
        return protocol + " " + (server == null ? null : server.getHost());
    }
}
