/*
 * Gets the phone's location once and passes it to a callback as "longitude,latitude", or "" when
 * there is no permission, no usable provider, or no fix before the timeout. requestLocation either
 * answers at once from the last known fix or registers the providers and arms a timeout. deliver
 * is the single exit: it stops updates and clears the callback before posting, so only the first
 * of a fix or the timeout reaches the caller. One instance tracks one request, and a new request
 * or stopUpdates drops the old one without calling it back.
 */
package app.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * 配网时取手机位置（"经度,纬度"），写进 GuideDoneData.glong_glat。
 * 向导只在回调里往下走，所以无论有无权限、有无定位、是否超时，回调都会在主线程上给出一次（取不到时为 ""）。
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    /**
     * 等待定位结果的最长时间
     */
    private static final long LOCATION_TIMEOUT_MS = 5000;

    /**
     * A main-looper handler used both for the timeout and for posting results, so callbacks always
     * run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LocationListener locationListener;
    private LocationCallback callback;

    public interface LocationCallback {
        void getLocation(String glong_glat);
    }

    /**
     * @param useLastKnown 为 true 时，系统已有的最近位置直接返回，不再等新的定位
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(Context context, boolean useLastKnown, LocationCallback cb) {
        // Cancels any earlier request first; its callback is dropped and never called.
        stopUpdates();
        callback = cb;
        if (!hasPermission(context)) {
            LogUtil.log(TAG, "no location permission");
            // deliver posts through the handler, so even this early return reaches the caller
            // later rather than inside requestLocation.
            deliver(null);
            return;
        }
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            deliver(null);
            return;
        }
        // With no cached fix, this falls through to a live request.
        if (useLastKnown) {
            Location last = getLastKnown();
            if (last != null) {
                deliver(last);
                return;
            }
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean requested = false;
        // Network comes before GPS. Both may be registered at once, and whichever reports first
        // wins.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            // GPS 需要精确定位权限
            boolean allowed = !LocationManager.GPS_PROVIDER.equals(provider)
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (allowed && locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
                requested = true;
            }
        }
        // If no provider is both enabled and permitted, no fix can arrive, so the empty result
        // goes out now instead of after the timeout.
        if (!requested) {
            deliver(null);
            return;
        }
        // If no fix arrives within 5 seconds, the empty result is sent. A fix that arrives first
        // removes this runnable through stopUpdates.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deliver(null);
            }
        }, LOCATION_TIMEOUT_MS);
    }

    /**
     * 停止定位，取消超时和尚未送出的回调；之后不会再有回调
     */
    public void stopUpdates() {
        // Removes the timeout and also any result posted by deliver that has not run yet; this is
        // how a stop cancels a pending callback.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = null;
        callback = null;
    }

    private boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnown() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the newest fix by timestamp across all enabled providers.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * 停止定位后在主线程上回调一次
     */
    private void deliver(Location location) {
        // The callback is copied into a local before stopUpdates clears the field. A null callback
        // means a result was already delivered or the request was stopped, so later fixes or the
        // timeout do nothing.
        final LocationCallback cb = callback;
        if (cb == null) {
            return;
        }
        stopUpdates();
        // Longitude comes first: longitude 10.5 and latitude 20.25 give "10.5,20.25".
        final String glongGlat = location == null ? "" : location.getLongitude() + "," + location.getLatitude();
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.getLocation(glongGlat);
            }
        });
    }
}
