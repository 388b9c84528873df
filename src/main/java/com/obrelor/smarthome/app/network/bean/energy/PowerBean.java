/*
 * Carries a single float power reading in its public field.
 */
package com.obrelor.smarthome.app.network.bean.energy;

public class PowerBean {
    public float power;
}
