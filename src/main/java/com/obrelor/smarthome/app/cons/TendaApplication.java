/*
 * Process-wide Application object that keeps the signed-in session (token, login flag, account,
 * login time), several device lists, and values used while setting up a device. onCreate stores
 * the object in a static field so other code can reach this shared state through getInstance(). It
 * then initialises AppManager and configures the NetWorkUtils singleton. The fields are plain
 * unsynchronised getters and setters, so any thread can read or overwrite them, and the last write
 * wins.
 */
package com.obrelor.smarthome.app.cons;

import android.app.Application;
import android.text.TextUtils;

import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import manager.AppManager;

import app.common.SmartHomeUtils;

public class TendaApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance() returns null if called before the platform has
     * created the application.
     */
    private static TendaApplication instance;
    private String token;
    private boolean loggedIn;
    private String account;//用户名
    /**
     * Starts as an empty string, so getMessage() stays non-null until someone calls
     * setMessage(null).
     */
    private String message = "";
    private List<DeviceItem> allDevices;//所有设备
    private List<DeviceItem> localDevices;//局域网
    private List<DeviceItem> remoteDevices;//外网
    private long loginTime;
    private int count;
    private DeviceItem currentDevice;
    private int type;
    private int signalLevel;
    private String serialNo;
    public static TendaApplication getInstance() {
        return instance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Creates an empty list on the first call and returns that same list afterwards, so callers
     * can add to it directly. After setAllDevices(null), the next call creates a fresh list. The
     * local and remote lists are never created here, so their getters may return null.
     */
    public List<DeviceItem> getAllDevices() {
        if(null==allDevices){
            allDevices=new ArrayList<DeviceItem>();
        }
        return allDevices;
    }

    public List<DeviceItem> getLocalDevices() {
        return localDevices;
    }

    public List<DeviceItem> getRemoteDevices() {
        return remoteDevices;
    }




    public long getLoginTime() {
        return loginTime;
    }

    public int getCount() {
        return count;
    }

    public DeviceItem getCurrentDevice() {
        return currentDevice;
    }

    public int getType() {
        return type;
    }

    public String getSerialNo() {
        // Null and empty serials both come back as "0", so callers never receive null or an empty
        // string.
        return TextUtils.isEmpty(serialNo)?"0":serialNo;
    }

    public int getSignalLevel() {
        return signalLevel;
    }


    public String getMessage() {
        return message;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here too; the same holds for the other list setters.
     */
    public void setAllDevices(List<DeviceItem> allDevices) {
        this.allDevices = allDevices;
    }

    public void setLocalDevices(List<DeviceItem> localDevices) {
        this.localDevices = localDevices;
    }

    public void setRemoteDevices(List<DeviceItem> remoteDevices) {
        this.remoteDevices = remoteDevices;
    }


    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentDevice(DeviceItem currentDevice) {
        this.currentDevice = currentDevice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    private int configType;//配网方式：0 蓝牙，1 Wi-Fi
    private int deviceType;//添加的设备类型
    private String devType;//当前设备类型
    private int timeZone;//当前设备时区（分钟）
    private String newName;//当前设备的新名称
    private int bleState;
    private long connectWifiTime;//插座开始连接家庭 Wi-Fi 的时间
    /**
     * These three lists start out empty, but their setters accept null, so getters return null
     * after a null is set.
     */
    private List<DeviceItem> socketItems = new ArrayList<>();
    private List<DeviceItem> switchItems = new ArrayList<>();
    private List<DeviceItem> deviceGroupItems = new ArrayList<>();

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDevType() {
        // Uses the same "0" fallback as getSerialNo for a null or empty type.
        return TextUtils.isEmpty(devType) ? "0" : devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
    }

    public long getConnectWifiTime() {
        return connectWifiTime;
    }

    public void setConnectWifiTime(long connectWifiTime) {
        this.connectWifiTime = connectWifiTime;
    }

    public List<DeviceItem> getSocketItems() {
        return socketItems;
    }

    public void setSocketItems(List<DeviceItem> socketItems) {
        this.socketItems = socketItems;
    }

    public List<DeviceItem> getSwitchItems() {
        return switchItems;
    }

    public void setSwitchItems(List<DeviceItem> switchItems) {
        this.switchItems = switchItems;
    }

    public List<DeviceItem> getDeviceGroupItems() {
        return deviceGroupItems;
    }

    public void setDeviceGroupItems(List<DeviceItem> deviceGroupItems) {
        this.deviceGroupItems = deviceGroupItems;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AppManager.init runs, so code reached from init can already use
        // getInstance().
        instance = this;

        AppManager.getInstance().init(this);

        // Binds this application to NetWorkUtils, which later hands it to the UDP thread. It also
        // sets debug logging from the debuggable flag, clears the push token, and sets the
        // signature to the current time in milliseconds as a decimal string.
        NetWorkUtils.getInstence().bindApplication(this)
                .setDebugMode(SmartHomeUtils.isDebuggable(this))//绑定是否DEBUG模式
                .setPushToken("")
                .setSignature(String.valueOf(System.currentTimeMillis()));
    }
}
