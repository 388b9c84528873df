/*
 * Request body for editing a scene's id, mark and image number, set together by the constructor or
 * one at a time by the setters.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import com.obrelor.smarthome.app.network.bean.BaseData;

/**
 * 编辑情景模式 bean
 */

public class UpdateScene extends BaseData {
    private String scene_id;
    private int image;
    private String mark;

    /**
     * The parameter order is id, mark, image, which differs from the id, image, mark order of the
     * fields.
     */
    public UpdateScene(String scene_id, String mark, int image) {
        this.scene_id = scene_id;
        this.image = image;
        this.mark = mark;
    }

    public int getImage() {
        return image;
    }

    public String getMark() {
        return mark;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }
}
