/*
 * Describes one device record: version, model, type, serial SN, account, a guidedone int,
 * deviceType, two long times (Timestamp and deviceTime), ip and port, nickname, status, the
 * dev_country, dev_model and dev_ver strings, and a nested RelevanceRelation of three strings.
 * Every field has a getter and a setter, and ip and port are public fields as well. getDeviceType
 * is the only accessor that converts, returning the int as a String while setDeviceType takes an
 * int. toString lists every field, including the nested relation.
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

import com.obrelor.smarthome.app.network.bean.BaseData;

public class UdpSmartDevices extends BaseData {

    private String ver;
    private String model;
    private String type;
    private String SN;
    private String account;
    private int guidedone;
    /**
     * Held as an int but exposed as a String by getDeviceType, so the getter and setter use
     * different types.
     */
    private int deviceType;
    /**
     * Read and written only through getTimestamp and setTimestamp, and printed under this
     * capitalised name by toString.
     */
    private long Timestamp;
    /**
     * Public as well as having accessors, so code can set ip and port directly without going
     * through the setters.
     */
    public String ip;
    public int port;
    private String nickname;
    private int status;
    private long deviceTime;
    private String dev_country;
    private String dev_model;
    private String dev_ver;
    /**
     * Null until setRelevance_relation is called, and toString prints it as null in that case.
     */
    private RelevanceRelation relevance_relation;

    public String getAccount() {
        return account;
    }

    public String getDev_country() {
        return dev_country;
    }

    public String getDev_model() {
        return dev_model;
    }

    public String getDev_ver() {
        return dev_ver;
    }

    public long getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceType() {
        // Example: a deviceType of 3 returns "3", and an unset value returns "0".
        return String.valueOf(deviceType);
    }

    public int getGuidedone() {
        return guidedone;
    }

    public String getIp() {
        return ip;
    }

    public String getModel() {
        return model;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPort() {
        return port;
    }

    public RelevanceRelation getRelevance_relation() {
        return relevance_relation;
    }

    public String getSN() {
        return SN;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return Timestamp;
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

    public void setDev_country(String dev_country) {
        this.dev_country = dev_country;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public void setDev_ver(String dev_ver) {
        this.dev_ver = dev_ver;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGuidedone(int guidedone) {
        this.guidedone = guidedone;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRelevance_relation(RelevanceRelation relevance_relation) {
        this.relevance_relation = relevance_relation;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        // The parameter is the lower-case timestamp, so this plain assignment targets the field
        // Timestamp without a name clash.
        Timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Three-string link record of id, sn and type. Its own toString is the text that the outer
     * toString embeds.
     */
    public static class RelevanceRelation {

        private String relevance_id;
        private String relevance_sn;
        private String relevance_type;

        public String getRelevance_id() {
            return relevance_id;
        }

        public String getRelevance_sn() {
            return relevance_sn;
        }

        public String getRelevance_type() {
            return relevance_type;
        }

        public void setRelevance_id(String relevance_id) {
            this.relevance_id = relevance_id;
        }

        public void setRelevance_sn(String relevance_sn) {
            this.relevance_sn = relevance_sn;
        }

        public void setRelevance_type(String relevance_type) {
            this.relevance_type = relevance_type;
        }

        @Override
        public String toString() {
            // Each value is wrapped in single quotes, so a null field prints as 'null'.
            return "RelevanceRelation{" +
                    "relevance_id='" + relevance_id + '\'' +
                    ", relevance_sn='" + relevance_sn + '\'' +
                    ", relevance_type='" + relevance_type + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // String fields are single-quoted and numeric ones are printed bare. relevance_relation is
        // added through its own toString, or as null when it is unset.
        return "UdpSmartDevices{" +
                "ver='" + ver + '\'' +
                ", model='" + model + '\'' +
                ", type='" + type + '\'' +
                ", SN='" + SN + '\'' +
                ", account='" + account + '\'' +
                ", guidedone=" + guidedone +
                ", deviceType=" + deviceType +
                ", Timestamp=" + Timestamp +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", nickname='" + nickname + '\'' +
                ", status=" + status +
                ", deviceTime=" + deviceTime +
                ", dev_country='" + dev_country + '\'' +
                ", dev_model='" + dev_model + '\'' +
                ", dev_ver='" + dev_ver + '\'' +
                ", relevance_relation=" + relevance_relation +
                '}';
    }
}
