/*
 * Reply to an account message: cmd, a resp_code that stays -1 until set, and a payload of account,
 * timezone, SN and server strings.
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

public class BleAccoutRespon {
    public String cmd;
    public int resp_code = -1;

    public AccountRespon data;

    public static class AccountRespon{
        public String account;
        public String timezone;
        public String SN;
        public String server;
    }
}
