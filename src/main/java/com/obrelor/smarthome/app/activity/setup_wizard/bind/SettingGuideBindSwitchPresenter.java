/*
 * Links the two devices held in DeviceHelper.udpDevices and pendingUdpDevices, then confirms the
 * link by polling the device list. bindDevice sends the link request and reports through
 * exeBindSuccess or exeBindFail. checkBindStatus waits 2 s, fetches the device and group list, and
 * passes it to handleBindStatus, which either reports onBindSuccess or schedules another check. A
 * failed fetch goes to onBindFail, where both shown views call checkBindStatus again, so polling
 * continues until a match is found.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.bind;

import io.reactivex.functions.Consumer;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.bind.RelevanceSnBind;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.DeviceHelper;
import app.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingGuideBindSwitchPresenter extends BasePresenter<IBindView> {

    /**
     * Success means some listed device has the SN of either paired device and a non-null
     * relevance. The first match ends the scan. A null or empty list, or no match, schedules
     * another 2 s check instead of reporting failure, so this method never calls a failure
     * callback.
     */
    private void handleBindStatus(DeviceList deviceList) {
        LogUtil.log(TAG, "处理是否已经关联成功...");
        List<DeviceItem> devs = deviceList.getDEVS();
        if (devs == null || devs.isEmpty()) {
            checkBindStatus();
        } else {
            boolean isSuc = false;
            for (DeviceItem deviceItem : devs) {
                if ((deviceItem.sn.equals(DeviceHelper.udpDevices.getSN())
                        || deviceItem.sn.equals(DeviceHelper.pendingUdpDevices.getSN()))
                        && deviceItem.getRelevance() != null) {
                    LogUtil.log(TAG, "关联信息存在-关联成功");
                    isSuc = true;
                    break;
                }
            }
            if (isSuc) {
                viewModel.onBindSuccess();
            } else {
                LogUtil.log(TAG, "关联信息不存在重新检测");
                checkBindStatus();
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 绑定设备
     */
    public void bindDevice() {
        // The first SN comes from udpDevices and the second from pendingUdpDevices. getSN is read
        // on both, so both must be set before this is called.
        RelevanceSnBind.LinkSn linkSn = new RelevanceSnBind.LinkSn();
        linkSn.setLink_sn_first(DeviceHelper.udpDevices.getSN());
        linkSn.setLink_sn_second(DeviceHelper.pendingUdpDevices.getSN());
        RelevanceSnBind req = new RelevanceSnBind();
        req.setLink_sn(linkSn);
        // Only the request outcome is reported here. The link itself is confirmed later by
        // checkBindStatus, which both views start from exeBindSuccess.
        addDisposable(ServiceHelper.getWebService().setRelevanceSnBind(req), new ICompletionListener() {
            @Override
            public void onFailure(int responseCode) {
                LogUtil.log(TAG, "执行关联API失败:responseCode=)" + responseCode);
                viewModel.exeBindFail(responseCode);
            }

            @Override
            public void onSuccess(Object result) {
                LogUtil.log(TAG, "执行关联API成功);");
                viewModel.exeBindSuccess();
            }
        });
    }

    /**
     * 检测是否绑定成功
     */
    public void checkBindStatus() {
        // Each call schedules exactly one fetch, started on the main thread after a 2 s delay.
        // Repeated polling comes only from callers calling this again.
        addDisposable(Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
                            @Override
                            public void onSuccess(DeviceList result) {
                                handleBindStatus(result);
                            }

                            @Override
                            public void onFailure(int responseCode) {
                                LogUtil.log(TAG, "检测绑定失败：responseCode=" + responseCode);
                                // Only a failed fetch reaches onBindFail. A successful fetch
                                // without a match is retried inside handleBindStatus instead.
                                viewModel.onBindFail(responseCode);
                            }
                        });
                    }
                }));

    }


}
