/*
 * Fetches the leave-home schedule for one device and hands the reply to
 * LeaveActivity.initFragment.
 */
package com.obrelor.smarthome.app.activity.device.leave;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.leave.LeaveItem;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class LeavePresenter extends BasePresenter<LeaveActivity> {

    /** 获取离家模式返回的内容 */
    public void getLeave(String deviceSn, String deviceType) {
        // The request carries the serial number, the device type and a sub value of "1". These are
        // the same fields LeaveSetFragment sets on the item it saves.
        SerialNumData item = new SerialNumData(deviceSn);
        item.setTypeNull(deviceType);
        item.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().leaveHomeModelGet(item), LeaveItem.class, new ICompletionListener<LeaveItem>() {
            @Override
            public void onSuccess(LeaveItem leaveItem) {
                viewModel.initFragment(leaveItem);
            }

            @Override
            public void onFailure(int code) {
                // A failed fetch is treated like having no schedule, so the activity still builds
                // its pages and opens the set page.
                viewModel.initFragment(null);
            }

        });
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }
}
