/*
 * Describes one ad request in an ad event's request list: the ad key, format, server, floor and a
 * match value, all sent as strings under snake_case JSON keys. It holds no logic. The success and
 * failure codes are the string values "1" and "0".
 */
package com.free.max.speedy.pro.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class AdRequestParam {
    @JSONField(name = "ad_key")
    private String adKey;
    @JSONField(name = "ad_format")
    private String adFormat;
    @JSONField(name = "server_id")
    private String serverId;
    /**
     * Stored as a string rather than a boolean, so it is written as a quoted value in the JSON.
     */
    @JSONField(name = "match")
    private String match;
    @JSONField(name = "ad_floor")
    private String adFloor;
    /**
     * The string codes for a failed and a successful request; being static, they are not
     * serialized with each entry.
     */
    public static final String REQUEST_FAILED = "0";
    public static final String REQUEST_SUCCESS = "1";

    public String getAdFloor() {
        return adFloor;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getMatch() {
        return match;
    }

    public String getServerId() {
        return serverId;
    }

    public void setAdFloor(String adFloor) {
        this.adFloor = adFloor;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
