/*
 * Gives a per-install random identifier: the first call finds no stored value, makes a UUID and
 * saves it under AppInfoDir, so later calls return that same string.
 */
package util;

import android.content.Context;

import java.util.UUID;

import app.common.PreferenceUtils;

/**
 * 本次安装的设备标识，首次使用时生成并保存
 */
public class DeviceIdHelper {
    private static final String DIR = "AppInfoDir";
    private static final String KEY = "device_id";

    public DeviceIdHelper(Context context) {
    }

    public String getDeviceId() {
        String id = PreferenceUtils.getString(DIR, KEY);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PreferenceUtils.putString(DIR, KEY, id);
        }
        return id;
    }
}
