/*
 * Static checks for user input: email syntax, 11-digit numbers beginning with 1, password length
 * in bytes, empty fields, and presence of CJK ideographs. The methods are independent, except that
 * isPhoneOrEmail combines the phone and email checks and isEmail uses hasEmptyElement on its
 * domain labels.
 */
package com.obrelor.smarthome.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetectedDataValidation {


    public enum IpError{
        IP_GATEWAY_NOT_MATCH,//IP与网关不匹配
        NETWORK_ADDRESS,//与所在网络网段相同
        BROADCAST_ADDRESS,//与所在网络网段广播地址相同
        NO_ERROR;
    }
    /**
     * The email address syntax is a subset of the SMTP (Simple Mail Transfer
     * Protocol) syntax as described in
     * [https://www.ietf.org/rfc/rfc5321.txt RFC5321].
     * It consists of a name portion and a domain name portion separated by an
     * '@' character.
     */
    public static boolean isEmail(String str) {
        if (TextUtils.isEmpty(str)){
            return  false;
        }
        // Pre-checks before the regex: exactly one '@' with text on both sides, at most 64 chars
        // overall, and a domain of at least two non-empty dot-separated labels; "a@b" fails (one
        // label), "a@b..c" fails (empty label), and "a@" fails because split drops the trailing
        // empty part.
        if (str.contains("@")) {
            String[] sp = str.split("@");
            if (sp.length == 2) {
                if (sp[0].length() > 0 && sp[1].length() > 0
                        && str.length() <= 64) {
                    // Domain name parts
                    sp = sp[1].split("\\.");
                    if (sp.length >= 2 && !hasEmptyElement(sp)) {
                        final String PATTERN = "^[a-zA-Z0-9.!#$%&'*+\\\\/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$";
                        return Pattern.compile(PATTERN).matcher(str).matches();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 检查一组输入框中,不能有为''的情况
     */
    public static boolean areAllNonEmpty(Context context, int[]stringIds, String[] inputValue) {
        // Only inputValue is examined; an empty array returns true.
        int len = inputValue.length;
        for (int i = 0; i < len; i++) {
            if (inputValue[i].equals("")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // 正则表达式，匹配以1开头，后面是10个数字的字符串
        if (TextUtils.isEmpty(phoneNumber)){
            return false;
        }
        // "13800000000" matches; 10 or 12 digits, or a leading digit other than 1, do not.
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public static boolean isPasswordLengthValid(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        // Counts bytes in the default charset (UTF-8 on Android), so non-ASCII costs more: two CJK
        // characters are 6 bytes and already meet the minimum.
        int length = password.getBytes().length;
        return length >= 6 && length <= 32;
    }

    private static boolean hasEmptyElement(String[] str) {
        for (String sub : str) {
            if (sub.isEmpty()) {
                return true;
            }
        }
        return false;
    }


    public static boolean isPhoneOrEmail(String str){
        return isPhoneNumber(str) || isEmail(str);
    }
    /**
     * 检测字符串中是否包含中文
     */
    public static boolean containsChinese(String str) {
        // The range covers the basic CJK Unified Ideographs block; find() succeeds on the first
        // such character anywhere in the string.
        String regex = "[\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true; // 包含中文
        } else {
            return false; // 不包含中文
        }
    }
}
