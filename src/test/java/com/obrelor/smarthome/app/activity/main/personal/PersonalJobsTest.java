/*
 * Drives the personal tab and the screens it opens (account, settings, help and feedback, about)
 * under Robolectric through an AppRobot. Each test checks what a screen shows, which intents it
 * starts and what CloudServer records. Most tests reach a screen by signing in and clicking a row
 * on MainActivity's personal tab through openRow. A few sign in and start the screen directly.
 * robot.current names the activity that click, type and text act on, so a test points it back at
 * an earlier screen before clicking there again. Started intents are taken one at a time from the
 * application shadow's queue, so each check uses up the intent it inspects.
 */
package com.obrelor.smarthome.app.activity.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.personal.about.AboutActivity;
import com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.HelpAndFeedbackActivity;
import com.obrelor.smarthome.app.activity.main.personal.myaccount.MyAccountActivity;
import com.obrelor.smarthome.app.activity.main.personal.setting.SettingActivity;
import com.obrelor.smarthome.app.activity.main.personal.setting.notice.NoticeActivity;
import com.obrelor.smarthome.app.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own robot and
     * its own current activity.
     */
    private final AppRobot robot = new AppRobot();

    /** Signs in, starts the main screen and selects its personal tab, as the app does. */
    private MainActivity personalTab() {
        robot.signIn("user@example.com", "Passw0rd");
        MainActivity main = robot.start(MainActivity.class);
        robot.click(R.id.rb_main_personal);
        return main;
    }

    /**
     * Signs in again on every call, because personalTab does. It points the robot at the main
     * screen, clicks the row and waits up to four seconds for a screen of the given class, which
     * it returns.
     */
    private <T extends Activity> T openRow(int row, Class<T> screen) {
        robot.current = personalTab();
        robot.click(row);
        return robot.next(screen, 4000);
    }

    /**
     * Removes and returns the oldest intent the application started, or null when none is queued.
     * Two calls in a row therefore see different intents.
     */
    private Intent nextStarted() {
        return shadowOf(AppRobot.app()).getNextStartedActivity();
    }

    @Test
    public void personalTabShowsTheAccountAndOpensEachRow() {
        MainActivity main = personalTab();
        assertEquals("user@example.com", robot.text(R.id.tv_personal_center_username));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.personal_center_login_layout, R.id.rl_setting, R.id.rl_help, R.id.rl_about};
        Class<?>[] screens = {MyAccountActivity.class, SettingActivity.class, HelpAndFeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Waiting for a screen moves current onto that screen, so current is pointed back at
            // main before each row is clicked.
            robot.current = main;
            robot.click(rows[i]);
            robot.next(screens[i].asSubclass(Activity.class), 2000);
        }
    }

    @Test
    public void settingsFindAnUpdateAndTurnEmailNoticesOffAndOn() {
        SettingActivity setting = openRow(R.id.rl_setting, SettingActivity.class);
        // The version the settings screen reports before CloudServer is told to offer a newer one.
        assertEquals("1.6.4", robot.text(R.id.tv_version));
        CloudServer.setOfferedAppVersion("beli_1.7.0", "Faster switching");
        robot.click(R.id.rl_update);
        // The update check answers asynchronously, so the dialog is polled for up to eight seconds
        // instead of being read at once.
        assertTrue(robot.waitFor(() -> robot.dialog() != null, 8000));
        Dialog update = robot.dialog();
        assertNotNull(AppRobot.withText(update.getWindow().getDecorView(), "beli_1.7.0"));
        assertNotNull(AppRobot.withText(update.getWindow().getDecorView(), "Faster switching"));
        // Accepting the offer starts a view intent whose data is the download address. idle lets
        // the click's posted work run before the intent is read.
        update.findViewById(R.id.bt_update_positive).performClick();
        robot.idle();
        assertEquals("https://download.cloud.example/down/app", nextStarted().getDataString());

        robot.current = setting;
        robot.click(R.id.rl_notice);
        NoticeActivity notice = robot.next(NoticeActivity.class, 2000);
        // iv_open shows only after the notice state has loaded. Clicking it turns e-mail notices
        // off on the server and swaps the icon to iv_close.
        assertTrue(robot.waitFor(() -> notice.findViewById(R.id.iv_open).isShown(), 8000));
        robot.click(R.id.iv_open);
        assertTrue(robot.waitFor(() -> !CloudServer.isEmailNoticeOn("user@example.com"), 8000));
        assertTrue(notice.findViewById(R.id.iv_close).isShown());
        // A new NoticeActivity must read the off state back from the server and show only
        // iv_close. Clicking iv_close then turns notices on again.
        NoticeActivity again = robot.start(NoticeActivity.class);
        assertTrue(robot.waitFor(() -> again.findViewById(R.id.iv_close).isShown()
                && !again.findViewById(R.id.iv_open).isShown(), 8000));
        robot.click(R.id.iv_close);
        assertTrue(robot.waitFor(() -> CloudServer.isEmailNoticeOn("user@example.com"), 8000));
        assertTrue(again.findViewById(R.id.iv_open).isShown());
    }

    @Test
    public void updateCheckWithoutANewVersionShowsNoDialog() {
        // No newer version is offered to CloudServer here, so the check ends in the
        // local_upgrade_fail toast and no dialog opens.
        robot.signIn("user@example.com", "Passw0rd");
        SettingActivity setting = robot.start(SettingActivity.class);
        robot.click(R.id.rl_update);
        assertTrue(robot.waitFor(() -> ShadowToast.getLatestToast() != null, 8000));
        assertEquals(setting.getString(R.string.local_upgrade_fail), AppRobot.toast());
        assertNull(robot.dialog());
    }

    @Test
    public void aboutOpensTheWebsiteAndThePrivacyAndAgreementPages() {
        AboutActivity about = openRow(R.id.rl_about, AboutActivity.class);
        // The website row starts a view intent whose data is the website_url string. The privacy
        // and agreement rows each open WebViewActivity, which is checked through the last URL
        // loaded into its web view.
        robot.click(R.id.rl_website);
        assertEquals(about.getString(R.string.website_url), nextStarted().getDataString());
        robot.click(R.id.rl_privacy);
        WebViewActivity privacy = robot.next(WebViewActivity.class, 2000);
        assertTrue(privacy.findViewById(R.id.webview_header).isShown());
        assertEquals("https://www.vendor-global.example/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        // current was left on the privacy page, so it is pointed back at the about screen before
        // the agreement link is clicked.
        robot.current = about;
        robot.click(R.id.text_protocol);
        WebViewActivity agreement = robot.next(WebViewActivity.class, 2000);
        assertEquals(about.getString(R.string.service_agreement), robot.text(R.id.header_title));
        assertEquals("https://www.vendor-global.example/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Clicks the FAQ question row that shows this text. */
    private void tapQuestion(ExpandableListView list, String question) {
        // withText finds the TextView inside the group row. Climbing parents until reaching the
        // list's direct child gives the row view that getPositionForView accepts. If the question
        // is not shown, withText gives null and getParent throws NullPointerException.
        View row = AppRobot.withText(list, question);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // An item click with the flat position and its id runs the list's own group-click
        // handling, as a tap would. idle lets the expand or collapse settle.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        robot.idle();
    }

    @Test
    public void commonQuestionsExpandOneAnswerAtATime() {
        HelpAndFeedbackActivity help = openRow(R.id.rl_help, HelpAndFeedbackActivity.class);
        ExpandableListView list = help.findViewById(R.id.el_common_question);
        String[] questions = help.getResources().getStringArray(R.array.common_questions);
        String[] answers = help.getResources().getStringArray(R.array.common_answers);
        // One group for each entry of the common_questions array.
        assertEquals(questions.length, list.getExpandableListAdapter().getGroupCount());
        tapQuestion(list, questions[0]);
        assertNotNull(robot.withText(answers[0]));
        // Opening question 2 while question 0 is open must collapse group 0 and remove its answer
        // view, so only one answer shows at a time.
        tapQuestion(list, questions[2]);
        assertFalse(list.isGroupExpanded(0));
        assertNull(robot.withText(answers[0]));
        TextView answer = (TextView) robot.withText(answers[2]);
        // Answer 2 holds clickable spans. Calling the first one's onClick starts a view intent to
        // the FAQ page.
        ClickableSpan[] links = ((Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class);
        links[0].onClick(answer);
        assertEquals("https://www.vendor-global.example/faq/default.html", nextStarted().getDataString());
    }

    @Test
    public void feedbackSendsTextContactAndAPicture() throws Exception {
        HelpAndFeedbackActivity help = openRow(R.id.rl_help, HelpAndFeedbackActivity.class);
        robot.click(R.id.tv_feedback);
        // the open tab's label is told from the other
        assertEquals(help.getColor(R.color.tab_checked), ((TextView) help.findViewById(R.id.tv_feedback)).getCurrentTextColor());
        assertEquals(help.getColor(R.color.tab_normal), ((TextView) help.findViewById(R.id.tv_common_questions)).getCurrentTextColor());
        // The feedback tab is open at this point, so the content and contact fields typed into are
        // on it.
        robot.type(R.id.et_content, "The plug turns off at night");
        robot.type(R.id.et_contact, "13800138000");
        robot.click(R.id.tv_add_picture);
        // tv_2 in the add-picture dialog chooses the gallery, which starts an ACTION_PICK for a
        // result.
        robot.dialog().findViewById(R.id.tv_2).performClick();
        robot.idle();
        Intent pick = shadowOf(help).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked result is a file URI to 1234 zero bytes, so the upload size can be checked
        // later on file0.
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), new byte[1234]);
        shadowOf(help).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        robot.idle();
        ViewGroup pictures = help.findViewById(R.id.ll_picture);
        // Two children after one picture is added. After a successful send the count drops back to
        // one.
        assertEquals(2, pictures.getChildCount());

        robot.click(R.id.feddback_submit);
        // CloudServer records each submission as a map of form fields. The uploaded picture
        // appears as file0, whose text ends with its byte count.
        assertTrue(robot.waitFor(() -> CloudServer.feedback().size() == 1, 8000));
        Map<String, String> sent = CloudServer.feedback().get(0);
        assertEquals("The plug turns off at night", sent.get("content"));
        assertEquals("13800138000", sent.get("contact_way"));
        assertEquals("user@example.com", sent.get("name"));
        assertTrue(sent.get("file0"), sent.get("file0").endsWith("(1234 bytes)"));
        // A successful send clears the content field and removes the added picture from
        // ll_picture.
        assertTrue(robot.waitFor(() -> robot.text(R.id.et_content).isEmpty(), 8000));
        assertEquals(1, pictures.getChildCount());
    }

    @Test
    public void cameraPictureGoesWithTheFeedbackOnceTheCameraIsAllowed() throws Exception {
        // Started directly after the @Before-free setup, with no sign-in. tv_1 in the picture
        // dialog chooses the camera.
        HelpAndFeedbackActivity help = robot.start(HelpAndFeedbackActivity.class);
        robot.click(R.id.tv_feedback);
        robot.type(R.id.et_content, "Blinks red");
        robot.click(R.id.tv_add_picture);
        robot.dialog().findViewById(R.id.tv_1).performClick();
        robot.idle();
        // Without the CAMERA permission the first camera choice only starts the permission
        // request, which shows up as an ACTION_REQUEST_PERMISSIONS intent.
        ShadowActivity.IntentForResult asked = shadowOf(help).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        // Granting on the shadow, then replaying the result with the request's own code, routes
        // the answer back to the fragment that asked.
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.CAMERA);
        // the system's answer to the fragment's own request opens the camera
        help.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        robot.idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(help).getNextStartedActivityForResult().intent.getAction());
        // The permission is now held, so a second camera choice starts the capture at once. Its
        // EXTRA_OUTPUT URI tells where the photo must be written.
        robot.click(R.id.tv_add_picture);
        robot.dialog().findViewById(R.id.tv_1).performClick();
        robot.idle();
        Intent shot = shadowOf(help).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the provider's "image" path is getExternalFilesDir(null)/image
        Files.write(new File(help.getExternalFilesDir(null), output.getPath()).toPath(), new byte[321]);
        // The result carries no data. The app reads the photo from the output file it chose, so
        // the 321 bytes written there become file0.
        shadowOf(help).receiveResult(shot, Activity.RESULT_OK, null);
        robot.click(R.id.feddback_submit);
        assertTrue(robot.waitFor(() -> CloudServer.feedback().size() == 1, 8000));
        assertTrue(CloudServer.feedback().get(0).get("file0").endsWith("(321 bytes)"));
    }

    @Test
    public void feedbackWithAnEmptyTextOrABadContactIsNotSent() {
        HelpAndFeedbackActivity help = robot.start(HelpAndFeedbackActivity.class);
        robot.click(R.id.tv_feedback);
        View submit = help.findViewById(R.id.feddback_submit);
        // Submit is disabled while the content is empty, and it stays disabled for content of
        // spaces only.
        assertFalse(submit.isEnabled());
        robot.type(R.id.et_content, "   ");
        assertFalse(submit.isEnabled());
        robot.type(R.id.et_content, "It does not switch");
        robot.type(R.id.et_contact, "someone at home");
        assertTrue(submit.isEnabled());
        // Content and contact are both filled, so submit is enabled. The contact fails the app's
        // check, so submitting shows fb_contact_hint instead of sending.
        robot.click(R.id.feddback_submit);
        assertEquals(help.getString(R.string.fb_contact_hint), AppRobot.toast());
        // The condition never holds. The call only lets half a second of background work run
        // before confirming that nothing reached CloudServer.
        robot.waitFor(() -> false, 500);
        assertTrue(CloudServer.feedback().isEmpty());
    }
}
