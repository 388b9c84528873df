/*
 * Sends a scene update for ChooseLogoActivity. On success it closes the screen; on failure it logs
 * the error code and passes it to the activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.chooselogo;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.scene.UpdateScene;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;

public class ChooseLogoPresenter extends BasePresenter<ChooseLogoActivity> {
    /**
     * Nothing to do on start or pause; work happens only when editScene is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * Submits the UpdateScene through sceneListUpt. Success calls onBackPressed on the activity,
     * and failure logs the code before forwarding it.
     */
    public void editScene(UpdateScene scene) {
        addDisposable(ServiceHelper.getWebService().sceneListUpt(scene), new ICompletionListener() {
            @Override
            public void onSuccess(Object response) {
                viewModel.onBackPressed();
            }

            @Override
            public void onFailure(int errCode) {
                LogUtil.log("secene", "" + errCode);
                viewModel.ErrorHandle(errCode);
            }
        });

    }
}
