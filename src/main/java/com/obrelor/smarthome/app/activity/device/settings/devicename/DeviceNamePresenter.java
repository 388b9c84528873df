/*
 * Sends a rename payload built by DeviceNameActivity to either the local socket service or the web
 * service, chosen by the current link type. Both paths report back the same way: success calls
 * setNameSuccess, and failure passes the error code to ErrorHandle, which closes the loading
 * dialog. Requests are registered through addDisposable. start and pause do nothing.
 */
package com.obrelor.smarthome.app.activity.device.settings.devicename;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class DeviceNamePresenter extends BasePresenter<DeviceNameActivity> {


    public void setDevice(JsonObject jsonObject) {

            // Only LOCAL_LINK uses the local service; every other link type goes to the web
            // service.
            if (NetWorkUtils.getmLinkType() == Constants.LinkType.LOCAL_LINK) {
                //本地
                setLocalDevice(jsonObject);
            } else {
                //外网
                setWebDevice(jsonObject);
            }


    }


    /**
     * The payload is passed on unchanged; the activity has already chosen between the sub_device
     * list and the nick.
     */
    public void setLocalDevice(JsonObject jsonObject) {

        addDisposable(ServiceHelper.getInstance().getSmartSocketService().setNick(jsonObject), new ICompletionListener() {
            @Override
            public void onSuccess(Object response) {
                viewModel.setNameSuccess();
            }

            @Override
            public void onFailure(int errCode) {
                viewModel.ErrorHandle(errCode);
            }
        });
    }

    public void setWebDevice(JsonObject jsonObject) {
        // The web endpoint receives the same payload object that setNick would get on the local
        // path.
        addDisposable(ServiceHelper.getWebService().setDevAndTimeZone(jsonObject), new ICompletionListener() {
            @Override
            public void onSuccess(Object response) {
                viewModel.setNameSuccess();
            }

            @Override
            public void onFailure(int errCode) {
                viewModel.ErrorHandle(errCode);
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
