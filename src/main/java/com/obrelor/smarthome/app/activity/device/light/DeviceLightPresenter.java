/*
 * Reads and sets a light's brightness for DeviceLightActivity. Each call chooses between the web
 * service, keyed by SerialNumData or SwitchStatus, and a local smart-socket service. Read results
 * go to setLightProgress or getLightProgressFail, and write results go to setLightSuccess or
 * setSetLightFail. autoRefreshLightDimming adds a repeating read, and its subscription is handed
 * to addDisposable along with the request subscriptions.
 */
package com.obrelor.smarthome.app.activity.device.light;

import io.reactivex.functions.Consumer;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.led.LedBean;
import com.obrelor.smarthome.app.network.bean.switchstatus.LightBrightness;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceLightPresenter extends BasePresenter<DeviceLightActivity> {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void autoRefreshLightDimming(final boolean isLocal, final SerialNumData snData) {
        // Emits every 3000 ms, with the first tick after 3000 ms. Ticks are delivered on the main
        // thread because each one queries the activity. A tick skips the fetch while the activity
        // reports touching or saving.
        addDisposable(Observable.interval(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (new Consumer<Long>() {
                            public void accept(Long aLong) throws Exception {
                                if (viewModel.isShouldUpLight())
                                    getLightDimming(isLocal, snData);
                            }
                        })
                ));
    }

    /**
     * 获取灯状态
     */
    public void getLightDimming(final boolean isLocal, final SerialNumData snData) {

        // isLocal selects the route. The local call does not use snData.
        if (isLocal) {
            getLocalLightDimming();
        } else {
            getCloudLightDimming(snData);
        }
    }

    private void getCloudLightDimming(SerialNumData snData) {
        // The response is parsed as LightBrightness, and its brightness field becomes the
        // activity's progress.
        addDisposable(ServiceHelper.getWebService().getLightDimming(snData), LightBrightness.class, new ICompletionListener<LightBrightness>() {
            @Override
            public void onSuccess(LightBrightness data) {
                if (viewModel != null)
                    viewModel.setLightProgress(data.brightness);
            }

            @Override
            public void onFailure(int errCode) {
                viewModel.getLightProgressFail(errCode);
            }

        });

    }


    private void getLocalLightDimming() {

        // The local response is parsed as LedBean, and its status field is used as the brightness.
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().getLightStatus(),
                LedBean.class,
                new ICompletionListener<LedBean>() {
                    @Override
                    public void onFailure(int errCode) {
                       viewModel.getLightProgressFail(errCode);
                    }

                    @Override
                    public void onSuccess(LedBean data) {
                        if (viewModel != null)
                            viewModel.setLightProgress(data.status);
                    }
                });
    }

    /**
     * 设置小夜灯状态
     */
    public void setLightDimming(boolean isLocal, SwitchStatus status) {
        // The local path sends only status.action. The cloud path sends the whole SwitchStatus.
        if (isLocal)
            setLocalLightDimming(status.action);
        else setCloudLightDimming(status);
    }

    private void setCloudLightDimming(SwitchStatus status) {
        addDisposable(ServiceHelper.getWebService().setLightDimming(status), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {
                viewModel.setLightSuccess();
            }

            @Override
            public void onFailure(int errCode) {
                viewModel.setSetLightFail(errCode);
            }

        });
    }

    private void setLocalLightDimming(int action) {

        // The body is a JSON object with a single "status" property, for example {"status":40} for
        // an action of 40.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", action);

        addDisposable(ServiceHelper.getInstance().getSmartSocketService().setLightStatus(jsonObject),
                new ICompletionListener() {
                    @Override
                    public void onFailure(int errCode) {
                        viewModel.setSetLightFail(errCode);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        viewModel.setLightSuccess();
                    }
                });
    }
}
