/*
 * Sends the AddGroup request to the web service and routes the result back to the activity. isAdd
 * blocks a second request while one is in flight and is cleared in both callbacks. On success the
 * presenter hides loading and moves to MainActivity unless the activity is finishing. On failure
 * it reports the error code, hides loading and makes save clickable again.
 */
package com.obrelor.smarthome.app.activity.group.groupname;

import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.group.AddGroup;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;

public class GroupNamePresenter extends BasePresenter<GroupNameActivity> {
    boolean isAdd=false;


    public void addGroup(AddGroup addGroup) {
        // Drops duplicate calls, for example a second tap made before the first response arrives.
        if(isAdd){
            return;
        }
        isAdd=true;
        addDisposable(ServiceHelper.getWebService().groupListAdd(addGroup), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {

                isAdd=false;
                viewModel.hideLoading();
                // hideLoading runs before this check, so the loading view is dismissed even when
                // navigation is skipped.
                if(viewModel.isFinishing()){
                    return;
                }
                viewModel.toNextActivity(MainActivity.class);
            }

            @Override
            public void onFailure(int errorCode) {
                isAdd=false;
                LogUtil.log("huang","s4444"+errorCode);
                viewModel.ErrorHandle(errorCode);
                viewModel.hideLoading();
                viewModel.setClickAble();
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
