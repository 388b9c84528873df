/*
 * Backs the device settings screen. It loads the device and group list and sorts devices by type
 * into application-wide lists, deletes a device, fetches detail over the local or remote link,
 * reads signal strength and the share list, and resets energy data. Every request is registered
 * through addDisposable with an ICompletionListener, and the callbacks report back to viewModel,
 * the MoreSettingActivity. The start and pause hooks do nothing, so no call order is required
 * beyond the view being attached.
 */
package com.obrelor.smarthome.app.activity.device.settings;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SnData;
import com.obrelor.smarthome.app.network.bean.device.DelDev;
import com.obrelor.smarthome.app.network.bean.device.DevDetail;
import com.obrelor.smarthome.app.network.bean.device.DevSignal;
import com.obrelor.smarthome.app.network.bean.device.DevSn;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;
import com.obrelor.smarthome.app.network.bean.share.ShareList;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.List;

import app.common.DeviceHelper;
import app.common.PreferenceUtils;
import app.common.ToastUtils;

public class MoreSettingPresenter extends BasePresenter<MoreSettingActivity> {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * On failure, isGroupMax still gets a call, with null instead of a list, so the view is
     * answered either way.
     */
    public void refreshDatas() {
        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList deviceList) {
                parseData(deviceList);
            }

            @Override
            public void onFailure(int code) {
                viewModel.isGroupMax(null);
            }
        });
    }

    /**
     * Splits devices into three buckets by their type string: "0", "1" and "2". Any other type is
     * dropped. Own devices, merged first by DeviceHelper, come before shared ones. Example: own
     * types 0 and 2 plus a shared type 0 give type0 = [own, shared] and type2 = [own].
     */
    private void parseData(DeviceList response) {
        List<DeviceItem> type0 = new ArrayList<>();
        List<DeviceItem> type1 = new ArrayList<>();
        List<DeviceItem> type2 = new ArrayList<>();
        ArrayList<GroupItem> groupItems = new ArrayList<>();
        //经过合并相关设备后，得到的新设备集合
        List<DeviceItem> devices = DeviceHelper.mergeRelevantDevices(response.getDEVS());
        List<DeviceItem> shareDevices = response.getSHARED_DEVS();
        if (!devices.isEmpty()) {
            for (DeviceItem device : devices) {
                if (TextUtils.equals(device.type, String.valueOf(0))) {
                    type0.add(device);
                } else if (TextUtils.equals(device.type, String.valueOf(1))) {
                    type1.add(device);
                } else if (TextUtils.equals(device.type, String.valueOf(2))) {
                    type2.add(device);
                }
            }

        }
        // The shared list may be absent, so it is checked for null. Each shared item is marked
        // isShared before bucketing so later screens can tell it from an owned device.
        if (shareDevices != null) {
            int size = shareDevices.size();
            for (int i = 0; i < size; i++) {
                DeviceItem shareDevice = shareDevices.get(i);
                shareDevice.isShared = true;
                if (TextUtils.equals(shareDevice.type, String.valueOf(0))) {
                    type0.add(shareDevice);
                } else if (TextUtils.equals(shareDevice.type, String.valueOf(1))) {
                    type1.add(shareDevice);
                } else if (TextUtils.equals(shareDevice.type, String.valueOf(2))) {
                    type2.add(shareDevice);
                }
            }
        }

        // All three application-wide lists are replaced on every refresh, even with empty lists,
        // so stale devices from an earlier load do not remain.
        TendaApplication.getInstance().setSocketItems(type0);
        TendaApplication.getInstance().setSwitchItems(type1);
        TendaApplication.getInstance().setDeviceGroupItems(type2);
        // Groups are copied into a fresh ArrayList, which is what isGroupMax receives.
        groupItems.addAll(response.getGROUPS());
        viewModel.isGroupMax(groupItems);
    }

    /**
     * The request body carries a one-element serial list.
     */
    public void delDev(final String sn) {
        DelDev delDev = new DelDev();
        delDev.DEV_SN = new ArrayList<>();
        delDev.getDEV_SN().add(sn);
        addDisposable(ServiceHelper.getWebService().cloudSnListDel(delDev), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                // The local record of the device is removed before the finishing check, so it is
                // cleared even if the screen has already closed.
                NetWorkUtils.getInstence().removeDevice(sn);
                if (viewModel.isFinishing()) {
                    return;
                }
                // After a successful delete the user is sent to the main screen, since the deleted
                // device's settings no longer apply.
                viewModel.toNextActivity(MainActivity.class);
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    /**
     * The current link type picks the transport: the socket service on a local link, otherwise the
     * cloud web service with the serial number.
     */
    public void getDetail(String sn) {
        if (NetWorkUtils.getmLinkType() == Constants.LinkType.LOCAL_LINK) {
            //局域网
            getLocalDetail(sn);
        } else {
            //远程
            getWebDetail(sn);
        }
    }

    private void getLocalDetail(String sn) {
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().getDetail(), DevDetail.class, new ICompletionListener<DevDetail>() {
            @Override
            public void onSuccess(DevDetail detail) {
                // The local detail response also carries rssi, so the signal is shown from the
                // same reply. The remote path needs getSignal for that.
                viewModel.showDetail(detail);
                viewModel.showSignal(detail.getRssi());

            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    private void getWebDetail(String sn) {
        // The remote call identifies the device by serial number wrapped in a DevSn body.
        DevSn devSn = new DevSn();
        devSn.setSerial_num(sn);
        addDisposable(ServiceHelper.getWebService().basicInfoGet(devSn), DevDetail.class, new ICompletionListener<DevDetail>() {
            @Override
            public void onSuccess(DevDetail detail) {
                viewModel.showDetail(detail);
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    public void getSignal() {
        addDisposable(ServiceHelper.getWebService().getSignal(), DevSignal.class, new ICompletionListener<DevSignal>() {
            @Override
            public void onSuccess(DevSignal signal) {
                viewModel.showSignal(signal.getRssi());
            }

            // A failed signal read is ignored, leaving whatever signal the view already shows.
            @Override
            public void onFailure(int code) {

            }
        });
    }

    public void getDevShare(String sn, String type) {
        // The query is built from the serial with the given type passed through setTypeNull and
        // sub set to "1". The resulting list goes to getSharedAccount.
        SnData snData = new SnData(sn);
        snData.setTypeNull(type);
        snData.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().devSharedGet(snData), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {
                viewModel.getSharedAccount(shareList);
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    /**
     * The body always has serial_num. type is added unless it is "0", and sub "1" is added only
     * for type "2". Example: "0" gives {serial_num}, "1" gives {serial_num, type:"1"}, "2" gives
     * {serial_num, type:"2", sub:"1"}. type must not be null because equals is called on it.
     */
    protected void resetDeviceDate(final String sn, String type) {
        JsonObject obj = new JsonObject();
        obj.addProperty("serial_num", sn);
        if (!type.equals(String.valueOf(0))) {
            obj.addProperty("type", type);
        }
        if (type.equals(String.valueOf(2))) {
            obj.addProperty("sub", "1");
        }
        addDisposable(ServiceHelper.getWebService().resetEnergy(obj), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToastRes(R.string.reset_success);
                // After a reset, the stored info for this user and serial is overwritten with an
                // empty string.
                PreferenceUtils.saveDeviceInfo(NetWorkUtils.getInstence().getUserName(), sn, "");
            }

            // Failure shows the error code to the user.
            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }
}
