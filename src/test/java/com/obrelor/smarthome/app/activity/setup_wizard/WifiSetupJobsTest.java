/*
 * End-to-end Robolectric tests of the device setup wizard. AppRobot drives the pages and waits up
 * to a timeout for each one, while DeviceServer and CloudServer play the device and the cloud. A
 * test powers a device in DeviceServer, walks the pages the user would, and then checks what the
 * device, the cloud and local preferences hold. Before each test, DeviceServer is started, any
 * leftover UDP listener is stopped and a user signs in. After each test, the device is switched
 * off and the cloud is started again. The static helpers phoneOnDeviceWifi and toWifiList hold
 * setup and page steps shared by the tests.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.devicelogo.DeviceLogoActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.addwifi.SettingGuideAddOtherWifiActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.bind.SettingGuideLightConfirmActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.bind.SettingGuideSwitchBindingHelpActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.addwifi.SettingGuideAddWifiActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.set_name.SettingGuideDeviceNameActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.wifi_list.SettingGuideWifiListActivity;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.udp.UDPThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.common.DeviceHelper;
import app.common.PreferenceUtils;
import standin.CloudServer;
import standin.DeviceServer;

@RunWith(RobolectricTestRunner.class)
public class WifiSetupJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh robot. Its current
     * activity is the page that clicks and text lookups act on.
     */
    private final AppRobot robot = new AppRobot();

    @Before
    public void signedInOnTheDevicesWifi() throws Exception {
        phoneOnDeviceWifi();
        robot.signIn("user@example.com", "Passw0rd");
    }

    /**
     * Restarting the cloud here matters because twoWaySwitchPairedAndBound stops it partway
     * through. If that test fails before it restarts the cloud, the cloud would otherwise stay
     * down for every later test.
     */
    @After
    public void deviceOffCloudUp() {
        DeviceServer.off();
        CloudServer.start();
    }

    /**
     * The device stand-in answers on the phone's Wi-Fi (AppRobot puts it on this machine's loopback
     * address); a listener left by an earlier test's app (another Application object) is stopped, as
     * a new process would not have it.
     */
    public static void phoneOnDeviceWifi() throws Exception {
        DeviceServer.start();
        // The listener sits in a private field, so it is read by reflection from the NetWorkUtils
        // singleton. A null value means no listener is left to stop.
        Field field = NetWorkUtils.class.getDeclaredField("udpThread");
        field.setAccessible(true);
        UDPThread old = (UDPThread) field.get(NetWorkUtils.getInstence());
        if (old != null) {
            old.stopUDP();
            // join(2000) waits at most 2 s and then returns without error, even if the thread is
            // still running.
            old.join(2000);
        }
    }

    /** From the power-on page (Wi-Fi path) to the list of networks the device sees. */
    static SettingGuideWifiListActivity toWifiList(AppRobot robot) {
        // Precondition: robot.current is the power-on page. Each page gets 3 s to open, and the
        // network list gets 8 s.
        robot.click(R.id.btn_power_confirm);
        robot.next(SettingGuideCheckLedActivity.class, 3000);
        robot.click(R.id.btn_check_led_next);
        robot.next(SettingGuideConnecttingActivity.class, 3000);
        SettingGuideWifiListActivity list = robot.next(SettingGuideWifiListActivity.class, 8000);
        // The list page can open before its rows are shown, so the test waits a further 8 s for
        // the row named Home.
        assertTrue(robot.waitFor(() -> robot.withText("Home") != null, 8000));
        return list;
    }

    /** The device tab's add action, and the kind picked from its menu: 0 a plug, 1 a switch. */
    private void addFromDeviceTab(int kind) {
        robot.start(MainActivity.class);
        robot.click(R.id.ib_toolbar_menu);
        // The popup shown by the toolbar click is fetched from Robolectric's shadow, so that click
        // must show a PopupMenu. The item is picked by its id, which is kind (0 or 1), with flags
        // 0.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(kind, 0);
    }

    @Test
    public void addSocketOverWifi() {
        // The device is powered before the wizard starts, so it is there when the connecting page
        // searches for it.
        DeviceServer.power("PLUG-7A01", 0, "SP1", "US");
        addFromDeviceTab(0);
        robot.next(SettingGuideSubDeviceActivity.class, 3000);
        toWifiList(robot);
        robot.row("Home").performClick();
        SettingGuideAddWifiActivity addWifi = robot.next(SettingGuideAddWifiActivity.class, 3000);
        assertEquals("Home", robot.text(R.id.tv_guide_wifi_add_ssid));
        // Join starts disabled and becomes usable only after the password is typed.
        assertFalse(addWifi.findViewById(R.id.btn_guide_join).isEnabled());
        robot.type(R.id.et_wifi_add_pwd, "HomePass1");
        robot.click(R.id.btn_guide_join);
        robot.next(SettingGuideFamilyConnecttingActivity.class, 3000);
        // This is the longest page wait in the flow, and it covers the time between Join and the
        // name page.
        robot.next(SettingGuideDeviceNameActivity.class, 15000);
        assertFalse(robot.current.findViewById(R.id.tv_toolbar_menu).isShown());
        // The suggested name is "Smart Plug-" plus the part of the serial after the dash:
        // PLUG-7A01 gives "Smart Plug-7A01".
        assertEquals("Smart Plug-7A01", robot.text(R.id.et_device_name_set));
        robot.type(R.id.et_device_name_set, "Desk lamp");
        robot.click(R.id.btn_devices_name_save);
        DeviceLogoActivity logo = robot.next(DeviceLogoActivity.class, 8000);
        RecyclerView icons = logo.findViewById(R.id.rv_logo);
        // The third icon (adapter position 2) is picked. findViewHolderForAdapterPosition gives
        // null for a row that has not been laid out, so the list must already show at least three
        // icons.
        icons.findViewHolderForAdapterPosition(2).itemView.performClick();
        robot.click(R.id.bt_next);
        robot.next(MainActivity.class, 3000);

        // The test checks three places. The device holds the network, password and account. The
        // cloud holds the owner and the typed name as "mark". Local preferences map the serial to
        // the picked icon's name.
        assertTrue(robot.waitFor(() -> robot.withText("Desk lamp") != null, 8000));
        JsonObject device = DeviceServer.state();
        assertEquals("Home", device.get("ssid").getAsString());
        assertEquals("HomePass1", device.get("key").getAsString());
        assertEquals("user@example.com", device.get("account").getAsString());
        JsonObject cloud = CloudServer.device("PLUG-7A01");
        assertEquals("user@example.com", cloud.get("owner").getAsString());
        assertEquals("Desk lamp", cloud.get("mark").getAsString());
        assertEquals("ic_small_light", PreferenceUtils.getString("dev_logo", "PLUG-7A01"));
    }

    @Test
    public void addSocketOnATypedWifi() {
        DeviceServer.power("PLUG-7B02", 0, "SP1", "US");
        // The wizard is opened directly on the sub-device page here, without going through the
        // device tab.
        robot.start(SettingGuideSubDeviceActivity.class);
        toWifiList(robot);
        robot.row(robot.current.getString(R.string.guide_wifi_list_other)).performClick();
        SettingGuideAddOtherWifiActivity other = robot.next(SettingGuideAddOtherWifiActivity.class, 3000);
        assertFalse(other.findViewById(R.id.btn_guide_join).isEnabled());
        // A network name is typed rather than picked from the list, and the device must end up on
        // exactly that name.
        robot.type(R.id.et_wifi_add_ssid, DeviceServer.HIDDEN);
        robot.type(R.id.et_wifi_add_pwd, "AtticPass1");
        robot.click(R.id.btn_guide_join);
        robot.next(SettingGuideFamilyConnecttingActivity.class, 3000);
        robot.next(SettingGuideDeviceNameActivity.class, 15000);
        // Saving without typing keeps the suggested name, which the cloud then stores as the mark.
        robot.click(R.id.btn_devices_name_save);
        robot.next(DeviceLogoActivity.class, 8000);
        assertEquals(DeviceServer.HIDDEN, DeviceServer.state().get("ssid").getAsString());
        assertEquals("Smart Plug-7B02", CloudServer.device("PLUG-7B02").get("mark").getAsString());
    }

    @Test
    public void failurePagesRetryAndExit() {
        // With the device off, nothing answers the connecting page's search.
        DeviceServer.off();
        robot.start(SettingGuideSubDeviceActivity.class);
        robot.click(R.id.btn_power_confirm);
        robot.next(SettingGuideCheckLedActivity.class, 3000);
        robot.click(R.id.btn_check_led_next);
        // A lambda can only capture effectively final locals, so a one-element array carries the
        // started intent out of the wait.
        Intent[] started = new Intent[1];
        assertTrue(robot.waitFor(() -> (started[0] = shadowOf(AppRobot.app()).getNextStartedActivity()) != null, 3000));
        // The connecting page is built by hand from that intent. The test then holds its
        // controller and can pause and resume it like the activity left under the failure page.
        ActivityController<SettingGuideConnecttingActivity> connecting =
                Robolectric.buildActivity(SettingGuideConnecttingActivity.class, started[0]).setup();

        // nothing answers within the app's 30 s: the failure page, whose retry searches again
        robot.next(SettingGuideDeviceConnectFailActivity.class, 40000);
        // The failure page now covers the connecting page, so that page is paused as Android would
        // pause it.
        connecting.pause();
        assertTrue(robot.current.findViewById(R.id.layout_wifi_error).isShown());
        // The device is powered only now, so the retry's new search finds it.
        DeviceServer.power("PLUG-7C03", 0, "SP1", "US");
        robot.click(R.id.btn_retry_connect2);
        // Retry closes the failure page. The connecting page underneath is then resumed by hand
        // and must reach the network list.
        assertTrue(robot.current.isFinishing());
        connecting.resume();
        robot.next(SettingGuideWifiListActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Home") != null, 8000));

        // a secured network typed with no password: the device refuses it and the failure page says why;
        // its help link, retry and exit
        robot.row(robot.current.getString(R.string.guide_wifi_list_other)).performClick();
        robot.next(SettingGuideAddOtherWifiActivity.class, 3000);
        // Only the network name is typed, with no password, and the test then taps Join.
        robot.type(R.id.et_wifi_add_ssid, "Home");
        robot.click(R.id.btn_guide_join);
        robot.next(SettingGuideFamilyConnecttingActivity.class, 3000);
        robot.next(SettingGuideWifiConnectFailActivity.class, 8000);
        // The failure tip quotes the network name it tried.
        assertTrue(robot.text(R.id.tv_wifi_connect_fail_tip).contains("\"Home\". Check the Wi-Fi password"));
        TextView tip = robot.current.findViewById(R.id.tv_wifi_connect_fail_tip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        // The first clickable span of the tip must start a view intent for this address.
        // getNextStartedActivity takes that intent off Robolectric's queue of started activities.
        Intent help = shadowOf(AppRobot.app()).getNextStartedActivity();
        assertEquals("http://192.168.0.1", help.getDataString());
        // Retrying with the same empty password must fail again on the same page.
        robot.click(R.id.btn_connect_fail_retry);
        robot.next(SettingGuideFamilyConnecttingActivity.class, 3000);
        robot.next(SettingGuideWifiConnectFailActivity.class, 8000);
        robot.click(R.id.btn_connect_fail_exit);
        robot.next(MainActivity.class, 3000);
        // After exit, the device holds no network (a JSON null) and the cloud has no record of it,
        // so nothing was bound.
        assertTrue(DeviceServer.state().get("ssid").isJsonNull());
        assertNull(CloudServer.device("PLUG-7C03"));
    }

    @Test
    public void twoWaySwitchPairedAndBound() {
        DeviceServer.power("SW6-0A01", 1, "SS6", "US");
        addFromDeviceTab(1);
        robot.next(SettingGuideSwitchChooseActivity.class, 3000);
        // Of the choices on the switch page, the btn_switch3 one is taken.
        robot.click(R.id.btn_switch3);
        robot.next(SettingGuideCheckLedActivity.class, 3000);
        robot.click(R.id.btn_check_led_next);
        robot.next(SettingGuideConnecttingActivity.class, 3000);
        robot.next(SettingGuideWifiListActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Home") != null, 8000));
        robot.row("Home").performClick();
        robot.next(SettingGuideAddWifiActivity.class, 3000);
        robot.type(R.id.et_wifi_add_pwd, "HomePass1");
        robot.click(R.id.btn_guide_join);
        robot.next(SettingGuideFamilyConnecttingActivity.class, 3000);
        robot.next(SettingGuideDeviceNameActivity.class, 15000);
        robot.click(R.id.btn_devices_name_save);
        robot.next(DeviceLogoActivity.class, 8000);
        robot.click(R.id.bt_next);
        // For a switch, the logo page leads on to the replace page rather than back to the device
        // tab.
        robot.next(SettingGuideSwitchReplaceActivity.class, 3000);

        // the second switch of the pair is given the first one's Wi-Fi
        robot.click(R.id.btn_confirm);
        robot.dialog().findViewById(R.id.bt_confirm_dialog_positive).performClick();
        robot.next(SettingGuideCheckLedActivity.class, 3000);
        // The second switch is powered only after the first one is set up.
        DeviceServer.power("SW6-0B02", 1, "SS6", "US");
        robot.click(R.id.btn_check_led_next);
        robot.next(SettingGuideConnecttingActivity.class, 3000);
        // For the second switch there is no network list: the connecting page goes straight on to
        // the connecting-to-Wi-Fi page.
        robot.next(SettingGuideFamilyConnecttingActivity.class, 8000);
        robot.next(SettingGuideDeviceNameActivity.class, 15000);
        robot.click(R.id.btn_devices_name_save);
        SettingGuideLightConfirmActivity confirm = robot.next(SettingGuideLightConfirmActivity.class, 8000);
        robot.click(R.id.tv_help);
        robot.next(SettingGuideDeviceLightConfirmHelpActivity.class, 3000);
        robot.click(R.id.btn_retry_connect2);
        // The help page's retry closes it, and the robot does not follow that, so the confirm page
        // is set as current again by hand.
        robot.current = confirm;
        robot.waitFor(() -> false, 1000); // the lights of both switches are set meanwhile

        // binding while the cloud is out of reach: the binding help page, whose retry binds
        CloudServer.stop();
        robot.click(R.id.tv_confirm);
        // Binding gets up to 15 s to fail while the cloud is stopped.
        robot.next(SettingGuideSwitchBindingHelpActivity.class, 15000);
        // The cloud is back before the help page's retry, so this second attempt can bind.
        CloudServer.start();
        robot.click(R.id.tv_add_switch);
        robot.next(MainActivity.class, 10000);
        // The bound pair shows on the device tab as a single row, with the two names joined by
        // "*".
        assertTrue(robot.waitFor(() -> robot.withText("Smart Switch-0A01*Smart Switch-0B02") != null, 8000));
        // The cloud records the second switch's serial as the first switch's relevance_sn.
        assertEquals("SW6-0B02", CloudServer.device("SW6-0A01").get("relevance_sn").getAsString());
        // The device state still reports Home, even though Home was only entered for the first
        // switch.
        assertEquals("Home", DeviceServer.state().get("ssid").getAsString());
    }

    /**
     * Light confirm with the second switch offline: its light is set again after a pause, by one
     * chain even when confirm is tapped meanwhile, and no more once the page is gone; once online,
     * the pair is bound once.
     */
    @Test
    public void lightConfirmRetriesCalmlyAndBindsOnce() {
        // Both switches are already bound in the cloud, and the second one gets status -1.
        CloudServer.bindDevice("user@example.com", "SW6-0C01", "1", "Smart Switch-0C01");
        CloudServer.bindDevice("user@example.com", "SW6-0D02", "1", "Smart Switch-0D02");
        CloudServer.setDeviceStatus("SW6-0D02", -1);
        // Setting DeviceHelper's static pair by hand lets the confirm page open without the
        // wizard. DeviceHelper.reset() in the finally block clears the pair so later tests start
        // without it.
        DeviceHelper.udpDevices = new UdpSmartDevices();
        DeviceHelper.udpDevices.setSN("SW6-0C01");
        DeviceHelper.udpDevices.setType("1");
        DeviceHelper.pendingUdpDevices = new UdpSmartDevices();
        DeviceHelper.pendingUdpDevices.setSN("SW6-0D02");
        DeviceHelper.pendingUdpDevices.setType("1");
        // Light sets are counted from the OkHttp client's log lines of POST requests to
        // /app/SwitchStatusSet. An AtomicInteger is used because publish may be called from
        // threads other than the test's.
        AtomicInteger sets = new AtomicInteger();
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (r.getMessage().startsWith("--> POST") && r.getMessage().endsWith("/app/SwitchStatusSet")) {
                    sets.incrementAndGet();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is added before the page starts, so every request the page makes is counted.
        // It is removed in finally, so it counts nothing for later tests.
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(log);
        try {
            ActivityController<SettingGuideLightConfirmActivity> left =
                    Robolectric.buildActivity(SettingGuideLightConfirmActivity.class).setup();
            robot.current = left.get();
            // The page runs 1 s and is then left by the back button and destroyed.
            robot.waitFor(() -> false, 1000);
            robot.click(R.id.ib_toolbar_back);
            left.pause().stop().destroy();
            robot.waitFor(() -> false, 500);
            // The count is taken 500 ms after the page is gone. It must not grow over the next 3
            // s, which shows the retries stopped with the page.
            int whenGone = sets.get();
            robot.waitFor(() -> false, 3000);
            assertEquals(whenGone, sets.get());

            robot.start(SettingGuideLightConfirmActivity.class);
            robot.click(R.id.tv_confirm);
            // The count is reset after confirm is tapped. The limit of 6 sets in 3 s shows that
            // the tap did not start a second retry chain.
            sets.set(0);
            robot.waitFor(() -> false, 3000);
            assertTrue(sets.get() + " light sets in 3 s", sets.get() <= 6);
            // Status 0 puts the second switch online, so binding can finish and the device tab
            // opens.
            CloudServer.setDeviceStatus("SW6-0D02", 0);
            robot.next(MainActivity.class, 10000);
            robot.waitFor(() -> false, 4000);
            // No further page is started in the 4 s after the device tab opens, and the cloud
            // pairs the two switches.
            assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());
            assertEquals("SW6-0D02", CloudServer.device("SW6-0C01").get("relevance_sn").getAsString());
        } finally {
            Logger.getLogger("okhttp3.OkHttpClient").removeHandler(log);
            DeviceHelper.reset();
        }
    }
}
