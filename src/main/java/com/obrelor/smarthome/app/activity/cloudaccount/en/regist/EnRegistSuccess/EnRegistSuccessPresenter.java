/*
 * Sends the final registration request, built from the email, the verification code and a salted
 * hash of the password, and signs it the same way as the code request. On success it shows a toast
 * and opens EnLoginActivity. On failure it logs the code and hands it to the activity's
 * ErrorHandle. Loading is hidden in both callbacks before either branch acts.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistSuccess;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.en.login.EnLoginActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudEmailCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class EnRegistSuccessPresenter extends BasePresenter<EnRegistSuccessActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 用邮箱、验证码和密码完成注册（OP 为 1），成功后去登录
     */
    public void doRegist(String username, String vercode, String password) {
        viewModel.showLoading();
        CloudEmailCode cloudEmailCode = new CloudEmailCode();
        CloudEmailCode.Data data = new CloudEmailCode.Data();
        cloudEmailCode.time = System.currentTimeMillis();
        // OP 1 matches the register value used when the code was requested.
        data.OP = 1;
        data.Email = username;
        data.VERIFY_CODE = vercode;
        // The request carries only the hashWithSalt result of the username and password, never the
        // raw password.
        data.PASSWORD = SmartHomeUtils.hashWithSalt(username, password);
        cloudEmailCode.data = data;
        String encodeJson = new Gson().toJson(cloudEmailCode.data);
        // Signed after every data field is set. The sig is the base64 MD5 of the data JSON
        // followed by the time's decimal digits.
        cloudEmailCode.sig = SmartHomeUtils.encodeBase64Md5(encodeJson + cloudEmailCode.time);
        addDisposable(ServiceHelper.getWebService().cloudConfirmEmailCode(cloudEmailCode), new ICompletionListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                viewModel.hideLoading();
                ToastUtils.showToastRes(R.string.regist_success);
                // Opens the login screen with no extras, so the new email is not prefilled from
                // here.
                viewModel.toNextActivity(EnLoginActivity.class);
            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("registByEmail", "responseCode = " + responseCode);
                viewModel.hideLoading();
                viewModel.ErrorHandle(responseCode);
            }
        });
    }
}
