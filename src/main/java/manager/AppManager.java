/*
 * Keeps ActivityStack in step with the app's activities: the one shared instance, once registered
 * by init, pushes each activity on creation and removes it on destruction. The other callbacks are
 * empty, so paused or stopped activities stay listed until destroyed.
 */
package manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.common.ActivityStack;

/**
 * 记录存活的 Activity，供 ActivityStack 查询栈顶页面
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run once with the Application before any activity is created; activities created
     * earlier never reach the stack.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
