/*
 * Mutable holder for seven message fields (account, SN, timestamp, ver, model, type, guidedone),
 * each read and written through a plain getter and setter with no checks, so fields never set keep
 * Java defaults: null for the strings, 0 for timestamp and guidedone.
 */
package com.obrelor.smarthome.app.network.udp;

public class UDPMessage {
    private String account;
    private String SN;
    private long timestamp;

    private String ver;

    private String model;
    private String type;
    /**
     * A primitive int, so a message that never had it set reads 0 rather than null.
     */
    private int guidedone ;
    public String getAccount() {
        return account;
    }

    public int getGuidedone() {
        return guidedone;
    }

    public String getModel() {
        return model;
    }

    public String getSN() {
        return SN;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGuidedone(int guidedone) {
        this.guidedone = guidedone;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
