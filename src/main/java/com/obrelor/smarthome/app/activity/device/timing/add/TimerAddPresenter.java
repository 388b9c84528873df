/*
 * Turns the timer screen's save and status requests into web service calls and feeds the results
 * back to TimerAddActivity. Saves go to a sun-rule endpoint when the rule type is above 0 and to a
 * regular-timer endpoint otherwise. Every save success calls addSucess, the status read calls
 * setStatus, and each failure passes its error code to ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.device.timing.add;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.timing.TimeList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class TimerAddPresenter extends BasePresenter<TimerAddActivity> {

    /**
     * No work is needed here; requests start only when the activity calls in.
     */
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void addTime(int ruleType, TimeList list) {
        // Types 1 and 2 (sunrise, sunset) go to sunTimeAdd; 0 and any negative value go to
        // regularTimeAdd.
        if (ruleType > 0) {
            addSunTimeList(list);
        } else {
            addTimeList(list);
        }
    }

    /**
     * Routes updates by the rule type from before the edit, so the endpoint matches where the rule
     * is stored.
     */
    public void upDataTime(int ruleType, TimeList list) {
        if (ruleType > 0) {
            upDateSunTime(list);
        } else {
            upDateTimeList(list);
        }
    }

    private void addSunTimeList(TimeList list) {
        // The response is parsed as a TimeList and handed to the activity, which returns its rules
        // to the caller.
        addDisposable(ServiceHelper.getWebService().sunTimeAdd(list), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList result) {
                viewModel.addSucess(result);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    private void addTimeList(TimeList list) {
        addDisposable(ServiceHelper.getWebService().regularTimeAdd(list), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList result) {
                viewModel.addSucess(result);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    private void upDateSunTime(TimeList list) {
        addDisposable(ServiceHelper.getWebService().sunTimeUpt(list), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList result) {
                // Updates reuse addSucess, so an edit closes the screen the same way as an add.
                viewModel.addSucess(result);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    private void upDateTimeList(TimeList list) {
        addDisposable(ServiceHelper.getWebService().regularTimeUpt(list), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList result) {
                viewModel.addSucess(result);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    /**
     * The activity calls this in add mode to preset the on/off toggle from the device's current
     * switch state.
     */
    public void getStatus(String sn, String devType) {
        SerialNumData data = new SerialNumData(sn);
        // Same type and sub markers the activity sets on a saved TimeItem.
        data.setTypeNull(devType);
        data.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().switchStatusGet(data), SocketSwitch.class, new ICompletionListener<SocketSwitch>() {
            @Override
            public void onSuccess(SocketSwitch result) {
                viewModel.setStatus(result.getStatus());
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }
}
