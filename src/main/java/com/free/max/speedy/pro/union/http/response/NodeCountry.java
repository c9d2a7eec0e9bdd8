/*
 * Describes one country entry of the server list as fastjson reads it: annotated fields take the
 * snake_case JSON key named in @JSONField, the rest bind by their own names, and plain getters and
 * setters expose each field. ListResponse holds a list of these and filters them by type. Absent
 * keys leave primitives at their defaults, false for the is_ flags and 0 for id, while the String
 * fields and the boxed load stay null.
 */
package com.free.max.speedy.pro.union.http.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class NodeCountry {
    @JSONField(name="country_code")
    private String countryCode;
    private String icon;
    /**
     * A primitive int, so an entry without id gets 0.
     */
    private int id;
    /**
     * The is_ flags here are primitive booleans, so an absent key reads as false and can't be told
     * apart from an explicit false.
     */
    @JSONField(name="is_ike2_node_switch_avbl")
    private boolean isIke2NodeSwitchAvbl;
    @JSONField(name="is_ike2_supt")
    private boolean isIke2Supt;
    @JSONField(name="is_l2tp_node_switch_avbl")
    private boolean isL2tpNodeSwitchAvbl;
    @JSONField(name="is_l2tp_supt")
    private boolean isL2tpSupt;
    @JSONField(name="is_nearest")
    private boolean isNearest;
    @JSONField(name="is_pptp_node_switch_avbl")
    private boolean isPptpNodeSwitchAvbl;
    @JSONField(name="is_pptp_supt")
    private boolean isPptpSupt;
    @JSONField(name="is_proxy_node_switch_avbl")
    private boolean isProxyNodeSwitchAvbl;
    @JSONField(name="is_proxy_supt")
    private boolean isProxySupt;
    @JSONField(name="is_tcp_node_switch_avbl")
    private boolean isTcpNodeSwitchAvbl;
    @JSONField(name="is_tcp_supt")
    private boolean isTcpSupt;
    @JSONField(name="is_udp_node_switch_avbl")
    private boolean isUdpNodeSwitchAvbl;
    @JSONField(name="is_udp_supt")
    private boolean isUdpSupt;
    private String key;
    /**
     * Boxed Double, so getLoad returns null when the key is absent; unboxing it into a double
     * would then throw NullPointerException.
     */
    private Double load;
    private String title;
    /**
     * title_trans binds here; nothing in this class chooses between it and title.
     */
    @JSONField(name="title_trans")
    private String titleTrans;
    /**
     * ListResponse.getFreeCountryList keeps only entries whose type equals "public"; a null here
     * makes that call throw.
     */
    private String type;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Boolean getters use a get prefix and drop the field's leading is, so getIke2NodeSwitchAvbl
     * reads isIke2NodeSwitchAvbl.
     */
    public boolean getIke2NodeSwitchAvbl() {
        return isIke2NodeSwitchAvbl;
    }

    public void setIke2NodeSwitchAvbl(boolean ike2NodeSwitchAvbl) {
        isIke2NodeSwitchAvbl = ike2NodeSwitchAvbl;
    }

    public boolean getIke2Supt() {
        return isIke2Supt;
    }

    public void setIke2Supt(boolean ike2Supt) {
        isIke2Supt = ike2Supt;
    }

    public boolean getL2tpNodeSwitchAvbl() {
        return isL2tpNodeSwitchAvbl;
    }

    public void setL2tpNodeSwitchAvbl(boolean l2tpNodeSwitchAvbl) {
        isL2tpNodeSwitchAvbl = l2tpNodeSwitchAvbl;
    }

    public boolean getL2tpSupt() {
        return isL2tpSupt;
    }

    public void setL2tpSupt(boolean l2tpSupt) {
        isL2tpSupt = l2tpSupt;
    }

    /**
     * Returns isNearest; by the same naming rule, setNearest writes that field.
     */
    public boolean getNearest() {
        return isNearest;
    }

    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }

    public boolean getPptpNodeSwitchAvbl() {
        return isPptpNodeSwitchAvbl;
    }

    public void setPptpNodeSwitchAvbl(boolean pptpNodeSwitchAvbl) {
        isPptpNodeSwitchAvbl = pptpNodeSwitchAvbl;
    }

    public boolean getPptpSupt() {
        return isPptpSupt;
    }

    public void setPptpSupt(boolean pptpSupt) {
        isPptpSupt = pptpSupt;
    }

    public boolean getProxyNodeSwitchAvbl() {
        return isProxyNodeSwitchAvbl;
    }

    public void setProxyNodeSwitchAvbl(boolean proxyNodeSwitchAvbl) {
        isProxyNodeSwitchAvbl = proxyNodeSwitchAvbl;
    }

    public boolean getProxySupt() {
        return isProxySupt;
    }

    public void setProxySupt(boolean proxySupt) {
        isProxySupt = proxySupt;
    }

    public boolean getTcpNodeSwitchAvbl() {
        return isTcpNodeSwitchAvbl;
    }

    public void setTcpNodeSwitchAvbl(boolean tcpNodeSwitchAvbl) {
        isTcpNodeSwitchAvbl = tcpNodeSwitchAvbl;
    }

    public boolean getTcpSupt() {
        return isTcpSupt;
    }

    public void setTcpSupt(boolean tcpSupt) {
        isTcpSupt = tcpSupt;
    }

    public boolean getUdpNodeSwitchAvbl() {
        return isUdpNodeSwitchAvbl;
    }

    public void setUdpNodeSwitchAvbl(boolean udpNodeSwitchAvbl) {
        isUdpNodeSwitchAvbl = udpNodeSwitchAvbl;
    }

    public boolean getUdpSupt() {
        return isUdpSupt;
    }

    public void setUdpSupt(boolean udpSupt) {
        isUdpSupt = udpSupt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Double getLoad() {
        return load;
    }

    public void setLoad(Double load) {
        this.load = load;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleTrans() {
        return titleTrans;
    }

    public void setTitleTrans(String titleTrans) {
        this.titleTrans = titleTrans;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
