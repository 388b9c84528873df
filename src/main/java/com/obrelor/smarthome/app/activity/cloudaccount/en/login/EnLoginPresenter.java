/*
 * Handles the network side of the login screen for both account-password login and third-party
 * login, reporting back through viewModel. Password login is a two-step chain. getRealName
 * resolves the typed account to a real name, and loginCloudAccount then stores salted credential
 * hashes in NetWorkUtils and asks AuthAssignServerManager to authenticate. thirdLogin authorizes
 * through a ShareSDK platform, signs the platform user id with a timestamp, exchanges it for a
 * cloud name, and runs the same authentication. Successful logins write the name and credentials
 * to the "cloud_login" preferences, which the activity reads to prefill the account field.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.login;

import io.reactivex.functions.Consumer;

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
import com.obrelor.smarthome.app.network.bean.ServiceData.NameBody;
import com.obrelor.smarthome.app.network.bean.ServiceData.NameResp;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class EnLoginPresenter extends BasePresenter<EnLoginActivity>  {
    /**
     * Neither lifecycle hook does anything.
     */
    @Override
    public void start() {
    }

    @Override
    public void pause() {

    }

    /**
     * The loading dialog shown here stays up through the whole chain. If the lookup fails, the
     * dialog is hidden and the code goes to ErrorHandle. On success, the name from the response,
     * not the typed account, is used for login, with the password still in plain form.
     */
    public void getRealName(String account, String password) {
        viewModel.showLoging();
        addDisposable(ServiceHelper.getWebService().getRealAccount(new NameBody(account)), NameResp.class, new ICompletionListener<NameResp>() {
            @Override
            public void onSuccess(NameResp result) {
                loginCloudAccount(result.real_name, password);
            }
            @Override
            public void onFailure(int respCode) {
                viewModel.hideLoging();
                viewModel.ErrorHandle(respCode);
            }
        });
    }

    /**
     * Key "0" set to "0" marks a password login, while thirdLogin sets it to "1". Two hashes are
     * stored, one salted with the name as given and one with the lowercased name, so "Alice"
     * yields hashes salted with "Alice" and "alice". Both are set before doAuth runs.
     */
    public void loginCloudAccount(String userName, String password) {
        PreferenceUtils.putString("cloud_login", "0", "0");
        NetWorkUtils.getInstence().setUserName(userName);
        NetWorkUtils.getInstence().setPassWord(SmartHomeUtils.hashWithSalt(userName, password));
        NetWorkUtils.getInstence().setPasswordLower(SmartHomeUtils.hashWithSalt(userName.toLowerCase(), password));

        AuthAssignServerManager.getInstance().doAuth(AuthAssignServerManager.AuthMode.CLOUD_ACCOUNT_AUTH, false,
                new AuthAssignServerManager.OnAuthSuccessListener() {
                    @Override
                    public void onAuthFailed(int respCode) {
                        // The failure is delivered 1000 ms later on the main thread. If the
                        // activity is finishing or destroyed by then, nothing happens.
                        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!viewModel.isFinishing() && !viewModel.isDestroyed()) {
                                    viewModel.hideLoging();
                                    viewModel.ErrorHandle(respCode);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAuthSuccess() {
                        // Preferences change only on success, so a failed attempt keeps the
                        // previous lastusername. usericon is reset to empty, replacing any avatar
                        // a third-party login stored.
                        PreferenceUtils.putString("cloud_login", "lastusername", userName);
                        PreferenceUtils.putString("cloud_login", "username", userName);
                        PreferenceUtils.putString("cloud_login", "password", SmartHomeUtils.hashWithSalt(userName, password));
                        PreferenceUtils.putString("cloud_login", "passwordlower", SmartHomeUtils.hashWithSalt(userName.toLowerCase(), password));
                        PreferenceUtils.putString("cloud_login", "usericon", "");
                        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (!viewModel.isFinishing() && !viewModel.isDestroyed()) {
                                    viewModel.hideLoging();
                                    // toNext clears the task, and finish also closes this
                                    // activity.
                                    viewModel.toNext(MainActivity.class);
                                    viewModel.finish();
                                }
                            }
                        });

                    }
                });
    }

    /**
     * platName picks the ShareSDK platform and type is copied into the request. For Wechat.NAME
     * with no valid client, the method returns before any listener is set. This path never calls
     * showLoging.
     */
    public void thirdLogin(String platName, final String type) {
        final Platform platform = ShareSDK.getPlatform(platName);
        if (platName.equals(Wechat.NAME) && !platform.isClientValid()) {
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToastRes(R.string.access_cancle);
            }

            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();
                CloudThirdpartyLogin cloudThirdpartyLogin = new CloudThirdpartyLogin();
                long timestamp = System.currentTimeMillis();
                cloudThirdpartyLogin.time = timestamp;
                CloudThirdpartyLogin.Data datas = new CloudThirdpartyLogin.Data();
                // The request carries the platform user id, the os, the given type and the
                // timestamp.
                CloudThirdpartyLogin.ThirdpartData thirdpartData = new CloudThirdpartyLogin.ThirdpartData();
                thirdpartData.userID = platform.getDb().getUserId();
                datas.data = thirdpartData;
                datas.os = "Android";
                datas.type = type;
                cloudThirdpartyLogin.data = datas;
                Gson gson = new Gson();
                String data = gson.toJson(datas);
                // The signature covers the JSON of the inner data object, not the whole request,
                // followed by the same timestamp stored in time. If the JSON is J and the time is
                // T, the signed text is J followed by T's decimal digits.
                cloudThirdpartyLogin.sig = SmartHomeUtils.encodeBase64Md5(data + timestamp);
                addDisposable(ServiceHelper.getWebService().cloudThirdpartyLogin(cloudThirdpartyLogin), new ICompletionListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        JsonObject resultData = (JsonObject) result.get("data");
                        CloudThirdpartyLoginResult loginResult = new CloudThirdpartyLoginResult();
                        // toString on a JSON string element keeps its quotes, so replace strips
                        // them. A value "\"abc\"" becomes abc, and any quote inside the name is
                        // removed too.
                        String name = resultData.get("name").toString().replace("\"", "");
                        loginResult.name = name;
                        NetWorkUtils.getInstence().setUserName(name);
                        // A third-party login stores "1" as its password and sets flag "0" to "1"
                        // instead of storing salted hashes.
                        NetWorkUtils.getInstence().setPassWord("1");
                        PreferenceUtils.putString("cloud_login", "username", name);
                        PreferenceUtils.putString("cloud_login", "0", "1");
                        PreferenceUtils.putString("cloud_login", "niceName",
                                platform.getDb().getUserName());
                        PreferenceUtils.putString("cloud_login", "password",
                                "1");
                        PreferenceUtils.putString("cloud_login", "usericon",
                                platform.getDb().getUserIcon());

                        AuthAssignServerManager.getInstance().doAuth(AuthAssignServerManager.AuthMode.CLOUD_ACCOUNT_AUTH, false, new AuthAssignServerManager.OnAuthSuccessListener() {
                            @Override
                            public void onAuthFailed(int respCode) {
                                // hideLoging returns without action when no dialog exists, which
                                // is the case on this path.
                                viewModel.hideLoging();
                                viewModel.ErrorHandle(respCode);
                            }

                            @Override
                            public void onAuthSuccess() {
                                // Unlike the password path, no delay or activity-state check comes
                                // before switching screens.
                                viewModel.toNextActivity(MainActivity.class);
                                viewModel.finish();
                            }
                        });

                    }

                    @Override
                    public void onFailure(int respCode) {
                        // An exchange failure goes straight to ErrorHandle. For -1 that means a
                        // toast, and with no dialog to hide.
                        viewModel.ErrorHandle(respCode);
                    }
                });

            }

            // A cancelled authorization is ignored, so the user sees no message.
            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // The listener must be set before this call, because the platform reports the result only
        // to it.
        platform.authorize();
    }
}
