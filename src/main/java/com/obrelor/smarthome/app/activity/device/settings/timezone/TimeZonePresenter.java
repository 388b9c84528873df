/*
 * Sends the chosen time zone to the device by one of two routes, picked from the current link
 * type. A local link uses the smart socket service's setNick call; any other link uses the web
 * service's setDevAndTimeZone call. Both routes send the same JSON and report back the same way:
 * setTimeZoneSuccess on success, or ErrorHandle with the failure code.
 */
package com.obrelor.smarthome.app.activity.device.settings.timezone;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class TimeZonePresenter extends BasePresenter<TimeZoneActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 设置设备时区
     */
    public void setDevice(JsonObject device){
        // Only LOCAL_LINK goes to the device service; every other link type goes through the web
        // service.
        if (NetWorkUtils.getmLinkType() == Constants.LinkType.LOCAL_LINK){
            setLocalDevice(device);
        }else{
            setWebDevice(device);
        }
    }

    public void setLocalDevice(JsonObject device){
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().setNick(device), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {
                viewModel.setTimeZoneSuccess();
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    public void setWebDevice(JsonObject device){
        addDisposable(ServiceHelper.getWebService().setDevAndTimeZone(device), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {
                viewModel.setTimeZoneSuccess();
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }
}
