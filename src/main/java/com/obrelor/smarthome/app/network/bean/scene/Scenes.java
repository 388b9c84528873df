/*
 * Response for the scene list, where each rule entry gives one scene's id, display mark and image
 * id. The list is supplied through the constructor or setRules and read back with getRules.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import com.obrelor.smarthome.app.network.bean.BaseResult;

import java.util.List;

/**
 * 查询情景模式列表 bean
 */

public class Scenes extends BaseResult {
    /**
     * This list is private, unlike the public rules lists of the other scene beans, so it is
     * reached only through getRules and setRules.
     */
    private List<rules> rules;

    public Scenes(List<rules> rules) {
        this.rules = rules;
    }

    public List<rules> getRules() {
        return rules;
    }

    public void setRules(List<rules> rules) {
        this.rules = rules;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing Scenes instance to be created.
     */
    public class rules extends BaseResult {

        /**
         * 情景的唯一标识。
         */
        private String scene_id;
        /**
         * 情景的名称，用于显示
         */
        private String mark;
        /**
         * 情景标志图片ID
         */
        private int image;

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
}
