/*
 * Sends the phone number entered in RegistActivity as a signed CloudReqSmsCode request and routes
 * the reply back to that activity. On success the number is passed on under the "tel" key, which
 * RegisterPhoneCodeActivity reads in initActivity. On failure the error code goes to the
 * activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.regist;

import android.os.Bundle;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registcode.RegisterPhoneCodeActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqSmsCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.SmartHomeUtils;

public class RegistPresenter extends BasePresenter<RegistActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    //获取手机验证码
    public void getVerificationCode(String account) {
        CloudReqSmsCode request = new CloudReqSmsCode();
        // The same timestamp goes into the request and into the signed string, so it is read once
        // and reused for both.
        request.time = System.currentTimeMillis();
        CloudReqSmsCode.Data data = new CloudReqSmsCode.Data();
        data.OP = 1;
        data.PHONE = account;
        // No code yet; the default Gson skips null fields, so VERIFY_CODE is absent from the JSON
        // that is signed below.
        data.VERIFY_CODE = null;
        request.data = data;
        Gson gson = new Gson();
        // signature over the JSON data followed by the timestamp
        request.sig = SmartHomeUtils.encodeBase64Md5(gson.toJson(request.data) + request.time);
        addDisposable(ServiceHelper.getWebService().cloudReqSmsCode(request), new ICompletionListener() {

            @Override
            public void onSuccess(Object t) {
                Bundle bundle = new Bundle();
                // This key must match the one RegisterPhoneCodeActivity reads from its extras.
                bundle.putString("tel", account);
                viewModel.toNextActivity(RegisterPhoneCodeActivity.class,bundle);
            }

            @Override
            public void onFailure(int err) {
                viewModel.ErrorHandle(err);
            }
        });
    }
}
