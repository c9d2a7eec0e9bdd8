/*
 * Holds the fields of one ad analytics event, serialized by fastjson under explicit snake_case
 * keys. It combines device and app data (package, uuid, version, language, network) with details
 * of the ad itself. For request events it can also carry a list of AdRequestParam entries, one per
 * ad source that was asked. The class only stores values; callers set what applies to each event
 * type.
 */
package com.free.max.speedy.pro.base.report.param;

import androidx.annotation.Keep;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class AdEventParam {
    @JSONField(name = "pk")
    private String pk;
    @JSONField(name = "uuid")
    private String uuid;
    @JSONField(name = "ver")
    private String ver;
    @JSONField(name = "lang")
    private String lang;
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "isp")
    private String isp;
    @JSONField(name = "ip")
    private String ip;
    @JSONField(name = "android_sdk")
    private String androidSdk;
    /**
     * Starts as "0" rather than null, so this key is present in the JSON even when no connection
     * address is ever set.
     */
    @JSONField(name = "conn_ip")
    private String connIp = "0";
    @JSONField(name = "eventid")
    private String eventId;//广告打点ID
    @JSONField(name = "ad_key")
    private String adKey;
    @JSONField(name = "ad_floor")
    private String adFloor;
    @JSONField(name = "server_id")
    private String serverId;
    @JSONField(name = "ad_place")
    private String adPlace;
    @JSONField(name = "ad_request_time")
    private String adRequestTime;
    /**
     * This field stays null unless set; with fastjson's default settings, null fields are left
     * out, so events without request details send no ad_request key.
     */
    @JSONField(name = "ad_request")
    private List<AdRequestParam> adRequestList;

    /**
     * These event-type names are static, so fastjson never writes them as part of an instance.
     */
    public static final String EVENT_TYPE_AD_REQUEST = "ad_request";
    public static final String EVENT_TYPE_AD_SHOW = "ad_show";
    public static final String EVENT_TYPE_AD_CLICK = "ad_click";

    public String getAdFloor() {
        return adFloor;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdPlace() {
        return adPlace;
    }

    public List<AdRequestParam> getAdRequestList() {
        return adRequestList;
    }

    public String getAdRequestTime() {
        return adRequestTime;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getConnIp() {
        return connIp;
    }

    public String getCountry() {
        return country;
    }

    public String getEventId() {
        return eventId;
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

    public String getPk() {
        return pk;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    public void setAdFloor(String adFloor) {
        this.adFloor = adFloor;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    public void setAdRequestList(List<AdRequestParam> adRequestList) {
        this.adRequestList = adRequestList;
    }

    public void setAdRequestTime(String adRequestTime) {
        this.adRequestTime = adRequestTime;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setConnIp(String connIp) {
        this.connIp = connIp;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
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

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
