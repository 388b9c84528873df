/*
 * Query result for the user's notification type setting, carrying a single PERMITEMAIL integer
 * that is read through its getter.
 */
package com.obrelor.smarthome.app.network.bean.setting;

import com.obrelor.smarthome.app.network.bean.BaseResult;

/**
 * 查询用户通知类型配置
 */

public class AccountConfigQ extends BaseResult {
    private int PERMITEMAIL;

    public AccountConfigQ(int permitemail) {
        PERMITEMAIL = permitemail;
    }

    public int getPERMITEMAIL() {
        return PERMITEMAIL;
    }

    public void setPERMITEMAIL(int permitemail) {
        PERMITEMAIL = permitemail;
    }
}
