/*
 * Holds three Country lists, in the fields en, cn and cht.
 */
package com.obrelor.smarthome.app.activity.device.settings.timezone;

import java.util.List;

/**
 * 时区列表
 */
public class TimeZoneList {
    public List<Country> en;
    public List<Country> cn;
    public List<Country> cht;
}
