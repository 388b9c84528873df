/*
 * Shows the launch screen and acts as the view for SplashPresenter, which decides where the app
 * goes next. It starts the presenter's network setup and shows the privacy and update dialogs when
 * asked. It also sends the user to the update page and resumes auto-login on return. Every move to
 * the next screen goes through toNextActivity, which keeps the splash up for at least three
 * seconds. During cloud login, delayTime arms a ten-second fallback to the main screen. Each move
 * finishes this activity and first checks isFinishing, so a later trigger does nothing.
 */
package com.obrelor.smarthome.app.activity.splash;

import app.common.UpdateDialog;
import app.common.PreferenceUtils;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mob.MobSDK;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.setting.AppNewVerAResult;
import com.obrelor.smarthome.app.widget.dialog.PrivacyDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 启动界面
 */

public class SplashActivity extends BaseActivity<SplashPresenter> {
    /**
     * Set when the activity is initialised; toNextActivity measures the minimum display time from
     * it.
     */
    long startTime;
    // 是否点击了更新并跳转到下载页面
    private boolean isNeedUpdate = false;
    /**
     * Held so that onDestroy can cancel the ten-second fallback timer. Only the most recently
     * armed timer is kept.
     */
    private Disposable delayDisposable;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initActivity(Bundle bundle) {
        startTime = System.currentTimeMillis();
        presenter.initNetWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从更新下载页面返回后继续自动登录
        if (isNeedUpdate && presenter != null) {
            // The flag is cleared first so that later resumes do not start a second login.
            isNeedUpdate = false;
            presenter.autoLoginCloud();
        }
    }

    // 10s 后如果仍未跳转，进入主界面
    public void delayTime() {
        delayDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) throws Exception {
                        // If login has already moved on and finished this activity, the fallback
                        // does nothing.
                        if (isFinishing()) return;
                        toNextActivity(MainActivity.class, null);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
    }

    /**
     * 显示隐私弹窗
     */
    public void showPrivacyDialog() {
        new PrivacyDialog(mContext, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void confirm() {
                // Consent is saved before agree(), so on the next launch initNetWork skips this
                // dialog and calls agree() directly.
                PreferenceUtils.setPrivacyAgreed();
                MobSDK.submitPolicyGrantResult(true);
                presenter.agree();
            }
        }).show();
    }

    /**
     * 显示应用更新弹窗
     */
    public void showUpdateInfo(AppNewVerAResult appNewVerAResult) {
        if (isFinishing()) return;
        new UpdateDialog(mContext, appNewVerAResult, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onNegativeClick() {
                // Declining the update continues the normal start-up with auto-login, and so does
                // dismissing the dialog below.
                if (presenter != null) {
                    presenter.autoLoginCloud();
                }
            }

            @Override
            public void onPositiveClick() {
                // Login is not started here. onResume resumes it when the user comes back from the
                // download page.
                isNeedUpdate = true;
                Uri uri = Uri.parse("https://download.app.example/down/app");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }

            @Override
            public void onCancel() {
                if (presenter != null) {
                    presenter.autoLoginCloud();
                }
            }
        }).show();
    }

    @Override
    public void toNextActivity(final Class activity) {
        if (isFinishing()) return;
        long currentTime = System.currentTimeMillis();
        //启动页至少显示3s
        if (currentTime - startTime < 3000) {
            // Example: called 1200 ms after start, the timer waits the remaining 1800 ms and then
            // navigates. Called at 3000 ms or later, it navigates at once.
            Observable.timer(3000 - (currentTime - startTime), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long num) throws Exception {
                            if (isFinishing()) return;
                            toNextActivity(activity, null);
                            finish();
                        }
                    });
        } else {
            toNextActivity(activity, null);
            finish();
        }

    }
}
