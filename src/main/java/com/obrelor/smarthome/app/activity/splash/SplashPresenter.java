/*
 * Decides the start-up route once privacy consent is given. It records a device id, checks
 * connectivity, optionally asks the server for an app update, and then auto-logs in with saved
 * cloud credentials. Without credentials it sends the user to login selection. With credentials
 * but no network it opens the main screen directly. With network it authenticates, and only the
 * two listed auth codes lead back to login. Calls run in the order initNetWork, agree,
 * initUpdateInfo, then autoLoginCloud, either directly or after the activity's update dialog
 * closes.
 */
package com.obrelor.smarthome.app.activity.splash;

import android.text.TextUtils;

import com.obrelor.smarthome.app.activity.cloudaccount.LoginSelectActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.AuthAssignServerManager;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudNewVer;
import com.obrelor.smarthome.app.network.bean.setting.AppNewVerAResult;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import util.DeviceIdHelper;
import app.common.LogUtil;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

public class SplashPresenter extends BasePresenter<SplashActivity> {
    /**
     * Connectivity is measured once in agree(). Both the update check and the login decision reuse
     * this snapshot rather than checking again.
     */
    private boolean isNetworkOk;

    @Override
    public void start() {
    }

    @Override
    public void pause() {

    }

    /**
     * 用户同意隐私后,先设置设备id，然后检测网络
     */
    public void agree() {
        NetWorkUtils.getInstence().setDeviceId(new DeviceIdHelper(TendaApplication.getInstance()).getDeviceId());
        isNetworkOk = SmartHomeUtils.isNetworkAvailable(viewModel);
        initUpdateInfo();
    }

    public void initNetWork() {
        if (!PreferenceUtils.isPrivacyAgreed()) {
            viewModel.showPrivacyDialog();
        } else {
            agree();
        }
    }

    /**
     * 自动登录云账号
     */
    public void autoLoginCloud() {
        //自动登录云账号如果存在账号密码
        String userName = PreferenceUtils.getString("cloud_login", "username");
        //用户名转小写
        userName = userName.toLowerCase();
        String passWord = PreferenceUtils.getString("cloud_login", "password");
        // An empty name or password means there is no usable saved account, so the user goes to
        // login selection.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            viewModel.toNextActivity(LoginSelectActivity.class);
        } else {
            //有云账号，设置token和账号密码
            ServiceHelper.setServicesToken(PreferenceUtils.getString("AppInfoDir", "token"));
            NetWorkUtils.getInstence().setUserName(userName).setPassWord(passWord);
            if (isNetworkOk) {
                // When online, authentication decides the next screen, so the direct jump below is
                // skipped.
                loginCloudAccount();
                return;
            }
            viewModel.toNextActivity(MainActivity.class);
        }
    }

    /**
     * 初始化更新信息
     */
    public void initUpdateInfo() {
        // When offline, the update check is skipped and the flow goes straight to the login
        // decision.
        if (!isNetworkOk) {
            autoLoginCloud();
            return;
        }
        CloudNewVer cloudNewVer = new CloudNewVer("beli_1.6.1", "GBoS0c", "android", "en");
        addDisposable(ServiceHelper.getWebService().cloudNewVer(cloudNewVer), AppNewVerAResult.class, new ICompletionListener<AppNewVerAResult>() {
            @Override
            public void onSuccess(AppNewVerAResult data) {
                // On success the activity's dialog takes over, and each of its non-download
                // buttons calls autoLoginCloud. A failed check continues without showing the
                // dialog.
                viewModel.showUpdateInfo(data);
            }

            @Override
            public void onFailure(int respCode) {
                autoLoginCloud();
            }
        });

    }

    private void authFail(int respCode) {
        LogUtil.error(TAG, "authFail:respCode = " + respCode);
        if (viewModel == null) return;
        // Auth failure and another app being online clear the saved login data and send the user
        // to login. Any other code still enters the main screen.
        if (respCode == ErrorCode.ERR_AUTH_FAILED || respCode == ErrorCode.ERR_OTHER_APP_ONLINE) { // 2、18 跳转到登录页面
            SmartHomeUtils.clearLoginInfo();
            viewModel.toNextActivity(LoginSelectActivity.class);
        } else {
            viewModel.toNextActivity(MainActivity.class);
        }
    }


    /**
     * 登录云账号
     */
    private void loginCloudAccount() {
        // The activity's ten-second fallback is armed before authenticating, so a stalled
        // authentication still reaches the main screen.
        viewModel.delayTime();
        AuthAssignServerManager.getInstance().doAuth(AuthAssignServerManager.AuthMode.CLOUD_ACCOUNT_AUTH, true,
                new AuthAssignServerManager.OnAuthSuccessListener() {
                    @Override
                    public void onAuthSuccess() {
                        //修改应用的在线状态
                        TendaApplication.getInstance().setLoggedIn(true);
                        // The logged-in flag is set even when the view is gone; only the
                        // navigation needs the view.
                        if (viewModel == null) {
                            return;
                        }
                        viewModel.toNextActivity(MainActivity.class);
                    }

                    @Override
                    public void onAuthFailed(int respCode) {
                        authFail(respCode);
                    }
                });
    }
}
