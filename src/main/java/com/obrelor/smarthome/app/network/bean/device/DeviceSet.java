/*
 * Body for setting device properties: a nickname and an int time zone, both set by the constructor
 * and exposed through getters and setters.
 */
package com.obrelor.smarthome.app.network.bean.device;

import com.obrelor.smarthome.app.network.bean.BaseData;

// 设置设备属性时 申请body
public class DeviceSet extends BaseData {

    public String nick;
    public int time_zone;

    public DeviceSet(String nick, int time_zone) {
        this.nick = nick;
        this.time_zone = time_zone;
    }

    public String getNick() {
        return nick;
    }

    public int getTime_zone() {
        return time_zone;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTime_zone(int time_zone) {
        this.time_zone = time_zone;
    }
}
