/*
 * Request body that names one scene to run; its id is fixed when the object is built.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * 执行情景模式 bean
 */
public class ScenExecute extends BaseData {
    private String scene_id;

    public ScenExecute(String scene_id) {
        this.scene_id = scene_id;
    }
}
