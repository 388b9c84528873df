/*
 * Result of checking for or running a firmware update, holding the current and latest version
 * strings as received; nothing here compares them.
 */
package com.obrelor.smarthome.app.network.bean.setting;

import com.obrelor.smarthome.app.network.bean.BaseResult;

/**
 * 检查更新，执行固件更新返回实体类
 */

public class UpdateVer extends BaseResult {

    private String curr_version;
    private String latest_version;

    /**
     * Arguments are the current version first, then the latest.
     */
    public UpdateVer(String curr_version, String latest_version) {
        this.curr_version = curr_version;
        this.latest_version = latest_version;
    }

    public String getCurr_version() {
        return curr_version;
    }

    public String getLatest_version() {
        return latest_version;
    }

    public void setCurr_version(String curr_version) {
        this.curr_version = curr_version;
    }

    public void setLatest_version(String latest_version) {
        this.latest_version = latest_version;
    }
}
