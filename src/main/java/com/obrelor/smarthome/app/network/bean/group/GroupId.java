package com.obrelor.smarthome.app.network.bean.group;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * Request body naming one group by its group_id.
 */
public class GroupId extends BaseData {
    /**
     * No getter; this field is only set by the constructor.
     */
    private String group_id;

    public GroupId(String group_id) {
        this.group_id = group_id;
    }
}
