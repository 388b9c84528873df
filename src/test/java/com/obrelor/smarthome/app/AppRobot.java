package com.obrelor.smarthome.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.CloudServer;

/**
 * Drives the app as its host does: starts the stand-ins, points the host settings at this machine, starts
 * activities, lets the main looper run and follows the activities the app starts.
 */
public class AppRobot {
    static {
        System.setProperty("smarthome.cloud.host", "127.0.0.1");
        System.setProperty("smarthome.login.host", "127.0.0.1");
        CloudServer.start();
    }

    public Activity current;

    public AppRobot() {
        CloudServer.reset();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> T start(Class<T> clazz) {
        return start(clazz, new Intent(app(), clazz));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> clazz, Intent intent) {
        T activity = Robolectric.buildActivity(clazz, intent).setup().get();
        current = activity;
        idle();
        return activity;
    }

    /** Runs the main looper for a moment of app time and of real time (network replies, Rx timers). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        if (started[0] == null) {
            throw new AssertionError("no activity started, expected " + expected.getSimpleName());
        }
        String name = started[0].getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            throw new AssertionError("started " + name + ", expected " + expected.getName());
        }
        return start(expected, started[0]);
    }

    public Dialog dialog() {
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
}
