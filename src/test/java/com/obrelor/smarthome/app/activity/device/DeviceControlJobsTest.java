/*
 * Robolectric tests that drive the device screens through AppRobot. Each test either signs in and
 * opens a device from the main list, or starts a screen with the extras the detail page would
 * pass. It then acts on views and waits until CloudServer and the screen agree. robot.current
 * names the activity that text, click and row lookups act on, and robot.next moves it to the
 * screen just started, so a test sets it back whenever it returns to an earlier screen.
 * CloudServer is set up before a screen opens when the first load must see it, and is changed
 * afterwards to check that open screens follow it.
 */
package com.obrelor.smarthome.app.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.countdown.CountDownActivity;
import com.obrelor.smarthome.app.activity.device.details.DevicesDetailActivity;
import com.obrelor.smarthome.app.activity.device.leave.LeaveActivity;
import com.obrelor.smarthome.app.activity.device.light.DeviceLightActivity;
import com.obrelor.smarthome.app.activity.device.settings.devicename.DeviceNameActivity;
import com.obrelor.smarthome.app.activity.device.stripbar.DeviceStripActivity;
import com.obrelor.smarthome.app.activity.device.timing.TimerListActivity;
import com.obrelor.smarthome.app.activity.device.timing.add.TimerAddActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlJobsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own robot and its
     * current screen does not carry over.
     */
    private final AppRobot robot = new AppRobot();

    /**
     * Signs in, starts the main list and taps the row with this text once it has appeared; the
     * caller then picks up the screen that row opens with robot.next.
     */
    private void openFromList(String rowText) {
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MainActivity.class);
        assertTrue(robot.waitFor(() -> robot.withText(rowText) != null, 8000));
        robot.row(rowText).performClick();
    }

    /** The extras the detail page puts for its timer, away and count-down rows. */
    private static Intent fromDetail(Class<?> screen, String sn, String type, String sub, String subName) {
        // Single plugs pass null for sub and sub_name; the strip test passes the outlet's number
        // and name.
        return new Intent(AppRobot.app(), screen).putExtra("data", sn).putExtra("dev_type", type)
                .putExtra("sub", sub).putExtra("sub_name", subName);
    }

    /**
     * Sets a wheel picker straight to an item position; for the hour and minute wheels the
     * position is the value, so 7 and 5 read back as "07:05".
     */
    private void wheel(int id, int item) {
        ((WheelView) robot.current.findViewById(id)).setCurrentItem(item);
    }

    /**
     * Reads the first timer of the device, so there must already be at least one: get(0) on an
     * empty array throws.
     */
    private static JsonObject timer(String sn) {
        return CloudServer.device(sn).getAsJsonArray("timers").get(0).getAsJsonObject();
    }

    /**
     * Text of one view inside the list row found by its label, such as the count-down or action
     * text beside "Plug 2".
     */
    private static String rowText(String row, int id, AppRobot robot) {
        return ((TextView) robot.row(row).findViewById(id)).getText().toString();
    }

    /**
     * Drawable resource the view shows on the current screen, as AppRobot.drawn reports it, so it
     * can be compared with R.mipmap ids.
     */
    private int shownRes(int id) {
        return AppRobot.drawn(robot.current.findViewById(id));
    }

    /** A finger tap at the middle of a view, scrolled into sight, through the window as a touch comes. */
    private void tap(View view) {
        // Scrolls the parents so the whole view is on screen; otherwise a row below the fold would
        // have no position a touch could reach.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Lets the scroll and layout settle before the position is read.
        robot.idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a 200 by 48 view at (16, 300) is hit at (116, 324).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Sent to the root view so the touch is routed down the hierarchy as a real one is, to
        // whatever view lies under that point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 10 ms after the down, well short of a long press, so this counts as a plain
        // tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        robot.idle();
    }

    @Test
    public void detailFromTheListShowsAndSwitchesTheOpenedSocket() {
        openFromList("Bedroom plug");
        robot.next(DevicesDetailActivity.class, 8000);
        assertEquals("Bedroom plug", robot.text(R.id.tv_toolbar_title));
        // Waiting for the closed icon proves the status load has finished before the tap.
        assertTrue(robot.waitFor(() -> shownRes(R.id.iv_device_status) == R.mipmap.ic_dev_socket_close, 8000));
        robot.click(R.id.iv_device_status);
        // The tap must switch PLUG-0002, the socket behind this row, and the icon flips only after
        // the new state is read back.
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("PLUG-0002") == 1, 8000));
        assertTrue(robot.waitFor(() -> shownRes(R.id.iv_device_status) == R.mipmap.ic_dev_socket_open, 8000));
        // The other plug keeps its state, so the switch reaches only the opened socket.
        assertEquals(1, CloudServer.deviceStatus("PLUG-0001"));
    }

    @Test
    public void stripShowsOutletsSwitchesAllOpensAndRenamesAnOutlet() {
        // Set before the strip opens so its first load already carries outlet 2's 600 s
        // count-down.
        CloudServer.setCountdown("STRIP-0001-2", 600, 1);
        openFromList("Desk strip");
        DeviceStripActivity strip = robot.next(DeviceStripActivity.class, 8000);
        // Waiting on "Plug 2" ensures the icon checks below see loaded data.
        assertTrue(robot.waitFor(() -> robot.withText("Plug 2") != null, 8000));
        assertEquals(R.mipmap.ic_dev_socket_open, shownRes(R.id.btn_first_socket));
        assertEquals(R.mipmap.ic_dev_socket_close, shownRes(R.id.btn_second_socket));
        assertEquals("Turns on", rowText("Plug 2", R.id.tv_device_action, robot));
        // 600 s is 00:10:00, so after at least one tick the row reads 00:09:59 or lower; a frozen
        // 00:10:00 would fail.
        assertTrue(robot.waitFor(() -> rowText("Plug 2", R.id.tv_count_down, robot).startsWith("00:09:"), 4000));
        // The all-outlets button switches the strip as a whole, so the check is on STRIP-0001 and
        // on outlet 1's icon.
        robot.click(R.id.btn_socket_all);
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("STRIP-0001") == 0, 8000));
        assertTrue(robot.waitFor(() -> shownRes(R.id.btn_first_socket) == R.mipmap.ic_dev_socket_close, 8000));

        robot.click(R.id.tv_device_name_two);
        // Tapping an outlet's name opens a detail page for that outlet, titled with its name.
        robot.next(DevicesDetailActivity.class, 8000);
        assertEquals("Plug 2", robot.text(R.id.tv_toolbar_title));
        robot.click(R.id.iv_device_status);
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("STRIP-0001-2") == 1, 8000));
        // Switching outlet 2 on leaves outlet 1 as the all-off set it.
        assertEquals(0, CloudServer.deviceStatus("STRIP-0001-1"));

        // robot.next moved current to the detail page, so lookups go back to the strip, which is
        // still alive underneath.
        robot.current = strip;
        // Goes through tap() rather than performClick, so the name view gets a real touch within
        // its row.
        tap(robot.row("Plug 3").findViewById(R.id.tv_device_name));
        robot.next(DeviceNameActivity.class, 8000);
        robot.type(R.id.et_name, "Reading lamp");
        robot.click(R.id.bt_save);
        assertTrue(robot.waitFor(() -> "Reading lamp".equals(CloudServer.device("STRIP-0001-3").get("mark").getAsString()), 8000));
        // Back on the strip, its list must show the new name without being reopened.
        robot.current = strip;
        assertTrue(robot.waitFor(() -> robot.withText("Reading lamp") != null, 8000));
    }

    @Test
    public void dimmerReadsAndSetsTheBrightness() {
        openFromList("Dining dimmer");
        robot.next(DevicesDetailActivity.class, 8000);
        // Waits until the brightness entry is enabled before tapping it.
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.devices_light).isEnabled(), 8000));
        robot.click(R.id.devices_light);
        DeviceLightActivity light = robot.next(DeviceLightActivity.class, 8000);
        assertTrue(robot.waitFor(() -> "60%".equals(robot.text(R.id.text_light_progress)), 8000));
        View slider = light.findViewById(R.id.view_light);
        // Touch 70% of the way down the slider; brightness grows upward, so this is about 30%, and
        // rounding of the position may give 29%.
        float y = slider.getHeight() * 0.7f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same point, sent straight to the slider, set the value without a
        // drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // Read right after the touch: the label changes at once, before any answer from the cloud.
        String shown = robot.text(R.id.text_light_progress);
        assertTrue(shown, shown.startsWith("29%") || shown.startsWith("30%"));
        // The value sent must equal the label, so "30%" expects brightness 30.
        assertTrue(robot.waitFor(() -> shown.equals(CloudServer.device("DIMMER-0001").get("brightness").getAsInt() + "%"), 8000));
    }

    @Test
    public void countdownIsSetShownOnTheDetailPageAndCancelled() {
        openFromList("Bedroom plug");
        DevicesDetailActivity detail = robot.next(DevicesDetailActivity.class, 8000);
        assertTrue(robot.waitFor(() -> shownRes(R.id.iv_device_status) == R.mipmap.ic_dev_socket_close, 8000));
        robot.click(R.id.ll_count_down);
        CountDownActivity countdown = robot.next(CountDownActivity.class, 8000);
        // The set-up panel shows while no count-down runs.
        assertTrue(robot.waitFor(() -> countdown.findViewById(R.id.ll_count_down_set).isShown(), 8000));
        wheel(R.id.wv_count_down_hour, 0);
        // 0 h 30 min, which is 1800 s.
        wheel(R.id.wv_count_down_minu, 30);
        robot.click(R.id.btn_count_down_start);
        // Checking for more than 1790 leaves up to ten seconds between the start and this read.
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0002").get("countdown_left").getAsInt() > 1790, 8000));
        // Remaining time is either the full 00:30:00 or a few seconds into 00:29:5x.
        assertTrue(robot.waitFor(() -> robot.text(R.id.tv_count_down_remain).matches("00:(29:5.|30:00)"), 8000));
        // The detail page underneath must show the same count-down as its next action.
        robot.current = detail;
        assertTrue(robot.waitFor(() -> robot.text(R.id.text_execute_time).matches("The device will turn on in 00:(29:5.|30:00)"), 8000));
        robot.current = countdown;
        robot.click(R.id.btn_count_down_cancel);
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0002").get("countdown_left").getAsInt() == 0, 8000));
        // Once the count-down is cancelled, the page returns to the set-up panel.
        assertTrue(robot.waitFor(() -> countdown.findViewById(R.id.ll_count_down_set).isShown(), 8000));
    }

    @Test
    public void timersAreListedAddedEditedSwitchedAndDeleted() {
        robot.signIn("user@example.com", "Passw0rd");
        // Started as the detail page starts it for outlet 1 of the strip, with device type "2" and
        // outlet "1".
        TimerListActivity list = robot.start(TimerListActivity.class,
                fromDetail(TimerListActivity.class, "STRIP-0001-1", "2", "1", "PLUG1"));
        assertTrue(robot.waitFor(() -> list.findViewById(R.id.rl_timer_empty).isShown(), 8000));
        robot.click(R.id.btn_timer_add);
        TimerAddActivity add = robot.next(TimerAddActivity.class, 8000);
        wheel(R.id.wv_timer_set_picker_hour, 7);
        wheel(R.id.wv_timer_set_picker_minu, 5);
        robot.click(R.id.btn_timer_set_save);
        // The add screen finishes with a result, and deliverResult hands it back to the list as a
        // real return would.
        robot.deliverResult(add, list);
        assertEquals("07:05", timer("STRIP-0001-1").get("active_time").getAsString());

        robot.row("07:05").performClick();
        TimerAddActivity edit = robot.next(TimerAddActivity.class, 8000);
        // Sunrise turns the rule into rule_type 1, and the row is then labelled "Sunrise" instead
        // of a clock time.
        robot.click(R.id.radio_sun_rise);
        robot.click(R.id.btn_timer_set_save);
        robot.deliverResult(edit, list);
        assertEquals(1, timer("STRIP-0001-1").get("rule_type").getAsInt());

        // The row's switch turns the timer off, rule_status 0, without removing it.
        robot.row("Sunrise").findViewById(R.id.btn_switch).performClick();
        assertTrue(robot.waitFor(() -> timer("STRIP-0001-1").get("rule_status").getAsInt() == 0, 8000));
        // A long press asks for confirmation before the timer is deleted.
        robot.row("Sunrise").performLongClick();
        robot.dialog().findViewById(R.id.bt_confirm_dialog_positive).performClick();
        assertTrue(robot.waitFor(() -> list.findViewById(R.id.rl_timer_empty).isShown(), 8000));
        // The timer is gone from CloudServer, not just hidden from the list.
        assertEquals(0, CloudServer.device("STRIP-0001-1").getAsJsonArray("timers").size());
    }

    @Test
    public void awayModeIsSetShownAndStopped() {
        robot.signIn("user@example.com", "Passw0rd");
        // Single plug: device type "0" and no outlet.
        robot.start(LeaveActivity.class, fromDetail(LeaveActivity.class, "PLUG-0002", "0", null, null));
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.btn_leave_set_begin) != null, 8000));
        wheel(R.id.wv_timer_set_hour_begin, 22);
        wheel(R.id.wv_timer_set_minu_begin, 0);
        // 22:00 to 06:30 crosses midnight, and the rule is accepted as it is.
        wheel(R.id.wv_timer_set_hour_end, 6);
        wheel(R.id.wv_timer_set_minu_end, 30);
        GridView week = robot.current.findViewById(R.id.gv_leave_set_week);
        week.performItemClick(null, 1, 1);
        week.performItemClick(null, 5, 5);
        robot.click(R.id.btn_leave_set_begin);
        assertTrue(robot.waitFor(() -> CloudServer.device("PLUG-0002").has("leave"), 8000));
        JsonObject rule = CloudServer.device("PLUG-0002").getAsJsonObject("leave");
        // Start, end and weekdays are joined into one string, so a single failure shows all three.
        assertEquals("22:00 06:30 1:0:0:0:1:0:0", rule.get("start_time").getAsString() + " "
                + rule.get("end_time").getAsString() + " " + rule.get("weekday").getAsString());
        assertTrue(robot.waitFor(() -> "22:00".equals(robot.text(R.id.tv_leave_time_begin)), 8000));

        // Opening the page again must read the saved rule back: the end time is shown and the
        // pager is on item 1.
        robot.start(LeaveActivity.class, fromDetail(LeaveActivity.class, "PLUG-0002", "0", null, null));
        ViewPager pages = robot.current.findViewById(R.id.leave_content_pager);
        assertTrue(robot.waitFor(() -> "06:30".equals(robot.text(R.id.tv_leave_time_end)) && pages.getCurrentItem() == 1, 8000));
        robot.click(R.id.btn_leave_show_stop);
        // Stopping removes the rule and sends the pager back to item 0.
        assertTrue(robot.waitFor(() -> !CloudServer.device("PLUG-0002").has("leave") && pages.getCurrentItem() == 0, 8000));
    }

    @Test
    public void stripCountdownsTickEverySecondForEachOutlet() {
        // Outlet 1 runs out within 3 s; outlet 2 runs for 600 s.
        CloudServer.setCountdown("STRIP-0001-1", 3, 0);
        CloudServer.setCountdown("STRIP-0001-2", 600, 1);
        // an outlet in count-down mode that reports no remaining time
        CloudServer.setReported("STRIP-0001-3", "model", "0");
        CloudServer.setReported("STRIP-0001-3", "remain_time", "");
        openFromList("Desk strip");
        robot.next(DeviceStripActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Plug 2") != null, 8000));
        RecyclerView outlets = robot.current.findViewById(R.id.socket_status_list);
        // The outlet that reports no remaining time gets an empty action text.
        assertEquals("", ((TextView) outlets.getChildAt(3).findViewById(R.id.tv_device_action)).getText().toString());
        // Each distinct remaining time seen during 4.5 s, in seconds.
        List<Integer> shown = new ArrayList<>();
        robot.waitFor(() -> {
            // "00:09:58" becomes 0·3600 + 9·60 + 58 = 598.
            String[] t = rowText("Plug 2", R.id.tv_count_down, robot).split(":");
            int left = Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
            // Only changes are added, so a run such as 598, 597, 596 records each second once.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != left) shown.add(left);
            // Never true, so waitFor keeps sampling for the whole 4500 ms.
            return false;
        }, 4500);
        // a refresh comes at least 2 s after the last, so only the ticker moves a count-down by one second
        boolean ticked = false;
        for (int i = 1; i < shown.size(); i++) {
            // A drop of exactly one second between two samples, such as 598 then 597.
            ticked |= shown.get(i - 1) - shown.get(i) == 1;
        }
        assertTrue(shown.toString(), ticked);
        // an ended count-down leaves nothing pending on its row
        assertTrue(robot.waitFor(() -> rowText("Plug 1", R.id.tv_count_down, robot).isEmpty(), 8000));
        assertEquals("", rowText("Plug 1", R.id.tv_device_action, robot));
        // that outlet's page keeps following its state
        robot.click(R.id.tv_device_name_three);
        robot.next(DevicesDetailActivity.class, 8000);
        // Waits for a status icon before recording the first one.
        assertTrue(robot.waitFor(() -> shownRes(R.id.iv_device_status) != 0, 8000));
        int off = shownRes(R.id.iv_device_status);
        CloudServer.setDeviceStatus("STRIP-0001-3", 1);
        // A change made in CloudServer after the page opened must reach the icon without any tap.
        assertTrue(robot.waitFor(() -> shownRes(R.id.iv_device_status) != off, 8000));
    }

    @Test
    public void aClosedStripStopsItsCountdownTicker() {
        CloudServer.setCountdown("STRIP-0001-2", 600, 1);
        openFromList("Desk strip");
        Intent[] started = new Intent[1];
        // Takes the started intent directly, not through robot.next, so the test owns the
        // controller and can drive the strip through destroy.
        assertTrue(robot.waitFor(() -> (started[0] = shadowOf(AppRobot.app()).getNextStartedActivity()) != null, 8000));
        ActivityController<DeviceStripActivity> strip = Robolectric.buildActivity(DeviceStripActivity.class, started[0]).setup();
        robot.current = strip.get();
        assertTrue(robot.waitFor(() -> robot.withText("Plug 2") != null, 8000));
        // The ticker is running before the strip is closed.
        assertTrue(robot.waitFor(() -> rowText("Plug 2", R.id.tv_count_down, robot).startsWith("00:09:"), 8000));
        int[] changes = new int[1];
        ((RecyclerView) strip.get().findViewById(R.id.socket_status_list)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
        strip.pause().stop().destroy();
        // A condition that never holds just lets 2.5 s pass, which is more than two one-second
        // ticks.
        robot.waitFor(() -> false, 2500);
        // No notification after destroy means nothing still updates the closed screen's list.
        assertEquals(0, changes[0]);
    }

    @Test
    public void emptyCountdownEqualAwayTimesAndATwentyFirstTimerAreRefused() {
        robot.signIn("user@example.com", "Passw0rd");
        CountDownActivity countdown = robot.start(CountDownActivity.class,
                fromDetail(CountDownActivity.class, "PLUG-0002", "0", null, null).putExtra("status", 0));
        assertTrue(robot.waitFor(() -> countdown.findViewById(R.id.ll_count_down_set).isShown(), 8000));
        // Only the hour wheel is set, to 0, and the start is turned down with the zero-time
        // message.
        wheel(R.id.wv_count_down_hour, 0);
        robot.click(R.id.btn_count_down_start);
        // getString on any of the test's activities resolves the app's strings, so this one
        // activity serves for all three messages.
        assertEquals(countdown.getString(R.string.countdown_time_zero), AppRobot.toast());

        robot.start(LeaveActivity.class, fromDetail(LeaveActivity.class, "PLUG-0002", "0", null, null));
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.btn_leave_set_begin) != null, 8000));
        wheel(R.id.wv_timer_set_hour_begin, 8);
        wheel(R.id.wv_timer_set_minu_begin, 0);
        wheel(R.id.wv_timer_set_hour_end, 8);
        // Start and end are both 08:00.
        wheel(R.id.wv_timer_set_minu_end, 0);
        robot.click(R.id.btn_leave_set_begin);
        assertEquals(countdown.getString(R.string.time_begin_end_equal), AppRobot.toast());

        // Twenty timers, "00:00" to "19:00", are put straight into CloudServer.
        for (int i = 0; i < 20; i++) {
            CloudServer.addTimer("PLUG-0002", String.format("%02d:00", i));
        }
        robot.start(TimerListActivity.class, fromDetail(TimerListActivity.class, "PLUG-0002", "0", null, null));
        assertTrue(robot.waitFor(() -> robot.withText("00:00") != null, 8000));
        // Here the toolbar menu is the add action, and with twenty timers it shows the limit
        // message.
        robot.click(R.id.ib_toolbar_menu);
        assertTrue(robot.waitFor(() -> countdown.getString(R.string.timer_count).equals(AppRobot.toast()), 8000));
        // No add screen was started.
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
        JsonObject plug = CloudServer.device("PLUG-0002");
        // Nothing that was turned down reached the device: no count-down, no away rule, and still
        // twenty timers.
        assertEquals("0 false 20", plug.get("countdown_left").getAsInt() + " " + plug.has("leave") + " "
                + plug.getAsJsonArray("timers").size());
    }

    @Test
    public void aSwitchTheCloudRefusesShowsTheErrorAndTheKnownState() {
        openFromList("Bedroom plug");
        robot.next(DevicesDetailActivity.class, 8000);
        assertTrue(robot.waitFor(() -> shownRes(R.id.iv_device_status) == R.mipmap.ic_dev_socket_close, 8000));
        // Status -1 makes CloudServer reject the switch.
        CloudServer.setDeviceStatus("PLUG-0002", -1);
        robot.click(R.id.iv_device_status);
        // The error toast ends with a code in brackets, here "(4)".
        assertTrue(robot.waitFor(() -> String.valueOf(AppRobot.toast()).endsWith("(4)"), 8000));
        // The busy indicator is hidden again after the failure.
        assertEquals(View.GONE, robot.current.findViewById(R.id.iv_device_opening).getVisibility());
        // The icon keeps the last known off state rather than the one requested.
        assertEquals(R.mipmap.ic_dev_socket_close, shownRes(R.id.iv_device_status));
        assertEquals(-1, CloudServer.deviceStatus("PLUG-0002"));
        // back online, the button takes taps again
        assertTrue(robot.waitFor(() -> !robot.current.findViewById(R.id.iv_device_status).isClickable(), 8000));
        CloudServer.setDeviceStatus("PLUG-0002", 1);
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.iv_device_status).isClickable(), 8000));
    }
}
