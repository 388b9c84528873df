/*
 * Builds a signed email-code request, sends it through the web service, and reports the result to
 * the bound EnRegistActivity. Loading is shown before the call and hidden in both callbacks.
 * Success moves to the code screen and failure goes to the activity's error mapping. start and
 * pause do nothing.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqEmailData;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class EnRegistPresenter extends BasePresenter<EnRegistActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 向邮箱发送验证码：注册 OP 为 1，找回密码 OP 为 3（与 EmailCodePresenter 重发时相同）
     */
    public void getVerifyCode(final String username, boolean isRegister) {
        viewModel.showLoading();
        CloudReqEmailData cloudReqEmailData = new CloudReqEmailData();
        CloudReqEmailData.Data data = new CloudReqEmailData.Data();
        cloudReqEmailData.time = System.currentTimeMillis();
        data.OP = isRegister ? 1 : 3;
        data.COMPANYIDX = 0;
        data.EMAIL = username;
        // A default Gson omits null fields, so PASSWORD is left out of the JSON that gets signed.
        data.PASSWORD = null;
        data.LANGUAGE = SmartHomeUtils.getLocaleTag();
        cloudReqEmailData.data = data;
        // Only the data part is serialised. The signature is a base64 MD5 of that JSON followed by
        // the time's decimal digits, for example the JSON then 12345. Any change to data after
        // this line would break the match.
        String encodeJson = new Gson().toJson(cloudReqEmailData.data);
        cloudReqEmailData.sig = SmartHomeUtils.encodeBase64Md5(encodeJson + cloudReqEmailData.time);

        addDisposable(ServiceHelper.getWebService().cloudReqEmail(cloudReqEmailData), new ICompletionListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                viewModel.hideLoading();
                // username is the trimmed email from the click, captured as final for this
                // callback.
                viewModel.toEmailCode(username);
            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("reqEmail", "responseCode = " + responseCode);
                viewModel.hideLoading();
                viewModel.ErrorHandle(responseCode);
            }
        });
    }
}
