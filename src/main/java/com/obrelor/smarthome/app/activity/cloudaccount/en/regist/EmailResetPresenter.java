/*
 * Sends the new password for an email account to the cloud service, reusing the code-confirmation
 * request with a password added, and on success moves the bound screen to EnLoginActivity.
 * Failures are handed to the screen's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.activity.cloudaccount.en.login.EnLoginActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudEmailCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.SmartHomeUtils;

public class EmailResetPresenter extends BasePresenter<EmailResetActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 给 email 设置密码
     */
    public void doSetPassword(String username, String vercode, String newPassword) {
        CloudEmailCode cloudEmailCode = new CloudEmailCode();
        CloudEmailCode.Data data = new CloudEmailCode.Data();
        cloudEmailCode.time=System.currentTimeMillis();
        // OP is fixed to 3 here, the value EmailCodePresenter sends when not registering.
        data.OP = 3;
        data.Email = username;
        data.VERIFY_CODE = vercode;
        // The username is lowercased first, so differently cased forms of one username give the
        // same input to hashWithSalt.
        data.PASSWORD = SmartHomeUtils.hashWithSalt(username.toLowerCase(), newPassword);
        cloudEmailCode.data=data;
        Gson gson = new Gson();
        String encodeJson = gson.toJson(cloudEmailCode.data);
        // As in EmailCodePresenter, the signature covers the serialized data followed by the time,
        // so both are set before this line.
        cloudEmailCode.sig = SmartHomeUtils.encodeBase64Md5(encodeJson + cloudEmailCode.time);
        addDisposable(ServiceHelper.getWebService().cloudConfirmEmailCode(cloudEmailCode), new ICompletionListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                viewModel.toNextActivity(EnLoginActivity.class);
            }

            @Override
            public void onFailure(int responseCode) {
                viewModel.ErrorHandle(responseCode);

            }
        });
    }
}
