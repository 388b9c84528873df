/*
 * One nearby Wi-Fi network, with ssid, signal strength rssi and an open flag. Instances sort with
 * the strongest signal first.
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class AroundWifiData extends BaseData implements Comparable<AroundWifiData>{
    public int open;
    public int rssi;
    public String ssid;


    public AroundWifiData(int rssi, String ssid) {
        this.rssi = rssi;
        this.ssid = ssid;
    }

    @Override
    public int compareTo(AroundWifiData that) {
        // The arguments are swapped to sort in descending order. For rssi -40 against -70,
        // Integer.compare(-70, -40) returns -1, so -40 comes first.
        return Integer.compare(that.getRssi(), this.getRssi());
    }
    public int getOpen() {
        return open;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
