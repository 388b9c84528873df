/*
 * Runs both login paths for LoginActivity: a phone-and-password account login, and a QQ or Wechat
 * login through ShareSDK. Each path writes the account into NetWorkUtils and the "cloud_login"
 * preferences, then calls AuthAssignServerManager.doAuth in CLOUD_ACCOUNT_AUTH mode. On success it
 * hides the loading dialog, opens MainActivity in a cleared task and finishes the login screen. On
 * failure it hides the dialog and passes the code to the activity's ErrorHandle. The third-party
 * path first authorizes with the platform, then exchanges the platform user id for an account name
 * with the server before calling doAuth.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.AuthAssignServerManager;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudThirdpartyLogin;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudThirdpartyLoginResult;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;

import java.util.HashMap;

import app.common.LogUtil;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class LoginPresenter extends BasePresenter<LoginActivity> {
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }


    /**
     * The checks run in order, and each failure returns without a request or a loading dialog.
     * Both inputs must be non-empty, the username must pass isPhoneNumber, the password must fail
     * containsChinese, and the password length must be valid. The dialog is shown only after all
     * of them pass.
     */
    public void loginCloudAccount(final String username, final String password) {
        // Type codes 1 and 2 pair by position with username and password in inputs, so the two
        // arrays must keep the same order and length.
        int[] validationTypes = {1, 2};
        String[] inputs = {username, password};
        if (!DetectedDataValidation.areAllNonEmpty(viewModel, validationTypes, inputs))
            return;
        if (!DetectedDataValidation.isPhoneNumber(username))
            return;
        if (DetectedDataValidation.containsChinese(password))
            return;
        if(!DetectedDataValidation.isPasswordLengthValid(password))
            return;
        viewModel.showLoging();
        LogUtil.info(TAG, "执行云账号登录操作......");

        // Key "0" is written "0" here and "1" by the third-party path, so the two flows leave
        // different values under the same key.
        PreferenceUtils.putString("cloud_login",
                "0", "0");

        NetWorkUtils.getInstence().setUserName(username);
        // Two hashes are kept: one salted with the username as typed and one with it lowercased.
        // For "AbC", the first uses "AbC" and the second "abc"; both are saved to preferences
        // again on success.
        NetWorkUtils.getInstence().setPassWord(SmartHomeUtils.hashWithSalt(username,
                password));
        NetWorkUtils.getInstence().setPasswordLower(SmartHomeUtils.hashWithSalt(username.toLowerCase(),
                password));
        AuthAssignServerManager.getInstance().doAuth(AuthAssignServerManager.AuthMode.CLOUD_ACCOUNT_AUTH, false,
                new AuthAssignServerManager.OnAuthSuccessListener() {

                    @Override
                    public void onAuthSuccess() {
                        // Preferences are written only after auth succeeds, so a failed login
                        // leaves the previous lastusername that LoginActivity prefills.
                        PreferenceUtils.putString("cloud_login",
                                "lastusername", username);
                        PreferenceUtils.putString("cloud_login",
                                "username", username);
                        PreferenceUtils.putString("cloud_login",
                                "password", SmartHomeUtils.hashWithSalt(username, password));
                        PreferenceUtils.putString("cloud_login",
                                "passwordlower", SmartHomeUtils.hashWithSalt(username.toLowerCase(), password));
                        // The icon is set to "" here, overwriting any icon an earlier third-party
                        // login stored.
                        PreferenceUtils.putString("cloud_login",
                                "usericon", "");
                        LogUtil.debug("debug", "AuthSuccess");
                        LogUtil.info(TAG, "云账号登录操作成功，即将跳转界面.....");

                        viewModel.hideLoging();
                        viewModel.toNext(MainActivity.class);
                        viewModel.finish();
                    }

                    @Override
                    public void onAuthFailed(int errorCode) {
                        LogUtil.info(TAG, "云账号登录操作失败(┬＿┬)，即将跳转界面....." + errorCode);
                        viewModel.hideLoging();
                        viewModel.ErrorHandle(errorCode);
                    }
                });
    }

    public void thirdLogin(String name, final String type) {
        Platform platform = ShareSDK.getPlatform(name);
        // Wechat is rejected early with the download_wx toast when isPackageInstalled reports the
        // package missing. In that case no listener is set and authorize is never called.
        if (Wechat.NAME.equals(name) && !SmartHomeUtils.isPackageInstalled("com.tencent.mm")) {
            ToastUtils.showToastRes(R.string.download_wx);
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                // showLoging builds and shows a dialog, so it is posted with runOnUiThread instead
                // of being called directly from this callback.
                viewModel.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.showLoging();
                    }
                });
                LogUtil.info("Dorvan", platform.getName());
                CloudThirdpartyLogin cloudThirdpartyLogin = new CloudThirdpartyLogin();
                cloudThirdpartyLogin.time = System.currentTimeMillis();
                CloudThirdpartyLogin.Data data = new CloudThirdpartyLogin.Data();
                CloudThirdpartyLogin.ThirdpartData thirdpartData = new CloudThirdpartyLogin.ThirdpartData();
                // Only the platform user id is sent. os is fixed to "Android", and type carries
                // "qq" or "weixin" from the caller.
                thirdpartData.userID = platform.getDb().getUserId();
                data.data = thirdpartData;
                data.os = "Android";
                data.type = type;
                cloudThirdpartyLogin.data = data;
                // Signed the same way as the reset request: the Gson JSON of data with the
                // millisecond time appended.
                cloudThirdpartyLogin.sig = SmartHomeUtils.encodeBase64Md5(new Gson().toJson(cloudThirdpartyLogin.data) + cloudThirdpartyLogin.time);
                addDisposable(ServiceHelper.getWebService().cloudThirdpartyLogin(cloudThirdpartyLogin),
                        new ICompletionListener<JsonObject>() {

                            @Override
                            public void onSuccess(JsonObject obj) {
                                JsonObject data = (JsonObject) obj.get("data");
                                CloudThirdpartyLoginResult cloudThirdpartyLoginResult = new CloudThirdpartyLoginResult();
                                // JsonElement.toString returns JSON text, so a string value keeps
                                // its quotes. For a name of u42, toString gives u42 wrapped in
                                // double quotes, and replace strips them.
                                String userName = data.get("name").toString().replace("\"", "");
                                cloudThirdpartyLoginResult.name = userName;
                                NetWorkUtils.getInstence().setUserName(userName);
                                // The password is the fixed string "1", both here and in
                                // preferences below. Unlike account login, no lowercase hash is
                                // set on this path.
                                NetWorkUtils.getInstence().setPassWord("1");
                                PreferenceUtils.putString("cloud_login",
                                        "username", userName);
                                PreferenceUtils.putString("cloud_login",
                                        "0", "1");


                                PreferenceUtils.putString("cloud_login",
                                        "niceName", platform.getDb().getUserName());
                                PreferenceUtils.putString("cloud_login",
                                        "password", "1");
                                PreferenceUtils.putString("cloud_login",
                                        "usericon", platform.getDb().getUserIcon());
                                // Unlike account login, lastusername is not updated here, so the
                                // login screen still prefills the last account-login name.
                                AuthAssignServerManager.getInstance().doAuth(AuthAssignServerManager.AuthMode.CLOUD_ACCOUNT_AUTH, false,
                                        new AuthAssignServerManager.OnAuthSuccessListener() {

                                            @Override
                                            public void onAuthSuccess() {
                                                viewModel.hideLoging();
                                                viewModel.toNext(MainActivity.class);
                                                viewModel.finish();
                                            }

                                            @Override
                                            public void onAuthFailed(int errorCode) {
                                                viewModel.hideLoging();
                                                viewModel.ErrorHandle(errorCode);
                                            }
                                        });
                            }

                            @Override
                            public void onFailure(int responseCode) {
                                viewModel.hideLoging();
                                viewModel.ErrorHandle(responseCode);
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Any platform error shows the access_cancle toast, while an actual cancel below
                // does nothing.
                ToastUtils.showToastRes(R.string.access_cancle);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 取消
            }
        });
        // authorize is called after setPlatformActionListener so its results reach the listener
        // set above.
        platform.authorize();
    }

}
