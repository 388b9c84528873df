/*
 * Builds and sends the two signed cloud requests behind the email code screen: one asks the server
 * to email a code, and one checks the code the user typed. Each request stamps the current time,
 * serializes its data object with Gson, and passes that JSON plus the time to encodeBase64Md5 to
 * fill sig. Results go back to the bound EmailCodeActivity through viewModel. The screen then
 * moves on, restarts the resend cooldown, or shows an error.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistSuccess.EnRegistSuccessActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudEmailCode;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqEmailData;
import com.obrelor.smarthome.app.network.bean.ServiceData.EmailCodeResp;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class EmailCodePresenter extends BasePresenter<EmailCodeActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 验证邮箱账号和验证码
     */
    public void doVerifyCode(String username, String vercode, boolean isRegister) {
        CloudEmailCode cloudEmailCode = new CloudEmailCode();
        CloudEmailCode.Data data = new CloudEmailCode.Data();
        cloudEmailCode.time = System.currentTimeMillis();
        // OP is 1 when registering and 3 otherwise; getVerifyCode uses the same split.
        data.OP = isRegister ? 1 : 3;
        data.Email = username;
        data.VERIFY_CODE = vercode;
        data.PASSWORD = null;
        cloudEmailCode.data = data;
        Gson gson = new Gson();
        String encodeJson = gson.toJson(cloudEmailCode.data);
        // The signature covers only the serialized data with the millisecond time appended as
        // decimal digits. Data and time must therefore be set before this line and not changed
        // afterwards.
        cloudEmailCode.sig = SmartHomeUtils.encodeBase64Md5(encodeJson + cloudEmailCode.time);
        addDisposable(ServiceHelper.getWebService().cloudConfirmEmailCode(cloudEmailCode), EmailCodeResp.class, new ICompletionListener<EmailCodeResp>() {


            @Override
            public void onSuccess(EmailCodeResp data) {
                // The code passed on comes from the response, not from the typed text.
                // Registration goes to EnRegistSuccessActivity and retrieval goes to
                // EmailResetActivity.
                viewModel.toNextActivity(isRegister ? EnRegistSuccessActivity.class : EmailResetActivity.class, username, data.VERIFY_CODE);

            }

            @Override
            public void onFailure(int responseCode) {
                viewModel.ErrorHandle(responseCode);

            }
        });
    }

    /**
     * 发送验证码
     */
    public void getVerifyCode(String username, boolean isRegister) {
        // The dialog is shown before the request is built, and both the success and the failure
        // callback hide it.
        viewModel.showRegisting();
        CloudReqEmailData cloudReqEmailData = new CloudReqEmailData();
        CloudReqEmailData.Data data = new CloudReqEmailData.Data();
        cloudReqEmailData.time = System.currentTimeMillis();
        data.OP = isRegister ? 1 : 3;
        data.COMPANYIDX = 0;
        data.EMAIL = username;
        data.PASSWORD = null;
        // Unlike the verify request, this one also carries a company index of 0 and the device
        // locale tag.
        data.LANGUAGE = SmartHomeUtils.getLocaleTag();
        cloudReqEmailData.data = data;
        Gson gson = new Gson();
        String encodeJson = gson.toJson(cloudReqEmailData.data);
        cloudReqEmailData.sig = SmartHomeUtils.encodeBase64Md5(encodeJson + cloudReqEmailData.time);

        addDisposable(ServiceHelper.getWebService().cloudReqEmail(cloudReqEmailData), new ICompletionListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.log("reigistByEmail", "data = " + data.toString());
                viewModel.hideRegisting();
                // A successful send restarts the 60-second cooldown, which disables the resend
                // button again.
                viewModel.setResendTime();


            }

            @Override
            public void onFailure(int responseCode) {
                viewModel.hideRegisting();

                LogUtil.log("reigistByEmail", "responseCode = " + responseCode);
                viewModel.ErrorHandle(responseCode);

            }
        });
    }
}
