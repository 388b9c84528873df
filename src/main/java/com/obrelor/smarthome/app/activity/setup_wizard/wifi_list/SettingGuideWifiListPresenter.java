/*
 * Drives the Wi-Fi selection step of the setup wizard. On start it asks the plug for its details,
 * except during Bluetooth setup, and stores the reported software version in the shared network
 * helper. On request it fetches the surrounding Wi-Fi networks and hands them to the activity's
 * list. Both requests are registered through addDisposable, and failures go to the activity's
 * ErrorHandle. The scan request is retried once automatically before its error is shown.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.wifi_list;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DevDetail;
import com.obrelor.smarthome.app.network.bean.localsmart.AroundWifiList;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;

public class SettingGuideWifiListPresenter extends BasePresenter<SettingGuideWifiListActivity> {
    /**
     * Counts the automatic retries used in the current scan round. It only ever holds 0 or 1,
     * because a failure at 1 resets it instead of retrying.
     */
    private int retryCount = 0; // 重试次数

    @Override
    public void start() {
        // Over Bluetooth (config type 0) the plug is not on the network yet, so it has no HTTP
        // details to fetch.
        if (TendaApplication.getInstance().getConfigType() != Constants.GID_CFG_BLE) {
            getSocketDetail();
        }
    }

    // 获取智能插座详情
    public void getSocketDetail() {
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().getDetail(), DevDetail.class,
                new ICompletionListener<DevDetail>() {
                    @Override
                    public void onSuccess(DevDetail data) {
                        LogUtil.debug("SetupWizard", "soft ver = " + data.getSft_ver());
                        // WifiItemAdapter.setBindWifi later asks this same helper for isOldVer()
                        // when it chooses which time-zone format to send.
                        NetWorkUtils.getInstence().setOldVer(data.getSft_ver());
                    }

                    @Override
                    public void onFailure(int respCode) {
                        viewModel.ErrorHandle(respCode);
                    }
                });

    }

    // 获取周边wifi列表，失败时重试一次
    public void getWifiList() {
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().getAroundWifi(), AroundWifiList.class,
                new ICompletionListener<AroundWifiList>() {
                    @Override
                    public void onSuccess(AroundWifiList response) {
                        retryCount = 0;
                        // Success ends the round and replaces the adapter data with getResult().
                        // Loading is hidden only here or after the final failure, so it stays
                        // visible during the automatic retry.
                        viewModel.refreshRecycleListView(response.getResult());
                        viewModel.hideLoading();
                    }

                    @Override
                    public void onFailure(int respCode) {
                        // There is one automatic retry per round. The counter goes back to zero
                        // after the final failure or a success, so the next manual call gets its
                        // own retry again.
                        if (retryCount < 1) {
                            retryCount++;
                            // Example: the first failure sets retryCount to 1 and requests again.
                            // A second failure takes the else branch, resets the counter to 0 and
                            // reports that second response code.
                            getWifiList();
                        } else {
                            retryCount = 0;
                            viewModel.hideLoading();
                            viewModel.ErrorHandle(respCode);
                        }
                    }
                });
    }

    @Override
    public void pause() {
    }

}
