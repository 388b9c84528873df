/*
 * Reduces a PermissionRequestUtils request to a two-outcome callback. Below Android 6.0 it reports
 * granted at once, since runtime permissions don't exist there; otherwise it requests the given
 * permission groups, always chooses to continue after a rationale, and maps the result lists to
 * onGranted or onDenied. callback may be null.
 */
package com.obrelor.smarthome.app.utils.permission;

import android.content.Context;
import android.os.Build;

import java.util.List;

public class PermissionHelper {
    public static void requestPermissions(Context context, PermissionCallback callback, String... permissionGroups) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            if(callback!=null){
                callback.onGranted();
            }
            return;
        }
        PermissionRequestUtils.request(context, permissionGroups)
                .setRationaleHandler(new PermissionRequestUtils.RationaleHandler() {

                    @Override
                    public void showRationale(PermissionRequestUtils.RationaleHandler.RationaleResult rationaleResult) {
                        // Passing true starts the permission activity again, so the system dialog
                        // follows the rationale step without any UI of its own.
                        rationaleResult.onUserChoice(true);
                    }
                })
                .setResultCallback(new PermissionRequestUtils.PermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permanentlyDeniedPermissions, List<String> notGrantedPermissions) {
                        // The denied lists are dropped; callers only learn that the request was
                        // not fully granted.
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                }).execute();
    }

    public interface PermissionCallback {
        void onGranted();
        void onDenied();

    }
}
