/*
 * Query result listing the timer rules set on one device: its serial number, an update timestamp
 * and the TimeItem rules. Unlike the other beans it is final and extends no base class.
 */
package com.obrelor.smarthome.app.network.bean.timing;

import java.util.List;

/**
 * 查询设置的定时器列表 bean
 */

public final class TimeList {

    public String serial_num; // 设备唯一标识码
    public long timestamp; // 更新时间
    // 定时器规则列表
    public List<TimeItem> rules;

    public TimeList(String serial_num, long timestamp, List<TimeItem> rules) {
        this.serial_num = serial_num;
        this.timestamp = timestamp;
        this.rules = rules;
    }

    public List<TimeItem> getRules() {
        return rules;
    }

    public void setRules(List<TimeItem> rules) {
        this.rules = rules;
    }
}
