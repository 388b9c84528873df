/*
 * Issues the two CloudReqSmsCode requests of the code screen and reports results to
 * RegisterPhoneCodeActivity. getPhoneCode sends only the number and, on success, restarts the
 * activity's countdown. getVerificationCode also sends the typed code and, on success, opens
 * RegistNextActivity with the number and the code from the reply. Both build the request the same
 * way, signing the JSON of data followed by the timestamp, and both pass failures to ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registcode;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registnext.RegistNextActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqSmsCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class RegisterPhoneCodePresenter extends BasePresenter<RegisterPhoneCodeActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }


    /**
     * Builds the same request as RegistPresenter.getVerificationCode, so a resend here sends what
     * the previous screen sent.
     */
    public void getPhoneCode(String tel) {
        LogUtil.debug("Taylor", "----------->" + tel);
        CloudReqSmsCode request = new CloudReqSmsCode();
        request.time = System.currentTimeMillis();
        CloudReqSmsCode.Data data = new CloudReqSmsCode.Data();
        data.OP = 1;
        data.PHONE = tel;
        // Left null so the default Gson omits it from the signed JSON.
        data.VERIFY_CODE = null;
        request.data = data;
        Gson gson = new Gson();
        // signature over the JSON data followed by the timestamp
        request.sig = SmartHomeUtils.encodeBase64Md5(gson.toJson(request.data) + request.time);
        addDisposable(ServiceHelper.getWebService().cloudReqSmsCode(request), new ICompletionListener() {

            @Override
            public void onSuccess(Object t) {
                viewModel.setResendTime();
            }

            @Override
            public void onFailure(int err) {
                viewModel.ErrorHandle(err);
            }
        });
    }

    public void getVerificationCode(String account, String verifyCode) {
        CloudReqSmsCode request = new CloudReqSmsCode();
        request.time = System.currentTimeMillis();
        CloudReqSmsCode.Data data = new CloudReqSmsCode.Data();
        data.OP = 1;
        data.PHONE = account;
        // Set this time, so the typed code is part of the signed string.
        data.VERIFY_CODE = verifyCode;
        request.data = data;
        Gson gson = new Gson();
        // signature over the JSON data followed by the timestamp
        request.sig = SmartHomeUtils.encodeBase64Md5(gson.toJson(request.data) + request.time);
        addDisposable(ServiceHelper.getWebService().cloudReqSmsCode(request), new ICompletionListener() {

            @Override
            public void onSuccess(Object t) {
                // Expects the reply to be a JsonObject holding data.VERIFY_CODE; that value from
                // the reply, not the typed text, is forwarded under "vercode".
                JsonObject data = (JsonObject) t;
                String verCode = data.getAsJsonObject("data").get("VERIFY_CODE").getAsString();
                Bundle bundle = new Bundle();
                // The same "tel" key the previous screen used, now passed on together with the
                // code.
                bundle.putString("tel", account);
                bundle.putString("vercode", verCode);
                viewModel.toNextActivity(RegistNextActivity.class, bundle);
            }

            @Override
            public void onFailure(int err) {
                viewModel.ErrorHandle(err);
            }
        });
    }
}
