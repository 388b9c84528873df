/*
 * Handles web-service calls for GroupDetailActivity. getGroup fetches the group's action and name
 * and pushes them to the activity, and exeGroup asks the service to switch the group to an action.
 * Every getGroup reply, success or failure, ends in autoRefresh, which keeps the activity's
 * polling loop running.
 */
package com.obrelor.smarthome.app.activity.group.groupdetail;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.group.ExeGroup;
import com.obrelor.smarthome.app.network.bean.group.GroupDev;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class GroupDetailPresenter extends BasePresenter<GroupDetailActivity> {

    public GroupDetailPresenter() {
    }

    public void getGroup(String groupId) {
        GroupId query=new GroupId(groupId);
        ICompletionListener<GroupDev> iCompletionListener = new ICompletionListener<GroupDev>() {

            @Override
            public void onSuccess(GroupDev result) {
                // Applies the server's state before scheduling the next poll, so the image and
                // title reflect what the service returns.
                viewModel.showAct(result.getAction());
                viewModel.refreshGroupName(result.getMark());
                viewModel.autoRefresh();
            }

            @Override
            public void onFailure(int errorCode) {
                // Failures are not reported to the user; polling simply continues after the delay.
                viewModel.autoRefresh();
            }
        };
        addDisposable(ServiceHelper.getWebService().groupDevGet(query), GroupDev.class, iCompletionListener);
    }

    public void exeGroup(String groupId, int action) {
        ExeGroup query=new ExeGroup(groupId,action);
        ICompletionListener iCompletionListener = new ICompletionListener() {
            @Override
            public void onSuccess(Object result) {
                // The image changes only once the service accepts the command. On failure it keeps
                // the old state and the error code goes to ErrorHandle.
                viewModel.showAct(action);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        };

        addDisposable(ServiceHelper.getWebService().groupDevExecute(query), iCompletionListener);
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }
}
