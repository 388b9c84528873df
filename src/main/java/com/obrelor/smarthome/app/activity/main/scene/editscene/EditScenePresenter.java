/*
 * Runs the network calls behind EditSceneActivity: deleting the scene, loading the scene list,
 * checking whether the scene has device actions, and loading the device list. Each request goes to
 * addDisposable with a listener whose callbacks act on viewModel, the activity. The device list is
 * merged from own and shared entries, then reduced to a yes or no for the activity's hasDev flag.
 */
package com.obrelor.smarthome.app.activity.main.scene.editscene;

import android.os.Bundle;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.scene.editscene.sceneaction.SceneActionActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;
import com.obrelor.smarthome.app.network.bean.scene.DelScene;
import com.obrelor.smarthome.app.network.bean.scene.SceneDev;
import com.obrelor.smarthome.app.network.bean.scene.Scenes;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.List;

import app.common.LogUtil;
import app.common.ToastUtils;

public class EditScenePresenter extends BasePresenter<EditSceneActivity> {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 删除情景
     * @param sid
     */
    public void delScene(String sid) {
        DelScene delScene = new DelScene();
        delScene.setScene_id(sid);
        // Once deleted, this scene's screen is finished and MainActivity opened. Both callbacks do
        // nothing if the activity is already closing.
        addDisposable(ServiceHelper.getWebService().sceneDel(delScene), new ICompletionListener() {
            @Override
            public void onSuccess(Object obj) {

                if (viewModel.isFinishing()) return;
                viewModel.finish();
                viewModel.toNextActivity(MainActivity.class);
            }

            @Override
            public void onFailure(int error) {
                if (viewModel.isFinishing()) return;
                viewModel.ErrorHandle(error);
            }
        });
    }

    public void getScene() {
        addDisposable(ServiceHelper.getWebService().sceneListGet(),Scenes.class, new ICompletionListener<Scenes>() {
            @Override
            public void onSuccess(Scenes scenes) {
                viewModel.showScene(scenes);
            }

            @Override
            public void onFailure(int error) {
                // Failures are only logged, so the screen keeps the name it last showed.
                LogUtil.log("ssss","s4444"+error);
            }
        });
    }

    /**
     * 查询设备动作
     * @param sid
     */
    public void getSceneDev(final String sid) {
        // The DelScene bean is reused here only to carry the scene id in the request.
        DelScene delScene = new DelScene();
        delScene.setScene_id(sid);
        addDisposable(ServiceHelper.getWebService().sceneDevGet(delScene),SceneDev.class, new ICompletionListener<SceneDev>() {
            @Override
            public void onSuccess(SceneDev sceneDev) {
                if (viewModel.isFinishing()) return;
               // A null result, null rules or an empty list all count as no actions and show the
               // same toast as the activity's local check. Otherwise SceneActionActivity opens
               // with the sid.
               if (sceneDev!=null && sceneDev.getRules()!=null && sceneDev.getRules().size()!=0){
                   Bundle bundle = new Bundle();
                   bundle.putString("sid",sid);
                   viewModel.toNextActivity(SceneActionActivity.class,bundle);
               }else {
                   ToastUtils.showToastRes(R.string.add_device_first);
               }
            }

            @Override
            public void onFailure(int error) {
                LogUtil.log("ssssss","s4444"+error);
                viewModel.ErrorHandle(error);
            }
        });
    }


    /**
     * 获取设备列表
     */
    public void refreshDatas() {
        // Called from onResume, so hasDev is refreshed on every return to the screen; a failure
        // goes to ErrorHandle and leaves hasDev unchanged.
        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList data) {
                parseData(data);
            }

            @Override
            public void onFailure(int error) {
                viewModel.ErrorHandle(error);
            }
        });
    }

    /**
     * Merges own and shared entries into one list, flagging the shared ones first so they stay
     * distinguishable afterwards.
     */
    private void parseData(DeviceList data) {
        ArrayList<DeviceItem> devs = new ArrayList<>();
        List<DeviceItem> sharedDevs = data.getSHARED_DEVS();
        List<GroupItem> groups = new ArrayList<>();
        List<GroupItem> sharedGroups = data.getSHARED_GROUPS();

        // Shared lists may be null and are then skipped; getDEVS and getGROUPS must return
        // non-null lists because they go straight into addAll.
        if (sharedDevs != null) {
            for (int i = 0; i < sharedDevs.size(); i++) {
                sharedDevs.get(i).setShared(true);
            }
        }
        if (sharedGroups != null) {
            for (int i = 0; i < sharedGroups.size(); i++) {
                sharedGroups.get(i).setShared(true);
            }
        }
        // Example: two own devices and a null shared list give a list of two, so hasDev turns on;
        // no own and no shared devices give an empty list and turn it off.
        devs.addAll(data.getDEVS());
        if (sharedDevs != null) {
            devs.addAll(sharedDevs);
        }
        groups.addAll(data.getGROUPS());
        if (sharedGroups != null) {
            groups.addAll(sharedGroups);
        }
        //获取设备列表
        viewModel.setHasDev(devs);
    }
}
