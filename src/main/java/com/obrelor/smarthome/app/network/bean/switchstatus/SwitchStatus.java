/*
 * Request body for setting a switch: the action, the serial number of a gateway or sub-device, an
 * optional type and sub-device id, and a list of sub-devices, each with its own action, serial
 * number and name.
 */
package com.obrelor.smarthome.app.network.bean.switchstatus;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

/**
 * 设置开关接口信息 bean
 */

public class SwitchStatus extends BaseData {
    public int action; // 开关状态
    public String serial_num; // 网关或者子设备的唯一标识码
    public String type;
    public String sub; // 子设备ID, 仅当 type 为 "2" 时保留

    public List<SubDevice> sub_device; // 下联子设备列表

    public SwitchStatus(int action, String serial_num) {
        this.action = action;
        this.serial_num = serial_num;
    }

    public int getAction() {
        return action;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    /**
     * Depends on type, so setTypeNull must be called before this for the check to see the final
     * type.
     */
    public void setSubNull(String subDevId) {
        this.sub = String.valueOf(2).equals(this.type) ? subDevId : null;
    }

    /**
     * "0" becomes null; null or any other string is stored unchanged.
     */
    public void setTypeNull(String value) {
        this.type = TextUtils.equals(value, String.valueOf(0)) ? null : value;
    }

    public static class SubDevice {
        public int action;
        public String serial_num;
        public String dev_name;
    }
}
