/*
 * Timer rule used both to create or edit a timer and to sort timers. Items with a positive
 * rule_type come first, ordered by rule_type, and the rest follow by their HH:mm active_time.
 * parseServerTime turns that string into a Date for the comparison. setTypeNull and then
 * setSubNull normalise type and sub, in that order.
 */
package com.obrelor.smarthome.app.network.bean.timing;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建或者编辑定时器任务 bean
 */

public class TimeItem extends BaseData implements Comparable<TimeItem> {
    public int id; // 定时任务的ID
    public int rule_status; // 定时任务状态
    public String active_time; // 定时任务生效的时间点，格式为 HH:mm
    public int action; // 开关状态
    public String weekday; // 定时生效日期

    public int rule_type; //要添加的定时器规则类型
    public int old_rule_type; //要修改的定时器规则类型
    public String sub; // 子设备ID
    public String type;

    /**
     * Leaves every field at its default so values can be filled in one field at a time.
     */
    public TimeItem() {
    }

    public TimeItem(int id, int rule_status, String active_time, int action, int rule_type, String weekday) {
        this.id = id;
        this.rule_status = rule_status;
        this.active_time = active_time;
        this.action = action;
        this.rule_type = rule_type;
        this.weekday = weekday;
    }

    public int getAction() {
        return action;
    }

    public String getActive_time() {
        return active_time;
    }

    public int getId() {
        return id;
    }

    public int getRule_status() {
        return rule_status;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRule_status(int rule_status) {
        this.rule_status = rule_status;
    }

    /**
     * Only type "2" keeps subDevId, so type must be set first with setTypeNull.
     */
    public void setSubNull(String subDevId) {
        this.sub = String.valueOf(2).equals(this.type) ? subDevId : null;
    }

    public void setTypeNull(String value) {
        this.type = TextUtils.equals(value, String.valueOf(0)) ? null : value;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    /**
     * Equal rule types, or equal times of untyped items, compare as 0.
     */
    @Override
    public int compareTo(TimeItem timeItem) {
        //先按规则类型排序，带规则类型的排在前面，其余按时间排序
        Date time = TimeItem.parseServerTime(this.active_time);
        Date time2 = TimeItem.parseServerTime(timeItem.getActive_time());
        // Both typed: larger rule_type sorts later; equal rule_types compare as 0.
        if(this.rule_type > 0 && timeItem.rule_type > 0){
            return Integer.compare(this.rule_type, timeItem.rule_type);
        }else if(this.rule_type > 0 || timeItem.rule_type> 0){
            return this.rule_type <= timeItem.rule_type ? 1 : -1;
        }else{
            // Neither side is positive. Both Dates carry only an hour and a minute, so getTime
            // orders them by time of day, for example "07:45" before "22:10".
            return Long.compare(time.getTime(), time2.getTime());
        }
    }

    //解析定时时间字符串
    public static Date parseServerTime(String strTime){
        // HH:mm reads 24-hour times. A new formatter is made on every call, so no SimpleDateFormat
        // instance, which is not thread-safe, is shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date= null;
        try {
            // Any parse failure, including a null or malformed string, is swallowed and the method
            // returns null.
            date = simpleDateFormat.parse(strTime);
        } catch (Exception e) {
        }
        return date;
    }
}
