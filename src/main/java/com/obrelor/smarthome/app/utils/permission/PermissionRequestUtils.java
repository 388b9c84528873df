/*
 * Runs a runtime permission request through a transparent PermissionActivity and reports to a
 * PermissionResultCallback. request() stores the context in static appContext, loads the
 * manifest's requested permissions, and builds an instance that keeps only group permissions
 * declared there and publishes itself in static instance. execute() splits them into granted and
 * pending; pending ones start PermissionActivity, which reads instance, may pass through the
 * RationaleHandler, asks the system, and on the result calls handleRequestResult(). As instance is
 * static, a newer request replaces the one the activity serves.
 */
package com.obrelor.smarthome.app.utils.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.core.content.ContextCompat;
import permissions.PermissionGroups;

/**
 * 申请权限的工具类
 */

public final class PermissionRequestUtils {

    /**
     * Set by request(); getAppPermissions() and isPermissionGranted() read it, so request() must
     * come first.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private static PermissionRequestUtils instance;
    private static List<String> manifestPermissions;
    /**
     * LinkedHashSet keeps group order and drops duplicates when two groups share a permission.
     */
    private Set<String> filteredPermissions = new LinkedHashSet<>();
    private List<String> grantedPermissions;
    private List<String> pendingPermissions;
    /**
     * Created in startPermissionActivity(), so classifyPermissions() can only run after it;
     * finishRequest() reaches this list only when something was pending.
     */
    private List<String> notGrantedPermissions;
    private List<String> permanentlyDeniedPermissions;
    private PermissionResultCallback resultCallback;
    private RationaleHandler rationaleHandler;
    private PermissionToken token;
    public interface PermissionToken {

    }

    public static List<String> getAppPermissions() {
        return getPackagePermissions(appContext.getPackageName());
    }

    public static List<String> getPackagePermissions(String packageName) {
        final PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An unknown package yields an empty list, which filters out every group permission.
        return Collections.emptyList();
    }

    /**
     * After the system dialog, a still-denied permission whose rationale flag is false goes into
     * permanentlyDenied; when called from showRationale() before any dialog, the same rule is
     * applied to the current state.
     */
    private void classifyPermissions(Activity activity) {
        for (String permission : pendingPermissions) {
            if (isPermissionGranted(permission)) {
                grantedPermissions.add(permission);
            } else {
                notGrantedPermissions.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    permanentlyDeniedPermissions.add(permission);
                }
            }
        }
    }

    private static boolean isPermissionGranted(String permission) {
        // Below API 23 every permission counts as granted.
        return Build.VERSION.SDK_INT < 23 || (ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED);
    }

    private void handleRequestResult(Activity activity) {
        classifyPermissions(activity);
        finishRequest();
    }

    public static PermissionRequestUtils request(Context appContext, String... permissionGroups) {
        PermissionRequestUtils.appContext = appContext;
        manifestPermissions = getAppPermissions();
        return new PermissionRequestUtils(permissionGroups);
    }

    private boolean showRationale(Activity activity) {
        // Without a handler onCreate goes straight to the system request.
        if (rationaleHandler == null) return false;
        for (String permission : pendingPermissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                // Classifies first so that a choice of false can finish with filled lists.
                classifyPermissions(activity);
                rationaleHandler.showRationale(new RationaleHandler.RationaleResult() {
                    @Override
                    public void onUserChoice(boolean continueRequest) {
                        if (continueRequest) {
                            // Starts a new PermissionActivity; rationaleHandler is null by then,
                            // so that pass skips the rationale and asks the system.
                            startPermissionActivity();
                        } else {
                            finishRequest();
                        }
                    }
                });
                rationaleHandler = null; // shouldShowRequestPermissionRationale 一旦为true, handler只会被调用一次
                return true;
            }
        }
        rationaleHandler = null;
        return false;
    }

    private void finishRequest() {
        if (resultCallback != null) {
            // E.g. filtered {CAMERA, RECORD_AUDIO}, CAMERA granted in execute(), RECORD_AUDIO
            // granted in the dialog: classify adds it, 2 == 2, so onGranted.
            if (pendingPermissions.size() == 0 || filteredPermissions.size() == grantedPermissions.size()) { // 没有权限需要申请或都被运行申请
                resultCallback.onGranted(grantedPermissions);
            } else if (!notGrantedPermissions.isEmpty()) {
                resultCallback.onDenied(permanentlyDeniedPermissions, notGrantedPermissions);
            }
            // Clearing the callback makes it fire at most once per request.
            resultCallback = null;
        }
        rationaleHandler = null;
    }

    private void startPermissionActivity() {
        notGrantedPermissions = new ArrayList<>();
        permanentlyDeniedPermissions = new ArrayList<>();
        // Started from appContext, which is why start() adds FLAG_ACTIVITY_NEW_TASK.
        PermissionActivity.start(appContext);
    }

    public PermissionRequestUtils setResultCallback(PermissionResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    public PermissionRequestUtils setRationaleHandler(RationaleHandler rationaleHandler) {
        this.rationaleHandler = rationaleHandler;
        return this;
    }

    public void execute() {
        grantedPermissions = new ArrayList<>();
        pendingPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 23) { // 6.0一下版本全部都为已授权
            grantedPermissions.addAll(filteredPermissions);
        } else {
            for (String permission : filteredPermissions) {
                if (isPermissionGranted(permission)) {
                    grantedPermissions.add(permission);
                } else {
                    pendingPermissions.add(permission);
                }
            }
            if (!pendingPermissions.isEmpty()) {
                // Returns so that finishRequest() waits for the activity's result.
                startPermissionActivity();
                return;
            }
        }
        finishRequest();
    }

    private PermissionRequestUtils(String... permissionGroups) {
        for (String group : permissionGroups) {
            for (String permission : PermissionGroups.getPermissions(group)) {
                if (manifestPermissions.contains(permission)) {
                    filteredPermissions.add(permission);
                }
            }
        }
        // The activity has no other link to this request, so it finds it through this static
        // field.
        instance = this;
    }

    //------------------------
    // Nested classes
    //------------------------
    public static class PermissionActivity extends Activity {

        /**
         * Through reflection, sets the activity's hidden ActivityInfo orientation to unspecified;
         * returns false if any reflective step throws.
         */
        private boolean unlockScreenOrientation() {
            try {
                Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                mActivityInfoField.setAccessible(true);
                ActivityInfo activityInfo = (ActivityInfo) mActivityInfoField.get(this);
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                mActivityInfoField.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Reads the theme's window attributes through hidden platform classes; any reflection
         * failure leaves the result false.
         */
        private boolean isTranslucentTheme() {
            boolean isTranslucent = false;
            try {
                Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
                @SuppressLint("DiscouragedPrivateApi") Field windowField = styleableClass.getField("Window");

                int[] windowStyleable = (int[]) windowField.get(null);

                TypedArray typedArray = this.obtainStyledAttributes(windowStyleable);

                Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                isTranslucentOrFloatingMethod.setAccessible(true);
                isTranslucent = (Boolean) isTranslucentOrFloatingMethod.invoke(null, typedArray);
                typedArray.recycle();
                isTranslucentOrFloatingMethod.setAccessible(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return isTranslucent;
        }

        public static void start(Context activityOrAppContext) {
            final Intent intent = new Intent(activityOrAppContext, PermissionActivity.class);
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityOrAppContext.startActivity(intent);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Any touch closes the activity instead of reaching a view.
            finish();
            return true;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Window flags are applied before super.onCreate.
            getWindow().addFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | LayoutParams.FLAG_NOT_TOUCHABLE);
            // we need this for transparent status bars
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().addFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //Android 8.0 Bug: Only fullscreen opaque activities can request orientation
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
                unlockScreenOrientation();
            }
            // With no request to serve, it logs and closes.
            if (instance == null) {
                super.onCreate(savedInstanceState);
                Log.e("PermissionUtils", "request permissions failed");
                finish();
                return;
            }
            PermissionToken revoke = instance.token;
            super.onCreate(savedInstanceState);
            // When a rationale is shown this activity closes; onUserChoice then starts a new one
            // or finishes the request.
            if (instance.showRationale(this)) {
                finish();
                return;
            }
            if (instance.pendingPermissions != null) {
                final int size = instance.pendingPermissions.size();
                if (size > 0) {
                    // Request code 1 is not checked in onRequestPermissionsResult.
                    requestPermissions(instance.pendingPermissions.toArray(new String[size]), 1);
                } else {
                    finish();
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The result arrays are ignored; classifyPermissions() re-checks each pending
            // permission itself.
            instance.handleRequestResult(this);
            finish();
        }

        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            // On API 26 with a translucent theme orientation requests are dropped; otherwise they
            // pass through.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                    && isTranslucentTheme()) {

            } else {
                super.setRequestedOrientation(requestedOrientation);
            }
        }
    }

    /**
     * An implementation must call onUserChoice, or neither result callback fires for that request.
     */
    public interface RationaleHandler {
        void showRationale(RationaleResult result);

        interface RationaleResult {
            void onUserChoice(boolean continueRequest);
        }
    }

    /**
     * permanentlyDeniedPermissions is a subset of notGrantedPermissions.
     */
    public interface PermissionResultCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permanentlyDeniedPermissions, List<String> notGrantedPermissions);
    }
}
