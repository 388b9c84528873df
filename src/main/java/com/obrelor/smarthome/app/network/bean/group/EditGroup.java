/*
 * Request body pairing a group id with a new mark. Both are set in the constructor and can be
 * changed later through the setters.
 */
package com.obrelor.smarthome.app.network.bean.group;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class EditGroup extends BaseData {
    private String group_id;
    private String mark;

    public EditGroup(String group_id, String mark){
        this.group_id = group_id;
        this.mark = mark;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getMark() {
        return mark;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
