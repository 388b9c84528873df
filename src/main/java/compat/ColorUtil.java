package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 颜色与权限的兼容方法
 */
public class ColorUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
