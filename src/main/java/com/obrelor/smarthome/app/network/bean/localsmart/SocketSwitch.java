package com.obrelor.smarthome.app.network.bean.localsmart;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

/**
 * Switch state of a socket, from the device's /getSta or the cloud's switch calls; a power strip
 * also lists its outlets in sub_device.
 */
public class SocketSwitch extends BaseData {
    public int status;
    public String nick;
    /**
     * Stays null when the response carries no sub_device list.
     */
    public List<SubDevice> sub_device;

    /**
     * No-argument constructor for building from a response.
     */
    public SocketSwitch() {
    }

    /**
     * Sets status only; nick and sub_device stay null.
     */
    public SocketSwitch(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * One outlet: dev_name is PLUG1..PLUG3 or USB; action is only set on requests.
     */
    public static class SubDevice {
        public String dev_name;
        public String mark;
        public int status;
        public int action;
    }
}
