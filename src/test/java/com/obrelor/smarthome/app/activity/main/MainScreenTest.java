/*
 * Exercises login, startup and switching on the main device list under Robolectric. Each test
 * drives screens through AppRobot, then checks CloudServer, saved preferences or what is drawn.
 * The paths are: the email login screen into MainActivity; SplashActivity with a saved, refused or
 * absent login; and a signed-in MainActivity whose device and group rows are switched.
 */
package com.obrelor.smarthome.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.LoginSelectActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.login.EnLoginActivity;
import com.obrelor.smarthome.app.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.PreferenceUtils;
import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppRobot robot = new AppRobot();

    @Test
    public void emailLoginOpensTheDeviceList() {
        robot.start(EnLoginActivity.class);
        robot.type(R.id.et_userid, "user@example.com");
        robot.type(R.id.et_psw, "Passw0rd");
        robot.click(R.id.bt_login);
        robot.next(MainActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null, 8000));
        // A successful login saves the user name under cloud_login, key username.
        assertEquals("user@example.com", PreferenceUtils.getString("cloud_login", "username"));
    }

    @Test
    public void loginRefusalsShowTheirMessages() {
        EnLoginActivity login = robot.start(EnLoginActivity.class);
        robot.type(R.id.et_userid, "user@example.com");
        // Login stays disabled while only the user id is filled in.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        robot.type(R.id.et_psw, "wrong-pass");
        robot.click(R.id.bt_login);
        assertTrue(robot.waitFor(() -> login.findViewById(R.id.tv_psw_error).isShown(), 8000));
        // A wrong password shows its message under the password field; an unknown account shows
        // its message under the account field.
        assertEquals(login.getString(R.string.en_login_password_wrong), robot.text(R.id.tv_psw_error));
        // Only the user id changes; the wrong password stays in place.
        robot.type(R.id.et_userid, "nobody@example.com");
        robot.click(R.id.bt_login);
        assertTrue(robot.waitFor(() -> login.findViewById(R.id.tv_account_error).isShown(), 8000));
        assertEquals(login.getString(R.string.en_login_account_not_exist), robot.text(R.id.tv_account_error));
        // Neither refusal started another screen.
        assertNull(org.robolectric.Shadows.shadowOf(AppRobot.app()).getNextStartedActivity());
    }

    @Test
    public void savedLoginSignsInAtStartAndRefusedOneGoesBackToTheChooser() {
        PreferenceUtils.setPrivacyAgreed();
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(SplashActivity.class);
        robot.next(MainActivity.class, 12000);
        // A second start shows that the saved login still works after a restart.
        robot.start(SplashActivity.class);
        robot.next(MainActivity.class, 12000);
        // Changing the password on the server refuses the saved login. The splash screen then
        // lands on LoginSelectActivity and the saved user name is cleared.
        CloudServer.setPassword("user@example.com", "Changed1");
        robot.start(SplashActivity.class);
        robot.next(LoginSelectActivity.class, 12000);
        assertEquals("", PreferenceUtils.getString("cloud_login", "username"));
    }

    @Test
    public void updateDialogShowsOnlyWhenAVersionIsOffered() {
        PreferenceUtils.setPrivacyAgreed();
        robot.start(SplashActivity.class);
        robot.next(LoginSelectActivity.class, 8000);
        // No version is offered yet, so no dialog shows.
        assertNull(robot.dialog());
        // Once a version is offered, the splash screen shows a dialog containing that version
        // string.
        CloudServer.setOfferedAppVersion("beli_1.7.0", "Faster switching");
        robot.start(SplashActivity.class);
        assertTrue(robot.waitFor(() -> robot.dialog() != null, 8000));
        assertNotNull(robot.withText(robot.dialog().getWindow().getDecorView(), "beli_1.7.0"));
    }

    @Test
    public void switchingADeviceChangesTheStandInAndTheRow() {
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MainActivity.class);
        assertTrue(robot.waitFor(() -> robot.withText("Bedroom plug") != null, 8000));
        // PLUG-0002 starts at 0. After the row's switch is clicked it must become 1, and the
        // toggle must draw light_open.
        assertEquals(0, CloudServer.deviceStatus("PLUG-0002"));
        View row = robot.row("Bedroom plug");
        row.findViewById(R.id.tb_main_devices_item_switch).performClick();
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("PLUG-0002") == 1, 8000));
        View[] shown = new View[1];
        assertTrue(robot.waitFor(() -> {
            // The row is looked up again on each poll instead of reusing row, so the check reads
            // whichever view currently shows Bedroom plug.
            shown[0] = robot.row("Bedroom plug").findViewById(R.id.tb_main_devices_item_switch);
            return AppRobot.drawn(shown[0]) == R.mipmap.light_open;
        }, 8000));
    }
    @Test
    public void switchingAGroupRowSwitchesItsDevices() {
        CloudServer.addGroup("user@example.com", "Bedtime", "PLUG-0002", "SWITCH-0001");
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MainActivity.class);
        assertTrue(robot.waitFor(() -> robot.withText("Bedtime") != null, 8000));
        // The group row's own switch turns on every device in the group, here both serials.
        robot.row("Bedtime").findViewById(R.id.tb_main_group_item_switch).performClick();
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("PLUG-0002") == 1
                && CloudServer.deviceStatus("SWITCH-0001") == 1, 8000));
    }
}
