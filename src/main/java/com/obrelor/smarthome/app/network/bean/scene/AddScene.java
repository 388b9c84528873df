/*
 * Request body for creating a scene: a mark, an image number and a list of per-device rules, each
 * naming a device by sn with an action and an optional type and sub-device id.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

/**
 * 创建情景模式 bean
 */

public class AddScene extends BaseData {
    private String mark;
    private int image;
    public List<rules> rules;

    /**
     * Widens the int image field to a long for callers.
     */
    public long getImage() {
        return image;
    }

    public String getMark() {
        return mark;
    }

    public List<rules> getRules() {
        return rules;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRules(List<rules> rules) {
        this.rules = rules;
    }

    /**
     * Non-static inner class, so each rule needs an enclosing AddScene instance to be created.
     */
    public class rules extends BaseData {
        public String sn;
        public int action;
        public String type;
        public String sub;

        /**
         * Reads type, so call setTypeNull first; only type "2" keeps subDevId, and any other type
         * clears sub.
         */
        public void setSubNull(String subDevId) {
            this.sub = String.valueOf(2).equals(this.type) ? subDevId : null;
        }

        /**
         * "0" becomes null; null or any other string is stored unchanged.
         */
        public void setTypeNull(String value) {
            this.type = TextUtils.equals(value, String.valueOf(0)) ? null : value;
        }
    }
}
