/*
 * Runs the Bluetooth branch of the device setup wizard against a BlePlug, whose scan results and
 * GATT link inRange feeds through Robolectric's Bluetooth shadows. Before each test the phone is
 * put on the device network, BluetoothHelper's static instance is cleared and a user signs in. A
 * test places a plug in range or none, starts SettingGuideSubDeviceActivity and follows the wizard
 * screens with robot.next. It then checks what the plug and CloudServer recorded, how GATT links
 * were opened and closed, or which failure page was reached.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.devicelogo.DeviceLogoActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.addwifi.SettingGuideAddWifiActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.set_name.SettingGuideDeviceNameActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.wifi_list.SettingGuideWifiListActivity;
import com.obrelor.smarthome.app.network.bluetooth.BluetoothHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.util.ArrayList;

import standin.BlePlug;
import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class BleSetupJobsTest {
    private final AppRobot robot = new AppRobot();

    @Before
    public void signedInWithANewBluetoothHelper() throws Exception {
        WifiSetupJobsTest.phoneOnDeviceWifi();
        // the helper keeps the adapter of the app it first served; a new process starts without it
        Field helper = BluetoothHelper.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        robot.signIn("user@example.com", "Passw0rd");
    }

    /** The plug's advertised name: the one the app scans for, plus the plug's own part. */
    static String plugName(String suffix) throws Exception {
        // BLE_SEARCH_NAME is read by reflection from the helper instance. Appending a suffix such
        // as _9F3C gives a name the app's scan matches.
        Field field = BluetoothHelper.class.getDeclaredField("BLE_SEARCH_NAME");
        field.setAccessible(true);
        return field.get(BluetoothHelper.getInstance()) + suffix;
    }

    /**
     * The radio between phone and plug (Robolectric's Bluetooth shadows): while the plug is in setup
     * mode its name shows to every running scan and a GATT connection to it is made; once it has
     * left setup mode an attempt fails after a while.
     */
    static BluetoothDevice inRange(BlePlug plug) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(plug.address);
        shadowOf(device).setName(plug.name);
        Handler main = new Handler(Looper.getMainLooper());
        // Runs on each connectGatt to this device. It routes the app's callback through the plug's
        // link and offers the plug's service for discovery.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt radio = shadowOf(gatt);
            radio.setGattCallback(plug.link(radio.getGattCallback()));
            radio.addDiscoverableService(plug.service());
            if (plug.connectable()) {
                // Posted rather than called, so the connection is reported after connectGatt has
                // returned.
                main.post(() -> radio.notifyConnection(plug.address));
            } else {
                // A plug out of setup mode reports a disconnect with status 133 two seconds after
                // the attempt.
                main.postDelayed(() -> radio.getGattCallback().onConnectionStateChange(gatt, 133,
                        BluetoothProfile.STATE_DISCONNECTED), 2000);
            }
        });
        // Reposts itself every 100 ms for as long as the main looper runs. While the plug is
        // connectable, each registered LE scan callback gets the device with RSSI -52 and an empty
        // record.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (plug.connectable()) {
                    // Iterates a copy, so a callback that stops its scan does not change the list
                    // while it is walked.
                    for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                        scan.onLeScan(device, -52, new byte[0]);
                    }
                }
                main.postDelayed(this, 100);
            }
        });
        return device;
    }

    @Test
    public void addPlugOverBluetooth() throws Exception {
        BlePlug plug = new BlePlug(plugName("_9F3C"), "02:11:22:33:9F:3C", "PLUG-9F3C");
        BluetoothDevice device = inRange(plug);
        robot.start(SettingGuideSubDeviceActivity.class);

        // Bluetooth is off: the tip sends the user to the system settings, where it is turned on
        robot.click(R.id.btn_choose_wifi);
        Dialog tip = robot.dialog();
        assertNotNull(tip);
        tip.findViewById(R.id.bt_ble_tip_confirm).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(AppRobot.app()).getNextStartedActivity().getAction());
        // Enabling the adapter and broadcasting STATE_ON lets the wizard move on to the LED check.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppRobot.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        robot.next(SettingGuideCheckLedActivity.class, 3000);

        robot.click(R.id.btn_check_led_next);
        robot.next(SettingGuideConnecttingActivity.class, 3000);
        robot.next(SettingGuideWifiListActivity.class, 8000);
        // Guest showing means the plug's network list has arrived over the link.
        assertTrue(robot.waitFor(() -> robot.withText("Guest") != null, 10000));
        robot.row("Home").performClick();
        robot.next(SettingGuideAddWifiActivity.class, 3000);
        robot.type(R.id.et_wifi_add_pwd, "HomePass1");
        robot.click(R.id.btn_guide_join);
        robot.next(SettingGuideFamilyConnecttingActivity.class, 3000);
        // The plug joins the Wi-Fi and registers, which is given up to 15 seconds.
        robot.next(SettingGuideDeviceNameActivity.class, 15000);
        robot.type(R.id.et_device_name_set, "Kettle");
        robot.click(R.id.btn_devices_name_save);
        robot.next(DeviceLogoActivity.class, 8000);
        robot.click(R.id.bt_next);
        robot.next(MainActivity.class, 3000);

        assertTrue(robot.waitFor(() -> robot.withText("Kettle") != null, 8000));
        JsonObject state = plug.state();
        // The plug received the signed-in account and the network name and password typed earlier.
        // The server records that account as the owner of the plug's serial.
        assertEquals("user@example.com", state.get("account").getAsString());
        assertEquals("Home", state.get("ssid").getAsString());
        assertEquals("HomePass1", state.get("key").getAsString());
        assertEquals("user@example.com", CloudServer.device("PLUG-9F3C").get("owner").getAsString());
        // once the app closed Bluetooth it does not connect to the plug again
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
    }

    @Test
    public void aDroppedLinkIsClosedBeforeTheAppConnectsAgain() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BlePlug plug = new BlePlug(plugName("_7A21"), "02:11:22:33:7A:21", "PLUG-7A21");
        BluetoothDevice device = inRange(plug);
        robot.start(SettingGuideSubDeviceActivity.class);
        robot.click(R.id.btn_choose_wifi);
        robot.next(SettingGuideCheckLedActivity.class, 3000);
        robot.click(R.id.btn_check_led_next);
        robot.next(SettingGuideConnecttingActivity.class, 3000);
        robot.next(SettingGuideWifiListActivity.class, 8000);
        // The first link is dropped. The app must close that GATT and open a second one within
        // five seconds.
        BluetoothGatt first = shadowOf(device).getBluetoothGatts().get(0);
        shadowOf(first).notifyDisconnection(plug.address);
        assertTrue(robot.waitFor(() -> shadowOf(device).getBluetoothGatts().size() == 2, 5000));
        assertTrue(shadowOf(first).isClosed());
        // the user leaves the wizard, which closes Bluetooth
        BluetoothHelper.getInstance().closeBluetooth();
    }

    @Test
    public void plugNotFoundLeadsToTheBluetoothFailurePage() {
        // The adapter is on and no plug is in range, so the scan finds nothing and the wizard ends
        // on SettingGuideConnectActivity within ten seconds.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        robot.start(SettingGuideSubDeviceActivity.class);
        robot.click(R.id.btn_choose_wifi);
        robot.next(SettingGuideCheckLedActivity.class, 3000);
        robot.click(R.id.btn_check_led_next);
        robot.next(SettingGuideConnecttingActivity.class, 3000);
        robot.next(SettingGuideConnectActivity.class, 10000);
    }
}
