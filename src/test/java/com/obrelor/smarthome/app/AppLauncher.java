/*
 * Runs the launcher activity and loops until the deadline. Each pass lets the looper run, builds
 * any activity the app asked to start, takes the showing dialog (or else the current activity) as
 * the screen, and prints and saves it when that screen changes. Pending taps are tried one at a
 * time against the current screen; once all are done, six seconds without a new screen ends the
 * run. The field shots numbers the saved files across calls to print.
 */
package com.obrelor.smarthome.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app under Robolectric from its manifest's launcher activity, prints
 * each screen it reaches with its visible texts and saves it as a PNG under target/screens/. Not a test:
 * run it with -Dtest=AppLauncher; -Dtaps=id1,id2 taps those views when they show, -Dlogin=account:password
 * starts with that login saved, -Dseconds= bounds the run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private int shots;

    @Test
    public void launch() throws Exception {
        AppRobot robot = new AppRobot();
        String login = System.getProperty("login", "");
        // Splits at the first colon, so a:b:c gives account a and password b:c; a value without a
        // colon signs nobody in.
        if (login.contains(":")) {
            // a login saved by an earlier run of the app
            robot.signIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        List<String> taps = new ArrayList<>();
        // Ids are trimmed and blanks dropped, so " a,,b " yields the taps a then b.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        // Twenty seconds unless -Dseconds is set; the deadline is wall-clock time, not looper
        // time.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 20);
        // a socket waiting to be set up, on the phone's Wi-Fi
        standin.DeviceServer.power("PLUG-7A01", 0, "SP1", "US");
        com.obrelor.smarthome.app.activity.setup_wizard.WifiSetupJobsTest.phoneOnDeviceWifi();
        Intent launch = AppRobot.app().getPackageManager().getLaunchIntentForPackage(AppRobot.app().getPackageName());
        Activity activity = robot.start(activityClass(launch), launch);
        Object shown = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            robot.idle();
            // Robolectric only records started intents, so each one is taken off the queue here
            // and built; an intent with no component is dropped.
            Intent next = org.robolectric.Shadows.shadowOf(AppRobot.app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = robot.start(activityClass(next), next);
            }
            Dialog dialog = robot.dialog();
            Object top = dialog != null ? dialog : activity;
            // Screens are compared by identity, so a new dialog over the same activity counts as a
            // new screen.
            if (top != shown) {
                // Five more looper passes let the new screen settle before it is captured.
                for (int i = 0; i < 5; i++) robot.idle();
                View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                String name = activity.getClass().getSimpleName() + (dialog != null ? "-" + dialog.getClass().getSimpleName() : "");
                print(name, root, dialog == null);
                shown = top;
                quietSince = System.currentTimeMillis();
            }
            if (!taps.isEmpty()) {
                View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                // getIdentifier gives 0 for an unknown name, so a misspelled id is never tapped
                // and holds back every later tap until the deadline.
                int id = AppRobot.app().getResources().getIdentifier(taps.get(0), "id", AppRobot.app().getPackageName());
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null && view.isShown()) {
                    System.out.println("-- tap " + taps.remove(0));
                    view.performClick();
                }
            } else if (System.currentTimeMillis() - quietSince > 6000) {
                break;
            }
        }
    }

    /**
     * Loads the class named by the intent's component; a class not on the classpath becomes an
     * IllegalStateException that ends the run.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String name, View root, boolean fullScreen) throws IOException {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + texts);
        int width = 480;
        int height = 800;
        // Dialogs are measured AT_MOST so they keep their own height; activities fill the 480x800
        // frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        // Height is at least 1 because createBitmap rejects a zero height.
        root.layout(0, 0, width, Math.max(root.getMeasuredHeight(), 1));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(root.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("buildDir", "target"), "screens");
        dir.mkdirs();
        // Pre-incrementing names the first file 01, and %02d keeps files sorting in order up to
        // 99.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped with all their children; texts are gathered depth-first
        // in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

}
