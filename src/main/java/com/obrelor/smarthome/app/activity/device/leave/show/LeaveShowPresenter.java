/*
 * Deletes a leave-home entry through the web service and reports the result to the fragment.
 * Success calls delSucess, and failure passes the error code to ErrorHandle. start and pause do
 * nothing.
 */
package com.obrelor.smarthome.app.activity.device.leave.show;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class LeaveShowPresenter extends BasePresenter<LeaveShowFragment> {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void delLeave(String sn, String type) {
        SerialNumData snData = new SerialNumData(sn);
        // The request carries the serial number, the caller's device type and a fixed sub value of
        // "1".
        snData.setTypeNull(type);
        snData.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().leaveHomeModelDel(snData), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {
                viewModel.delSucess();
            }

            @Override
            public void onFailure(int errCode) {
                viewModel.ErrorHandle(errCode);
            }

        });
    }


}
