/*
 * Shared networking settings and the local-network device cache. A lazily created singleton holds
 * the push token, signature, device id and flags, while the credentials, application and link type
 * are static and shared. The credential getters fall back to the "cloud_login" preferences when
 * the field is empty. A UDP thread puts discovered devices into a map keyed by serial number, and
 * synchronized methods on the singleton guard reads and writes of that map.
 */
package com.obrelor.smarthome.app.network;

import android.app.Application;
import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.udp.UDPThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.LogUtil;
import app.common.PreferenceUtils;

public class NetWorkUtils {
    protected static final String TAG = "NetWorkUtils";
    /**
     * Created on first use with no locking, so the first call should come from one thread, as
     * onCreate does.
     */
    public static NetWorkUtils netWorkUtils;
    private boolean isGetAllLocalRouter = false;
    private String signature;
    private String pushToken;
    private int supMode;
    private boolean isOldVer;
    private String deviceId;
    private static Application main;
    private static String userName;
    private static String passWord;
    private static String passWordLower;
    private String standCode;
    public static NetWorkUtils getInstence() {
        if (netWorkUtils == null)
            netWorkUtils = new NetWorkUtils();

        return netWorkUtils;
    }

    /**
     * udp管理类,局域网通讯;
     **/
    private UDPThread udpThread = null;
    /**
     * Keyed by serial number. It is static but only guarded by this instance's lock, so all access
     * should go through the singleton's synchronized methods.
     */
    private static HashMap<String, UdpSmartDevices> devices = new HashMap<String, UdpSmartDevices>();
    /**
     * 默认为本地连接
     **/
    private static Constants.LinkType mLinkType = Constants.LinkType.LOCAL_LINK;

    public static Constants.LinkType getmLinkType() {
        return mLinkType;
    }

    public static void setmLinkType(Constants.LinkType mLinkType) {
        if (NetWorkUtils.mLinkType == mLinkType)
            return;
        NetWorkUtils.mLinkType = mLinkType;
    }


    public NetWorkUtils setUserName(String uName) {
        userName = uName;
        return this;
    }

    public NetWorkUtils setPassWord(String passWord) {
        NetWorkUtils.passWord = passWord;
        return this;
    }

    public NetWorkUtils setPasswordLower(String passWord) {
        NetWorkUtils.passWordLower = passWord;
        return this;
    }

    public NetWorkUtils setPushToken(String token) {
        this.pushToken = token;
        return this;
    }

    public NetWorkUtils setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public NetWorkUtils setDebugMode(boolean isDebug) {
        LogUtil.setDebugMode(isDebug);
        return this;
    }

    public void setSupMode(int i) {
        this.supMode = i;
    }

    public int getSupMode() {
        return supMode;
    }

    public void setOldVer(String softVer) {
        // True only for an exact match of this one version string; null or any other value gives
        // false.
        this.isOldVer = "V1.1.0.10(109)".equals(softVer);
    }

    public boolean isOldVer() {
        return isOldVer;
    }

    public NetWorkUtils setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getUserName() {
        // Only a null or empty name triggers the preference lookup, and whatever it returns is
        // cached in the static field. The password getters work the same way.
        if(TextUtils.isEmpty(userName))
            userName =  PreferenceUtils.getString("cloud_login","username");
        return userName;
    }

    public String getPassWord() {
        if(TextUtils.isEmpty(passWord))
            passWord =  PreferenceUtils.getString("cloud_login","password");
        return passWord;
    }

    public String getPassWordLower() {
        if(TextUtils.isEmpty(passWordLower))
            passWordLower =  PreferenceUtils.getString("cloud_login","passwordlower");
        return passWordLower;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setStandCode(String standCode) {
        this.standCode = standCode;
    }

    public String getStandCode() {
        // Null falls back to "US", but an empty code is returned unchanged.
        return standCode == null ? "US" : standCode;
    }

    public void setGetAllLocalRouter(boolean isGetAllLocalRouter) {
        this.isGetAllLocalRouter = isGetAllLocalRouter;
    }

    public boolean isGetAllLocalRouter() {
        return isGetAllLocalRouter;
    }


    public NetWorkUtils bindApplication(Application application) {
        main = application;
        return this;
    }

    public synchronized void addDevices(UdpSmartDevices device) {
        if (null == device)
            return;
        // A second device with the same serial replaces the first.
        devices.put(device.getSN(), device);
    }

    public synchronized void updateDeviceStatus(DeviceItem device) {
        if (null != devices) {
            // The device argument must be non-null. The status is copied only when its serial is
            // already in the map; unknown serials are ignored.
            UdpSmartDevices udpSmartDevices = devices.get(device.getSn());
            if (udpSmartDevices != null)
                udpSmartDevices.setStatus(device.getStatus());
        }
    }

    public synchronized void removeDevice(String sn) {
        if (null != devices)
            devices.remove(sn);
    }

    /**
     * 清空本地设备
     */
    public synchronized void delAllSmartDevices() {

        if (devices != null) {
            devices.clear();
        }
    }

    public synchronized HashMap<String, UdpSmartDevices> getRouterDatas() {
        // HashMap.clone copies only the map, so the returned map is independent but shares the
        // device objects.
        return (HashMap<String, UdpSmartDevices>) devices.clone();
    }

    public synchronized ArrayList<UdpSmartDevices> getDeviceList() {
        return new ArrayList<UdpSmartDevices>(devices.values());
    }

    public synchronized UdpSmartDevices getLocalDevices(String sn) {
        // Scans the values and compares each device's own serial, not the key. A null sn throws
        // when the map is not empty.
        if (!devices.isEmpty()) {
            for (Map.Entry<String, UdpSmartDevices> en : devices.entrySet()) {
                UdpSmartDevices device = en.getValue();
                if (sn.equals(device.getSN())) {
                    return device;
                }
            }
        }
        return null;
    }

    public Application getMain() {
        return main;
    }

    public NetWorkUtils initUdpThread() {
        Thread mThread;

        // A Thread can be started only once, so a missing or finished UDP thread is replaced with
        // a new one built from main; bindApplication should run first. Discovered devices then
        // arrive on that thread and go through the synchronized addDevices.
        if (udpThread == null || !udpThread.isAlive()) {
            udpThread = new UDPThread(main, new UDPThread.Listener() {
                @Override
                public void onMesssageReceived(String ip, final UdpSmartDevices smartDevices) {
                    //回调--多线程
                    //获取数据,加入缓存
                    addDevices(smartDevices);
                }
            });
            mThread = udpThread;
        } else {
            // When the UDP thread is still alive, a short-lived thread sends the broadcast, so the
            // send does not run on the caller's thread.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    udpThread.sendUdpBroadcast();
                }
            });
        }

        mThread.start();
        return this;
    }
}
