/*
 * Reads and writes strings and booleans in named private SharedPreferences files obtained from the
 * application instance, so no caller context is needed. Missing strings read back as "". Writes
 * use apply(), which updates memory at once and saves to disk in the background.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrelor.smarthome.app.cons.TendaApplication;

/**
 * SharedPreferences 封装：第一个参数是存储文件名（见 CommonKeyValue），缺省值为空串
 */
public class PreferenceUtils {
    private static final String PRIVACY_DIR = "privacy";
    private static final String PRIVACY_AGREED = "agreed";
    private static final String ENERGY_DIR = "energy_cache";

    private static SharedPreferences prefs(String file) {
        return TendaApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key) {
        // To callers, a missing key and a stored empty string look the same.
        return prefs(file).getString(key, "");
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static boolean isPrivacyAgreed() {
        return prefs(PRIVACY_DIR).getBoolean(PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed() {
        prefs(PRIVACY_DIR).edit().putBoolean(PRIVACY_AGREED, true).apply();
    }

    /**
     * 保存家庭 Wi-Fi 密码，以 SSID 为键
     */
    public static void saveWifiInfo(String file, String ssid, String password) {
        // The SSID itself is the key, so saving again for the same network replaces its password.
        putString(file, ssid, password);
    }

    public static String getEnergyCache(String account, String sn) {
        // The key joins account and serial number: account a and sn S1 give "a_S1". Each user
        // therefore keeps a separate cache per device.
        return getString(ENERGY_DIR, account + "_" + sn);
    }

    public static void saveEnergyCache(String account, String sn, String json) {
        putString(ENERGY_DIR, account + "_" + sn, json);
    }

    /**
     * 电量清零后覆盖该设备的缓存
     */
    public static void saveDeviceInfo(String account, String sn, String value) {
        saveEnergyCache(account, sn, value);
    }
}
