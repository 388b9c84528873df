/*
 * Request body with a device serial number, a timestamp, a time interval and optional type and sub
 * values; call setTypeNull before setSubNull, because the sub check reads the type already stored.
 */
package com.obrelor.smarthome.app.network.bean.energy;

import android.text.TextUtils;

public class DevEnergyBody {
    private String serial_num;
    private long timestamp;
    private long time_interval;

    public DevEnergyBody(long timestamp, long time_interval, String serial_num) {
        this.timestamp = timestamp;
        this.time_interval = time_interval;
        this.serial_num = serial_num;
    }
    public String sub;

    public void setSubNull(String sub) {
        this.sub = TextUtils.equals(type, String.valueOf(2)) ? sub : null;
    }

    public String type;

    public void setTypeNull(String type) {
        // A type of "0" is stored as null. Any other value, null included, is stored as given.
        this.type = TextUtils.equals(type, String.valueOf(0))?null:type;
    }
}
