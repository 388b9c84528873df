/*
 * Runs the account screen's three server calls: fetching the account name, changing the password
 * and logging out. Each result goes back to the activity held in viewModel. Every request goes
 * through addDisposable, so BasePresenter.onDestroy disposes any request still pending when the
 * page is torn down. A password change hashes both passwords with the user name before sending
 * and, on success, stores the new hashes locally. Logout ends in clearLogin whether the server
 * answers or not.
 */
package com.obrelor.smarthome.app.activity.main.personal.myaccount;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.activity.cloudaccount.LoginSelectActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudLogoutData;
import com.obrelor.smarthome.app.network.bean.ServiceData.EditPsw;
import com.obrelor.smarthome.app.network.bean.ServiceData.VeriAccount;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.LogUtil;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

public class MyAccountPresenter extends BasePresenter<MyAccountActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * 查询当前账号的信息（app/GetAccountInfo），显示服务器记录的账号名
     */
    public void getAccountInfo() {
        // The request is signed with encodeBase64Md5 over the account followed by the millisecond
        // time, so account "a" at time 1000 hashes the string "a1000".
        VeriAccount veriAccount = new VeriAccount();
        veriAccount.setAccount(NetWorkUtils.getInstence().getUserName());
        veriAccount.setTime(System.currentTimeMillis());
        veriAccount.setSig(SmartHomeUtils.encodeBase64Md5(veriAccount.getAccount() + veriAccount.getTime()));
        addDisposable(ServiceHelper.getWebService().getAccountInfo(veriAccount), new ICompletionListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                JsonObject data = result.getAsJsonObject("data");
                // A reply without a data object, or without an account key, leaves the shown name
                // unchanged and reports nothing.
                if (data != null && data.has("account")) {
                    viewModel.showAccount(data.get("account").getAsString());
                }
            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("getAccountInfo", "responseCode = " + responseCode);
                viewModel.ErrorHandle(responseCode);
            }
        });
    }

    /**
     * 修改密码：新旧密码都按登录时的方式（账号 + 密码）取哈希；成功后更新自动登录用的密码
     */
    public void changePassword(String oldPassword, final String newPassword) {
        // The user name comes from the cloud_login preferences, not from NetWorkUtils as in the
        // other two calls, and it is the salt for every hash here.
        final String userName = PreferenceUtils.getString("cloud_login", "username");
        viewModel.showLoading();
        EditPsw editPsw = new EditPsw(SmartHomeUtils.hashWithSalt(userName, oldPassword),
                SmartHomeUtils.hashWithSalt(userName, newPassword));
        addDisposable(ServiceHelper.getWebService().updatePasswd(editPsw), new ICompletionListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The new hash is computed again here rather than reused from the request. It is
                // then stored in two forms, one salted with the user name as stored and one with
                // it lowercased, and each form is kept both in NetWorkUtils and in cloud_login.
                String password = SmartHomeUtils.hashWithSalt(userName, newPassword);
                String passwordLower = SmartHomeUtils.hashWithSalt(userName.toLowerCase(), newPassword);
                NetWorkUtils.getInstence().setPassWord(password).setPasswordLower(passwordLower);
                PreferenceUtils.putString("cloud_login", "password", password);
                PreferenceUtils.putString("cloud_login", "passwordlower", passwordLower);
                // Loading is hidden on both outcomes before the result is shown.
                viewModel.hideLoading();
                viewModel.showPasswordChanged();
            }

            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("updatePasswd", "responseCode = " + responseCode);
                viewModel.hideLoading();
                viewModel.ErrorHandle(responseCode);
            }
        });
    }

    /**
     * 退出登录：通知服务器后清除本地登录信息，服务器失败（如无网络）时也照样退出
     */
    public void logOut() {
        viewModel.showLoading();
        CloudLogoutData logoutData = new CloudLogoutData();
        logoutData.account = NetWorkUtils.getInstence().getUserName();
        // The access token is read from the AppInfoDir preferences under token, and the account
        // also serves as the device info's UserID.
        logoutData.access_token = PreferenceUtils.getString("AppInfoDir", "token");
        CloudLogoutData.DeviceInfo deviceInfo = new CloudLogoutData.DeviceInfo();
        deviceInfo.DevID = NetWorkUtils.getInstence().getDeviceId();
        deviceInfo.LANGUAGE = SmartHomeUtils.getLocaleTag();
        deviceInfo.UserID = logoutData.account;
        deviceInfo.PushOs = SmartHomeUtils.getPushChannel();
        logoutData.device_info = deviceInfo;
        addDisposable(ServiceHelper.getWebService().cloudLogOut(logoutData), new ICompletionListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                clearLogin();
            }

            // Only the code is logged here; the local logout still runs in full.
            @Override
            public void onFailure(int responseCode) {
                LogUtil.log("logout", "responseCode = " + responseCode);
                clearLogin();
            }
        });
    }

    /**
     * Tears down the local login state in order: hide the dialog, clear the saved login info, drop
     * the service token, switch the link type back to local, mark the app logged out, then open
     * LoginSelectActivity.
     */
    private void clearLogin() {
        viewModel.hideLoading();
        SmartHomeUtils.clearLoginInfo();
        ServiceHelper.setServicesToken(null);
        NetWorkUtils.setmLinkType(Constants.LinkType.LOCAL_LINK);
        TendaApplication.getInstance().setLoggedIn(false);
        viewModel.toNext(LoginSelectActivity.class);
    }
}
