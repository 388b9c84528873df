/*
 * Sends a password-recovery email request for the address entered on EnRetrievePswActivity and
 * reports the outcome through that screen. Input that is not an email never reaches the network
 * and is reported as ERR_USER_NON_EXIST. A valid address is wrapped in a timestamped, signed
 * CloudReqEmailData and sent through the web service, whose callbacks close the loading dialog and
 * show success or the error.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.forgetpwd.input;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqEmailData;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;

import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class EnRetrievePswPresenter extends BasePresenter<EnRetrievePswActivity> {

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    public void requestRestAccount(String user) {
        if (DetectedDataValidation.isEmail(user)) {
            // The loading dialog is shown only on the email path, so each hideLoging in the
            // callbacks follows a matching show.
            viewModel.showLoging();
            CloudReqEmailData data = new CloudReqEmailData();
            CloudReqEmailData.Data emailData = new CloudReqEmailData.Data();
            data.time = System.currentTimeMillis();
            // This uses OP 3, which resendEmail also sends, but here PASSWORD is null. Gson omits
            // null fields by default, so PASSWORD is left out of the signed JSON.
            emailData.OP = 3;
            emailData.COMPANYIDX = 0;
            emailData.EMAIL = user;
            emailData.PASSWORD = null;
            emailData.LANGUAGE = SmartHomeUtils.getLocaleTag();
            data.data = emailData;
            // The signature is encodeBase64Md5 over the Gson JSON of the inner data followed by
            // the decimal time. This means time must be set before this line, and data.data must
            // not change after it.
            data.sig = SmartHomeUtils.encodeBase64Md5(new Gson().toJson(data.data) + data.time);

            addDisposable(ServiceHelper.getWebService().cloudReqEmail(data), new ICompletionListener() {
                @Override
                public void onFailure(int responseCode) {
                    viewModel.hideLoging();
                    // Every failure code is passed to ErrorHandle, but the screen shows a message
                    // only for ERR_USER_NON_EXIST.
                    viewModel.ErrorHandle(responseCode);
                    LogUtil.log("resetByEmail", "responseCode = " + responseCode);
                }

                @Override
                public void onSuccess(Object response) {
                    viewModel.hideLoging();
                    viewModel.showScuccess();
                }
            });
        } else {
            viewModel.ErrorHandle(ErrorCode.ERR_USER_NON_EXIST);
        }
    }

}
