/*
 * Presenter for the settings screen. initUpdateInfo asks the cloud service for the newest app
 * version. On success it passes the parsed AppNewVerAResult to SettingActivity.showUpdateInfo; on
 * failure it shows an upgrade-failure toast.
 */
package com.obrelor.smarthome.app.activity.main.personal.setting;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudNewVer;
import com.obrelor.smarthome.app.network.bean.setting.AppNewVerAResult;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.ToastUtils;

public class SettingPresenter extends BasePresenter<SettingActivity>{
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void initUpdateInfo() {
        // The query is built from fixed arguments in the order CloudNewVer's constructor takes
        // them, so changing what is asked for means editing them here.
        CloudNewVer ver = new CloudNewVer("beli_1.6.1","GBoS0c","android","en");
        // The class argument tells addDisposable what type to parse the reply into; it must match
        // the listener's generic type.
        addDisposable(ServiceHelper.getWebService().cloudNewVer(ver), AppNewVerAResult.class, new ICompletionListener<AppNewVerAResult>() {
            @Override
            public void onSuccess(AppNewVerAResult appNewVerAResult) {
                // showUpdateInfo itself returns early if the activity is finishing.
                viewModel.showUpdateInfo(appNewVerAResult);
            }

            @Override
            public void onFailure(int responseCode) {
                ToastUtils.showToastRes(R.string.local_upgrade_fail);
            }
        });
    }
}
