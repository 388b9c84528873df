/*
 * Response for querying the devices in a scene: the scene's mark and image plus a list of rules.
 * Each rule holds a device sn, its own mark, an action, and an optional type and sub-device id.
 * setTypeNull and then setSubNull normalise type and sub, in that order.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseResult;

import java.util.List;

/**
 * 查询情景模式内设备 bean
 */

public class SceneDev extends BaseResult {
    private String mark;
    /**
     * image is a long here, unlike the int image of the create and edit request beans.
     */
    private long image;
    public List<rules> rules;

    public long getImage() {
        return image;
    }

    public String getMark() {
        return mark;
    }

    public List<rules> getRules() {
        return rules;
    }

    public void setImage(long image) {
        this.image = image;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRules(List<rules> rules) {
        this.rules = rules;
    }

    /**
     * Non-static inner class, so constructing a rule requires an enclosing SceneDev instance.
     */
    public class rules extends BaseResult {
        private String sn;
        private String mark;
        private int action;

        public String sub;
        public String type;

        public rules(String sn, String mark, int action) {
            this.sn = sn;
            this.mark = mark;
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        public String getMark() {
            return mark;
        }

        public String getSn() {
            return sn;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        /**
         * sub is kept only if type already equals "2"; any other type, null included, clears it.
         * Example: after setTypeNull("2"), setSubNull("x") stores "x"; after setTypeNull("0"), it
         * stores null.
         */
        public void setSubNull(String subDevId) {
            this.sub = String.valueOf(2).equals(this.type) ? subDevId : null;
        }

        public void setTypeNull(String value) {
            this.type = TextUtils.equals(value, String.valueOf(0)) ? null : value;
        }
    }
}
