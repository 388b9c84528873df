/*
 * Builds a signed SMS-code request for a phone number and sends it through the web service,
 * routing the outcome back to ForgetPasswordActivity. On success the activity opens
 * VercodeActivity with the same number; on failure it receives the response code for ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.vercode.VercodeActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqSmsCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.SmartHomeUtils;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void requestRestAccount(final String username) {
        CloudReqSmsCode request = new CloudReqSmsCode();
        request.time = System.currentTimeMillis();
        CloudReqSmsCode.Data data = new CloudReqSmsCode.Data();
        data.OP = 3;
        data.PHONE = username;
        request.data = data;

        // The signed text is the Gson JSON of data followed directly by the millisecond timestamp,
        // with no separator. So data and time must be final before this line and must match what
        // is sent.
        String json = new Gson().toJson(request.data) + request.time;
        request.sig = SmartHomeUtils.encodeBase64Md5(json);
        //发送数据
        addDisposable(ServiceHelper.getWebService().cloudReqSmsCode(request),
                new ICompletionListener() {
                    @Override
                    public void onSuccess(Object result) {
                        //跳转Activity
                        viewModel.toNextActivity(VercodeActivity.class, username);
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        //错误码处理
                        viewModel.ErrorHandle(responseCode);
                    }
                });
    }
}
