/*
 * Presenter for the email-notification screen, with one call to read the setting and one to change
 * it. getMail queries the account config and passes the AccountConfigQ to NoticeActivity.setMail.
 * setMail wraps a status in AccountConfigU and sends it, ignoring the success reply. Both calls
 * log the response code on failure and pass it to the activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.main.personal.setting.notice;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.setting.AccountConfigQ;
import com.obrelor.smarthome.app.network.bean.setting.AccountConfigU;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;

public class NoticePresenter extends BasePresenter<NoticeActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 获取邮件通知开关状态
     */
    public void getMail() {
        addDisposable(ServiceHelper.getWebService().accountConfigQ(), AccountConfigQ.class, new ICompletionListener<AccountConfigQ>() {
            @Override
            public void onSuccess(AccountConfigQ accountConfigQ) {
                // The activity reads PERMITEMAIL from this object to choose which image to show.
                viewModel.setMail(accountConfigQ);
            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.logInfo("dev","responseCode = "+responseCode);
                viewModel.ErrorHandle(responseCode);
            }
        });
    }

    /**
     * 修改邮件通知状态
     */
    public void setMail(int status) {
        // The activity sends 1 for on and 0 for off, the same values getMail reads back as
        // PERMITEMAIL.
        AccountConfigU param = new AccountConfigU(status);
        addDisposable(ServiceHelper.getWebService().accountConfigU(param), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.logInfo("dev21","responseCode = "+responseCode);

                // The images are not reset on failure, so they keep showing the requested state.
                viewModel.ErrorHandle(responseCode);
            }
        });
    }
}
