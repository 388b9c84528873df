/*
 * Request body for updating the devices of a group: a group id plus a list of rules entries, each
 * with sn and optional type and sub.
 */
package com.obrelor.smarthome.app.network.bean.group;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

public class UpdateGroupDev extends BaseData {
    private String group_id;
    public List<rules> rules;

    /**
     * Non-static inner class, so each entry holds a reference to an enclosing UpdateGroupDev and
     * must be created through one, as outer.new rules().
     */
    public class rules extends BaseData{
        public String sn;
        /**
         * Starts at "0", so setSubNull keeps nothing until setTypeNull stores "2".
         */
        public String type = "0";
        public String sub;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSubNull(String sub) {
            this.sub = TextUtils.equals(type, String.valueOf(2)) ? sub : null;
        }

        public void setTypeNull(String type) {
            this.type = TextUtils.equals(type, String.valueOf(0))?null:type;
        }

    }

        public String getGroup_id() {
            return group_id;
        }

        public String getMark() {
            return group_id;
        }

        public List<rules> getRules() {
            return rules;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setMark(String group_id) {
            this.group_id = group_id;
        }

        public void setRules(List<rules> rules) {
            this.rules = rules;
        }

}
