/*
 * Result of the light query, exposing only the brightness as a public int.
 */
package com.obrelor.smarthome.app.network.bean.switchstatus;

import com.obrelor.smarthome.app.network.bean.BaseResult;

/**
 * 查询光色接口信息 bean
 */

public class LightBrightness extends BaseResult {
    public int brightness; // 亮度值
}
