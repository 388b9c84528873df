/*
 * Holds one time-zone list entry behind getters only; with no setters or constructor, its fields
 * keep their defaults unless something sets them by reflection.
 */
package com.obrelor.smarthome.app.activity.device.settings.timezone;

/**
 * 时区列表中的一项：时区（分钟）、显示的时间标签与国家名
 */
public class Country {
    private int timezone;
    private String time;
    private String country;

    public int getTimezone() {
        return timezone;
    }

    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }
}
