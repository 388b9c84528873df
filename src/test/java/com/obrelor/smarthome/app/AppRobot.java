package com.obrelor.smarthome.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.obrelor.smarthome.app.network.AuthAssignServerManager;
import com.obrelor.smarthome.app.network.NetWorkUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;
import standin.CloudServer;

/**
 * Drives the app as its host does: starts the stand-ins, points the host settings at this machine, starts
 * activities, lets the main looper run and follows the activities the app starts.
 */
public class AppRobot {
    static {
        // Each host setting falls back to the cloud host, which falls back to 127.0.0.1. A value
        // given on the command line is kept.
        String host = System.getProperty("smarthome.cloud.host", "127.0.0.1");
        for (String setting : new String[]{"smarthome.cloud.host", "smarthome.login.host", "smarthome.feedback.host", "smarthome.device.host"}) {
            System.setProperty(setting, System.getProperty(setting, host));
        }
        // This runs once per JVM, on the first use of AppRobot; later tests only reset it.
        CloudServer.start();
    }

    public Activity current;

    /** Activities started by the previous test, destroyed so their polling stops. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /**
     * JUnit builds a new robot for each test, so every test starts with earlier activities torn
     * down and the cloud reset.
     */
    public AppRobot() {
        for (org.robolectric.android.controller.ActivityController<?> controller : STARTED) {
            try {
                // The lifecycle steps run in order, and each can throw if the app already finished
                // the activity.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app
            }
        }
        STARTED.clear();
        CloudServer.reset();
        // the phone's Wi-Fi is this machine's loopback address (DHCP data of the Wi-Fi shadow), so the app's
        // discovery broadcast stays on this machine
        String[] ip = standin.DeviceServer.HOST.split("\\.");
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        for (int i = 0; i < 4; i++) {
            dhcp.ipAddress |= Integer.parseInt(ip[i]) << 8 * i;
        }
        // An all-ones mask makes the broadcast address (ip & mask) | ~mask equal the phone's own
        // address.
        dhcp.netmask = -1;
        shadowOf((android.net.wifi.WifiManager) app().getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // the double-tap guard keeps the last click of the previous test, while the app clock starts over
        click.ClickUtils.isFastClick(null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> T start(Class<T> clazz) {
        return start(clazz, new Intent(app(), clazz));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> clazz, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        // The controller is recorded before setup, so an activity whose setup throws is still torn
        // down by the next test.
        STARTED.add(controller);
        T activity = controller.setup().get();
        current = activity;
        idle();
        return activity;
    }

    /** Runs the main looper for a moment of app time and of real time (network replies, Rx timers). */
    public void idle() {
        // Advancing the looper clock 100 ms runs delayed posts. The sleep lets background threads
        // reply, and the last idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The bound is wall time. The condition is checked once more after the deadline, so a result
     * from the last idle still counts.
     */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the app to start an activity, then builds it as the system would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Class<T> expected, long millis) {
        // A one-element array carries the intent out of the lambda.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept on the same call
        // that checks it.
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        if (started[0] == null) {
            throw new AssertionError("no activity started, expected " + expected.getSimpleName());
        }
        String name = started[0].getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            throw new AssertionError("started " + name + ", expected " + expected.getName());
        }
        // Built from the app's own intent, so the screen sees the extras the app sent.
        return start(expected, started[0]);
    }

    public Dialog dialog() {
        // Only the latest dialog is looked at; once it is dismissed this returns null even if an
        // earlier one still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public void click(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app().getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }
    /** Signs in through the app's own auth, leaving what a login leaves: the token and the saved login. */
    public void signIn(String account, String password) {
        String hash = SmartHomeUtils.hashWithSalt(account, password);
        // Both hashes are handed to the auth call and saved, one made from the lowercased account.
        String hashLower = SmartHomeUtils.hashWithSalt(account.toLowerCase(), password);
        PreferenceUtils.putString("cloud_login", "0", "0");
        NetWorkUtils.getInstence().setUserName(account).setPassWord(hash).setPasswordLower(hashLower);
        // MIN_VALUE means no reply yet, 0 means success, and any other value is the refusal code.
        int[] result = {Integer.MIN_VALUE};
        AuthAssignServerManager.getInstance().doAuth(AuthAssignServerManager.AuthMode.CLOUD_ACCOUNT_AUTH, false,
                new AuthAssignServerManager.OnAuthSuccessListener() {
                    @Override
                    public void onAuthSuccess() {
                        result[0] = 0;
                    }

                    @Override
                    public void onAuthFailed(int code) {
                        result[0] = code;
                    }
                });
        // Up to 8 seconds for the reply; with no reply the sentinel stays and the sign-in fails.
        waitFor(() -> result[0] != Integer.MIN_VALUE, 8000);
        if (result[0] != 0) {
            throw new AssertionError("sign-in refused: " + result[0]);
        }
        // The login is saved only after auth succeeded, and the saved password is the hash, not
        // the plain text.
        PreferenceUtils.putString("cloud_login", "username", account);
        PreferenceUtils.putString("cloud_login", "password", hash);
        PreferenceUtils.putString("cloud_login", "passwordlower", hashLower);
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
        idle();
    }

    public String text(int id) {
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public View withText(String text) {
        return withText(current.getWindow().getDecorView(), text);
    }
    /** The list row (RecyclerView item) that shows this text. */
    public View row(String text) {
        View view = withText(text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        // Climbs from the matching text up to the direct child of the RecyclerView, which is the
        // row.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for an activity started for a result to finish, then hands its result to the one that started it. */
    public void deliverResult(Activity from, Activity to) {
        if (!waitFor(from::isFinishing, 8000)) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not finish");
        }
        // Hands over the finishing activity's own intent, result code and data, as the system
        // would.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        current = to;
        idle();
    }
    /** The text of the app's latest toast, or null when none showed. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Expects the toast's view to hold R.id.message_text.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message_text)).getText().toString();
    }

    /** The resource id an ImageView's drawable was made from. */
    public static int drawn(View imageView) {
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /**
     * The host's part of startActivity: the system sends the intent's extras as a Parcel, so the started screen
     * gets a copy made at that moment, not the caller's objects. Registered in robolectric.properties.
     */
    @org.robolectric.annotation.Implements(android.app.Instrumentation.class)
    public static class SentIntents extends org.robolectric.shadows.ShadowInstrumentation {
        @org.robolectric.annotation.Implementation
        @Override
        protected android.app.Instrumentation.ActivityResult execStartActivity(android.content.Context who,
                android.os.IBinder contextThread, android.os.IBinder token, Activity target, Intent intent,
                int requestCode, android.os.Bundle options) {
            android.os.Bundle extras = intent.getExtras();
            if (extras != null) {
                // The round trip through a Parcel copies the extras, so later changes by the
                // caller do not reach the started screen.
                android.os.Parcel parcel = android.os.Parcel.obtain();
                parcel.writeBundle(extras);
                // Rewind before reading back what was just written.
                parcel.setDataPosition(0);
                android.os.Bundle copy = parcel.readBundle(who.getClassLoader());
                // readBundle can leave the bundle unparcelled; size() forces the read now, while
                // the parcel is still valid, before recycle.
                copy.size();
                parcel.recycle();
                intent.replaceExtras(copy);
            }
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }
    }
}
