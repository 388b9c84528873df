/*
 * Device detail response: it extends BaseResult for resp_code and holds network, naming, version
 * and region fields. The constructor sets seven of them, and rssi, mod and dev_country stay at
 * their defaults (0, 0 and null) until set. Getters and setters cover most fields, but dev_country
 * has neither and is reached only as a public field. Because BaseData.toString reads declared
 * fields only, resp_code is left out of its output.
 */
package com.obrelor.smarthome.app.network.bean.device;

import com.obrelor.smarthome.app.network.bean.BaseResult;

public class DevDetail extends BaseResult {

    public String mac;

    public int time_zone;
    public int rssi;
    public String nick;

    public String location;

    public String model;
    public String sft_ver;
    public String hrd_ver;
    public String dev_country;

    public int mod;

    /**
     * There is no no-argument constructor, so every instance must supply all seven values.
     */
    public DevDetail(String mac, int time_zone, String nick, String location,String model, String sft_ver, String hrd_ver) {
        this.mac = mac;
        this.time_zone = time_zone;
        this.nick = nick;
        this.location = location;
        this.model = model;
        this.sft_ver = sft_ver;
        this.hrd_ver = hrd_ver;
    }

    public String getHrd_ver() {
        return hrd_ver;
    }

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public int getMod() {
        return mod;
    }

    public String getModel() {
        return model;
    }

    public String getNick() {
        return nick;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSft_ver() {
        return sft_ver;
    }

    public int getTime_zone() {
        return time_zone;
    }

    public void setHrd_ver(String hrd_ver) {
        this.hrd_ver = hrd_ver;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSft_ver(String sft_ver) {
        this.sft_ver = sft_ver;
    }

    public void setTime_zone(int time_zone) {
        this.time_zone = time_zone;
    }
}
