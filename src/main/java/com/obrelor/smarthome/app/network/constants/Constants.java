/*
 * Gathers app-wide constants: numeric codes for device types, command modes and configuration
 * groups, response key names, the version string, service endpoints and ports, and enums for link
 * types and device models with regions. Everything is final except CUSTOM_PICTURE_FLAG.
 */
package com.obrelor.smarthome.app.network.constants;

public final class Constants {

    public static final int API_LEVEL = 2;

    /**
     * Device type codes run from 0 to 2.
     */
    public static final int SMART_SOCKET = 0;
    public static final int SMART_SWITCH = 1;
    public static final int SMART_SOC_GRP = 2;

    public static final class Mode{
        /**
         * Command mode codes start at 1, not 0.
         */
        public static final int CMD_LED = 1;
        public static final int CMD_ENERGY = 2;
        public static final int CMD_CUSTOM_KEY = 3;
        public static final int CMD_LIGHT_DIMMING = 4;  // 灯光亮度调节
    }

    /**
     * Not final, so any code can reassign it at runtime and change it for every reader.
     */
    public static String CUSTOM_PICTURE_FLAG = "custom";

    /**
     * Configuration group ids, with 0 for BLE and 1 for Wi-Fi.
     */
    public static final int GID_CFG_BLE = 0;
    public static final int GID_CFG_WIFI = 1;

    static public final String DATAKEY = "data";
    static public final String ERR_CODE = "resp_code";

    // 版本号
    static public final String VERSION = "beli_1.6.1";

    static public final String cloud_host = "https://Beli.cloud.example:9002/";

    /**
     * Repeats as a separate string the port already written into cloud_host.
     */
    static public final String cloud_port = "9002";

    static public final String VER_PSW = "GBoS0c";

    public static final String FB_SUCCESS = "成功";
    public static final String FB_OVERTIME = "session超时";
    public static final String FB_TYPE = "yonghu";
    static public final String FB_URL = "http://support.cloud.example:1024/data/lua/";

    public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";

    public enum LinkType {
        CLOUD_ACCOUNT_LINK,
        CLOUD_DIRECT_LINK,
        LOCAL_LINK
    }

    /**
     * Each constant pairs a model string with a region code. Because enum constants are single
     * shared instances, calling setCode or setMode changes the value for every user of that
     * constant.
     */
    public enum AddDeviceMode{

        ss3US("SS3","US"),
        ss3EU("SS3","EU"),
        ss6US("SS6","US"),
        ss9US("SS9","US"),
        ss9EU("SS9","EU");

        private String mode;
        private String code;

        AddDeviceMode(String mode, String code) {
            this.mode = mode;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getMode() {
            return mode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * The US and EU values match the region codes used in AddDeviceMode.
     */
    public static final String POWER_STRIP_US = "US";
    public static final String POWER_STRIP_EU = "EU";
    public static final String POWER_STRIP_AU = "AU";
    public static final String POWER_STRIP_UK = "UK";
    public static final String POWER_STRIP_COM = "COM";

    static public final String DOWNLOAD_SITE = "http://download.cloud.example/down/Beli";

}
