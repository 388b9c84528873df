/*
 * Robolectric tests for the device settings screen and the screens it opens: info, rename, LED,
 * icon, time zone, firmware, sharing, delete, help pages and energy. The local next() builds each
 * started screen with its own ActivityController and keeps that controller in screens. backTo can
 * then pause and resume an earlier screen, as happens when the screen above it closes. Tests go
 * from the main list through the detail page and its menu, act on a screen, then check CloudServer
 * and the screens they come back to. The open helpers set main and detail so tests can return to
 * them.
 */
package com.obrelor.smarthome.app.activity.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.details.DevicesDetailActivity;
import com.obrelor.smarthome.app.activity.device.devicelogo.DeviceLogoActivity;
import com.obrelor.smarthome.app.activity.device.energy.DeviceEnergyActivity;
import com.obrelor.smarthome.app.activity.device.settings.checkupdate.CheckUpdateActivity;
import com.obrelor.smarthome.app.activity.device.settings.devicename.DeviceNameActivity;
import com.obrelor.smarthome.app.activity.device.settings.led.DeviceLedActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.AddShareActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.sharelist.ShareListActivity;
import com.obrelor.smarthome.app.activity.device.settings.timeenergy.TimeEnergyActivity;
import com.obrelor.smarthome.app.activity.device.settings.timezone.TimeZoneActivity;
import com.obrelor.smarthome.app.activity.device.stripbar.DeviceStripActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobsTest {
    /**
     * Offset the plugs report, shown as GMT+08:00; the day and month starts used in the energy
     * checks are computed in it.
     */
    private static final ZoneOffset DEVICE_ZONE = ZoneOffset.ofHours(8);
    private final AppRobot robot = new AppRobot();

    /**
     * Controller of each screen built by next(), which backTo looks up to drive its lifecycle.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private MainActivity main;
    /**
     * Set by openSettings, or directly by a test that opens the detail page on its own.
     */
    private DevicesDetailActivity detail;

    /** Waits for the app to start that screen and builds it, keeping it to come back to. */
    private <T extends Activity> T next(Class<T> clazz) {
        Intent[] started = new Intent[1];
        assertTrue("no screen started", robot.waitFor(
                () -> (started[0] = shadowOf(AppRobot.app()).getNextStartedActivity()) != null, 8000));
        // Fails at once if the app started some other screen.
        assertEquals(clazz.getName(), started[0].getComponent().getClassName());
        // setup carries the screen through create, start and resume, so it is showing before the
        // test acts.
        ActivityController<T> screen = Robolectric.buildActivity(clazz, started[0]).setup();
        screens.put(screen.get(), screen);
        robot.current = screen.get();
        // Lets the new screen's first loads run.
        robot.idle();
        return screen.get();
    }

    /** Back on an earlier screen, as when the one over it closes. */
    private void backTo(Activity activity) {
        // A pause followed by a resume runs the screen's resume steps again, so whatever it
        // reloads there happens as on a real return.
        screens.get(activity).pause().resume();
        robot.current = activity;
        robot.idle();
    }

    /** Signs in and opens the device from the list. */
    private <T extends Activity> T openFromList(String rowText, Class<T> opened) {
        robot.signIn("user@example.com", "Passw0rd");
        main = robot.start(MainActivity.class);
        assertTrue(robot.waitFor(() -> robot.withText(rowText) != null, 8000));
        robot.row(rowText).performClick();
        return next(opened);
    }

    /** ... and its settings from the detail page's menu. */
    private MoreSettingActivity openSettings(String rowText) {
        detail = openFromList(rowText, DevicesDetailActivity.class);
        // The detail page's menu button opens the settings.
        robot.click(R.id.ib_menu);
        return next(MoreSettingActivity.class);
    }

    /**
     * Waits until the view with that id on the current screen shows exactly this text.
     */
    private boolean shows(int id, String text) {
        return robot.waitFor(() -> text.equals(robot.text(id)), 8000);
    }

    private int shownRes(int id) {
        // Searches the whole window of the current screen, not only its content view.
        return shownRes(robot.current.getWindow().getDecorView(), id);
    }

    /**
     * For a view inside a list row or item instead of the current window.
     */
    private static int shownRes(View root, int id) {
        return AppRobot.drawn(root.findViewById(id));
    }

    @Test
    public void infoShowsTheOpenedDevice() {
        openSettings("Living room plug");
        // Waits on the software version; the fields read after it are expected to be filled by
        // then.
        assertTrue(shows(R.id.tv_software, "V1.0.2"));
        assertEquals("SP1", robot.text(R.id.tv_model));
        assertEquals("PLUG-0001", robot.text(R.id.tv_sn));
        // A MAC starting 02:00 followed by four more upper-case hex pairs.
        assertTrue(robot.text(R.id.tv_mac).matches("02:00(:[0-9A-F]{2}){4}"));
        assertEquals("V1.0", robot.text(R.id.tv_hardware));
        assertEquals("Living room plug", robot.text(R.id.tv_name));
        assertEquals("GMT+08:00", robot.text(R.id.tv_time));
        // Signal strength is waited on separately.
        assertTrue(shows(R.id.tv_signal, "-48 dBm"));
    }

    @Test
    public void renameReachesTheStandInTheDetailPageAndTheList() {
        MoreSettingActivity settings = openSettings("Bedroom plug");
        assertTrue(shows(R.id.tv_name, "Bedroom plug"));
        robot.click(R.id.rl_name);
        DeviceNameActivity name = next(DeviceNameActivity.class);
        assertEquals("Bedroom plug", robot.text(R.id.et_name));
        robot.type(R.id.et_name, "Reading lamp");
        robot.click(R.id.bt_save);
        assertTrue(robot.waitFor(() -> "Reading lamp".equals(CloudServer.device("PLUG-0002").get("mark").getAsString()), 8000));
        // The name screen closes itself after saving.
        assertTrue(robot.waitFor(name::isFinishing, 8000));
        backTo(settings);
        assertTrue(shows(R.id.tv_name, "Reading lamp"));
        // Closing settings returns to the detail page, whose title must follow the new name.
        settings.finish();
        backTo(detail);
        assertEquals("Reading lamp", robot.text(R.id.tv_toolbar_title));
        // The main list was never closed, and its row must update too.
        robot.current = main;
        assertTrue(robot.waitFor(() -> robot.withText("Reading lamp") != null, 8000));
    }

    @Test
    public void blankNameIsNotSent() {
        openSettings("Bedroom plug");
        assertTrue(shows(R.id.tv_name, "Bedroom plug"));
        robot.click(R.id.rl_name);
        DeviceNameActivity name = next(DeviceNameActivity.class);
        // A name made only of spaces counts as blank.
        robot.type(R.id.et_name, "   ");
        assertFalse(name.findViewById(R.id.bt_save).isEnabled());
        robot.type(R.id.et_name, "");
        assertFalse(name.findViewById(R.id.bt_save).isEnabled());
        assertEquals(name.getString(R.string.label_name_hint),
                ((TextView) name.findViewById(R.id.et_name)).getHint().toString());
        // performClick calls the click listener even on a disabled view, so this checks that the
        // handler itself does not save a blank name.
        name.findViewById(R.id.bt_save).performClick();
        robot.idle();
        // The screen stays open and the stored mark keeps the old name.
        assertFalse(name.isFinishing());
        assertEquals("Bedroom plug", CloudServer.device("PLUG-0002").get("mark").getAsString());
    }

    @Test
    public void ledSwitchesOffOnTheDevice() {
        openSettings("Living room plug");
        robot.click(R.id.rl_led);
        next(DeviceLedActivity.class);
        // The switch is drawn as on before the tap.
        assertTrue(robot.waitFor(() -> shownRes(R.id.btn_switch) == R.drawable.btn_udp_pp, 8000));
        robot.click(R.id.btn_switch);
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0001").get("led").getAsInt() == 0, 8000));
        assertTrue(robot.waitFor(() -> shownRes(R.id.btn_switch) == R.drawable.btn_udp_np, 8000));
    }

    @Test
    public void chosenIconShowsInTheList() {
        openSettings("Bedroom plug");
        robot.click(R.id.rl_logo);
        next(DeviceLogoActivity.class);
        RecyclerView logos = robot.current.findViewById(R.id.rv_logo);
        logos.findViewHolderForAdapterPosition(4).itemView.performClick(); // ic_small_lamp
        robot.idle();
        // The tapped item switches to its checked image.
        assertEquals(R.mipmap.ic_small_lamp_checked, shownRes(logos.findViewHolderForAdapterPosition(4).itemView, R.id.iv_img));
        robot.click(R.id.bt_next);
        assertTrue(robot.current.isFinishing());
        robot.current = main;
        // The list row shows the online form of the chosen icon.
        assertTrue(robot.waitFor(() -> shownRes(robot.row("Bedroom plug"), R.id.iv_main_devices_item_icon)
                == R.mipmap.ic_small_lamp_online, 8000));
    }

    /**
     * Native graphics so bitmaps are really encoded and decoded, which makes pixel colours
     * checkable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromTheGalleryOrTheCameraBecomesTheIcon() throws Exception {
        // Computed once a process from the storage of that run.
        DeviceLogoActivity.CACHE_PATH = SmartHomeUtils.getDownloadDir();
        // Storage is mounted and permissions are granted, so neither picker is held up by a check
        // or a prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppRobot.app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        MoreSettingActivity settings = openSettings("Bedroom plug");
        // Both sources are saved over this one file, named after the device.
        File saved = new File(SmartHomeUtils.getDownloadDir(), "image/PLUG-0002.jpg");
        // Album first, then camera; each pass opens the icon screen again from settings.
        for (int source : new int[] {R.id.iv_album, R.id.iv_cam}) {
            robot.current = settings;
            robot.click(R.id.rl_logo);
            DeviceLogoActivity logo = next(DeviceLogoActivity.class);
            robot.click(source);
            ShadowActivity.IntentForResult asked;
            // Ordinary starts are recorded with a negative request code, so the loop skips them to
            // reach the picker's request.
            do {
                asked = shadowOf(logo).getNextStartedActivityForResult();
            } while (asked.requestCode < 0);
            Intent result = new Intent();
            if (source == R.id.iv_album) {
                // The gallery answers with a content address that its provider serves.
                File picture = picture(new File(AppRobot.app().getCacheDir(), "gallery.jpg"), Color.RED);
                Uri chosen = Uri.parse("content://media/external/images/media/7");
                // Reads of the chosen address through the content resolver get the red picture's
                // bytes.
                shadowOf(AppRobot.app().getContentResolver()).registerInputStreamSupplier(chosen, () -> {
                    try {
                        return new FileInputStream(picture);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                result.setData(chosen);
            } else {
                // The camera intent names its output, and the blue picture is written under that
                // name in the download directory's image folder.
                Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                picture(new File(SmartHomeUtils.getDownloadDir(), "image/" + output.getLastPathSegment()), Color.BLUE);
            }
            shadowOf(logo).receiveResult(asked.intent, Activity.RESULT_OK, result);
            robot.idle();
            robot.click(R.id.bt_next);
            assertTrue(saved.exists());
            // JPEG is lossy, so the pixel is checked for a strong red or blue channel, above 200,
            // not for an exact colour.
            int shown = BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5);
            assertTrue(source == R.id.iv_album ? Color.red(shown) > 200 : Color.blue(shown) > 200);
        }
        robot.current = main;
        // A picture icon shows as a bitmap rather than as a resource icon.
        assertTrue(robot.waitFor(() -> ((ImageView) robot.row("Bedroom plug").findViewById(R.id.iv_main_devices_item_icon))
                .getDrawable() instanceof BitmapDrawable, 8000));
    }

    /**
     * Writes a 40 by 40 picture of one colour as a full-quality JPEG, making the parent folders
     * first, and returns the file.
     */
    private static File picture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Test
    public void timeZoneFromTheListReachesTheDevice() {
        MoreSettingActivity settings = openSettings("Living room plug");
        assertTrue(shows(R.id.tv_time, "GMT+08:00"));
        robot.click(R.id.rl_time);
        TimeZoneActivity zones = next(TimeZoneActivity.class);
        ((RecyclerView) zones.findViewById(R.id.rvCountry)).scrollToPosition(14);
        robot.idle();
        robot.row("Japan").performClick();
        // 540 is nine hours in minutes, which the label then shows as GMT+09:00.
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0001").get("time_zone").getAsInt() == 540, 8000));
        assertTrue(robot.waitFor(zones::isFinishing, 8000));
        backTo(settings);
        assertTrue(shows(R.id.tv_time, "GMT+09:00"));
        // the energy screens count hours in the device's zone
        assertEquals(540, com.obrelor.smarthome.app.cons.TendaApplication.getInstance().getTimeZone());
    }

    @Test
    public void firmwareCheckOffersTheNewVersionAndUpdateInstallsIt() {
        MoreSettingActivity settings = openSettings("Living room plug");
        robot.click(R.id.rl_update);
        CheckUpdateActivity update = next(CheckUpdateActivity.class);
        assertTrue(shows(R.id.tv_tip, update.getString(R.string.new_update_arrive, "V1.0.3")));
        assertTrue(update.findViewById(R.id.bt_update).isShown());
        // The test clock replaces the computation scheduler only from here on, so the check above
        // ran in real time and the poll after the install waits on virtual time.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            robot.click(R.id.bt_update);
            assertTrue(robot.waitFor(() -> "V1.0.3".equals(CloudServer.device("PLUG-0001").get("sft_ver").getAsString()), 8000));
            assertEquals(update.getString(R.string.update_tip2), robot.text(R.id.tv_tip));
            // the version poll after the install finds nothing newer
            clock.advanceTimeBy(70, TimeUnit.SECONDS);
            assertTrue(shows(R.id.tv_tip, update.getString(R.string.updating_success)));
            assertFalse(update.findViewById(R.id.bt_update).isShown());
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests do not
            // run on the test clock.
            RxJavaPlugins.reset();
        }
        update.finish();
        // Settings shows the installed version after the return.
        backTo(settings);
        assertTrue(shows(R.id.tv_software, "V1.0.3"));
    }

    @Test
    public void upToDateFirmwareOffersNoUpdate() {
        openSettings("Bedroom plug");
        robot.click(R.id.rl_update);
        CheckUpdateActivity update = next(CheckUpdateActivity.class);
        assertTrue(shows(R.id.tv_tip, update.getString(R.string.new_update_arrive_tip)));
        assertFalse(update.findViewById(R.id.bt_update).isShown());
    }

    @Test
    public void updateFromTheDetailPromptUpdatesALinkedPair() {
        // The two plugs are linked and listed as one row, their names joined by "*".
        CloudServer.link("PLUG-0001", "PLUG-0002");
        CloudServer.setLatestFirmware("PLUG-0002", "V1.0.4");
        openFromList("Living room plug*Bedroom plug", DevicesDetailActivity.class);
        // When it opens, the detail page offers the update in a dialog.
        assertTrue(robot.waitFor(() -> robot.dialog() != null, 8000));
        robot.dialog().findViewById(R.id.bt_update_positive).performClick();
        CheckUpdateActivity update = next(CheckUpdateActivity.class);
        // One update installs each plug's own newest version.
        assertTrue(robot.waitFor(() -> "V1.0.3".equals(CloudServer.device("PLUG-0001").get("sft_ver").getAsString())
                && "V1.0.4".equals(CloudServer.device("PLUG-0002").get("sft_ver").getAsString()), 8000));
        assertEquals(update.getString(R.string.update_tip2), robot.text(R.id.tv_tip));
    }

    @Test
    public void sharingAddsListsAndDeletesAnAccount() {
        openSettings("Living room plug");
        // Waits until settings shows its signal value before moving on.
        assertTrue(shows(R.id.tv_signal, "-48 dBm"));
        robot.idle();
        robot.click(R.id.rl_share);
        AddShareActivity add = next(AddShareActivity.class);
        robot.type(R.id.et_share, "nobody@example.com");
        robot.click(R.id.bt_add);
        // An unknown account is refused, with an error on the add screen.
        assertTrue(shows(R.id.tv_account_error, add.getString(R.string.dev_not_exist)));
        robot.type(R.id.et_share, "friend@example.com");
        robot.click(R.id.bt_add);
        ShareListActivity list = next(ShareListActivity.class);
        // Stored as a JSON array with one element.
        assertEquals("[\"friend@example.com\"]", CloudServer.device("PLUG-0001").get("shares").toString());
        assertTrue(robot.waitFor(() -> robot.withText("friend@example.com") != null, 8000));
        robot.click(R.id.ib_menu);
        AddShareActivity again = next(AddShareActivity.class);
        robot.type(R.id.et_share, "friend@example.com");
        robot.click(R.id.bt_add);
        // Adding the same account a second time is refused.
        assertTrue(shows(R.id.tv_account_error, again.getString(R.string.error_account)));
        again.finish();
        robot.current = list;
        robot.row("friend@example.com").performLongClick();
        robot.dialog().findViewById(R.id.bt_confirm_dialog_positive).performClick();
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0001").get("shares").getAsJsonArray().size() == 0, 8000));
        // With no shares left, the list view is hidden.
        assertTrue(robot.waitFor(() -> !list.findViewById(R.id.rv_share_list).isShown(), 8000));
    }

    @Test
    public void deleteRemovesTheDeviceFromTheStandInAndTheList() {
        openSettings("Bedroom plug");
        robot.click(R.id.bt_delete);
        robot.dialog().findViewById(R.id.bt_confirm_dialog_positive).performClick();
        // Once the device is deleted from CloudServer, the app opens the main list again.
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0002") == null, 8000));
        next(MainActivity.class);
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null, 8000));
        assertNull(robot.withText("Bedroom plug"));
    }

    @Test
    public void helpRowsOpenTheirPagesFromTheAssets() throws Exception {
        MoreSettingActivity settings = openSettings("Living room plug");
        for (int row : new int[] {R.id.ll_google, R.id.ll_alexa}) {
            robot.current = settings;
            robot.click(row);
            WebViewActivity page = next(WebViewActivity.class);
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("file:///android_asset/"));
            // Opening the asset throws if the file is missing, which fails the test.
            page.getAssets().open(url.substring("file:///android_asset/".length())).close();
        }
    }

    @Test
    public void energyHoursSumTheStandInsRecords() {
        openSettings("Living room plug");
        robot.click(R.id.energy_layout);
        next(TimeEnergyActivity.class);
        // End is today at 08:00 in DEVICE_ZONE; ten hours back is 22:00 the day before, and the
        // span starts one second after that.
        long end = LocalDate.now(DEVICE_ZONE).atTime(8, 0).toEpochSecond(DEVICE_ZONE); // 22:00 to 08:00
        double expected = CloudServer.energy("PLUG-0001", end - 10 * 3600 + 1, end);
        // A non-zero sum, so a match proves data was read.
        assertTrue(expected > 0);
        assertTrue(robot.waitFor(() -> close(R.id.time_energy, expected), 8000));
    }

    @Test
    public void energyChartShowsTheDayAndMonthAndLivePower() {
        openFromList("Living room plug", DevicesDetailActivity.class);
        robot.click(R.id.energy_layout);
        long day = LocalDate.now(DEVICE_ZONE).atStartOfDay(DEVICE_ZONE).toEpochSecond();
        // Added before the chart screen is built, so its first load includes this record.
        CloudServer.addEnergyRecord("PLUG-0001", day + ",0,0,0,2"); // the day's summary, at midnight
        DeviceEnergyActivity energy = next(DeviceEnergyActivity.class);
        long month = LocalDate.now(DEVICE_ZONE).withDayOfMonth(1).atStartOfDay(DEVICE_ZONE).toEpochSecond();
        assertTrue(shows(R.id.text_power, "35.50"));
        // Today's use: from one second after midnight to the next midnight.
        assertTrue(robot.waitFor(() -> close(R.id.text_used_energy, CloudServer.energy("PLUG-0001", day + 1, day + 86400)), 8000));
        // Month total: from one second after the first of the month to the end of today.
        assertTrue(robot.waitFor(() -> close(R.id.text_energy_value, CloudServer.energy("PLUG-0001", month + 1, day + 86400)), 8000));
        // The day view has one bar per hour.
        assertEquals(24, ((BarChart) energy.findViewById(R.id.barChart)).getData().getDataSet().getEntryCount());
        robot.click(R.id.radio_year);
        // The year view has one bar per month.
        assertEquals(12, ((BarChart) energy.findViewById(R.id.barChart)).getData().getDataSet().getEntryCount());
    }

    @Test
    public void resetEnergyClearsWhatTheChartReads() {
        detail = openFromList("Living room plug", DevicesDetailActivity.class);
        robot.click(R.id.energy_layout);
        next(DeviceEnergyActivity.class);
        // Once loaded, the chart screen caches energy locally for this account and device.
        assertTrue(robot.waitFor(() -> !PreferenceUtils.getEnergyCache("user@example.com", "PLUG-0001").isEmpty(), 8000));
        robot.current.finish();
        backTo(detail);
        robot.click(R.id.ib_menu);
        MoreSettingActivity settings = next(MoreSettingActivity.class);
        robot.click(R.id.reset_layout);
        robot.dialog().findViewById(R.id.confirm).performClick();
        // The toast uses a custom view, so its text is read from message_text.
        assertTrue(robot.waitFor(() -> ShadowToast.getLatestToast() != null && settings.getString(R.string.reset_success)
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_text)).getText().toString()), 8000));
        // Reset clears the local cache as well as the records in CloudServer.
        assertEquals("", PreferenceUtils.getEnergyCache("user@example.com", "PLUG-0001"));
        long now = System.currentTimeMillis() / 1000;
        assertEquals(0, CloudServer.energy("PLUG-0001", now - 86400, now), 0);
    }

    @Test
    public void outletEnergyShowsTheOutletsData() {
        openFromList("Desk strip", DeviceStripActivity.class);
        robot.click(R.id.tv_device_name_one);
        next(DevicesDetailActivity.class);
        robot.click(R.id.energy_layout);
        next(DeviceEnergyActivity.class);
        long day = LocalDate.now(DEVICE_ZONE).atStartOfDay(DEVICE_ZONE).toEpochSecond();
        // Expects outlet 1's own records, not the strip's.
        assertTrue(robot.waitFor(() -> close(R.id.text_used_energy, CloudServer.energy("STRIP-0001-1", day + 1, day + 86400)), 8000));
    }

    /**
     * True when the view shows a number within 0.01 plus 1% of expected: for 2.5 the margin is
     * 0.035, so 2.465 to 2.535 passes; empty text counts as not loaded, so waitFor keeps waiting.
     */
    private boolean close(int id, double expected) {
        String shown = robot.text(id);
        // The stand-in rounds each record to 3 decimals: hourly and daily sums differ by that much.
        return !shown.isEmpty() && Math.abs(Double.parseDouble(shown) - expected) < 0.01 + expected / 100;
    }
}
