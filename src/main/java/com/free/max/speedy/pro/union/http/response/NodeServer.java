/*
 * Carries the details of a single node, the object DetailResponse exposes as its data. fastjson
 * fills annotated fields from the snake_case key named in @JSONField and the others from their own
 * names, and each field has a plain getter and setter with no checks. Unlike in NodeCountry, the
 * is_ keys land in int fields here, so an absent key reads as 0 and callers must compare the
 * number themselves.
 */
package com.free.max.speedy.pro.union.http.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class NodeServer {

    /**
     * String fields are null when their key is absent; nothing here trims or validates them.
     */
    @JSONField(name="access_key")
    private String accessKey;
    @JSONField(name="access_user")
    private String accessUser;
    private String ca;
    private String city;
    /**
     * An int, so it holds at most 2147483647 and reads 0 when connection_expires_at is missing.
     */
    @JSONField(name="connection_expires_at")
    private int connectionExpiresAt;
    @JSONField(name="country_code")
    private String countryCode;
    private String host;
    @JSONField(name="ip_address")
    private String ipAddress;
    /**
     * Same key as NodeCountry's is_ike2_supt but stored as an int; the other is_ fields here
     * follow suit.
     */
    @JSONField(name="is_ike2_supt")
    private int isIke2Supt;
    @JSONField(name="is_l2tp_supt")
    private int isL2tpSupt;
    @JSONField(name="is_pptp_supt")
    private int isPptpSupt;
    @JSONField(name="is_proxy_supt")
    private int isProxySupt;
    @JSONField(name="is_tcp_supt")
    private int isTcpSupt;
    @JSONField(name="is_udp_supt")
    private int isUdpSupt;
    /**
     * node_id holds the node's number as sent; 0 means the key was absent or really zero, which
     * this class can't tell apart.
     */
    @JSONField(name="node_id")
    private int nodeId;
    /**
     * Ports are plain ints with no range check, so a value outside 0 to 65535 passes through
     * unchanged.
     */
    @JSONField(name="ovpn_tcp_port")
    private int ovpnTcpPort;
    @JSONField(name="ovpn_udp_port")
    private int ovpnUdpPort;
    /**
     * Values under private_key, public_key and shared_key arrive as strings and are held exactly
     * as given.
     */
    @JSONField(name="private_key")
    private String privateKey;
    @JSONField(name="proxy_port")
    private int proxyPort;
    @JSONField(name="public_key")
    private String publicKey;
    private String scheme;
    @JSONField(name="shared_key")
    private String sharedKey;
    private String ta;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessUser() {
        return accessUser;
    }

    public void setAccessUser(String accessUser) {
        this.accessUser = accessUser;
    }

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored int unchanged; no unit or conversion is applied here.
     */
    public int getConnectionExpiresAt() {
        return connectionExpiresAt;
    }

    public void setConnectionExpiresAt(int connectionExpiresAt) {
        this.connectionExpiresAt = connectionExpiresAt;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Returns the raw int rather than a boolean; the other getIs getters behave the same way.
     */
    public int getIsIke2Supt() {
        return isIke2Supt;
    }

    public void setIsIke2Supt(int isIke2Supt) {
        this.isIke2Supt = isIke2Supt;
    }

    public int getIsL2tpSupt() {
        return isL2tpSupt;
    }

    public void setIsL2tpSupt(int isL2tpSupt) {
        this.isL2tpSupt = isL2tpSupt;
    }

    public int getIsPptpSupt() {
        return isPptpSupt;
    }

    public void setIsPptpSupt(int isPptpSupt) {
        this.isPptpSupt = isPptpSupt;
    }

    public int getIsProxySupt() {
        return isProxySupt;
    }

    public void setIsProxySupt(int isProxySupt) {
        this.isProxySupt = isProxySupt;
    }

    public int getIsTcpSupt() {
        return isTcpSupt;
    }

    public void setIsTcpSupt(int isTcpSupt) {
        this.isTcpSupt = isTcpSupt;
    }

    public int getIsUdpSupt() {
        return isUdpSupt;
    }

    public void setIsUdpSupt(int isUdpSupt) {
        this.isUdpSupt = isUdpSupt;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public int getOvpnTcpPort() {
        return ovpnTcpPort;
    }

    public void setOvpnTcpPort(int ovpnTcpPort) {
        this.ovpnTcpPort = ovpnTcpPort;
    }

    public int getOvpnUdpPort() {
        return ovpnUdpPort;
    }

    public void setOvpnUdpPort(int ovpnUdpPort) {
        this.ovpnUdpPort = ovpnUdpPort;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * proxy_port, like the ovpn ports, is returned exactly as parsed.
     */
    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getSharedKey() {
        return sharedKey;
    }

    public void setSharedKey(String sharedKey) {
        this.sharedKey = sharedKey;
    }

    public String getTa() {
        return ta;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }
}
