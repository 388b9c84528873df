/*
 * One energy entry: a time label with an array of float readings, plus two double values, duration
 * and electricity, which stay 0.0 until set through their setters or public fields.
 */
package com.obrelor.smarthome.app.network.bean.energy;

public class EnergyItem {
    public double duration;
    public double electricity;
    public float[] energyList;
    public String time;
    /**
     * Keeps the caller's array by reference, so later writes to it show up through getEnergyList;
     * duration and electricity are not set here.
     */
    public EnergyItem(String time, float[] energyList) {
        this.time = time;
        this.energyList = energyList;
    }

    public double getDuration() {
        return this.duration;
    }

    public double getElectricity() {
        return this.electricity;
    }

    public float[] getEnergyList() {
        return this.energyList;
    }

    public String getTime() {
        return this.time;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public void setEnergyList(float[] energyList) {
        this.energyList = energyList;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
