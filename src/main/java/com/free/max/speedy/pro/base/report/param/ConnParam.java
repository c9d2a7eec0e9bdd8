/*
 * Carries every attribute of one connection attempt that is reported: device and app details,
 * network and locale, the target server and the attempt's outcome and timing. All fields except
 * two booleans are strings, and each is written by fastjson under an explicit key.
 * ReportConnectEvent wraps an instance and builds its index from the stringified form. One flag,
 * useUdp, is kept out of the JSON but stays readable through its getter.
 */
package com.free.max.speedy.pro.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class ConnParam {

    @JSONField(name = "android_sdk")
    private String androidSdk;
    /**
     * Duration, ping and port are held as strings like every other value here, so callers must
     * format them before setting; nothing parses or checks them.
     */
    @JSONField(name = "conn_consume_time")
    private String connConsumeTime;
    @JSONField(name = "conn_country_name")
    private String connCountryName;
    /**
     * conn_ip holds the address connected to, apart from the separate ip field below.
     */
    @JSONField(name = "conn_ip")
    private String connIP;
    @JSONField(name = "conn_index")
    private String connIndex;
    @JSONField(name = "conn_ping")
    private String connPing;
    @JSONField(name = "conn_port")
    private String connPort;
    /**
     * The JSON key is con_protocol with a single n, unlike the other conn_ keys; consumers of the
     * JSON must match that exact spelling.
     */
    @JSONField(name = "con_protocol")
    private String connProtocol;
    @JSONField(name = "conn_result")
    private String connResult;
    @JSONField(name = "conn_type")
    private String connType;
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "error_msg")
    private String errorMsg;
    @JSONField(name = "fake_host")
    private String fakeHost;
    @JSONField(name = "first_install_time")
    private String firstInstallTime;
    @JSONField(name = "ip")
    private String ip;
    @JSONField(name = "isp")
    private String isp;
    @JSONField(name = "lang")
    private String lang;
    @JSONField(name = "last_update_time")
    private String lastUpdateTime;
    @JSONField(name = "network_type")
    private String networkType;
    @JSONField(name = "operator")
    private String operator;
    @JSONField(name = "phone_model")
    private String phoneModel;
    @JSONField(name = "phone_sdk")
    private String phoneSdk;
    @JSONField(name = "pk")
    private String pk;
    @JSONField(name = "server_id")
    private String serverId;
    @JSONField(name = "session_id")
    private String sessionId;
    @JSONField(name = "timezone")
    private String timezone;
    @JSONField(name = "uuid")
    private String uuid;
    @JSONField(name = "ver")
    private String ver;
    /**
     * The only serialized boolean, written as a JSON true or false, not as a string.
     */
    @JSONField(name = "smart_mode")
    private boolean smartMode;
    /**
     * With serialize = false, fastjson leaves this flag out of the output even though its getter
     * isUseUdp exists; it is still carried on the object.
     */
    @JSONField(serialize = false)
    private boolean useUdp;

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getConnConsumeTime() {
        return connConsumeTime;
    }

    public String getConnCountryName() {
        return connCountryName;
    }

    public String getConnIP() {
        return connIP;
    }

    public String getConnIndex() {
        return connIndex;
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

    public String getConnResult() {
        return connResult;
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

    public String getErrorMsg() {
        return errorMsg;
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

    public String getServerId() {
        return serverId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    /**
     * fastjson treats an is-prefixed getter as the accessor for a boolean property; the smart_mode
     * key comes from the field annotation.
     */
    public boolean isSmartMode() {
        return smartMode;
    }

    /**
     * The getter stays usable by calling code, but because the field is marked serialize = false
     * its value never appears in the JSON.
     */
    public boolean isUseUdp() {
        return useUdp;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setConnConsumeTime(String connConsumeTime) {
        this.connConsumeTime = connConsumeTime;
    }

    public void setConnCountryName(String connCountryName) {
        this.connCountryName = connCountryName;
    }

    public void setConnIP(String connIP) {
        this.connIP = connIP;
    }

    public void setConnIndex(String connIndex) {
        this.connIndex = connIndex;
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

    public void setConnResult(String connResult) {
        this.connResult = connResult;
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

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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

    /**
     * Setting this changes only the in-memory flag and has no effect on the serialized output.
     */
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
