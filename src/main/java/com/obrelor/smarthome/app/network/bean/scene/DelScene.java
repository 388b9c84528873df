package com.obrelor.smarthome.app.network.bean.scene;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * 删除情景模式 bean
 * <p>
 * Also the body of app/SceneDevGet, which reads the devices of one scene.
 */
public class DelScene extends BaseData {
    private String scene_id;

    /**
     * Leaves scene_id null until setScene_id is called; the class has no getter.
     */
    public DelScene() {
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
