package com.obrelor.smarthome.app.activity.cloudaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.en.login.EnLoginActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EmailCodeActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EmailResetActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistSuccess.EnRegistSuccessActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.ForgetPasswordActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.vercode.VercodeActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.reset.RetrievePasswordActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.LoginActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.loginbyverification.LoginByVerificationActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.register.regist.RegistActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registcode.RegisterPhoneCodeActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registnext.RegistNextActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.personal.myaccount.MyAccountActivity;
import com.obrelor.smarthome.app.activity.main.personal.person_center.PersonCancelAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.PreferenceUtils;
import cn.sharesdk.framework.ShareSDK;
import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * JUnit makes a new instance per test, so this constructor runs each time, destroying the
     * previous test's activities and resetting CloudServer.
     */
    private final AppRobot robot = new AppRobot();

    @After
    public void signOutOfShareSdk() {
        // Clears the third-party user a test may set, so later third-party taps find no signed-in
        // user, as thirdPartyLoginWithoutAClientIsRefused expects.
        ShareSDK.setSignedInUser(null, null, null, null);
    }

    @Test
    public void registerByEmailThenLogIn() {
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_registered);
        // Outside the zh locale the same button leads to the email form, not RegistActivity.
        robot.next(EnRegistActivity.class, 4000);
        robot.type(R.id.et_email, "new@example.com");
        robot.click(R.id.bt_next);
        robot.next(EmailCodeActivity.class, 8000);
        // The code comes straight from CloudServer for this address; typing it alone moves the app
        // on, with no button click.
        robot.type(R.id.et_code, CloudServer.verificationCode("new@example.com"));
        robot.next(EnRegistSuccessActivity.class, 8000);
        assertEquals("new@example.com", robot.text(R.id.tv_regist_account));
        robot.type(R.id.et_psw, "Secret12");
        robot.type(R.id.et_psw_confirm, "Secret12");
        robot.click(R.id.bt_regist_done);
        robot.next(EnLoginActivity.class, 8000);
        // Registration alone stores the password on the server, before any login.
        assertTrue(CloudServer.checkPassword("new@example.com", "Secret12"));
        logIn("new@example.com", "Secret12");
    }

    @Test
    public void resetPasswordByEmail() {
        robot.start(EnLoginActivity.class);
        // Checks the label before tapping it, so a wrong string fails here rather than at the
        // click.
        assertEquals(robot.current.getString(R.string.retrieve_password_title), robot.text(R.id.tv_retrieve_password));
        robot.click(R.id.tv_retrieve_password);
        robot.next(EnRegistActivity.class, 4000);
        robot.type(R.id.et_email, "User@example.com");
        robot.click(R.id.bt_next);
        robot.next(EmailCodeActivity.class, 8000);
        robot.type(R.id.et_code, CloudServer.verificationCode("User@example.com"));
        robot.next(EmailResetActivity.class, 8000);
        robot.type(R.id.old_psw, "Renewed9");
        robot.type(R.id.new_psw, "Renewed9");
        robot.click(R.id.retrieve_password_confirm);
        robot.next(EnLoginActivity.class, 8000);
        assertFalse(CloudServer.checkPassword("user@example.com", "Passw0rd"));
        robot.type(R.id.et_userid, "user@example.com");
        robot.type(R.id.et_psw, "Passw0rd");
        robot.click(R.id.bt_login);
        // The old password is now refused with the inline password error, while Renewed9 logs in.
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.tv_psw_error).isShown(), 8000));
        logIn("user@example.com", "Renewed9");
    }

    /**
     * The zh qualifier turns the same chooser button toward the phone-number screens.
     */
    @Test
    @Config(qualifiers = "zh")
    public void registerByPhone() {
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_registered);
        robot.next(RegistActivity.class, 4000);
        robot.type(R.id.etTelNumber, "13900139000");
        robot.click(R.id.bt_next);
        robot.next(RegisterPhoneCodeActivity.class, 8000);
        robot.type(R.id.et_code, CloudServer.verificationCode("13900139000"));
        robot.next(RegistNextActivity.class, 8000);
        assertEquals("13900139000", robot.text(R.id.tv_regist_account));
        robot.type(R.id.et_psw, "Secret12");
        robot.type(R.id.et_psw_confirm, "Secret12");
        robot.click(R.id.bt_regist_done);
        robot.next(LoginActivity.class, 8000);
        assertTrue(CloudServer.checkPassword("13900139000", "Secret12"));
    }

    @Test
    @Config(qualifiers = "zh")
    public void phoneLogin() {
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_login);
        robot.next(LoginActivity.class, 4000);
        robot.type(R.id.et_userid, "13800138000");
        robot.click(R.id.bt_next);
        // The account goes on the first screen and the password on the next, which repeats the
        // account in tv_login_account.
        robot.next(LoginByVerificationActivity.class, 4000);
        assertEquals("13800138000", robot.text(R.id.tv_login_account));
        robot.type(R.id.et_psw, "Passw0rd");
        robot.click(R.id.bt_login);
        robot.next(MainActivity.class, 8000);
        assertEquals("13800138000", PreferenceUtils.getString("cloud_login", "username"));
        // Exactly one session shows the login reached the server once.
        assertEquals(1, CloudServer.sessions("13800138000"));
    }

    @Test
    public void resetPasswordByPhone() {
        // The tel extra carries the number, which the forgot-password screen shows prefilled.
        robot.start(LoginByVerificationActivity.class, tel("13800138000"));
        robot.click(R.id.tv_forget_password);
        robot.next(ForgetPasswordActivity.class, 4000);
        assertEquals("13800138000", robot.text(R.id.user_input));
        robot.click(R.id.bt_retrieve_password_next);
        robot.next(VercodeActivity.class, 8000);
        robot.type(R.id.et_code, CloudServer.verificationCode("13800138000"));
        robot.next(RetrievePasswordActivity.class, 8000);
        robot.type(R.id.old_psw, "Renewed9");
        robot.type(R.id.new_psw, "Renewed9");
        robot.click(R.id.retrieve_password_confirm);
        robot.next(LoginActivity.class, 8000);
        assertTrue(CloudServer.checkPassword("13800138000", "Renewed9"));
        assertFalse(CloudServer.checkPassword("13800138000", "Passw0rd"));
    }

    @Test
    public void thirdPartyLoginWithQqAndWechat() {
        // Open id open-7 becomes the usernames qq_open-7 and weixin_open-7 below.
        ShareSDK.setSignedInUser("open-7", "tok", "Qi", "");
        robot.start(LoginActivity.class);
        robot.click(R.id.iv_qq);
        robot.next(MainActivity.class, 8000);
        assertEquals("qq_open-7", PreferenceUtils.getString("cloud_login", "username"));
        assertEquals(1, CloudServer.sessions("qq_open-7"));
        // Without the client package installed, the iv_wechat button only shows a toast, as the
        // refusal test checks.
        installWechat();
        robot.start(LoginActivity.class);
        robot.click(R.id.iv_wechat);
        robot.next(MainActivity.class, 8000);
        assertEquals(1, CloudServer.sessions("weixin_open-7"));
    }

    @Test
    public void myAccountFromThePersonalTabChangesThePassword() {
        // Saves a token and login as the app would, so MainActivity opens signed in.
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MainActivity.class);
        robot.click(R.id.rb_main_personal);
        robot.click(R.id.personal_center_login_layout);
        robot.next(MyAccountActivity.class, 4000);
        // The account name may arrive after the screen starts, so it is waited for.
        assertTrue(robot.waitFor(() -> "user@example.com".equals(robot.text(R.id.tv_account_name)), 8000));
        robot.click(R.id.rl_change_password);
        robot.type(R.id.et_old_psw, "Passw0rd");
        robot.type(R.id.et_new_psw, "Changed77");
        robot.type(R.id.et_new_psw_confirm, "Changed77");
        robot.click(R.id.bt_save_psw);
        assertTrue(robot.waitFor(() -> CloudServer.checkPassword("user@example.com", "Changed77"), 8000));
        // The password form was opened in place on MyAccountActivity, not as a new activity, and
        // closes after saving.
        assertTrue(robot.waitFor(() -> !robot.current.findViewById(R.id.ll_change_password).isShown(), 8000));
        // The saved login password follows the change: it equals the server's new hash.
        assertEquals(CloudServer.passwordHash("user@example.com"), PreferenceUtils.getString("cloud_login", "password"));
    }

    @Test
    public void logOutGoesBackToTheChooser() {
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MyAccountActivity.class);
        robot.click(R.id.bt_logout);
        // Logout asks for confirmation in a dialog, tapped through its view.
        robot.dialog().findViewById(R.id.bt_confirm_dialog_positive).performClick();
        robot.next(LoginSelectActivity.class, 8000);
        // Logout empties the saved username and ends the server session.
        assertEquals("", PreferenceUtils.getString("cloud_login", "username"));
        assertEquals(0, CloudServer.sessions("user@example.com"));
    }

    @Test
    public void cancelAccountRemovesItFromTheCloud() {
        robot.signIn("friend@example.com", "Passw0rd");
        robot.start(MyAccountActivity.class);
        robot.click(R.id.rl_close_account);
        robot.next(PersonCancelAccountActivity.class, 4000);
        robot.click(R.id.btn_close_account);
        // Removal also needs confirming in a dialog.
        robot.dialog().findViewById(R.id.bt_close_account_confirm).performClick();
        robot.next(LoginSelectActivity.class, 8000);
        // The account is gone from the server and the saved username is emptied.
        assertFalse(CloudServer.hasAccount("friend@example.com"));
        assertEquals("", PreferenceUtils.getString("cloud_login", "username"));
    }

    // ------------------------------------------------------------------ refusals

    @Test
    public void emailFormsRefuseBadInput() {
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_registered);
        robot.next(EnRegistActivity.class, 4000);
        // Each bad input stays on the form with its message, so one screen checks several refusals
        // in turn.
        robot.type(R.id.et_email, "not-an-email");
        robot.click(R.id.bt_next);
        assertShown(R.id.text_err, R.string.regist_email_invalid);
        robot.type(R.id.et_email, "USER@example.com");
        // clickAgain waits out the double-tap guard, which would otherwise swallow a second click
        // on the same button.
        clickAgain(R.id.bt_next);
        assertShown(R.id.text_err, R.string.regist_email_exists);
        robot.type(R.id.et_email, "new@example.com");
        clickAgain(R.id.bt_next);
        robot.next(EmailCodeActivity.class, 8000);
        // wrong always differs from the real code, which is typed next to move on.
        robot.type(R.id.et_code, wrong(CloudServer.verificationCode("new@example.com")));
        assertShown(R.id.text_err, R.string.error_code_60005);
        robot.type(R.id.et_code, CloudServer.verificationCode("new@example.com"));
        robot.next(EnRegistSuccessActivity.class, 8000);
        // abc is refused with error_code_80007, a mismatched pair with 80008, and no account is
        // created.
        robot.type(R.id.et_psw, "abc");
        robot.type(R.id.et_psw_confirm, "abc");
        robot.click(R.id.bt_regist_done);
        assertShown(R.id.text_err1, R.string.error_code_80007);
        robot.type(R.id.et_psw, "Secret12");
        robot.type(R.id.et_psw_confirm, "Secret13");
        robot.click(R.id.bt_regist_done);
        assertShown(R.id.text_err2, R.string.error_code_80008);
        assertFalse(CloudServer.hasAccount("new@example.com"));
        // Opened directly with username and code extras, the reset form refuses a mismatched pair
        // and the old password still works.
        robot.start(EmailResetActivity.class, new Intent(AppRobot.app(), EmailResetActivity.class)
                .putExtra("username", "user@example.com").putExtra("code", "123456"));
        robot.type(R.id.old_psw, "Renewed9");
        robot.type(R.id.new_psw, "Renewed8");
        robot.click(R.id.retrieve_password_confirm);
        assertShown(R.id.text_err2, R.string.error_code_80008);
        assertTrue(CloudServer.checkPassword("user@example.com", "Passw0rd"));
    }

    @Test
    @Config(qualifiers = "zh")
    public void phoneRegisterFormsRefuseBadInput() {
        robot.start(LoginSelectActivity.class);
        robot.click(R.id.bt_login_select_registered);
        robot.next(RegistActivity.class, 4000);
        // A number starting with 2 fails the number check; 13800138000, already registered, gets
        // err_96.
        robot.type(R.id.etTelNumber, "23800138000");
        robot.click(R.id.bt_next);
        assertShown(R.id.text_err, R.string.registPhone_tip_01);
        robot.type(R.id.etTelNumber, "13800138000");
        robot.click(R.id.bt_next);
        assertShown(R.id.text_err, R.string.err_96);
        robot.type(R.id.etTelNumber, "13900139000");
        robot.click(R.id.bt_next);
        robot.next(RegisterPhoneCodeActivity.class, 8000);
        // A wrong code shows err_03 and the screen stays until the right one is typed.
        robot.type(R.id.et_code, wrong(CloudServer.verificationCode("13900139000")));
        assertShown(R.id.text_err, R.string.err_03);
        robot.type(R.id.et_code, CloudServer.verificationCode("13900139000"));
        robot.next(RegistNextActivity.class, 8000);
        robot.type(R.id.et_psw, "Secret12");
        robot.type(R.id.et_psw_confirm, "Secret13");
        // A mismatched password pair shows new_psw_not_same and the number stays unregistered.
        robot.click(R.id.bt_regist_done);
        assertShown(R.id.text_err_2, R.string.new_psw_not_same);
        assertFalse(CloudServer.hasAccount("13900139000"));
    }

    @Test
    public void phoneLoginAndResetFormsRefuseBadInput() {
        robot.start(LoginActivity.class);
        // An email address on the phone login form is refused with the phone_login message.
        robot.type(R.id.et_userid, "user@example.com");
        robot.click(R.id.bt_next);
        assertShown(R.id.text_err, R.string.phone_login);
        // Later screens are opened directly with extras instead of being walked to.
        robot.start(LoginByVerificationActivity.class, tel("13800138000"));
        // abc gets psw_error; the well-formed but wrong Wrong123 gets login_password_wrong.
        robot.type(R.id.et_psw, "abc");
        robot.click(R.id.bt_login);
        assertShown(R.id.text_err, R.string.psw_error);
        robot.type(R.id.et_psw, "Wrong123");
        clickAgain(R.id.bt_login);
        assertShown(R.id.text_err, R.string.login_password_wrong);
        robot.click(R.id.tv_forget_password);
        robot.next(ForgetPasswordActivity.class, 4000);
        robot.type(R.id.user_input, "23800138000");
        robot.click(R.id.bt_retrieve_password_next);
        assertShown(R.id.text_err, R.string.KEY_060_1);
        // An unregistered number gets KEY_055_1, the malformed one above KEY_060_1.
        robot.type(R.id.user_input, "13900139000");
        robot.click(R.id.bt_retrieve_password_next);
        assertShown(R.id.text_err, R.string.KEY_055_1);
        robot.type(R.id.user_input, "13800138000");
        robot.click(R.id.bt_retrieve_password_next);
        robot.next(VercodeActivity.class, 8000);
        robot.type(R.id.et_code, wrong(CloudServer.verificationCode("13800138000")));
        // A wrong code shows KEY_053 on the code screen.
        assertShown(R.id.text_err, R.string.KEY_053);
        robot.start(RetrievePasswordActivity.class, tel("13800138000").putExtra("vercode", "123456"));
        robot.type(R.id.old_psw, "Renewed9");
        robot.type(R.id.new_psw, "Renewed8");
        robot.click(R.id.retrieve_password_confirm);
        // Here the mismatch comes as a toast, not inline text.
        assertEquals(robot.current.getString(R.string.new_psw_not_same), AppRobot.toast());
        assertTrue(CloudServer.checkPassword("13800138000", "Passw0rd"));
    }

    @Test
    public void thirdPartyLoginWithoutAClientIsRefused() {
        // With no client installed and no signed-in third-party user, both buttons only toast and
        // no activity starts.
        robot.start(LoginActivity.class);
        robot.click(R.id.iv_wechat);
        assertEquals(robot.current.getString(R.string.download_wx), AppRobot.toast());
        robot.click(R.id.iv_qq);
        assertEquals(robot.current.getString(R.string.access_cancle), AppRobot.toast());
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MyAccountActivity.class);
        robot.click(R.id.rl_change_password);
        robot.type(R.id.et_old_psw, "Passw0rd");
        robot.type(R.id.et_new_psw, "Changed77");
        robot.type(R.id.et_new_psw_confirm, "Changed78");
        robot.click(R.id.bt_save_psw);
        assertShown(R.id.text_err, R.string.new_psw_not_same);
        robot.type(R.id.et_old_psw, "Wrong123");
        // The confirmation is set back to match, so only the wrong old password is left to refuse.
        robot.type(R.id.et_new_psw_confirm, "Changed77");
        clickAgain(R.id.bt_save_psw);
        assertShown(R.id.text_err, R.string.old_password_wrong);
        assertTrue(CloudServer.checkPassword("user@example.com", "Passw0rd"));
    }

    // ------------------------------------------------------------------ helpers

    private void logIn(String account, String password) {
        // Expects a login screen to be current; success means MainActivity starts and the username
        // is saved.
        robot.type(R.id.et_userid, account);
        robot.type(R.id.et_psw, password);
        robot.click(R.id.bt_login);
        robot.next(MainActivity.class, 8000);
        assertEquals(account, PreferenceUtils.getString("cloud_login", "username"));
    }

    private static Intent tel(String tel) {
        // Only the tel extra is set; the activity class comes from robot.start.
        return new Intent().putExtra("tel", tel);
    }

    /** Clicks a view again once ClickUtils no longer takes it for a double tap. */
    private void clickAgain(int id) {
        // Six idles give at least 600 ms of looper time (6 × 100 ms), plus real sleeps, before the
        // click.
        for (int i = 0; i < 6; i++) {
            robot.idle();
        }
        robot.click(id);
    }

    private void assertShown(int id, int message) {
        // Passes once the view is shown with exactly that string, polling up to 8 seconds.
        assertTrue(robot.waitFor(() -> robot.current.findViewById(id).isShown()
                && robot.current.getString(message).equals(robot.text(id)), 8000));
    }

    private static String wrong(String code) {
        // Gives 111111 when the real code is 000000 and 000000 for any other code, so the result
        // never matches.
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static void installWechat() {
        // Registering the package makes the package manager report the client installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(AppRobot.app().getPackageManager()).installPackage(info);
    }
}
