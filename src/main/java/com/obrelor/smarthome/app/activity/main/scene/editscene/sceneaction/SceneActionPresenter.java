/*
 * Runs the server calls for the scene action screen and passes the results to the activity through
 * viewModel. getSceneDev loads the scene's current rules and updateSceneDev saves the edited ones.
 * getAllDev loads owned and shared devices and splits them into sockets and switches for
 * showAlldev. Each failure is passed to the activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.main.scene.editscene.sceneaction;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.scene.DelScene;
import com.obrelor.smarthome.app.network.bean.scene.SceneDev;
import com.obrelor.smarthome.app.network.bean.scene.UpdateSceneDev;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.List;

import app.common.LogUtil;

public class SceneActionPresenter extends BasePresenter<SceneActionActivity> {

    public void getAllDev(){
        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList response) {
                parseData(response);
            }

            @Override
            public void onFailure(int err_code) {
                viewModel.ErrorHandle(err_code);
            }
        });


    }
    /**
     * Owned devices come first, then shared ones, which are flagged isShared; items of any type
     * other than socket or switch are dropped. Example: DEVS [socket, switch, other] and
     * SHARED_DEVS [socket] give two sockets, with the shared one last, and one switch.
     */
    private void parseData(DeviceList response) {
        ArrayList<DeviceItem> devlist = new ArrayList<>();
        ArrayList<DeviceItem> switchlist = new ArrayList<>();
        List<DeviceItem> deviceList = response.getDEVS();
        List<DeviceItem> shareList = response.getSHARED_DEVS();

        for (DeviceItem deviceItem : deviceList) {
            if (deviceItem.type.equals(String.valueOf(Constants.SMART_SOCKET))) {
                devlist.add(deviceItem);
            } else if (deviceItem.type.equals(String.valueOf(Constants.SMART_SWITCH))) {
                switchlist.add(deviceItem);
            }
        }
        for (DeviceItem deviceItem : shareList) {
            deviceItem.isShared = true;
            if (deviceItem.type.equals(String.valueOf(Constants.SMART_SOCKET))) {
                devlist.add(deviceItem);
            } else if (deviceItem.type.equals(String.valueOf(Constants.SMART_SWITCH))) {
                switchlist.add(deviceItem);
            }
        }
        viewModel.showAlldev(devlist, switchlist);
    }

    public void getSceneDev(String sid){
        // The scene id is sent inside a DelScene body, the type that sceneDevGet takes.
        DelScene delScene = new DelScene();
        delScene.setScene_id(sid);
        addDisposable(ServiceHelper.getWebService().sceneDevGet(delScene), SceneDev.class, new ICompletionListener<SceneDev>() {
            @Override
            public void onSuccess(SceneDev response) {
                viewModel.showSdev(response);
            }

            @Override
            public void onFailure(int err_code) {
                LogUtil.log("ssssss", "s4444"+err_code);
                viewModel.ErrorHandle(err_code);
            }
        });

    }

    public void updateSceneDev(UpdateSceneDev updateSceneDev) {
        addDisposable(ServiceHelper.getWebService().sceneDevUpt(updateSceneDev), new ICompletionListener() {

            @Override
            public void onFailure(int err_code) {
                LogUtil.log("dhajda",""+err_code);
                viewModel.ErrorHandle(err_code);
            }

            @Override
            public void onSuccess(Object response) {
                // Closing the screen is the only signal of a successful save that the activity
                // receives.
                viewModel.onBackPressed();
            }
        });
    }






    /**
     * BasePresenter lifecycle hooks; this presenter does nothing in them.
     */
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }
}
