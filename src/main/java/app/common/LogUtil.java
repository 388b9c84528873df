/*
 * Thin wrappers over android.util.Log that write only after setDebugMode(true). The static flag
 * starts false, so nothing is logged until it is switched on. Several names forward to one level:
 * d, logDebug and print go to debug, and logInfo goes to info.
 */
package app.common;

import android.util.Log;

/**
 * 日志工具，仅在调试模式下输出
 */
public class LogUtil {
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        if (debugMode) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (debugMode) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugMode) Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debugMode) Log.e(tag, String.valueOf(msg));
    }
}
