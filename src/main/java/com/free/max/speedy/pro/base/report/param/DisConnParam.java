/*
 * Describes a disconnect report that fastjson serializes, with each field mapped to a snake_case
 * JSON key through @JSONField. createFromConnectParam seeds a new instance from a ConnParam, so
 * the disconnect record shares that connection's identity, device and endpoint details. The
 * factory leaves connDuration, rxBytes and txBytes unset, so callers fill them through their
 * setters before the object is serialized. @Keep stops code shrinking from stripping or renaming
 * the members, which fastjson finds by reflection.
 */
package com.free.max.speedy.pro.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class DisConnParam {
    /**
     * Copies 27 of the 30 fields one by one from the connect record; a null connParam fails with a
     * NullPointerException at the first getter. The String values are shared by reference, which
     * is harmless because strings are immutable.
     */
    public static DisConnParam createFromConnectParam(ConnParam connParam) {
        DisConnParam param = new DisConnParam();
        param.setServerId(connParam.getServerId());
        param.setPk(connParam.getPk());
        param.setVer(connParam.getVer());
        param.setLang(connParam.getLang());
        param.setUuid(connParam.getUuid());
        param.setIp(connParam.getIp());
        param.setCountry(connParam.getCountry());
        param.setIsp(connParam.getIsp());
        param.setConnType(connParam.getConnType());
        param.setConnProtocol(connParam.getConnProtocol());
        param.setConnIP(connParam.getConnIP());
        param.setConnPort(connParam.getConnPort());
        param.setConnCountryName(connParam.getConnCountryName());
        param.setConnPing(connParam.getConnPing());
        param.setFirstInstallTime(connParam.getFirstInstallTime());
        param.setLastUpdateTime(connParam.getLastUpdateTime());
        param.setAndroidSdk(connParam.getAndroidSdk());
        param.setSessionId(connParam.getSessionId());
        // useUdp is copied even though it is never written to JSON, so code reading this object in
        // memory still sees the protocol choice.
        param.setUseUdp(connParam.isUseUdp());
        param.setOperator(connParam.getOperator());
        param.setNetworkType(connParam.getNetworkType());
        param.setFakeHost(connParam.getFakeHost());
        param.setSmartMode(connParam.isSmartMode());
        param.setPhoneModel(connParam.getPhoneModel());
        param.setPhoneSdk(connParam.getPhoneSdk());
        param.setTimezone(connParam.getTimezone());
        // createTime is taken from the connect record rather than set to a new time, so both
        // reports carry the same creation value.
        param.setCreateTime(connParam.getCreateTime());

        // The returned object has null duration, rx and tx values until the caller sets them;
        // fastjson leaves null fields out of its output by default.
        return param;
    }

    @JSONField(name = "server_id")
    private String serverId;

    @JSONField(name = "pk")
    private String pk;

    @JSONField(name = "ver")
    private String ver;

    @JSONField(name = "lang")
    private String lang;

    @JSONField(name = "uuid")
    private String uuid;

    @JSONField(name = "ip")
    private String ip;

    @JSONField(name = "country")
    private String country;

    @JSONField(name = "isp")
    private String isp;

    @JSONField(name = "conn_type")
    private String connType;

    /**
     * The JSON key is spelled "con_protocol" with one n, unlike the other conn_ keys, so the
     * payload key stays the same even if the Java field is renamed.
     */
    @JSONField(name = "con_protocol")
    private String connProtocol;

    @JSONField(name = "conn_ip")
    private String connIP;

    @JSONField(name = "conn_port")
    private String connPort;

    @JSONField(name = "conn_country_name")
    private String connCountryName;

    @JSONField(name = "conn_ping")
    private String connPing;

    /**
     * Kept as a String like the other metrics, so the caller decides the unit and format before
     * setting it.
     */
    @JSONField(name = "conn_duration")
    private String connDuration;

    /**
     * Serialized under the short key "rx", not under the field name.
     */
    @JSONField(name = "rx")
    private String rxBytes;

    /**
     * Serialized under the short key "tx", to pair with "rx".
     */
    @JSONField(name = "tx")
    private String txBytes;

    @JSONField(name = "first_install_time")
    private String firstInstallTime;

    @JSONField(name = "last_update_time")
    private String lastUpdateTime;

    @JSONField(name = "android_sdk")
    private String androidSdk;

    @JSONField(name = "session_id")
    private String sessionId;

    /**
     * serialize = false leaves this flag out of the JSON output while keeping it as ordinary
     * object state.
     */
    @JSONField(serialize = false)
    private boolean useUdp;

    @JSONField(name = "operator")
    private String operator;

    @JSONField(name = "network_type")
    private String networkType;

    @JSONField(name = "fake_host")
    private String fakeHost;

    /**
     * Unlike useUdp, this boolean is written out as JSON true or false, and it defaults to false
     * when never set.
     */
    @JSONField(name = "smart_mode")
    private boolean smartMode;

    @JSONField(name = "phone_model")
    private String phoneModel;

    @JSONField(name = "phone_sdk")
    private String phoneSdk;

    @JSONField(name = "timezone")
    private String timezone;

    @JSONField(name = "create_time")
    private String createTime;

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getConnCountryName() {
        return connCountryName;
    }

    public String getConnDuration() {
        return connDuration;
    }

    public String getConnIP() {
        return connIP;
    }

    public String getConnPing() {
        return connPing;
    }

    public String getConnPort() {
        return connPort;
    }

    public String getConnProtocol() {
        return connProtocol;
    }

    public String getConnType() {
        return connType;
    }

    public String getCountry() {
        return country;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFakeHost() {
        return fakeHost;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getIp() {
        return ip;
    }

    public String getIsp() {
        return isp;
    }

    public String getLang() {
        return lang;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperator() {
        return operator;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneSdk() {
        return phoneSdk;
    }

    public String getPk() {
        return pk;
    }

    public String getRxBytes() {
        return rxBytes;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTxBytes() {
        return txBytes;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    public boolean isSmartMode() {
        return smartMode;
    }

    public boolean isUseUdp() {
        return useUdp;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setConnCountryName(String connCountryName) {
        this.connCountryName = connCountryName;
    }

    public void setConnDuration(String connDuration) {
        this.connDuration = connDuration;
    }

    public void setConnIP(String connIP) {
        this.connIP = connIP;
    }

    public void setConnPing(String connPing) {
        this.connPing = connPing;
    }

    public void setConnPort(String connPort) {
        this.connPort = connPort;
    }

    public void setConnProtocol(String connProtocol) {
        this.connProtocol = connProtocol;
    }

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFakeHost(String fakeHost) {
        this.fakeHost = fakeHost;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneSdk(String phoneSdk) {
        this.phoneSdk = phoneSdk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setRxBytes(String rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSmartMode(boolean smartMode) {
        this.smartMode = smartMode;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTxBytes(String txBytes) {
        this.txBytes = txBytes;
    }

    public void setUseUdp(boolean useUdp) {
        this.useUdp = useUdp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
