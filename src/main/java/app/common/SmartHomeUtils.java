/*
 * Stateless helpers used across the app: device and environment checks, logout cleanup, MD5
 * hashing, locale and time-zone values, number formatting, resource lookup by name, feature-bit
 * tests, and an input filter that caps text by UTF-8 byte length. Methods without a Context
 * parameter reach the application through app(), so they require the application instance to exist
 * already. The only state they touch is what they read from or write to preferences and the
 * network singleton.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.settings.timezone.Country;
import com.obrelor.smarthome.app.activity.device.settings.timezone.TimeZoneList;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.constants.Constants;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 通用工具方法
 */
public class SmartHomeUtils {
    /**
     * Scene image numbers start at 1: image n maps to entry n-1, and numbers outside 1..14 fall
     * back to "default".
     */
    private static final String[] SCENE_KEYS = {"leavehome", "gohome", "getup", "sleep", "tv", "music", "game",
            "study", "kitchen", "light", "baby", "room", "garage", "default"};

    private static Context app() {
        return TendaApplication.getInstance();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isPackageInstalled(String pkg) {
        try {
            // Only whether the lookup throws matters; flags 0 asks for no extra detail.
            app().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 退出登录：清除账号、密码与 token，保留上次登录的用户名
     */
    public static void clearLoginInfo() {
        // Each of these keys in the login file is overwritten with "" rather than removed, which
        // reads back the same through PreferenceUtils.getString.
        String[] keys = {"username", "password", "passwordlower", "usericon", "niceName", "0"};
        for (String key : keys) {
            PreferenceUtils.putString("cloud_login", key, "");
        }
        PreferenceUtils.putString("AppInfoDir", "token", "");
        // Also blanks the credential copies held by the network singleton; its setters return it,
        // so the calls chain.
        NetWorkUtils.getInstence().setUserName("").setPassWord("").setPasswordLower("");
    }

    private static byte[] md5Digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        // Hex from ByteUtils, lowercased with Locale.US so the case mapping does not depend on the
        // device language.
        return ByteUtils.bytesToHex(md5Digest(text)).toLowerCase(Locale.US);
    }

    /**
     * 请求签名：MD5 摘要的 Base64
     */
    public static String encodeBase64Md5(String text) {
        // Base64 of the raw 16 digest bytes, not of the hex text, which gives 24 characters.
        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(md5Digest(text), Base64.NO_WRAP);
    }

    /**
     * 密码摘要，以账号为盐
     */
    public static String hashWithSalt(String account, String password) {
        // Account and password are joined with no separator before hashing, so one password gives
        // a different digest for each account.
        return md5(account + password);
    }

    public static boolean containsCjk(String text) {
        return ToastUtils.containsCjk(text);
    }

    public static boolean isBlank(String text) {
        // True for "" or whitespace only; null gives false.
        return text != null && text.trim().isEmpty();
    }

    public static String filterAscii(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Keeps printable ASCII only, from space (0x20) through tilde (0x7e). Tabs, newlines,
            // DEL and all non-ASCII characters are dropped, so "Wi-Fi 家" becomes "Wi-Fi ".
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        // Language and country joined by an underscore, such as zh_CN. A locale with no country
        // gives a trailing underscore, such as "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getPrivacyUrl() {
        // Only the zh language code picks the first address; every other language gets the second.
        return "zh".equals(getLanguageCode()) ? "https://www.vendor-cn.example/privacy.html" : "https://www.vendor-global.example/privacy.html";
    }

    public static String getProtocolUrl() {
        return "zh".equals(getLanguageCode()) ? "https://www.vendor-cn.example/agreement.html" : "https://www.vendor-global.example/agreement.html";
    }

    public static String getAppVersion() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the build constant if the package lookup fails.
            return Constants.VERSION;
        }
    }

    public static String getPushChannel() {
        return "xinge";
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static int getTimeZoneOffsetMinutes() {
        // The current offset, including any daylight saving in effect now, converted from
        // milliseconds to minutes: 28800000 ms gives 480.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static int getRawOffsetMinutes() {
        // The standard offset, which ignores daylight saving. During DST the two values differ,
        // such as 120 here against 60 for a zone one hour ahead of UTC.
        return TimeZone.getDefault().getRawOffset() / 60000;
    }

    /**
     * 旧版固件接收含夏令时的偏移，新版接收标准偏移
     */
    public static int getOldVerTimeZone() {
        return getTimeZoneOffsetMinutes();
    }

    public static int getNewVerTimeZone() {
        return getRawOffsetMinutes();
    }

    public static String getUtcLabel() {
        return formatGmtOffset(getTimeZoneOffsetMinutes());
    }

    /**
     * 分钟数转 "GMT+08:00"
     */
    public static String formatGmtOffset(int minutes) {
        int abs = Math.abs(minutes);
        // The sign comes from the input, and hours and minutes from its absolute value: -330 gives
        // GMT-05:30, and 480 gives GMT+08:00.
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }

    public static String formatDecimal(double value) {
        return formatWithPattern(value, "0.00");
    }

    public static String formatWithPattern(double value, String pattern) {
        // US symbols keep the decimal separator a period on any device locale, so 3.14159 with
        // "0.00" gives "3.14", not "3,14".
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String getDownloadDir() {
        return app().getExternalFilesDir(null).getAbsolutePath();
    }

    public static int getMipmapId(String name) {
        // Finds the id by name at run time and returns 0 when no mipmap has that name.
        return app().getResources().getIdentifier(name, "mipmap", app().getPackageName());
    }

    /**
     * 用户选过的图标，否则按设备类型的默认图标
     */
    public static String getDeviceIconName(String sn, String type) {
        // An icon name stored per serial in the dev_logo file takes precedence over the default
        // for the type.
        String logo = PreferenceUtils.getString("dev_logo", sn);
        if (!TextUtils.isEmpty(logo)) {
            return logo;
        }
        // The type is a string compared with the numeric constants as text. Unknown or null types
        // get the single-socket icon.
        if (String.valueOf(Constants.SMART_SWITCH).equals(type)) {
            return "ic_small_switch";
        } else if (String.valueOf(Constants.SMART_SOC_GRP).equals(type)) {
            return "ic_small_socket_group";
        }
        return "ic_small_socket";
    }

    public static String getUsbIconName(String devName) {
        return "USB".equals(devName) ? "ic_small_usb" : "ic_small_socket";
    }

    /**
     * 排插插孔图标：[0] 关，[1] 开
     */
    public static int[] getOutletIconIds() {
        return new int[]{R.mipmap.ic_dev_socket_close, R.mipmap.ic_dev_socket_open};
    }

    public static String getSceneKey(int image) {
        return image >= 1 && image <= SCENE_KEYS.length ? SCENE_KEYS[image - 1] : "default";
    }

    /**
     * 设备是否支持某功能，cmd 为 Constants.Mode 中的位
     */
    public static boolean isModeSupported(int cmd) {
        // Every bit in cmd must be supported: with a supported mask of 0b0110, cmd 0b0010 gives
        // true and cmd 0b0011 gives false.
        return (NetWorkUtils.getInstence().getSupMode() & cmd) == cmd;
    }

    public static String[] getCommonQuestions(Context context) {
        return context.getResources().getStringArray(R.array.common_questions);
    }

    public static String[] getCommonAnswers(Context context) {
        return context.getResources().getStringArray(R.array.common_answers);
    }

    public static String[] getWeekNames(Context context) {
        // Monday first, so index 0 is Monday and index 6 is Sunday.
        int[] ids = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday,
                R.string.staurday, R.string.sunday};
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            names[i] = context.getString(ids[i]);
        }
        return names;
    }

    /**
     * 读取 assets 中的时区列表，按当前语言取对应的一组
     */
    public static List<Country> loadTimeZones(Context context, String assetName) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8)) {
            TimeZoneList list = new Gson().fromJson(reader, TimeZoneList.class);
            Locale locale = Locale.getDefault();
            List<Country> result = list.en;
            // English is the default. Chinese picks the cn set when the country is CN and the cht
            // set for any other country.
            if ("zh".equals(locale.getLanguage())) {
                result = "CN".equals(locale.getCountry()) ? list.cn : list.cht;
            }
            // A list missing from the JSON gives an empty list instead of null.
            return result == null ? new ArrayList<Country>() : result;
        } catch (Exception e) {
            // Any read or parse failure, including a missing asset, also gives an empty list.
            return new ArrayList<>();
        }
    }

    /**
     * 按 UTF-8 字节数截断输入
     */
    public static class ByteLimitWatcher implements TextWatcher {
        private final int maxBytes;

        public ByteLimitWatcher(int maxBytes) {
            this.maxBytes = maxBytes;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes the last character until the UTF-8 size fits: with a limit of 4, "ab家"
            // (2+3=5 bytes) becomes "ab". Each delete re-enters this method through the Editable,
            // and the nested call trims the rest. The outer loop then finds the text short enough
            // and stops.
            while (s.toString().getBytes(StandardCharsets.UTF_8).length > maxBytes) {
                s.delete(s.length() - 1, s.length());
            }
        }
    }
}
