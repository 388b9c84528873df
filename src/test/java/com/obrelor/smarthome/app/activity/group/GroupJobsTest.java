/*
 * Drives the group screens end to end under Robolectric. Each test seeds groups into CloudServer,
 * signs in through AppRobot, walks the screens by clicking rows and buttons, then checks both what
 * is shown and what CloudServer now holds. The helpers chain in order: openDeviceTab, then
 * openGroup, then openSettings. Each later step acts on the screen the earlier one left as the
 * robot's current activity. group and sns read back CloudServer's groups for USER only. Screen and
 * server changes are polled with waitFor and a timeout rather than asserted at once.
 */
package com.obrelor.smarthome.app.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.details.DevicesDetailActivity;
import com.obrelor.smarthome.app.activity.device.settings.MoreSettingActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.AddShareActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.sharelist.ShareListActivity;
import com.obrelor.smarthome.app.activity.group.addgroupdevice.AddGroupDeviceActivity;
import com.obrelor.smarthome.app.activity.group.deletegroupdevice.DeleteGroupDeviceActivity;
import com.obrelor.smarthome.app.activity.group.editGroupName.EditGroupNameActivity;
import com.obrelor.smarthome.app.activity.group.groupdetail.GroupDetailActivity;
import com.obrelor.smarthome.app.activity.group.groupname.GroupNameActivity;
import com.obrelor.smarthome.app.activity.group.groupsetting.GroupSettingActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    /**
     * Account whose groups group() reads back. openDeviceSettings always signs in with it.
     */
    private static final String USER = "user@example.com";
    /**
     * A fresh AppRobot per test instance; click, type, text and row act on its current activity.
     */
    private final AppRobot robot = new AppRobot();

    /** Signs in and opens the device tab; returns once it shows that text. */
    private void openDeviceTab(String account, String shows) {
        robot.signIn(account, "Passw0rd");
        robot.start(MainActivity.class);
        // Fails the test if the given text has not appeared within 8000 ms, so callers pass a
        // label they expect in the list.
        assertTrue(robot.waitFor(() -> robot.withText(shows) != null, 8000));
    }

    /** The group's row in the device tab opens its detail, as a person would. */
    private GroupDetailActivity openGroup(String account, String mark) {
        openDeviceTab(account, mark);
        robot.row(mark).performClick();
        // Waits up to 3000 ms for GroupDetailActivity to start and returns it.
        return robot.next(GroupDetailActivity.class, 3000);
    }

    private GroupSettingActivity openSettings(String account, String mark) {
        openGroup(account, mark);
        // ib_menu on the detail screen leads to the group settings.
        robot.click(R.id.ib_menu);
        GroupSettingActivity settings = robot.next(GroupSettingActivity.class, 3000);
        // Waits until tv_name shows the group's mark, so callers read the other fields only once
        // the settings are filled in.
        assertTrue(robot.waitFor(() -> mark.equals(robot.text(R.id.tv_name)), 8000));
        return settings;
    }

    /**
     * Linear search of USER's groups by group_id. It returns null when none matches, which the
     * delete tests assert. It calls groups(USER) afresh on each pass.
     */
    private static JsonObject group(String id) {
        for (int i = 0; i < CloudServer.groups(USER).size(); i++) {
            JsonObject g = CloudServer.groups(USER).get(i).getAsJsonObject();
            if (g.get("group_id").getAsString().equals(id)) return g;
        }
        return null;
    }

    /** The group's device serials, sorted. */
    private static String sns(JsonObject group) {
        // TreeSet sorts and drops duplicate serials, so the joined string does not depend on rule
        // order. For example, rules SWITCH-0001 then PLUG-0001 give "PLUG-0001,SWITCH-0001".
        java.util.TreeSet<String> out = new java.util.TreeSet<>();
        for (int i = 0; i < group.getAsJsonArray("rules").size(); i++) {
            out.add(group.getAsJsonArray("rules").get(i).getAsJsonObject().get("sn").getAsString());
        }
        return String.join(",", out);
    }

    /** Device tab, the plug's detail, then its settings, the way the app reaches them. */
    private MoreSettingActivity openDeviceSettings() {
        openDeviceTab(USER, "Living room plug");
        robot.row("Living room plug").performClick();
        robot.next(DevicesDetailActivity.class, 8000);
        robot.click(R.id.ib_menu);
        return robot.next(MoreSettingActivity.class, 3000);
    }

    /**
     * Checks that the open dialog shows the expected message before pressing its positive button.
     * It then calls robot.idle() so pending work can run before the caller checks results.
     */
    private void confirm(String message) {
        Dialog dialog = robot.dialog();
        assertNotNull(dialog);
        assertNotNull(AppRobot.withText(dialog.getWindow().getDecorView(), message));
        dialog.findViewById(R.id.bt_confirm_dialog_positive).performClick();
        robot.idle();
    }

    @Test
    public void createGroupFromDeviceSettingsShowsItInTheDeviceTab() {
        openDeviceSettings();
        robot.click(R.id.rl_group);
        robot.next(AddGroupDeviceActivity.class, 8000);
        // With nothing ticked yet, Save is disabled.
        assertFalse(robot.current.findViewById(R.id.bt_save).isEnabled());
        robot.row("Living room plug").performClick();
        robot.row("Hall switch").performClick();
        // the list binds its rows again, as a scroll does: the selected plug still shows ticked
        ((RecyclerView) robot.current.findViewById(R.id.rvSockets)).getAdapter().notifyDataSetChanged();
        robot.idle();
        assertTrue(((CheckBox) robot.row("Living room plug").findViewById(R.id.add_group_cb_socket)).isChecked());
        robot.click(R.id.bt_save);
        robot.next(GroupNameActivity.class, 3000);
        robot.type(R.id.etName, "Evening");
        robot.click(R.id.bt_save);
        robot.next(MainActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Evening") != null, 8000));
        JsonArray groups = CloudServer.groups(USER);
        // The two ticked devices form exactly one group, named Evening.
        assertEquals(1, groups.size());
        assertEquals("Evening", groups.get(0).getAsJsonObject().get("mark").getAsString());
        // Sorted through sns, so the order in which the rows were ticked does not matter.
        assertEquals("PLUG-0001,SWITCH-0001", sns(groups.get(0).getAsJsonObject()));

        // a long press on the group's row deletes it
        robot.row("Evening").performLongClick();
        // The expected message is built from group_delete_sure with the group name, so the check
        // follows the resource text.
        confirm(robot.current.getString(R.string.group_delete_sure, "Evening"));
        // Deletion is checked on the server side, by polling until USER has no groups left.
        assertTrue(robot.waitFor(() -> CloudServer.groups(USER).size() == 0, 8000));
    }

    @Test
    public void groupDetailSwitchesTheGroupAndItsDevices() {
        // Seeded before sign-in, so the device tab lists the group on its first load.
        CloudServer.addGroup(USER, "Night", "PLUG-0002", "SWITCH-0001");
        GroupDetailActivity detail = openGroup(USER, "Night");
        assertEquals("Night", robot.text(R.id.tv_title_center));
        ImageView act = detail.findViewById(R.id.iv_act);
        // selector_device_open is the starting state. The first click must turn both devices to
        // status 1 and the icon to selector_device_unclose; the second click reverses both.
        assertEquals(R.drawable.selector_device_open, AppRobot.drawn(act));
        robot.click(R.id.iv_act);
        // Both members must change, so one click on the group switch reaches every device in it.
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("PLUG-0002") == 1
                && CloudServer.deviceStatus("SWITCH-0001") == 1, 8000));
        assertTrue(robot.waitFor(() -> AppRobot.drawn(act) == R.drawable.selector_device_unclose, 8000));
        robot.click(R.id.iv_act);
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("PLUG-0002") == 0
                && CloudServer.deviceStatus("SWITCH-0001") == 0, 8000));
        assertTrue(robot.waitFor(() -> AppRobot.drawn(act) == R.drawable.selector_device_open, 8000));
    }

    @Test
    public void groupSettingsShowCountAndNameAndShareTheGroup() {
        // addGroup returns the new group's id, used below to read its shares.
        String id = CloudServer.addGroup(USER, "Night", "PLUG-0002", "SWITCH-0001");
        openSettings(USER, "Night");
        // tv_num counts the group's devices: two serials give "2".
        assertEquals("2", robot.text(R.id.tv_num));
        // The share reply (no account yet) makes the share row lead to adding one.
        robot.waitFor(() -> false, 1500);
        robot.click(R.id.rl_share);
        robot.next(AddShareActivity.class, 3000);
        robot.type(R.id.et_share, "friend@example.com");
        robot.click(R.id.bt_add);
        robot.next(ShareListActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("friend@example.com") != null, 8000));
        // Shares are stored on the group as a JSON array of account names.
        assertEquals("[\"friend@example.com\"]", group(id).get("shares").toString());
        // The friend sees the same group and count, but the share row is hidden on the shared
        // copy.
        GroupSettingActivity shared = openSettings("friend@example.com", "Night");
        assertEquals("2", robot.text(R.id.tv_num));
        assertFalse(shared.findViewById(R.id.rl_share).isShown());
    }

    @Test
    public void renameGroupAndAnEmptyNameIsNotSent() {
        String id = CloudServer.addGroup(USER, "Night", "PLUG-0002");
        openSettings(USER, "Night");
        robot.click(R.id.rl_name);
        EditGroupNameActivity edit = robot.next(EditGroupNameActivity.class, 3000);
        assertEquals("Night", robot.text(R.id.et_name));
        robot.type(R.id.et_name, "");
        EditText name = edit.findViewById(R.id.et_name);
        // Clearing the field shows the label_group_name hint and disables Save.
        assertEquals(edit.getString(R.string.label_group_name), name.getHint().toString());
        assertFalse(edit.findViewById(R.id.bt_save).isEnabled());
        // A name of only spaces counts as empty too.
        robot.type(R.id.et_name, "   ");
        assertFalse(edit.findViewById(R.id.bt_save).isEnabled());
        // performClick on the disabled button itself. The one-second pause then shows that the
        // name was not sent and the screen stayed open.
        edit.findViewById(R.id.bt_save).performClick();
        robot.waitFor(() -> false, 1000);
        assertEquals("Night", group(id).get("mark").getAsString());
        assertFalse(edit.isFinishing());
        robot.type(R.id.et_name, "Late night");
        robot.click(R.id.bt_save);
        assertTrue(robot.waitFor(edit::isFinishing, 8000));
        assertEquals("Late night", group(id).get("mark").getAsString());
        // Reopens settings straight from an intent with group_id and isShared extras, so the new
        // name must come from the server and not from the edit screen.
        Intent intent = new Intent(AppRobot.app(), GroupSettingActivity.class).putExtra("group_id", id).putExtra("isShared", 0);
        robot.start(GroupSettingActivity.class, intent);
        assertTrue(robot.waitFor(() -> "Late night".equals(robot.text(R.id.tv_name)), 8000));
    }

    @Test
    public void addAndRemoveGroupDevicesAndRemovingTheLastOffersToDeleteTheGroup() {
        String id = CloudServer.addGroup(USER, "Night", "PLUG-0002", "SWITCH-0001");
        openSettings(USER, "Night");
        robot.click(R.id.rl_device);
        Intent[] started = new Intent[1];
        // The started intent is taken from the queue instead of through robot.next, so the test
        // keeps the ActivityController and can drive the lifecycle. The array lets the lambda hand
        // out the intent it found.
        assertTrue(robot.waitFor(() -> (started[0] = shadowOf(AppRobot.app()).getNextStartedActivity()) != null, 3000));
        ActivityController<DeleteGroupDeviceActivity> kept = Robolectric.buildActivity(DeleteGroupDeviceActivity.class, started[0]).setup();
        DeleteGroupDeviceActivity devices = kept.get();
        robot.current = devices;
        assertTrue(robot.waitFor(() -> robot.withText("Hall switch") != null, 8000));
        // Rows start ticked for current members: Bedroom plug is in the group, Living room plug is
        // not.
        assertTrue(((CheckBox) robot.row("Bedroom plug").findViewById(R.id.cb_is_selected)).isChecked());
        assertFalse(((CheckBox) robot.row("Living room plug").findViewById(R.id.cb_is_selected)).isChecked());
        // Clicks toggle membership: Hall switch leaves and Living room plug joins, so the serials
        // go from PLUG-0002,SWITCH-0001 to PLUG-0001,PLUG-0002.
        robot.row("Hall switch").performClick();
        robot.row("Living room plug").performClick();
        // left_button submits the edited membership.
        devices.findViewById(R.id.left_button).performClick();
        // The system destroys a screen once it has finished, and its presenter's requests with it.
        if (devices.isFinishing()) kept.pause().stop().destroy();
        assertTrue(robot.waitFor(devices::isFinishing, 8000));
        assertEquals("PLUG-0001,PLUG-0002", sns(group(id)));

        // Reopens with the same intent. Unticking both remaining members leaves none, so
        // submitting asks through delete_group_tip whether to delete the whole group.
        robot.start(DeleteGroupDeviceActivity.class, devices.getIntent());
        assertTrue(robot.waitFor(() -> robot.withText("Hall switch") != null, 8000));
        robot.row("Living room plug").performClick();
        robot.row("Bedroom plug").performClick();
        robot.click(R.id.left_button);
        confirm(robot.current.getString(R.string.delete_group_tip, "Night"));
        robot.next(MainActivity.class, 8000);
        // Confirming removes the group on the server and returns to the main list, where the plug
        // rows remain and Night is gone.
        assertNull(group(id));
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null, 8000));
        assertNull(robot.withText("Night"));
    }

    @Test
    public void deleteGroupFromItsSettingsRemovesItFromTheStandInAndTheList() {
        String id = CloudServer.addGroup(USER, "Night", "PLUG-0002");
        openSettings(USER, "Night");
        // ib_toolbar_menu on the settings screen asks to delete the group.
        robot.click(R.id.ib_toolbar_menu);
        confirm(robot.current.getString(R.string.group_delete_sure, "Night"));
        robot.next(MainActivity.class, 8000);
        assertNull(group(id));
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null, 8000));
        assertNull(robot.withText("Night"));
    }

    @Test
    public void noNewGroupPastTwentyAndAnOfflineGroupDoesNotSwitch() {
        // Twenty seeded groups reach the limit. Tapping rl_group then only shows the
        // group_max_hint toast and starts no screen.
        for (int i = 0; i < 20; i++) {
            CloudServer.addGroup(USER, "G" + i, "PLUG-0002");
        }
        MoreSettingActivity settings = openDeviceSettings();
        robot.click(R.id.rl_group);
        assertTrue(robot.waitFor(() -> settings.getString(R.string.group_max_hint).equals(AppRobot.toast()), 8000));
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());

        // A second account with one device whose status is set to -1.
        CloudServer.addGroup("13800138000", "Away", "PLUG-0101");
        CloudServer.setDeviceStatus("PLUG-0101", -1);
        GroupDetailActivity detail = openGroup("13800138000", "Away");
        // Clears earlier toasts, including the limit hint, so the poll below reacts only to new
        // ones.
        ShadowToast.reset();
        // Until the first state arrives the screen knows no state to switch from.
        assertTrue(robot.waitFor(() -> {
            detail.findViewById(R.id.iv_act).performClick();
            return AppRobot.toast() != null;
        }, 8000));
        // The toast starts with the common_errcode_999 text, the device status stays -1 and the
        // icon keeps selector_device_open, so no switch went through.
        assertTrue(AppRobot.toast().startsWith(detail.getString(R.string.common_errcode_999)));
        assertEquals(-1, CloudServer.deviceStatus("PLUG-0101"));
        assertEquals(R.drawable.selector_device_open, AppRobot.drawn(detail.findViewById(R.id.iv_act)));
    }
}
