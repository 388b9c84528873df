/*
 * Result type describing a group: its mark, an int action and a list of rules entries, each a
 * device with sn, dev_name, mark, type and sub. The entries are Comparable, so a list of them
 * sorts by dev_name into PLUG1, PLUG2, PLUG3, then other names, then USB. Each entry's type starts
 * as "0", and setTypeNull and setSubNull rewrite type and sub under the same rules as the request
 * bodies.
 */
package com.obrelor.smarthome.app.network.bean.group;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseResult;

import java.util.List;

public class GroupDev extends BaseResult {
    private String mark;
    private List<rules> rules;
    private int action;

    public static class rules extends BaseResult implements Comparable<rules>{
        public String sn;
        public String dev_name;
        public String mark;
        /**
         * Defaults to "0", so setSubNull drops any sub until setTypeNull stores "2".
         */
        public String type = "0";
        public String sub;

        // PLUG1..PLUG3 are sorted first in order, USB is sorted after other names
        @Override
        public int compareTo(rules r) {
            // Any pair in which either name is null or empty compares as equal and returns 0.
            if (!TextUtils.isEmpty(dev_name) && !TextUtils.isEmpty(r.dev_name)){
                if (dev_name.equals(r.dev_name)) return 0;
                // The PLUG checks run in order, so PLUG1 outranks everything else. "PLUG2" against
                // "PLUG1" reaches this branch and returns 1, which places PLUG2 after PLUG1.
                if (dev_name.equals("PLUG1")||r.dev_name.equals("PLUG1")){
                    return r.dev_name.equals("PLUG1")?1:-1;
                }else if (dev_name.equals("PLUG2")||r.dev_name.equals("PLUG2")){
                    return r.dev_name.equals("PLUG2")?1:-1;
                }else if (dev_name.equals("PLUG3")||r.dev_name.equals("PLUG3")){
                    return r.dev_name.equals("PLUG3")?1:-1;
                }else if (dev_name.equals("USB")||r.dev_name.equals("USB") ){
                    // The signs are inverted here to put USB last: "Lamp" against "USB" gives -1,
                    // and "USB" against "Lamp" gives 1.
                    return r.dev_name.equals("USB")?-1:1;
                }
                // Two names that are neither PLUG1 to PLUG3 nor USB compare as equal.
                return 0;
            }else{
                return 0;
            }
        }

        public String getMark() {
            return mark;
        }

        public String getSn() {
            return sn;
        }

        public void setMark(String mark) {
            this.mark = mark;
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

    public int getAction() {
        return action;
    }

    public String getMark() {
        return mark;
    }

    public List<rules> getRules() {
        return rules;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRules(List<rules> rules) {
        this.rules = rules;
    }

}
