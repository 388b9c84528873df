/*
 * Presenter for the close-account screen; doCloseAccount sends the close request and reports the
 * outcome to the activity held in viewModel. On success it hides loading, clears the stored login
 * data, sets the link type back to local and shows a goodbye toast. It then moves to
 * LoginSelectActivity as a new task. On failure it only hides loading and shows a failure toast,
 * leaving the user on the screen.
 */
package com.obrelor.smarthome.app.activity.main.personal.person_center;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.LoginSelectActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class PersonCancelAccountPresent extends BasePresenter<PersonCancelAccountActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void doCloseAccount(){
        addDisposable(ServiceHelper.getWebService().doCloseAccount(), new ICompletionListener() {
            @Override
            public void onSuccess(Object object) {
                // If the activity is already detached, nothing in this branch runs, including
                // clearing the login data.
                if(viewModel != null){
                    viewModel.hideLoading();

                    // Login data and link type are reset before navigating, so the login screen
                    // starts from a signed-out, local-link state.
                    SmartHomeUtils.clearLoginInfo();
                    NetWorkUtils.setmLinkType(Constants.LinkType.LOCAL_LINK);

                    ToastUtils.showToastRes(R.string.close_account_goodbye);
                    viewModel.toNext(LoginSelectActivity.class);
                }
            }

            @Override
            public void onFailure(int responseCode) {
                // The null check avoids calling hideLoading on an activity that has gone away.
                if(viewModel != null){
                    viewModel.hideLoading();

                    ToastUtils.showToastRes(R.string.close_account_failed);

                }
            }
        });
    }
}
