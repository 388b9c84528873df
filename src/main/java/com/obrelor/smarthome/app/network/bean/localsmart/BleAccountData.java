/*
 * Message whose cmd is fixed at "set_acnt", with an AccountData payload of account, timezone and a
 * server value. The constructor reads the server through PreferenceUtils.getString with
 * "cloud_login" and "DeviceIp".
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

import app.common.PreferenceUtils;

public class BleAccountData {
    private String cmd = "set_acnt";

    public AccountData data;

    public static class AccountData{
        public AccountData(String account, int timezone) {
            this.account = account;
            this.timezone = timezone;
            this.server = PreferenceUtils.getString("cloud_login","DeviceIp");
        }

        public String account;
        public int timezone;
        public String server;
    }
}
