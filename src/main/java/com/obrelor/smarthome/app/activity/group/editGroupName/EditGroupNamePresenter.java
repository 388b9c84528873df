/*
 * Sends a group's new name to the web service for EditGroupNameActivity. uptGroup wraps the id and
 * name in an EditGroup request and registers it with addDisposable. On success the activity is
 * closed through onBackPressed, and on failure the error code goes to the activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.group.editGroupName;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.group.EditGroup;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class EditGroupNamePresenter extends BasePresenter<EditGroupNameActivity> {

    public EditGroupNamePresenter() {
    }

    public void uptGroup(String groupId, String mark) {
        EditGroup edit = new EditGroup(groupId, mark);
        ICompletionListener iCompletionListener = new ICompletionListener() {
            @Override
            public void onSuccess(Object result) {
                // Skips closing when the screen is already finishing by the time the reply
                // arrives.
                if (viewModel.isFinishing()) {
                    return;
                }
                viewModel.onBackPressed();
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        };

        addDisposable(ServiceHelper.getWebService().groupListUpt(edit), iCompletionListener);
    }


    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }
}
