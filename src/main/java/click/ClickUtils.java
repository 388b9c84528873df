/*
 * Reports a click as fast when it hits the same view id as the last accepted click less than 500
 * ms later. A click on a different id always passes. The last accepted id and time are static, so
 * every caller shares them, and both alias methods delegate unchanged.
 */
package click;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击同一个控件重复打开页面或重复请求
 */
public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime;

    /**
     * @return true 表示点击过快，调用方应忽略这次点击
     */
    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A null view counts as NO_ID. Null views and views without an id therefore debounce
        // against each other.
        int id = view == null ? View.NO_ID : view.getId();
        // A rejected click leaves the stored time unchanged. For example, the same id accepted at
        // 1000 ms is rejected at 1300 ms and accepted again at 1600 ms.
        boolean fast = id == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastViewId = id;
            lastClickTime = now;
        }
        return fast;
    }

    public static boolean isFastDoubleClick(View view) {
        return isFastClick(view);
    }

    public static boolean isRepeatedClick(View view) {
        return isFastClick(view);
    }
}
