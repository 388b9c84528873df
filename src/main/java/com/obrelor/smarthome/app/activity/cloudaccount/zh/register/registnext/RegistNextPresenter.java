/*
 * Presenter for the second registration step. It sends the phone number, the SMS code and the
 * password to the cloud service, then passes the result back to the bound activity. doRegist
 * builds a signed request and registers the call through addDisposable. On success it shows a
 * toast and moves to the login screen; on failure it logs the code and hands it to the activity's
 * error handling. start and pause do nothing.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registnext;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.LoginActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudConfirmSmsCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class RegistNextPresenter extends BasePresenter<RegistNextActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 用手机号、验证码和密码完成注册（OP 为 1），成功后去登录
     */
    public void doRegist(String tel, String vercode, String password) {
        // The loading indicator is hidden again in both the success and the failure callback.
        viewModel.showLoading();
        CloudConfirmSmsCode cloudConfirmSmsCode = new CloudConfirmSmsCode();
        cloudConfirmSmsCode.time = System.currentTimeMillis();
        CloudConfirmSmsCode.Data data = new CloudConfirmSmsCode.Data();
        data.OP = 1;
        // tel must not be null, because toLowerCase is called on it. The lower-cased number is the
        // salt for the password hash.
        data.PASSWORD = SmartHomeUtils.hashWithSalt(tel.toLowerCase(), password);
        data.PHONE = tel;
        data.VERIFY_CODE = vercode;
        cloudConfirmSmsCode.data = data;
        // The signature covers the Gson JSON of data followed by time as a decimal string. Both
        // must be set before this line and must not change afterwards.
        cloudConfirmSmsCode.sig = SmartHomeUtils.encodeBase64Md5(new Gson().toJson(cloudConfirmSmsCode.data) + cloudConfirmSmsCode.time);
        addDisposable(ServiceHelper.getWebService().cloudConfirmSmsCode(cloudConfirmSmsCode),
                new ICompletionListener<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        viewModel.hideLoading();
                        ToastUtils.showToastRes(R.string.regist_success);
                        viewModel.toNextActivity(LoginActivity.class);
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        LogUtil.error("registByTel", "responseCode = " + responseCode);
                        viewModel.hideLoading();
                        viewModel.ErrorHandle(responseCode);
                    }
                });
    }
}
