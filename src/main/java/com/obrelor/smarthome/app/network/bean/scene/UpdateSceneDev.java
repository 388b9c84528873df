/*
 * Request body for setting the devices of the scene with the given scene_id. Each rule names a
 * device by sn with an action, plus an optional type and sub-device id that setTypeNull and
 * setSubNull normalise.
 */
package com.obrelor.smarthome.app.network.bean.scene;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

/**
 * 编辑情景模式内设备 bean
 */

public class UpdateSceneDev extends BaseData {
    public List<rules> rules;

    private String scene_id;

    public UpdateSceneDev(String scene_id, List<rules> rules) {
        this.scene_id = scene_id;
        this.rules = rules;
    }

    public List<rules> getRules() {
        return rules;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setRules(List<rules> rules) {
        this.rules = rules;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    /**
     * Static nested class, unlike the rule classes of the other scene beans, so rules can be built
     * without an UpdateSceneDev instance and then passed to its constructor.
     */
    public static class rules extends BaseData {
        private String sn;
        private int action;
        public String type;
        public String sub;

        /**
         * The no-arg constructor leaves sn null and action 0 until the setters fill them.
         */
        public rules(){}

        public rules(String sn, int action) {
            this.sn = sn;
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        public String getSn() {
            return sn;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        /**
         * Reads type, so call setTypeNull first; only type "2" keeps subDevId.
         */
        public void setSubNull(String subDevId) {
            this.sub = String.valueOf(2).equals(this.type) ? subDevId : null;
        }

        public void setTypeNull(String value) {
            this.type = TextUtils.equals(value, String.valueOf(0)) ? null : value;
        }
    }
}
