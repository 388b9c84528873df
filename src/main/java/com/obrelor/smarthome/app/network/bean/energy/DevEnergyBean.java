package com.obrelor.smarthome.app.network.bean.energy;

import java.util.List;

/**
 * Energy records as comma-separated strings: "timestamp,power,kWh,seconds,flag" for the hourly
 * query and "yyyy-MM-dd,kWh,seconds" for the daily one.
 */
public class DevEnergyBean {
    /**
     * Stays null if never set; each entry must be split on commas.
     */
    public List<String> energy;

    public List<String> getEnergy() {
        return energy;
    }
}
