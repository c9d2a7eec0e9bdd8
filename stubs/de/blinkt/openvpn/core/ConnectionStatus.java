/*
 * Stand-in for the OpenVPN engine's connection level (ics-openvpn's ConnectionStatus) as the VPN
 * manager reads it: connected; replied, no reply yet, start and waiting for input are connecting;
 * not connected; no network.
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
