/*
 * Holds only string constants used elsewhere as keys and names. Comments group them into
 * third-party login, cloud account login, and ad and question entries.
 */
package com.obrelor.smarthome.app.network.constants;

/**
 * @describe 常用静态变量
 */
public final class CommonKeyValue {
    //三方登录时使用的用户名
    public static final String ThridNiceName = "niceName";
    public static final String TokenDir = "token";
    /**
     * Shares the value "token" with TokenDir, so the name and the key are the same string.
     */
    public static final String Token = "token";
    public static final String Ssid="ssid";
    public  static final String  FirstLeave="first_leave";
    /**
     * A string "0", not an int, so callers compare it as text.
     */
    public static final String LoginType = "0";
    public static final String AppInfoDir = "AppInfoDir";
    public static final String AppIp = "AppIp";
    public static final String ignoreVersion = "ignore";
    public static final String FamilyWifiDir="FamilyWifiDir";
    public static final String ManageSnDir = "login";
    public static final String DeviceIp = "DeviceIp";
    public static final String DevLogo = "dev_logo";
    //云账号登录信息
    public static final String DataKey = "data";
    public static final String CloudInfoDir = "cloud_login";
    public static final String CloudInfoAccount = "username";
    public static final String CloudInfoIcon = "usericon";
    public static final String CloudInfoPass = "password";
    public static final String CloudInfoPassLower = "passwordlower";
    public static final String CloudInfoLastusername = "lastusername";
    //广告id，以及是否显示广告
    public static final String AD_ID = "id";
    public static final String SHOW_AD_FLAG = "ad";
    public static final String QUESTION_KEY = "question";
    public static final String JSON_OF_QUESTION_DIR = "questionDir";
}
