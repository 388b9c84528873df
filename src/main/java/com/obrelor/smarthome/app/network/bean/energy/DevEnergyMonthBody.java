/*
 * Request body naming a device by serial number, with a list of month strings and optional type
 * and sub, filtered the same way as the other energy bodies.
 */
package com.obrelor.smarthome.app.network.bean.energy;

import android.text.TextUtils;

import java.util.List;

public class DevEnergyMonthBody {
    public List<String> month;
    public String serial_num;
    public String type;
    public String sub;

    public List<String> getMonth() {
        return month;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setSubNull(String sub) {
        // Reads the stored type field, not the argument. The sub survives only if setTypeNull has
        // already set type to "2".
        this.sub = TextUtils.equals(type, String.valueOf(2)) ? sub : null;
    }

    public void setTypeNull(String type) {
        // Turns "0" into null; every other value is kept unchanged.
        this.type = TextUtils.equals(type, String.valueOf(0))?null:type;
    }

}
