/*
 * Tests of the first start and the login chooser, run with Robolectric and AppRobot. On first
 * start a privacy dialog appears. Declining it closes the splash page and stores no consent.
 * Agreeing stores consent and opens the login chooser, and with consent already stored the dialog
 * is skipped. The chooser's two buttons open the login page and the register page.
 */
package com.obrelor.smarthome.app.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.LoginSelectActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.login.EnLoginActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final AppRobot robot = new AppRobot();

    @Test
    public void firstStartAsksForConsentAndDecliningClosesTheApp() {
        SplashActivity splash = robot.start(SplashActivity.class);
        Dialog privacy = robot.dialog();
        assertNotNull(privacy);
        privacy.findViewById(R.id.bt_privacy_cancel).performClick();
        // Pending main-thread work from the click is run before the splash page's state is
        // checked.
        robot.idle();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceUtils.isPrivacyAgreed());
    }

    @Test
    public void agreeingStoresConsentAndOpensTheLoginChooser() {
        robot.start(SplashActivity.class);
        robot.dialog().findViewById(R.id.bt_privacy_confirm).performClick();
        // Consent is checked right after the tap, before waiting for the next page.
        assertTrue(PreferenceUtils.isPrivacyAgreed());
        robot.next(LoginSelectActivity.class, 8000);
    }

    @Test
    public void laterStartSkipsTheDialog() {
        PreferenceUtils.setPrivacyAgreed();
        robot.start(SplashActivity.class);
        assertNull(robot.dialog());
        robot.next(LoginSelectActivity.class, 8000);
    }

    @Test
    public void loginChooserOpensLoginAndRegister() {
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_login);
        robot.next(EnLoginActivity.class, 2000);
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_registered);
        EnRegistActivity regist = robot.next(EnRegistActivity.class, 2000);
        // The register page must get the "type" extra set to 1. Since getIntExtra falls back to 0,
        // a missing extra also fails this check.
        assertEquals(1, regist.getIntent().getIntExtra("type", 0));
        assertEquals(regist.getString(R.string.activity_retrieve_psd_register), robot.text(R.id.tv_toolbar_title));
    }
}
