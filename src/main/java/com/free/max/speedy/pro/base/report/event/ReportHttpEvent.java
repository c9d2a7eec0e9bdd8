/*
 * Records one HTTP reporting attempt: its retry count, result code, message and payload, plus a
 * snapshot of country and device identifiers taken when the object is built. The constructor
 * derives the index from the payload and stamps the time, then gathers the country values from
 * several sources so they can be compared side by side. The ordinals fix the order of the thirteen
 * fields in the JSON, from index first to aaid last.
 */
package com.free.max.speedy.pro.base.report.event;

import androidx.annotation.Keep;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import app.log.Logger;

import app.json.ConnectionSorter;

import app.common.DateFormats;

import com.alibaba.fastjson.annotation.JSONField;
import app.settings.AppPrefs;

@Keep
public class ReportHttpEvent {
    @JSONField(ordinal = 0)
    private String index;
    @JSONField(ordinal = 1)
    private String time;
    /**
     * The caller supplies the attempt number; nothing here counts or checks it.
     */
    @JSONField(ordinal = 2)
    private int retryCount;
    @JSONField(ordinal = 3)
    private String code;
    /**
     * Starts false and is never set by the constructor, so it stays false in the output unless
     * setFinalReportSuccess is called before serialization.
     */
    @JSONField(ordinal = 4)
    private boolean finalReportSuccess;
    @JSONField(ordinal = 5)
    private String msg;
    /**
     * Any object can be the payload, and fastjson writes it out according to its runtime class;
     * the same object also feeds the index.
     */
    @JSONField(ordinal = 6)
    private Object param;
    @JSONField(ordinal = 7)
    private String currentUserCountry;
    @JSONField(ordinal = 8)
    private String simCountryIso;
    @JSONField(ordinal = 9)
    private String simNetworkIso;
    @JSONField(ordinal = 10)
    private String ipCountry;
    @JSONField(ordinal = 11)
    private String localeCountry;
    @JSONField(ordinal = 12)
    private String aaid;

    /**
     * Fields passed in are assigned first, then the derived values are computed, so the index
     * always reflects the payload given here.
     */
    public ReportHttpEvent(int retryCount, String code, String msg, Object param) {
        this.retryCount = retryCount;
        this.code = code;
        this.msg = msg;
        this.param = param;
        setIndex(Logger.buildIndex(ConnectionSorter.stringify(param)));
        long currentTime = System.currentTimeMillis();
        DateFormat dateFormat = DateFormats.dateFormat;
        setTime(dateFormat.format(new Date(currentTime)));
        // The country is read from five independent sources in turn, and each one is stored as it
        // is, with no cross-checking or fallback between them.
        setCurrentUserCountry(DateFormats.getCountry2());
        setSimCountryIso(DateFormats.getSimCountry());
        setSimNetworkIso(DateFormats.getNetworkCountry());
        setIpCountry(DateFormats.getCachedCountry());
        // Locale.getCountry returns an empty string when the default locale has no region, so this
        // field can be empty even when the others are filled.
        setLocaleCountry(Locale.getDefault().getCountry());

        // The value is read from app preferences under a fixed key, with an empty string passed in
        // as the default argument.
        setAaid(AppPrefs.getString("pref_key_aaid", ""));
    }

    public String getAaid() {
        return aaid;
    }

    public String getCode() {
        return code;
    }

    public String getCurrentUserCountry() {
        return currentUserCountry;
    }

    public String getIndex() {
        return index;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public String getLocaleCountry() {
        return localeCountry;
    }

    public String getMsg() {
        return msg;
    }

    public Object getParam() {
        return param;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public String getSimNetworkIso() {
        return simNetworkIso;
    }

    public String getTime() {
        return time;
    }

    public boolean isFinalReportSuccess() {
        return finalReportSuccess;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrentUserCountry(String currentUserCountry) {
        this.currentUserCountry = currentUserCountry;
    }

    public void setFinalReportSuccess(boolean finalReportSuccess) {
        this.finalReportSuccess = finalReportSuccess;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public void setLocaleCountry(String localeCountry) {
        this.localeCountry = localeCountry;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public void setSimNetworkIso(String simNetworkIso) {
        this.simNetworkIso = simNetworkIso;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
