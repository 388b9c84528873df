/*
 * Fetches the strip's state for DeviceStripActivity and sends its master switch commands, either
 * to the local smart-socket service or to the web service by serial number. getLocalStatus
 * converts a SocketSwitch into a DeviceItem with sub-sockets, while getTargetDeviceBySN searches
 * the cloud device list for the matching sn; both pass the item to viewModel.showStripBarDevice.
 * After a result, delayRefreshDevice waits two seconds and fetches again in the same mode, making
 * a polling loop that runs while isCanRefresh is true and that pause cuts. A failed local fetch
 * keeps the loop going, but a failed cloud fetch reports the error and schedules nothing. Switch
 * requests report only errors, and the new state arrives with the next poll.
 */
package com.obrelor.smarthome.app.activity.device.stripbar;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceStripPresenter extends BasePresenter<DeviceStripActivity> {


    /**
     * Delay in milliseconds between one fetch's result and the next request.
     */
    private final int AUTO_REFRESH_TIME = 2000;//设置自动刷新的时间间隔
    /**
     * Set by getTargetDeviceBySN and reused by each cloud poll.
     */
    private String sn;
    /**
     * Set by start and cleared by pause; checked when the timer fires, so a poll that is already
     * waiting does nothing after pause.
     */
    private boolean isCanRefresh;
    /**
     * Only the latest pending timer is kept: onSubscribe disposes an older one, so at most one
     * poll waits at a time.
     */
    private Disposable delayDispo;
    /**
     * Records which fetch last succeeded so the timer repeats the same kind.
     */
    private boolean isLocal;

    /**
     * 延时刷新设备的状态
     */
    private void delayRefreshDevice() {
        /**
         * 2秒间隔，去执行一次请求显示设备状态
         */
        Observable.timer(AUTO_REFRESH_TIME, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        if (delayDispo != null)
                            delayDispo.dispose();
                        delayDispo = d;

                    }

                    @Override
                    public void onNext(Long aLong) {

                        if (isCanRefresh) {

                            if (isLocal)
                                getLocalStatus();
                            else
                                getTargetDeviceBySN(sn);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Searches owned devices before shared ones and shows the first whose sn matches; if none
     * matches, the screen keeps its current state.
     */
    private void parseData(DeviceList data) {
        List<DeviceItem> deviceItems = new ArrayList<>();
        deviceItems.addAll(data.getDEVS());
        deviceItems.addAll(data.getSHARED_DEVS());
        for (DeviceItem item : deviceItems) {
            if (item.sn.equals(sn)) {
                viewModel.showStripBarDevice(item);
                break;
            }
        }
    }

    public void getLocalStatus() {
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().getSocketSwitch(), SocketSwitch.class, new ICompletionListener<SocketSwitch>() {
            @Override
            public void onSuccess(SocketSwitch socketSwitch) {
                isLocal = true;
                // Builds a DeviceItem in the same shape the screen gets from the cloud list.
                DeviceItem item = new DeviceItem();
                item.status = socketSwitch.status;
                item.mark = socketSwitch.nick;
                List<SocketSwitch.SubDevice> sub_device = socketSwitch.sub_device;
                if (sub_device != null && !sub_device.isEmpty()) {
                    List<DeviceItem> subDevices = new ArrayList<>();
                    for (SocketSwitch.SubDevice temp : socketSwitch.sub_device) {
                        DeviceItem subMasterDev = new DeviceItem();
                        subMasterDev.setMark(temp.mark);
                        subMasterDev.setStatus(temp.status);
                        // Model "-1" marks the socket as having no timer, so its row hides the
                        // alarm marker and countdown; every local sub-socket also gets sub "1",
                        // which a name tap passes to DeviceNameActivity.
                        subMasterDev.model = "-1";
                        subMasterDev.sub = "1";
                        subMasterDev.isLocal = true;//局域网模式判断
                        subMasterDev.dev_name = temp.dev_name;
                        subDevices.add(subMasterDev);
                    }
                    item.sub_device = subDevices;
                }
                viewModel.showStripBarDevice(item);
                // The next poll is scheduled only after the screen has been updated.
                delayRefreshDevice();
            }

            @Override
            public void onFailure(int error) {
                // A failed local fetch is retried on the same two-second schedule without telling
                // the user.
                delayRefreshDevice();
            }
        });
    }

    protected void getTargetDeviceBySN(String sn) {
        this.sn = sn;
        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList data) {
                isLocal = false;
                parseData(data);
                delayRefreshDevice();

            }

            @Override
            public void onFailure(int error) {
                // A failed cloud fetch reports the error and schedules no further poll.
                viewModel.ErrorHandle(error);
            }
        });
    }


    @Override
    public void pause() {
        isCanRefresh = false;
        if (delayDispo != null && !delayDispo.isDisposed())
            delayDispo.dispose();
    }

    @Override
    public void start() {
        isCanRefresh=true;
    }


    public void setLocalStatus(SocketSwitch socketSwitch) {
        JsonObject body = new JsonObject();
        // Only the status is sent: 1 to open and 0 to close, as chosen by the activity.
        body.addProperty("status", socketSwitch.status);
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().setSocketSwitch(body), null, new ICompletionListener() {
            @Override
            public void onFailure(int error) {
                viewModel.ErrorHandle(error);
            }

            @Override
            public void onSuccess(Object o) {

            }
        });
    }


    public void setStatus(SwitchStatus swStatus) {
        // The reply is parsed as SocketSwitch but not read, since the next poll shows the new
        // state.
        addDisposable(ServiceHelper.getWebService().switchStatusSet(swStatus), SocketSwitch.class, new ICompletionListener<SocketSwitch>() {
            @Override
            public void onSuccess(SocketSwitch socketSwitch) {

            }

            @Override
            public void onFailure(int error) {
                viewModel.ErrorHandle(error);
            }
        });
    }

}
