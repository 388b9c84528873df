/*
 * Request body for creating a group: a mark plus a list of rules entries, each naming a device by
 * sn, with optional type and sub.
 */
package com.obrelor.smarthome.app.network.bean.group;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

public class AddGroup extends BaseData {
    private String mark;
    public List<rules> rules;

    /**
     * Static nested class, so entries can be built without an AddGroup instance. setTypeNull must
     * come before setSubNull, since the sub check reads the stored type field.
     */
    public static class rules extends BaseData{
        public String sn;
        public String type;
        public String sub;

        public void setSubNull(String sub) {
            // Example: after setTypeNull("2"), setSubNull("x") stores "x"; after setTypeNull("0"),
            // type is null and sub becomes null.
            this.sub = TextUtils.equals(type, String.valueOf(2)) ? sub : null;
        }

        public void setTypeNull(String type) {
            this.type = TextUtils.equals(type, String.valueOf(0))?null:type;
        }
    }

    public String getMark() {
        return mark;
    }

    public List<rules> getRules() {
        return rules;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRules(List<rules> rules) {
        this.rules = rules;
    }

}
