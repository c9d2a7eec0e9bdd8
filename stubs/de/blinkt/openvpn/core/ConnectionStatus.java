/*
 * Stand-in for the OpenVPN engine's connection level (ics-openvpn's ConnectionStatus). The VPN
 * manager reads it by ordinal: 0 connected; 2, 3, 6 and 8 connecting; 5 not connected; 4 no
 * network. The order is what matters here.
 */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_WAITING_FOR_USER_INPUT
}
