/*
 * Request body for changing the user's notification type setting; the constructor and the setter
 * both set its single PERMITEMAIL integer.
 */
package com.obrelor.smarthome.app.network.bean.setting;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * 用户通知类型修改
 */

public class AccountConfigU extends BaseData {
    private int PERMITEMAIL;

    public AccountConfigU(int permitemail) {
        PERMITEMAIL = permitemail;
    }

    public int getPERMITEMAIL() {
        return PERMITEMAIL;
    }

    public void setPERMITEMAIL(int permitemail) {
        PERMITEMAIL = permitemail;
    }
}
