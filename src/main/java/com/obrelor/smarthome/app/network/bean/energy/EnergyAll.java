/*
 * Holds four lists of EnergyItem, one each for day, week, month and year. Each getter returns the
 * stored list itself, so changes made to it reach this holder, and a list that was never set stays
 * null.
 */
package com.obrelor.smarthome.app.network.bean.energy;

import java.util.List;

public class EnergyAll {
    private List<EnergyItem> dayList;
    private List<EnergyItem> monthList;
    private List<EnergyItem> weekList;
    private List<EnergyItem> yearList;

    public List<EnergyItem> getDayList() {
        return dayList;
    }

    public List<EnergyItem> getMonthList() {
        return monthList;
    }

    public List<EnergyItem> getWeekList() {
        return weekList;
    }

    public List<EnergyItem> getYearList() {
        return yearList;
    }

    public void setDayList(List<EnergyItem> dayList) {
        this.dayList = dayList;
    }

    public void setMonthList(List<EnergyItem> monthList) {
        this.monthList = monthList;
    }

    public void setWeekList(List<EnergyItem> weekList) {
        this.weekList = weekList;
    }

    public void setYearList(List<EnergyItem> yearList) {
        this.yearList = yearList;
    }
}
