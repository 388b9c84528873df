/*
 * Resends the password-recovery email for an account the previous screen already accepted. It
 * builds the same signed CloudReqEmailData as EnRetrievePswPresenter but does not check the email
 * format or show a loading dialog. On failure it shows a toast, and on success it calls
 * setResendTime on the activity.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.forgetpwd.reset;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqEmailData;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class RetrieveEmailPasswordPresenter extends BasePresenter<RetrieveEmailPasswordActivity> {

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    public void resendEmail(String username) {
        CloudReqEmailData data = new CloudReqEmailData();
        CloudReqEmailData.Data emailData = new CloudReqEmailData.Data();
        data.time = System.currentTimeMillis();
        emailData.OP = 3;
        emailData.COMPANYIDX = 0;
        emailData.EMAIL = username;
        // An empty string is used here instead of null. Gson keeps non-null fields, so the signed
        // JSON includes PASSWORD as "", while the first request leaves it out.
        emailData.PASSWORD = "";
        emailData.LANGUAGE = SmartHomeUtils.getLocaleTag();
        data.data = emailData;
        // The signature covers the JSON of data.data plus the time, so both must be final before
        // this line.
        data.sig = SmartHomeUtils.encodeBase64Md5(new Gson().toJson(data.data) + data.time);

        addDisposable(ServiceHelper.getWebService().cloudReqEmail(data), new ICompletionListener() {
            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("resetByEmail", "responseCode = " + responseCode);
                // The response code is only logged, and the user sees a fixed "fail" toast instead
                // of the ErrorHandle path.
                ToastUtils.showToastMessage("fail");
            }

            @Override
            public void onSuccess(Object response) {
                viewModel.setResendTime();
            }
        });


    }
}
