/*
 * Request body for changing a gateway's nickname and time zone. time_zone is a plain int with no
 * range check here.
 */
package com.obrelor.smarthome.app.network.bean.setting;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * 网关昵称时区修改信息
 */

public class NameAndTimeZone extends BaseData {
    private String nick;
    private int time_zone;

    /**
     * The name-only constructor leaves time_zone at 0, the int default.
     */
    public NameAndTimeZone(String nick) {
        this.nick = nick;
    }

    public NameAndTimeZone(String nick, int time_zone) {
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
