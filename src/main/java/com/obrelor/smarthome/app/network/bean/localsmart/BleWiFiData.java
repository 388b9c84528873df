/*
 * Message whose cmd is fixed at "set_wifi", with a WiFiData payload of ssid, key and a location
 * taken from SmartHomeUtils.getTimeZoneId when the payload is constructed.
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

import app.common.SmartHomeUtils;

public class BleWiFiData {
    private String cmd = "set_wifi";

    public WiFiData data;

    public static class WiFiData{
        public WiFiData(String ssid, String key) {
            this.ssid = ssid;
            this.key = key;
            this.location= SmartHomeUtils.getTimeZoneId();
        }

        public String ssid;
        public String key;
        public String location;
    }
}
