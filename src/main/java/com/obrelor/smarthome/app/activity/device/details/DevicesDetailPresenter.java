/*
 * Performs the network calls behind the device detail screen and hands each result to the activity
 * through viewModel. Every request goes through addDisposable with a response class and an
 * ICompletionListener, and each failure except in checkVer goes to the activity's ErrorHandle.
 * Local switch calls use the smart-socket service and the rest use the web service. checkVer
 * shares with the activity a preference of ignored versions, which the activity's update dialog
 * writes.
 */
package com.obrelor.smarthome.app.activity.device.details;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.countdown.CountDownBody;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownGet;
import com.obrelor.smarthome.app.network.bean.device.DevDetail;
import com.obrelor.smarthome.app.network.bean.device.DevSn;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.setting.UpdateVer;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 设备详情Presenter
 */
public class DevicesDetailPresenter extends BasePresenter<DevicesDetailActivity> {

    /**
     * Version the user chose to ignore for the sn given to checkVer, taken from the preference; it
     * stays unset when no entry matches.
     */
    private String mIgnoreVersion;
    /**
     * Upper bound on retries in checkVer's failure handler.
     */
    private final int MAX_CHECK_COUNT = 6;
    /**
     * Retries made so far; it is shared across the chained checkVer calls and reset on success or
     * when retrying stops.
     */
    private int mCurCount = 0;

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 设置本地开关状态
     */
    public void setLocalStatus(SocketSwitch cache) {
        JsonObject jo = new JsonObject();
        List<SocketSwitch.SubDevice> subDevices = cache.sub_device;
        // With sub-devices the body is {"sub_device":[{"dev_name":…,"action":…}, …]} carrying one
        // action per sub-device; otherwise it is just {"status":…}.
        if (subDevices != null && !subDevices.isEmpty()) {
            JsonArray ja = new JsonArray();
            for (SocketSwitch.SubDevice raw : cache.sub_device) {
                JsonObject item = new JsonObject();
                item.addProperty("dev_name", raw.dev_name);
                item.addProperty("action", raw.action);

                ja.add(item);
            }
            jo.add("sub_device", ja);
        } else {
            jo.addProperty("status", cache.status);
        }

        // No response class is given and success does nothing, so the screen shows the new state
        // only on the next poll.
        addDisposable(
                ServiceHelper.getInstance().getSmartSocketService().setSocketSwitch(jo),
                null,
                new ICompletionListener<Object>() {
                    @Override
                    public void onSuccess(Object bean) {

                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }

    /**
     * 设置状态
     */
    public void setStatus(SwitchStatus cache) {
        addDisposable(
                ServiceHelper.getWebService().switchStatusSet(cache),
                SocketSwitch.class,
                new ICompletionListener<SocketSwitch>() {
                    @Override
                    public void onSuccess(SocketSwitch bean) {
                        // The status in the set reply is shown at once, which also schedules the
                        // next poll.
                        viewModel.setStatus(bean.getStatus());
                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }

    /**
     * 获取倒计时
     */
    public void getCountDown(String sn, String type, String subName) {
        CountDownBody countDownBody = new CountDownBody();
        CountDownBody.Device device = new CountDownBody.Device();
        device.dev_name = subName;
        // The request names the sub-device by dev_name; sn is the app serial the activity passes
        // in.
        countDownBody.setTypeNull(type).setSubNull("1").setDataNull(device);
        countDownBody.sn = sn;

        addDisposable(
                ServiceHelper.getWebService().countdownGet(countDownBody),
                DevicesCountDownGet.class,
                new ICompletionListener<DevicesCountDownGet>() {
                    @Override
                    public void onSuccess(DevicesCountDownGet bean) {
                        viewModel.setCountDown(bean);
                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }

    /**
     * 获取设备状态
     */
    public void getStatus(String sn, String type, String subName) {
        SerialNumData data = new SerialNumData(sn);
        data.setTypeNull(type);
        data.setSubNull("1");

        addDisposable(
                ServiceHelper.getWebService().switchStatusGet(data),
                SocketSwitch.class,
                new ICompletionListener<SocketSwitch>() {
                    @Override
                    public void onSuccess(SocketSwitch bean) {
                        viewModel.setStatus(bean.getStatus());
                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }

    public void getLocalStatus() {
        addDisposable(
                ServiceHelper.getInstance().getSmartSocketService().getSocketSwitch(),
                SocketSwitch.class,
                new ICompletionListener<SocketSwitch>() {
                    @Override
                    public void onSuccess(SocketSwitch bean) {
                        // Maps dev_name to status; it stays empty without sub-devices, and the
                        // activity then uses the overall status.
                        HashMap<String, Integer> maps = new HashMap<>();
                        List<SocketSwitch.SubDevice> list = bean.sub_device;
                        if (list != null && !list.isEmpty()) {
                            for (SocketSwitch.SubDevice item : list) {
                                // A repeated dev_name keeps the status of its last entry.
                                maps.put(item.dev_name, item.status);
                            }
                        }
                        viewModel.setLocalStatus(bean.getStatus(), maps);
                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }


    /**
     * 通过SN获取设备状态
     */
    public void getTargetDeviceBySN(final String sn) {
        // Fetches the whole list of own and shared devices and searches it locally for the sn.
        addDisposable(
                ServiceHelper.getWebService().devAndGroupList(),
                DeviceList.class,
                new ICompletionListener<DeviceList>() {
                    @Override
                    public void onSuccess(DeviceList bean) {
                        parseData(bean, sn);
                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }

    /**
     * 解析设备数据，找出SN匹配的设备，更新view
     */
    private void parseData(DeviceList bean, String sn) {
        // Own devices are searched before shared ones, so an sn present in both is taken from the
        // own list.
        List<DeviceItem> devices = new ArrayList<>();
        devices.addAll(bean.getDEVS());
        devices.addAll(bean.getSHARED_DEVS());
        for (DeviceItem data : devices) {
            // A top-level match ends the whole search; with no match anywhere the activity gets no
            // callback.
            if (data.sn.equals(sn)) {
                viewModel.showStripBarDevice(data);
                break;
            }

            List<DeviceItem> subs = data.sub_device;
            if (subs != null) {
                for (DeviceItem sub : subs) {
                    // A sub-device match ends only the inner loop, so the outer scan goes on to
                    // later devices.
                    if (sub.sn.equals(sn)) {
                        viewModel.showStripBarDevice(sub);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 检测新版本
     */
    public void checkVer(String sn) {
        // Nothing is requested without an sn or without a stored ignore list.
        if (sn == null) return;
        String ignoreVerStr = PreferenceUtils.getString("AppInfoDir", "ignore");
        if (ignoreVerStr == null) return;
        String[] ignoreVers = ignoreVerStr.split(";");
        for (String current : ignoreVers) {
            if (current.contains(sn)) {
                // Cuts the entry at the sn to get the version; e.g. "2.0ABC" with sn "ABC" gives
                // "2.0".
                mIgnoreVersion = current.substring(0, current.indexOf(sn));
                break;
            }
        }
        // The request uses the application's serial number, while the parameter sn only selects
        // the ignore entry and the retry.
        addDisposable(ServiceHelper.getWebService()
                        .checkVer(TendaApplication.getInstance().getSerialNo()),
                UpdateVer.class,
                new ICompletionListener<UpdateVer>() {
                    @Override
                    public void onSuccess(UpdateVer bean) {
                        mCurCount = 0;
                        String latestVersion = bean.getLatest_version();
                        // An empty latest version shows nothing.
                        if (TextUtils.isEmpty(latestVersion)) return;

                        // The dialog appears unless the latest version equals the ignored one, so
                        // ignoring one version still lets a newer one through.
                        if (TextUtils.isEmpty(mIgnoreVersion) || !mIgnoreVersion.equals(latestVersion)) {
                            viewModel.showNewVersion(latestVersion);
                        }
                    }

                    @Override
                    public void onFailure(int ret) {
                        // Code 42 retries while mCurCount is below 6, giving at most six retries
                        // (seven requests) before the count is reset; other codes stop at once.
                        if (42 == ret && mCurCount < MAX_CHECK_COUNT) {
                            checkVer(sn);
                            mCurCount++;
                        } else {
                            mCurCount = 0;
                        }
                    }
                });
    }

    /**
     * 获取设备基本信息并保存时区
     */
    public void getBaseInfo(String sn) {
        DevSn data = new DevSn();
        data.setSerial_num(sn);
        addDisposable(
                ServiceHelper.getWebService().basicInfoGet(data),
                DevDetail.class,
                new ICompletionListener<DevDetail>() {
                    @Override
                    public void onSuccess(DevDetail bean) {
                        if (bean != null) {
                            // Stores the device's time zone on the application singleton; a null
                            // reply body is ignored.
                            TendaApplication.getInstance().setTimeZone(bean.time_zone);
                        }
                    }

                    @Override
                    public void onFailure(int bodyCode) {
                        viewModel.ErrorHandle(bodyCode);
                    }
                });
    }
}
