/*
 * Sends the two requests of the code screen through cloudReqSmsCode, both with OP set to 3 and a
 * signature over the JSON of data plus the timestamp. getPhoneCode leaves VERIFY_CODE null and, on
 * success, restarts the activity's countdown. getVerificationCode sends the typed code and, on
 * success, opens RetrievePasswordActivity with the number and the code read from the response.
 * Failures of either request go to the activity's ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.vercode;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.reset.RetrievePasswordActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqSmsCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class VercodePresenter extends BasePresenter<VercodeActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void getPhoneCode(final String phone) {
        //请求获取验证码
        CloudReqSmsCode request = new CloudReqSmsCode();
        request.time = System.currentTimeMillis();

        CloudReqSmsCode.Data data = new CloudReqSmsCode.Data();
        data.OP = 3;
        data.PHONE = phone;
        // With a default new Gson() null fields are left out, so VERIFY_CODE does not appear in
        // the signed JSON here.
        data.VERIFY_CODE = null;
        request.data = data;

        String json = new Gson().toJson(request.data) + request.time;
        request.sig = SmartHomeUtils.encodeBase64Md5(json);
        //发送数据
        addDisposable(ServiceHelper.getWebService().cloudReqSmsCode(request),
                new ICompletionListener() {
                    @Override
                    public void onSuccess(Object result) {
                        //验证码发送成功
                        viewModel.setResendTime();
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        //错误码处理
                        LogUtil.log("resetByTel", "responseCode = " + responseCode);
                        viewModel.ErrorHandle(responseCode);
                    }
                });
    }

    public void getVerificationCode(final String account, final String code) {
        CloudReqSmsCode request = new CloudReqSmsCode();
        request.time = System.currentTimeMillis();

        CloudReqSmsCode.Data data = new CloudReqSmsCode.Data();
        data.OP = 3;
        data.PHONE = account;
        data.VERIFY_CODE = code;
        request.data = data;

        // Signed only after data is complete, as in getPhoneCode: the JSON of data immediately
        // followed by the time value.
        String json = new Gson().toJson(request.data) + request.time;
        request.sig = SmartHomeUtils.encodeBase64Md5(json);
        // 发送验证码校验请求
        addDisposable(ServiceHelper.getWebService().cloudReqSmsCode(request),
                new ICompletionListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The code passed on is read from the response's data object, not taken
                        // from the typed input. The result is expected to be a JsonObject
                        // containing data.VERIFY_CODE.
                        String verificationCode = ((JsonObject) result).getAsJsonObject("data")
                                .get("VERIFY_CODE").getAsString();
                        //请求成功
                        Bundle bundle = new Bundle();
                        // The number and the code are handed to toNextActivity in a Bundle under
                        // the keys "tel" and "vercode".
                        bundle.putString("tel", account);
                        bundle.putString("vercode", verificationCode);
                        viewModel.toNextActivity(RetrievePasswordActivity.class, bundle);
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        //错误码处理
                        viewModel.ErrorHandle(responseCode);
                    }
                });
    }
}
