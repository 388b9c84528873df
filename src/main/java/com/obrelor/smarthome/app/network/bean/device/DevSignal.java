package com.obrelor.smarthome.app.network.bean.device;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * Signal strength of a device in dBm, as read from the cloud.
 */
public class DevSignal extends BaseData {
    /**
     * Stays 0 if the response never sets it.
     */
    public int rssi;

    public int getRssi() {
        return rssi;
    }
}
