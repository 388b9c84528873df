/*
 * Runs the scene network calls for MainSceneFragment and passes each result to it through
 * viewModel. Every request goes through addDisposable with an ICompletionListener.
 */
package com.obrelor.smarthome.app.activity.main.scene;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.scene.ScenExecute;
import com.obrelor.smarthome.app.network.bean.scene.Scenes;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;

public class MainScenePresenter extends BasePresenter<MainSceneFragment> {


    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * A failed fetch becomes showScene(null), which shows the empty layout.
     */
    public void getScene() {

        addDisposable(ServiceHelper.getWebService().sceneListGet(), Scenes.class, new ICompletionListener<Scenes>() {
            @Override
            public void onSuccess(Scenes data) {
                viewModel.showScene(data);
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtil.log("ssss", "s4444" + errorCode);
                viewModel.showScene(null);
            }
        });
    }

    /**
     * Sends the same list request as getScene, but routes it to compareSize, so a failure (null)
     * still lets the chooser open.
     */
    public void getSceneCount() {
        addDisposable(ServiceHelper.getWebService().sceneListGet(), Scenes.class, new ICompletionListener<Scenes>() {
            @Override
            public void onSuccess(Scenes data) {
                viewModel.compareSize(data);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.compareSize(null);
            }
        });
    }

    /**
     * Wraps the id in a ScenExecute body. Success is ignored, because the fragment already shows
     * the running state. Failures go to ErrorHandle.
     */
    public void exeScene(String sid) {
        ScenExecute scenExecute = new ScenExecute(sid);
        addDisposable(ServiceHelper.getWebService().sceneDevExecute(scenExecute), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });


    }
}
