/*
 * Builds and sends the password-reset request for RetrievePasswordActivity and routes the result
 * back to it. requestResetAccount fills a CloudConfirmSmsCode body, signs it and hands the call to
 * addDisposable. The completion listener either opens LoginActivity or passes the error code to
 * the activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.reset;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.LoginActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudConfirmSmsCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordActivity> {





    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void requestResetAccount(String username, String vercode, String password) {
        CloudConfirmSmsCode cloudConfirmSmsCode = new CloudConfirmSmsCode();
        cloudConfirmSmsCode.time = System.currentTimeMillis();
        CloudConfirmSmsCode.Data data = new CloudConfirmSmsCode.Data();
        data.OP = 3;
        // The password is hashed with the lowercased username, so "AbC" and "abc" as usernames
        // give the same hash.
        data.PASSWORD = SmartHomeUtils.hashWithSalt(username.toLowerCase(), password);
        data.PHONE = username;
        data.VERIFY_CODE = vercode;
        cloudConfirmSmsCode.data = data;
        // The signature covers the data object's Gson JSON with the millisecond time appended.
        // Because of this, time must be set before this line and data must not change after it.
        cloudConfirmSmsCode.sig = SmartHomeUtils.encodeBase64Md5(new Gson().toJson(cloudConfirmSmsCode.data) + cloudConfirmSmsCode.time);
        addDisposable(ServiceHelper.getWebService().cloudConfirmSmsCode(cloudConfirmSmsCode),
                new ICompletionListener<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        viewModel.toNextActivity(LoginActivity.class);
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        LogUtil.error("resetByTel", "responseCode = " + responseCode);
                        viewModel.ErrorHandle(responseCode);

                    }
                });
    }
}
