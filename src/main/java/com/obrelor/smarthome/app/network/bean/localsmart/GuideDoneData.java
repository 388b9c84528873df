/*
 * Body combining account, timezone, Wi-Fi ssid and key with two values filled at construction:
 * location from SmartHomeUtils.getTimeZoneId, and server through PreferenceUtils.getString with
 * "cloud_login" and "DeviceIp". glong_glat has no setter and no constructor argument, so it stays
 * null unless assigned directly.
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

import com.obrelor.smarthome.app.network.bean.BaseData;

import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

public class GuideDoneData extends BaseData {
    public GuideDoneData(String account, int timezone, String ssid, String key) {
        this.account = account;
        this.timezone = timezone;
        this.ssid = ssid;
        this.key = key;
        this.location= SmartHomeUtils.getTimeZoneId();
        // Location and server are read once here. Later changes to the time zone or to the stored
        // preference do not reach an existing instance.
        this.server = PreferenceUtils.getString("cloud_login","DeviceIp");
    }

    public String account;
    public int timezone;
    public String ssid;

    public String getAccount() {
        return account;
    }

    public String getKey() {
        return key;
    }

    public String getLocation() {
        return location;
    }

    public String getSsid() {
        return ssid;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }
    public String key;
    public String location;
    public String server;
    /**
     * Public and never set by this class, so it holds null until code assigns it.
     */
    public String glong_glat;
}
