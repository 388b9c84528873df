/*
 * Sends the add and rename requests for SetNameActivity and reports each outcome back through
 * viewModel. Both requests share one isAdd flag. While either is pending, any further add or edit
 * call returns at once; every callback clears the flag.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.setname;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.scene.AddScene;
import com.obrelor.smarthome.app.network.bean.scene.UpdateScene;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;

public class SetNamePresenter extends BasePresenter<SetNameActivity> {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * Set before a request starts and reset at the start of every success and failure callback.
     */
    boolean isAdd = false;
    public void addScene(final AddScene addScene) {
        if (isAdd) return;
        isAdd = true;
        addDisposable(ServiceHelper.getWebService().sceneAdd(addScene), new ICompletionListener() {
            @Override
            public void onSuccess(Object obj) {
                isAdd = false;
                viewModel.hideLoading();
                // showSuccess opens the confirmation dialog; setClickAble then makes the save
                // button tappable again.
                viewModel.showSuccess();
                viewModel.setClickAble();
            }

            @Override
            public void onFailure(int error) {
                isAdd=false;
                LogUtil.log("ooooo","s"+error);
                viewModel.hideLoading();
                viewModel.ErrorHandle(error);
                viewModel.setClickAble();
            }
        });
    }

    public void editScene(final UpdateScene updateScene) {
        if (isAdd) return;
        isAdd = true;
        addDisposable(ServiceHelper.getWebService().sceneListUpt(updateScene), new ICompletionListener() {
            @Override
            public void onSuccess(Object obj) {
                isAdd = false;
                // Closes the rename screen; only the failure path re-enables the save button.
                viewModel.onBackPressed();
            }

            @Override
            public void onFailure(int error) {
                isAdd = false;
                viewModel.ErrorHandle(error);
                viewModel.setClickAble();
            }
        });
    }


}
