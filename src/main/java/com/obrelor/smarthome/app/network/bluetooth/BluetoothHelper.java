/*
 * Finds a BLE device by name, connects to it over GATT and caches one configuration characteristic
 * that later writes and reads go through. The expected order is getInstance, then
 * initBluetoothManager, which creates the adapter, scan callback and handler that
 * startSearchBlueDevice relies on, then the listener setters and startSearchBlueDevice. The scan
 * callback cancels the 5-second timeout, stops scanning and calls connectBlueDevice, whose GATT
 * callback discovers services and reports through FindDeviceListener. sendMessage and readMessage
 * act only while mBLEConfigCharacteristic is set, read values come back through
 * MessageReadListener, and closeBluetooth ends the session.
 */
package com.obrelor.smarthome.app.network.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.obrelor.smarthome.app.cons.TendaApplication;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import app.common.LogUtil;

/**
 * @description 处理蓝牙BLE的相关操作
 */

public class BluetoothHelper {

    /**
     * A device matches when its advertised name contains this string anywhere, not only when the
     * whole name is equal to it.
     */
    private final String BLE_SEARCH_NAME = "Tenda_SmartPlug";
    /**
     * Stays null until service discovery finds the configuration characteristic, and sendMessage
     * and readMessage do nothing while it is null.
     */
    private BluetoothGattCharacteristic mBLEConfigCharacteristic;

    //配置服务及其特征的UUID
    UUID BTCONF_SERVICE_UUID = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb");
    UUID BTCONF_BLECONFIG_UUID = UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBlueAdapter;
    private BluetoothGatt mBlueGatt;
    private BluetoothGattCallback mGattCallback;
    private BluetoothManager mBlueManager;
    /**
     * Holds a private copy of the last successfully read value, replaced on each read.
     */
    private byte[] mReceiveBuf;
    private static BluetoothHelper mHelper;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private Handler handler;
    private FindDeviceListener findListener;
    private MessageReadListener readListener;
    /**
     * The pending timeout task of the latest search, kept so the scan callback and the next search
     * can cancel it.
     */
    private Runnable mSearchRun;

    /**
     * deviceFindFailed fires when the 5-second scan timeout runs out, deviceFindSuccess when
     * discovery finds the characteristic, and deviceConnectFailed when discovery ends without it.
     */
    public interface FindDeviceListener {
        void deviceFindFailed();

        void deviceFindSuccess();

        void deviceConnectFailed();
    }

    public interface MessageReadListener {
        /**
         * Receives the read value decoded as UTF-8, or null if decoding throws.
         */
        void messageRead(String message);
    }

    private BluetoothHelper() {
    }

    /**
     * Creates the shared instance on first use; the second null check inside the class lock keeps
     * a thread that waited on the lock from building another one.
     */
    public static BluetoothHelper getInstance() {
        if (mHelper == null) {
            synchronized (BluetoothHelper.class) {
                if (mHelper == null) {
                    mHelper = new BluetoothHelper();
                }
            }
        }
        return mHelper;
    }

    public void setFindListener(FindDeviceListener listener) {
        this.findListener = listener;
    }

    public void setReadListener(MessageReadListener listener) {
        this.readListener = listener;
    }

    /**
     * Safe to call repeatedly, since it does nothing once mBlueGatt is null. The characteristic
     * cached in mBLEConfigCharacteristic is dropped with the gatt, so sendMessage after this call
     * does nothing.
     */
    public void closeBluetooth() {
        if (mBlueGatt != null) {
            mBlueGatt.disconnect();
            mBlueGatt.close();
            mBlueGatt = null;
            mBLEConfigCharacteristic = null;
        }
    }

    /**
     * The manager and adapter are fetched only once, but every call builds a new scan callback and
     * a new handler.
     */
    public void initBluetoothManager() {
        if (mBlueManager == null) {
            mBlueManager = (BluetoothManager) TendaApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
            mBlueAdapter = mBlueManager.getAdapter();
        }
        mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                // For example, a name with extra text before or after the search string still
                // matches, while a device with no name is skipped.
                if (!TextUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().contains(BLE_SEARCH_NAME)) {
                    // Cancels the timeout so deviceFindFailed is not reported after a device has
                    // been found.
                    if (handler != null && mSearchRun != null)
                        handler.removeCallbacks(mSearchRun);
                    LogUtil.debug("BluetoothHelper", "name = " + bluetoothDevice.getName() + " address = " + bluetoothDevice.getAddress());
                    // Stops scanning before connecting, so the first matching device is the one
                    // that is connected.
                    mBlueAdapter.stopLeScan(mLeScanCallback);
                    connectBlueDevice(bluetoothDevice);
                }
            }
        };
        // A no-argument Handler is bound to the calling thread's Looper, so the scan timeout runs
        // on that thread.
        handler = new Handler();
    }

    /**
     * Each call removes the earlier posted timeout before replacing mSearchRun, so only the
     * latest search can fire deviceFindFailed.
     */
    public void startSearchBlueDevice() {
        LogUtil.debug("BluetoothHelper", "startSearchBlueDevice");
        handler.removeCallbacks(mSearchRun);
        mSearchRun = new Runnable() {
            @Override
            public void run() {
                //超过5秒没有搜索到设备则停止搜索并通知失败
                mBlueAdapter.stopLeScan(mLeScanCallback);
                if (findListener != null)
                    findListener.deviceFindFailed();
            }
        };
        handler.postDelayed(mSearchRun, 5000);
        mBlueAdapter.startLeScan(mLeScanCallback);
    }

    /**
     * Builds a new GATT callback on each call and opens a direct connection, since autoConnect is
     * false; mBlueGatt is set when connectGatt returns.
     */
    public void connectBlueDevice(final BluetoothDevice device) {
        mGattCallback = new BluetoothGattCallback() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                LogUtil.debug("BluetoothHelper", "onConnectionStateChange ==>" + newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Service discovery completes asynchronously in onServicesDiscovered below.
                    mBlueGatt.discoverServices();
                } else if (mBlueGatt != null) {
                    // Any state other than connected closes the old client and starts a new
                    // connectGatt, until closeBluetooth has dropped the connection.
                    mBlueGatt.close();
                    mBlueGatt = device.connectGatt(TendaApplication.getInstance(), false, mGattCallback);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                LogUtil.debug("BluetoothHelper", "onServicesDiscovered ==>" + status);
                if (gatt == null) {
                    return;
                }
                // Asks for a 247-byte MTU. The request is asynchronous, and this callback does not
                // override onMtuChanged to see the result.
                gatt.requestMtu(247);
                mBLEConfigCharacteristic = null;
                List<BluetoothGattService> list = gatt.getServices();
                // If more than one characteristic in the service has the configuration UUID, the
                // last one found is kept.
                for (BluetoothGattService service : list) {
                    if (service.getUuid().equals(BTCONF_SERVICE_UUID)) {
                        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            if (characteristic != null) {
                                if (characteristic.getUuid().equals(BTCONF_BLECONFIG_UUID)) {
                                    mBLEConfigCharacteristic = characteristic;
                                    LogUtil.debug("BluetoothHelper", "--------->onServicesDiscovered");
                                }
                            }
                        }
                    }
                }
                if (findListener != null) {
                    // The field is cleared before the scan, so only this device's characteristic
                    // reports success.
                    if (mBLEConfigCharacteristic == null) {
                        findListener.deviceConnectFailed();
                    } else {
                        findListener.deviceFindSuccess();
                    }
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                // Failed reads are dropped without notifying readListener.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    byte[] bytes = characteristic.getValue();
                    if (bytes != null) {
                        mReceiveBuf = new byte[bytes.length];
                        System.arraycopy(bytes, 0, mReceiveBuf, 0, bytes.length);
                        if (mReceiveBuf != null) {
                            String str;
                            try {
                                // UTF-8 is a charset every Java platform must support, so the
                                // catch branch is not expected to run in practice.
                                str = new String(mReceiveBuf, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                str = null;
                            }
                            LogUtil.debug("BluetoothHelper", "------>onCharacteristicRead = " + str);
                            // Runs on the thread that delivers GATT callbacks, which is not
                            // necessarily the UI thread.
                            if (readListener != null)
                                readListener.messageRead(str);
                        }
                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                // Write results are only logged, so no caller learns whether a sendMessage write
                // succeeded.
                LogUtil.debug("BluetoothHelper", "onCharacteristicWrite ==>");
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                LogUtil.debug("BluetoothHelper", "onCharacteristicChanged ==>");
            }
        };
        mBlueGatt = device.connectGatt(TendaApplication.getInstance(), false, mGattCallback);
    }

    /**
     * Writes msg into the cached characteristic. The call does nothing before discovery has found
     * the characteristic or after closeBluetooth, and the outcome reaches only
     * onCharacteristicWrite.
     */
    public void sendMessage(String msg) {
        LogUtil.debug("BluetoothHelper", "------->sendMessage start");
        if (mBLEConfigCharacteristic != null) {
            LogUtil.debug("BluetoothHelper", "------->sendMessage = " + msg);
            mBLEConfigCharacteristic.setValue(msg);
            mBlueGatt.writeCharacteristic(mBLEConfigCharacteristic);
        }
    }

    /**
     * Only starts a read and returns at once. The value arrives later through onCharacteristicRead
     * and readListener.
     */
    public void readMessage() {
        if (mBLEConfigCharacteristic != null && mBlueGatt != null) {
            LogUtil.debug("BluetoothHelper", "------------>readCharacteristic");
            mBlueGatt.readCharacteristic(mBLEConfigCharacteristic);
        }
    }
}
