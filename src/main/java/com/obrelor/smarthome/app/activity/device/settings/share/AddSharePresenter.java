/*
 * Runs the network requests for AddShareActivity: fetching the accounts a device or group already
 * shares with, and adding one account. Each request goes through addDisposable with a listener
 * that calls back into the activity held as viewModel. Fetched lists go to getAllDevShare or
 * getAllGroupShare, and add results go to backLastPage or ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.device.settings.share;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SnData;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.bean.share.DevShare;
import com.obrelor.smarthome.app.network.bean.share.GroupShare;
import com.obrelor.smarthome.app.network.bean.share.ShareList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class AddSharePresenter extends BasePresenter<AddShareActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * Builds the device query from the sid, dev_type and the fixed "1" passed to setSubNull, as
     * addDevShare does.
     */
    public void getDevShare(String id, String devType) {
        SnData snData = new SnData(id);
        snData.setTypeNull(devType);
        snData.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().devSharedGet(snData), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {

                viewModel.getAllDevShare(shareList.getAccounts());

            }

            // A failed fetch is ignored, so the activity keeps its empty list and adds go ahead
            // without the duplicate check.
            @Override
            public void onFailure(int code) {

            }
        });

    }

    public void getGroupShare(String id) {
        GroupId groupId = new GroupId(id);
        addDisposable(ServiceHelper.getWebService().groupSharedGet(groupId), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {
                viewModel.getAllGroupShare(shareList.getAccounts());
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }


    public void addDevShare(String account, String sid, String devType) {
        DevShare devShare = new DevShare(account, sid);
        devShare.setTypeNull(devType);
        devShare.setSubNull("1");
        // Both outcomes hide the loading shown by onClick first, so it is cleared whichever way
        // the request ends.
        addDisposable(ServiceHelper.getWebService().devSharedAdd(devShare), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                viewModel.hideLoading();
                viewModel.backLastPage();
            }

            @Override
            public void onFailure(int code) {
                viewModel.hideLoading();
                viewModel.ErrorHandle(code);
            }
        });
    }

    /**
     * Same flow as addDevShare, but the group request carries only the account and group id, with
     * no dev_type.
     */
    public void addGroupShare(String account, String groupID) {
        GroupShare groupShare = new GroupShare(account, groupID);
        addDisposable(ServiceHelper.getWebService().groupSharedAdd(groupShare), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                viewModel.hideLoading();
                viewModel.backLastPage();
            }

            @Override
            public void onFailure(int code) {
                viewModel.hideLoading();
                viewModel.ErrorHandle(code);
            }
        });
    }


}
