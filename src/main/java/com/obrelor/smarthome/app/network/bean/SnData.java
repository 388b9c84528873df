/*
 * Follows the same clearing rules as SerialNumData but is keyed by sn: setTypeNull drops type "0",
 * and setSubNull keeps sub only while type is "2".
 */
package com.obrelor.smarthome.app.network.bean;

import android.text.TextUtils;

public class SnData extends BaseData {

    public String sn;
    public String type;
    public String sub;

    public SnData(String sn) {
        this.sn = sn;
    }

    public void setSubNull(String sub){
        this.sub = TextUtils.equals(type,String.valueOf(2))==true ? sub:null;
    }
    public void setTypeNull(String type){
        this.type = TextUtils.equals(type,String.valueOf(0))==true ? null:type;
    }
}
