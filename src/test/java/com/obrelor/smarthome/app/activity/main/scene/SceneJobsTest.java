/*
 * Exercises MainActivity's scene tab and the screens that add and edit scenes. Each test seeds
 * scenes, devices or timers in CloudServer, drives the UI through AppRobot, then reads the stored
 * scenes back as JSON. sceneTab signs in and waits for the device tab to finish loading before
 * switching tabs, so later lookups see loaded data. Stored scenes are found by the name the test
 * gave them with scene, and a device's rule inside a scene by its serial with action. New screens
 * are normally followed with robot.next. nextKept is used instead when a test must later pause and
 * resume that same screen.
 */
package com.obrelor.smarthome.app.activity.main.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.scene.addscene.chooselogo.ChooseLogoActivity;
import com.obrelor.smarthome.app.activity.main.scene.addscene.choosesocket.ChooseSocketActivity;
import com.obrelor.smarthome.app.activity.main.scene.addscene.setname.SetNameActivity;
import com.obrelor.smarthome.app.activity.main.scene.editscene.EditSceneActivity;
import com.obrelor.smarthome.app.activity.main.scene.editscene.sceneaction.SceneActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {
    private static final String USER = "user@example.com";
    private final AppRobot robot = new AppRobot();

    /** Signs in, lets the device tab load the account's devices (or find none), then opens the scene tab. */
    private void sceneTab(String account) {
        robot.signIn(account, "Passw0rd");
        robot.start(MainActivity.class);
        // Either a known device's name or the empty view counts as loaded, so accounts with and
        // without devices both pass within eight seconds.
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null
                || robot.current.findViewById(R.id.rl_main_empty).isShown(), 8000));
        robot.click(R.id.rb_main_scene);
    }

    /** Like robot.next, but keeps the controller so the test can bring the screen back to the front. */
    private <T extends Activity> ActivityController<T> nextKept(Class<T> clazz) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(robot.waitFor(() -> (started[0] = shadowOf(AppRobot.app()).getNextStartedActivity()) != null, 8000));
        assertEquals(clazz.getName(), started[0].getComponent().getClassName());
        // setup runs create, start and resume. Returning the controller lets the caller pause and
        // resume the same instance later.
        ActivityController<T> controller = Robolectric.buildActivity(clazz, started[0]).setup();
        robot.current = controller.get();
        robot.idle();
        return controller;
    }

    private View rowPart(String text, int id) {
        return robot.row(text).findViewById(id);
    }

    /**
     * Returns the first of USER's stored scenes whose mark equals the text, or null if none does.
     * The tests pass the scene's name as the mark.
     */
    private JsonObject scene(String mark) {
        for (com.google.gson.JsonElement e : CloudServer.scenes(USER)) {
            if (mark.equals(e.getAsJsonObject().get("mark").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns the action of the first rule with this serial, or -1 when the scene has no rule for
     * it. Running a scene sets each device's status to this value: PLUG-0002 with action 1 ends
     * with status 1.
     */
    private static int action(JsonObject scene, String sn) {
        for (com.google.gson.JsonElement e : scene.getAsJsonArray("rules")) {
            if (sn.equals(e.getAsJsonObject().get("sn").getAsString())) {
                return e.getAsJsonObject().get("action").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void sceneTabListsTheScenesAndAddOpensWithDevices() {
        CloudServer.addScene(USER, "Movie night", 5, "PLUG-0001", 0);
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Movie night") != null, 8000));
        // The row icon follows the scene's image number. Image 5 here is drawn as ic_tv_unchecked.
        assertEquals(R.mipmap.ic_tv_unchecked, AppRobot.drawn(rowPart("Movie night", R.id.iv_img)));
        // With devices on the account, ib_menu starts adding a scene at ChooseSocketActivity.
        robot.click(R.id.ib_menu);
        robot.next(ChooseSocketActivity.class, 8000);
    }

    @Test
    public void runningASceneSetsItsDevices() {
        CloudServer.addScene(USER, "Bedtime", 4, "PLUG-0001", 0, "PLUG-0002", 1);
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Bedtime") != null, 8000));
        // iv_checked runs the scene. The row's status turns to running_scene at once. The server
        // then sets PLUG-0002 to 1 and leaves PLUG-0001 at 0.
        rowPart("Bedtime", R.id.iv_checked).performClick();
        robot.idle();
        assertEquals(robot.current.getString(R.string.running_scene),
                ((TextView) rowPart("Bedtime", R.id.tv_status)).getText().toString());
        assertTrue(robot.waitFor(() -> CloudServer.deviceStatus("PLUG-0002") == 1, 8000));
        assertEquals(0, CloudServer.deviceStatus("PLUG-0001"));
    }

    @Test
    public void addingASceneFromAPresetTileSavesItAndListsIt() {
        sceneTab(USER);
        // ll_leave is a preset tile that appears only after the tab has loaded. It goes through
        // device choice, logo and name, and the name screen starts with pic_leavehome.
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.ll_leave).isShown(), 8000));
        robot.click(R.id.ll_leave);
        robot.next(ChooseSocketActivity.class, 8000);
        // Next stays disabled until a device is chosen.
        assertFalse(robot.current.findViewById(R.id.bt_next).isEnabled());
        // Clicking a row selects a device. The check inside Bedroom plug's row is then clicked, so
        // the saved rules expect one device at 1 and the other chosen device at 0.
        robot.row("Bedroom plug").performClick();
        robot.idle();
        rowPart("Bedroom plug", R.id.check).performClick();
        robot.row("Plug 2").performClick();
        robot.idle();
        assertTrue(robot.current.findViewById(R.id.bt_next).isEnabled());
        robot.click(R.id.bt_next);
        robot.next(ChooseLogoActivity.class, 8000);
        // A logo is already chosen, so next is enabled at once. The saved scene stores it as image
        // 1.
        assertTrue(robot.current.findViewById(R.id.bt_next).isEnabled());
        robot.click(R.id.bt_next);
        SetNameActivity name = robot.next(SetNameActivity.class, 8000);
        assertEquals(name.getString(R.string.pic_leavehome), robot.text(R.id.scene_name));
        robot.type(R.id.scene_name, "Away");
        robot.click(R.id.bt_save);
        // Saving shows a message dialog. Its OK leads back to MainActivity, where the scene tab is
        // selected again to find the new row.
        assertTrue(robot.waitFor(() -> robot.dialog() != null && robot.dialog().findViewById(R.id.bt_message_dialog_ok) != null, 8000));
        robot.dialog().findViewById(R.id.bt_message_dialog_ok).performClick();
        robot.next(MainActivity.class, 8000);
        JsonObject away = scene("Away");
        assertEquals(1, away.get("image").getAsInt());
        assertEquals(2, away.getAsJsonArray("rules").size());
        assertEquals(1, action(away, "PLUG-0002"));
        assertEquals(0, action(away, "STRIP-0001-2"));
        robot.click(R.id.rb_main_scene);
        assertTrue(robot.waitFor(() -> robot.withText("Away") != null, 8000));
    }

    @Test
    public void renamingASceneAndChangingItsIcon() {
        CloudServer.addScene(USER, "Movie night", 5, "PLUG-0001", 0);
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Movie night") != null, 8000));
        rowPart("Movie night", R.id.rl_scene).performClick();
        // The edit screen's controller is kept so that it can be brought back once SetNameActivity
        // finishes.
        ActivityController<EditSceneActivity> edit = nextKept(EditSceneActivity.class);
        assertTrue(robot.waitFor(() -> "Movie night".equals(robot.text(R.id.tv_name)), 8000));
        robot.click(R.id.rl_name);
        SetNameActivity name = robot.next(SetNameActivity.class, 8000);
        robot.type(R.id.scene_name, "Cinema");
        robot.click(R.id.bt_save);
        assertTrue(robot.waitFor(name::isFinishing, 8000));
        // Pausing then resuming is what makes the edit screen reload the scene. The name reads
        // Cinema only after this.
        edit.pause().resume();
        robot.current = edit.get();
        assertTrue(robot.waitFor(() -> "Cinema".equals(robot.text(R.id.tv_name)), 8000));
        robot.click(R.id.rl_logo);
        ChooseLogoActivity logo = robot.next(ChooseLogoActivity.class, 8000);
        ((RecyclerView) logo.findViewById(R.id.rv_logo)).findViewHolderForAdapterPosition(8).itemView.performClick();
        robot.idle();
        robot.click(R.id.bt_next);
        assertTrue(robot.waitFor(logo::isFinishing, 8000));
        JsonObject cinema = scene("Cinema");
        assertEquals(9, cinema.get("image").getAsInt());
        // Renaming and changing the icon both edit the same stored scene, so there is still
        // exactly one.
        assertEquals(1, CloudServer.scenes(USER).size());
    }

    @Test
    public void editingASceneActionsSavesTheNewRules() {
        // Evening starts with PLUG-0001 at 1 and SWITCH-0001 at 0. A pending timer is added for
        // the dimmer.
        CloudServer.addScene(USER, "Evening", 14, "PLUG-0001", 1, "SWITCH-0001", 0);
        CloudServer.addTimer("DIMMER-0001", "06:30");
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Evening") != null, 8000));
        rowPart("Evening", R.id.rl_scene).performClick();
        robot.next(EditSceneActivity.class, 8000);
        robot.click(R.id.rl_action);
        SceneActionActivity action = robot.next(SceneActionActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null, 8000));
        assertTrue(((CompoundButton) rowPart("Living room plug", R.id.sw_turn)).isChecked());
        // Clicking Hall switch's row deselects it. The saved rules end up with no entry for it.
        robot.row("Hall switch").performClick();
        // ticked with its switch off, while its list item holds the pending timer's "on"
        robot.row("Dining dimmer").performClick();
        robot.row("Bedroom plug").performClick();
        robot.idle();
        // Switching Bedroom plug on sets its label to tip_open and its saved action to 1.
        rowPart("Bedroom plug", R.id.sw_turn).performClick();
        robot.idle();
        assertEquals(action.getString(R.string.tip_open),
                ((TextView) rowPart("Bedroom plug", R.id.tv_turn)).getText().toString());
        // the lists bind their rows again, as a scroll does: the deselected switch stays out
        ((RecyclerView) action.findViewById(R.id.rv_switchs)).getAdapter().notifyDataSetChanged();
        ((RecyclerView) action.findViewById(R.id.rv_sockets)).getAdapter().notifyDataSetChanged();
        robot.idle();
        assertFalse(((CompoundButton) rowPart("Hall switch", R.id.cb_select)).isChecked());
        assertTrue(((CompoundButton) rowPart("Bedroom plug", R.id.sw_turn)).isChecked());
        robot.click(R.id.bt_next);
        assertTrue(robot.waitFor(action::isFinishing, 8000));
        JsonObject evening = scene("Evening");
        // Three rules: PLUG-0001 kept at 1, a newly added device at 1, and the dimmer at 0 despite
        // its timer. The deselected switch is gone.
        assertEquals(3, evening.getAsJsonArray("rules").size());
        assertEquals(1, action(evening, "PLUG-0001"));
        assertEquals(1, action(evening, "PLUG-0002"));
        assertEquals(0, action(evening, "DIMMER-0001"));
    }

    @Test
    public void aDeviceAddedWhileEditingASceneOpensItsActions() {
        // The scene belongs to an account with no bound devices at first. The edit screen is built
        // directly, with the scene id in the sid extra.
        String sid = CloudServer.addScene("friend@example.com", "Porch", 14, "PLUG-0201", 1);
        robot.signIn("friend@example.com", "Passw0rd");
        Intent intent = new Intent(AppRobot.app(), EditSceneActivity.class).putExtra("sid", sid);
        ActivityController<EditSceneActivity> edit = Robolectric.buildActivity(EditSceneActivity.class, intent).setup();
        robot.current = edit.get();
        assertTrue(robot.waitFor(() -> "Porch".equals(robot.text(R.id.tv_name)), 8000));
        // The condition never holds. The call only gives 1.5 seconds for the device list to load
        // before rl_action is clicked.
        robot.waitFor(() -> false, 1500);
        robot.click(R.id.rl_action);
        // With no devices, rl_action refuses with add_device_first and starts nothing.
        assertEquals(robot.current.getString(R.string.add_device_first), AppRobot.toast());
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
        // a device joins the account elsewhere; back on this screen its actions open
        CloudServer.bindDevice("friend@example.com", "PLUG-0201", "0", "Porch plug");
        // Resuming makes the screen fetch devices again, and the next three seconds let the newly
        // bound plug arrive.
        edit.pause().resume();
        robot.waitFor(() -> false, 3000);
        robot.click(R.id.rl_action);
        Intent[] started = new Intent[1];
        assertTrue(robot.waitFor(() -> (started[0] = shadowOf(AppRobot.app()).getNextStartedActivity()) != null, 8000));
        assertEquals(SceneActionActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void deletingASceneEmptiesTheList() {
        CloudServer.addScene(USER, "Movie night", 5, "PLUG-0001", 0);
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Movie night") != null, 8000));
        rowPart("Movie night", R.id.rl_scene).performClick();
        robot.next(EditSceneActivity.class, 8000);
        // ibToolbarMenu asks for deletion. Confirming removes the scene on the server and returns
        // to MainActivity.
        robot.click(R.id.ibToolbarMenu);
        robot.dialog().findViewById(R.id.btn_confirm).performClick();
        robot.next(MainActivity.class, 8000);
        assertEquals(0, CloudServer.scenes(USER).size());
        robot.click(R.id.rb_main_scene);
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.ll_no_scene).isShown(), 8000));
    }

    @Test
    public void addIsRefusedAtTwelveScenesAndWithoutDevices() {
        // Twelve scenes without rules. At that count ib_menu refuses with over_max.
        for (int i = 0; i < 12; i++) {
            CloudServer.addScene(USER, "Scene " + i, 14);
        }
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Scene 0") != null, 8000));
        robot.click(R.id.ib_menu);
        String full = robot.current.getString(R.string.over_max);
        assertTrue(robot.waitFor(() -> full.equals(AppRobot.toast()), 8000));
        // The second account has no devices. The sleep tile still shows, but ib_menu refuses with
        // no_dev_create and the tile starts no screen.
        sceneTab("friend@example.com");
        assertTrue(robot.current.findViewById(R.id.ll_sleep).isShown());
        robot.click(R.id.ib_menu);
        assertEquals(robot.current.getString(R.string.no_dev_create), AppRobot.toast());
        robot.click(R.id.ll_sleep);
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
    }

    @Test
    public void offlineRunShowsAnErrorAndAnEmptySceneHasNoActionsToEdit() {
        CloudServer.addScene(USER, "Garage", 13, "PLUG-0003", 1);
        CloudServer.addScene(USER, "Empty", 14);
        sceneTab(USER);
        assertTrue(robot.waitFor(() -> robot.withText("Garage") != null, 8000));
        rowPart("Garage", R.id.iv_checked).performClick();
        // The expected toast is the common_errcode_999 text with 37 appended in parentheses.
        String failed = robot.current.getString(R.string.common_errcode_999) + " (37)";
        assertTrue(robot.waitFor(() -> failed.equals(AppRobot.toast()), 8000));
        // Empty was added with no rules, and its rl_action refuses with add_device_first.
        rowPart("Empty", R.id.rl_scene).performClick();
        robot.next(EditSceneActivity.class, 8000);
        robot.click(R.id.rl_action);
        String noDevice = robot.current.getString(R.string.add_device_first);
        assertTrue(robot.waitFor(() -> noDevice.equals(AppRobot.toast()), 8000));
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
        // After the failed run, PLUG-0003's status reads -1.
        assertEquals(-1, CloudServer.deviceStatus("PLUG-0003"));
    }
}
