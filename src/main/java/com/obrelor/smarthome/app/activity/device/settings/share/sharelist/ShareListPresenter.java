/*
 * Issues the network requests behind ShareListActivity for both device and group shares: loading
 * the shared-account list, deleting one account, and fetching the list again to check the share
 * count. Device requests send the sid with dev_type and a fixed "1" through setTypeNull and
 * setSubNull; group requests send only the group id. Results go back to the activity held as
 * viewModel. Lists go to showShare, counts to compareSize and deletes to a reload through
 * onResume. Failures go to ErrorHandle, except count failures.
 */
package com.obrelor.smarthome.app.activity.device.settings.share.sharelist;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SnData;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.bean.share.DevShare;
import com.obrelor.smarthome.app.network.bean.share.GroupShare;
import com.obrelor.smarthome.app.network.bean.share.ShareList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class ShareListPresenter extends BasePresenter<ShareListActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * A failed load is passed to ErrorHandle, which hands the code to ErrorHandler.
     */
    public void getDevShare(String id, String devType) {
        SnData snData = new SnData(id);
        snData.setTypeNull(devType);
        snData.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().devSharedGet(snData), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {
                viewModel.showShare(shareList);
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });

    }

    public void getGroupShare(String id) {
        GroupId groupId = new GroupId(id);
        addDisposable(ServiceHelper.getWebService().groupSharedGet(groupId), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {
                viewModel.showShare(shareList);
            }

            // A failed group load reports the code, as a failed device load does.
            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });

    }

    /**
     * DevShare takes the account first and the id second, the reverse of this method's parameter
     * order.
     */
    public void delDevShare(String id, String account, String devType) {
        DevShare devShare = new DevShare(account, id);
        devShare.setTypeNull(devType);
        devShare.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().devSharedDel(devShare), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                // Skips the reload if the activity is already closing; otherwise onResume
                // refetches the list so the deleted account disappears.
                if (viewModel.isFinishing()) {
                    return;
                }
                viewModel.onResume();
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }
    /**
     * Group delete mirrors delDevShare, without the device fields.
     */
    public void delGroupShare(String id,String account) {
        GroupShare groupShare=new GroupShare(account,id);
        addDisposable(ServiceHelper.getWebService().groupSharedDel(groupShare), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                if (viewModel.isFinishing()){
                    return;
                }
                viewModel.onResume();
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    /**
     * Uses the same list request as getDevShare but routes the answer to compareSize instead of
     * showShare. The limit is therefore checked against fresh server data rather than the list on
     * screen.
     */
    public void getDevShareCount(String id, String devType) {
        SnData snData = new SnData(id);
        snData.setTypeNull(devType);
        snData.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().devSharedGet(snData), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {
                viewModel.compareSize(shareList);
            }

            // Failure sends null, which compareSize treats as under the limit, so the add screen
            // still opens.
            @Override
            public void onFailure(int code) {
                viewModel.compareSize(null);
            }
        });
    }

    /**
     * Group version of getDevShareCount, which also sends null on failure.
     */
    public void getGroupShareCount(String id) {
        GroupId groupId = new GroupId(id);
        addDisposable(ServiceHelper.getWebService().groupSharedGet(groupId), ShareList.class, new ICompletionListener<ShareList>() {
            @Override
            public void onSuccess(ShareList shareList) {
                viewModel.compareSize(shareList);
            }

            @Override
            public void onFailure(int code) {
                viewModel.compareSize(null);
            }
        });
    }
}
