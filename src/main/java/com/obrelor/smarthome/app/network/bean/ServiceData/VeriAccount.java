/*
 * Account verification body with private account, sig and time fields behind getters and setters;
 * BaseData.toString reflects over them, so they still print.
 */
package com.obrelor.smarthome.app.network.bean.ServiceData;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class VeriAccount extends BaseData {
    private String account;
    private String sig;
    /**
     * Stays 0 until setTime is called.
     */
    private long time;

    public String getAccount() {
        return account;
    }

    public String getSig() {
        return sig;
    }

    public long getTime() {
        return time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
