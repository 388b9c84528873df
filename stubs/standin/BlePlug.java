// Stand-in for the smart plug's Bluetooth LE side while it is set up: the GATT service with the one
// read/write characteristic BluetoothHelper looks for. The app writes a JSON command to it (scan,
// set_acnt, set_wifi, confirm) and reads the plug's answer back from it. After a confirm with a
// Wi-Fi it can join (DeviceServer.WIFI) the plug is a device of the account in the cloud stand-in
// and leaves setup mode: no longer seen nor connectable over Bluetooth. The radio in between is the
// host's (in tests Robolectric's Bluetooth shadows): it shows the plug to scans while connectable,
// gives each GATT connection made to it to link() and delivers what link() passes on.
package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class BlePlug {

    public static final UUID SERVICE = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG = UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb");
    /** resp_code of confirm when the plug cannot get on the Wi-Fi it was given. */
    public static final int JOIN_FAILED = 1;

    /** What the plug advertises. */
    public final String name;
    public final String address;
    public final String sn;
    private final BluetoothGattService service;
    private String account;
    private int timezone;
    private String server;
    private String ssid;
    private String key;
    private String location;
    private boolean joined;

    public BlePlug(String name, String address, String sn) {
        this.name = name;
        this.address = address;
        this.sn = sn;
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CONFIG,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    public BluetoothGattService service() {
        return service;
    }

    /** True while in setup mode (advertising, taking connections). */
    public synchronized boolean connectable() {
        return !joined;
    }

    /** account, timezone, server, ssid, key, location as given, and joined. */
    public synchronized JsonObject state() {
        JsonObject o = new JsonObject();
        o.addProperty("SN", sn);
        o.addProperty("account", account);
        o.addProperty("timezone", timezone);
        o.addProperty("server", server);
        o.addProperty("ssid", ssid);
        o.addProperty("key", key);
        o.addProperty("location", location);
        o.addProperty("joined", joined);
        return o;
    }

    /**
     * One GATT connection to the plug: a write to the config characteristic is answered (the answer
     * becomes its value), and every callback reaches the app's callback later on the main thread, as
     * the system delivers them.
     */
    public BluetoothGattCallback link(final BluetoothGattCallback app) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                main.post(() -> app.onConnectionStateChange(gatt, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                main.post(() -> app.onServicesDiscovered(gatt, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                main.post(() -> app.onMtuChanged(gatt, mtu, status));
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                main.post(() -> app.onCharacteristicRead(gatt, c, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                if (CONFIG.equals(c.getUuid()) && c.getValue() != null) {
                    c.setValue(answer(new String(c.getValue(), StandardCharsets.UTF_8)));
                }
                main.post(() -> app.onCharacteristicWrite(gatt, c, status));
            }
        };
    }

    /** The answer to one command, as the plug's firmware gives it. */
    synchronized String answer(String command) {
        JsonObject in;
        try {
            JsonElement e = new JsonParser().parse(command);
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        String cmd = CloudState.str(in, "cmd");
        JsonObject data = in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("cmd", cmd);
        if ("scan".equals(cmd)) {
            JsonObject result = new JsonObject();
            result.add("result", DeviceServer.wifiList());
            out.add("data", result);
        } else if ("set_acnt".equals(cmd)) {
            account = CloudState.str(data, "account");
            timezone = CloudState.num(data, "timezone", timezone);
            server = CloudState.str(data, "server");
            out.addProperty("resp_code", 0);
            JsonObject reply = new JsonObject();
            reply.addProperty("SN", sn);
            reply.addProperty("account", account);
            reply.addProperty("timezone", String.valueOf(timezone));
            reply.addProperty("server", server);
            out.add("data", reply);
        } else if ("set_wifi".equals(cmd)) {
            ssid = CloudState.str(data, "ssid");
            key = CloudState.str(data, "key");
            location = CloudState.str(data, "location");
            out.addProperty("resp_code", 0);
        } else if ("confirm".equals(cmd)) {
            joined = account != null && CloudServer.hasAccount(account) && DeviceServer.joins(ssid, key);
            if (joined) {
                CloudServer.bindDevice(account, sn, "0", "");
            }
            out.addProperty("resp_code", joined ? 0 : JOIN_FAILED);
        } else {
            out.addProperty("cmd", "unknown");
        }
        return out.toString();
    }
}
