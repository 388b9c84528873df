/*
 * Issues the three group requests behind the settings screen and passes each result to the
 * activity. Each request wraps group_id in a GroupId. getGroup decodes its response as GroupDev
 * and getGroupShare decodes its response as ShareList. A successful delGroup returns to
 * MainActivity unless the activity is finishing. Delete and group-fetch errors go to the
 * activity's ErrorHandle, while a failed share fetch does nothing, so the activity keeps its
 * previous hasSharedAccounts value. No flag guards these calls, so each onResume starts fresh
 * fetches.
 */
package com.obrelor.smarthome.app.activity.group.groupsetting;

import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.group.GroupDev;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.bean.share.ShareList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class GroupSettingPresenter extends BasePresenter<GroupSettingActivity> {


    @Override
    public void start() {

    }


    @Override
    public void pause() {

    }

    public void delGroup(String group_id) {

        GroupId groupId = new GroupId(group_id);
        // Uses the overload without a response class because only success or failure matters for a
        // delete.
        addDisposable(ServiceHelper.getWebService().groupListDel(groupId), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {

                if(viewModel.isFinishing()){
                    return;
                }
                viewModel.toNextActivity(MainActivity.class);


            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    public void getGroup(String group_id) {

        GroupId groupId = new GroupId(group_id);
        addDisposable(ServiceHelper.getWebService().groupDevGet(groupId), GroupDev.class, new ICompletionListener<GroupDev>() {
            @Override
            public void onSuccess(GroupDev data) {
                // showGroup itself checks for null data and for a finishing activity, so no check
                // is needed here.
                viewModel.showGroup(data);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    public void getGroupShare(String group_id) {
        GroupId groupId = new GroupId(group_id);
        addDisposable(ServiceHelper.getWebService().groupSharedGet(groupId), ShareList.class,
                new ICompletionListener<ShareList>() {
                    @Override
                    public void onSuccess(ShareList data) {
                        // A null data value reaches getSharedAccount, where it counts as no shared
                        // accounts.
                        viewModel.getSharedAccount(data);
                    }

                    @Override
                    public void onFailure(int errorCode) {


                    }
                });
    }
}
