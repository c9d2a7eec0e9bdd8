/*
 * Describes a subscription purchase report that fastjson serializes into JSON. Fields carrying
 * @JSONField are written under snake_case keys, and the rest are written under their own Java
 * names, which are already lowercase single words. Every value is a String, including price, trial
 * and purchase time, so the caller formats each one before setting it. currency starts as "USD"
 * and keeps that value unless setCurrency replaces it.
 */
package com.free.max.speedy.pro.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
@Keep
public class SubsParam {
    @JSONField(name = "android_sdk")
    private String androidSdk;

    /**
     * Stored as text rather than a boolean, so it goes out as whatever string the caller supplies.
     */
    @JSONField(name = "auto_renewing")
    private String autoRenewing;

    /**
     * Without an annotation, the key is the field name "country".
     */
    private String country;

    /**
     * This default applies only to new instances; passing null to setCurrency removes it.
     */
    private String currency = "USD";

    @JSONField(name = "first_install_time")
    private String firstInstallTime;

    @JSONField(name = "from_page")
    private String fromPage;

    private String ip;

    private String isp;

    private String lang;

    @JSONField(name = "last_update_time")
    private String lastUpdateTime;

    @JSONField(name = "order_id")
    private String orderId;

    private String pk;

    /**
     * Kept as a string, so no rounding or currency formatting happens here.
     */
    private String price;

    @JSONField(name = "purchase_time")
    private String purchaseTime;

    /**
     * Written under "purchase_token"; the value is passed through unchanged.
     */
    @JSONField(name = "purchase_token")
    private String purchaseToken;

    private String sku;

    /**
     * Written under the key "trial", with whatever string the caller supplies.
     */
    private String trial;

    private String uuid;

    private String ver;

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getAutoRenewing() {
        return autoRenewing;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getFromPage() {
        return fromPage;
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

    public String getOrderId() {
        return orderId;
    }

    public String getPk() {
        return pk;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getTrial() {
        return trial;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setAutoRenewing(String autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTrial(String trial) {
        this.trial = trial;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
