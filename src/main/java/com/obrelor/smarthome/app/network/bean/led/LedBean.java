package com.obrelor.smarthome.app.network.bean.led;

/**
 * Carries a single LED status integer.
 */
public class LedBean {
    public int status;
}
