/*
 * Request body pairing a group id with an int action code. The constructor takes the id first and
 * then the action, the reverse of the field order.
 */
package com.obrelor.smarthome.app.network.bean.group;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class ExeGroup extends BaseData {
    private int action;
    private String group_id;

    public ExeGroup(String group_id, int action){
        this.group_id = group_id;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

}
