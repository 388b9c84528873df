/*
 * Saves a leave-home schedule for LeaveSetFragment and reports the result back to it.
 */
package com.obrelor.smarthome.app.activity.device.leave.set;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.leave.LeaveItem;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class LeaveSetPresenter extends BasePresenter<LeaveSetFragment> {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void setLeave(LeaveItem leaveItem) {
        addDisposable(ServiceHelper.getWebService().leaveHomeModelAdd(leaveItem), LeaveItem.class, new ICompletionListener<LeaveItem>() {
            @Override
            public void onSuccess(LeaveItem leaveItem) {
                // The show page receives the item from the server's reply, not the one that was
                // sent, through setLeaveSuccess.
                viewModel.setLeaveSuccess(leaveItem);
            }

            @Override
            public void onFailure(int errorCode) {
                // Failures go to the fragment's ErrorHandle with the error code. setLeaveSuccess
                // is not called, so the page is not switched.
                viewModel.ErrorHandle(errorCode);
            }

        });
    }
}
