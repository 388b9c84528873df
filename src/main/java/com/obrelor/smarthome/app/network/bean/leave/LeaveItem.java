/*
 * Request body for a time window on a device: start and end time strings, a weekday string, the
 * device serial number and an int time zone, with optional type and sub. The constructor sets
 * those five main fields together. Type and sub are set afterwards through setTypeNull and then
 * setSubNull, since the sub check reads the type already stored.
 */
package com.obrelor.smarthome.app.network.bean.leave;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class LeaveItem extends BaseData {
    public String end_time;
    public String serial_num;
    public String start_time;
    public int time_zone;
    public String weekday;

    public LeaveItem(String start_time, String end_time, String weekday,String serial_num, int time_zone) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.weekday = weekday;
        this.serial_num = serial_num;
        this.time_zone = time_zone;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getTime_zone() {
        return time_zone;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String sub;

    public void setSubNull(String sub) {
        // While type is still null from construction, this always clears sub. Only a prior
        // setTypeNull("2") lets the value through.
        this.sub = TextUtils.equals(type, String.valueOf(2)) ? sub : null;
    }

    public void setTime_zone(int time_zone) {
        this.time_zone = time_zone;
    }
    public String type;

    public void setTypeNull(String type) {
        // Example: "0" becomes null, while "1" and "2" are kept as given.
        this.type = TextUtils.equals(type, String.valueOf(0))?null:type;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
