/*
 * Result of asking for the newest app version. It gives the version string and its description as
 * public fields that also have getters and setters.
 */
package com.obrelor.smarthome.app.network.bean.setting;

import com.obrelor.smarthome.app.network.bean.BaseResult;

/**
 * 获取App最新版本返回实体类
 */

public class AppNewVerAResult extends BaseResult {
    public String description; //新版本描述信息
    public String soft_ver; //App新版本号

    public String getDescription() {
        return description;
    }

    public String getSoft_ver() {
        return soft_ver;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSoft_ver(String soft_ver) {
        this.soft_ver = soft_ver;
    }
}
