/*
 * Request body keyed by serial_num, whose setters clear type when it is "0" and keep sub only
 * while type is "2".
 */
package com.obrelor.smarthome.app.network.bean;

import android.text.TextUtils;

public class SerialNumData extends BaseData {

    public String serial_num;
    public String type;
    public String sub;

    public SerialNumData(String serial_num) {
        this.serial_num = serial_num;
    }

    /**
     * Reads the current type field, so call setTypeNull first; for example, type "0" becomes null
     * and sub is then dropped.
     */
    public void setSubNull(String sub){
        this.sub = TextUtils.equals(type,String.valueOf(2))==true ? sub:null;
    }
    public void setTypeNull(String type){
        this.type = TextUtils.equals(type,String.valueOf(0))==true ? null:type;
    }
}
