package com.obrelor.smarthome.app.network.bean.share;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * Request body to share one group with another account, or to withdraw that share.
 */
public class GroupShare extends BaseData {
    private String account;
    private String group_id;

    /**
     * Both values are fixed here; the class has no setters or getters.
     */
    public GroupShare(String account, String group_id) {
        this.account = account;
        this.group_id = group_id;
    }
}
