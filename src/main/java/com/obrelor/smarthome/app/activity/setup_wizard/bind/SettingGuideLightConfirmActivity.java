/*
 * Setup screen that sets both devices held in DeviceHelper to switch status 2, then, once the user
 * confirms, asks the presenter to link them. Each resume starts a status round: the first device,
 * then the second, each retried every 2 s on failure. Confirm either binds at once, if a round has
 * finished, or marks that binding should follow the round's end. After a bind request the screen
 * follows the presenter's polling to the main screen, or moves to the binding help screen if the
 * request fails.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.bind;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideDeviceLightConfirmHelpActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import app.common.DeviceHelper;

import click.ClickUtils;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingGuideLightConfirmActivity extends BaseActivity<SettingGuideBindSwitchPresenter> implements IBindView {


    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.led_img_view)
    ImageView ledImgView;
    private boolean isSetStatus = false;//两个设备的 switch 状态是否都已设置成功

    /**
     * Set when confirm is pressed before a round has finished, so the second device's success
     * callback starts binding by itself. It is never cleared, so any later completed round also
     * binds.
     */
    private boolean isSetStatusWithConfirm = false;

    /**
     * The state request in flight or its pending retry; a new round and onDestroy dispose it.
     */
    private Disposable statusDisposable;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_light_confirm;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.button_setting);
        setFlickerAnimation();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_help, R.id.ib_toolbar_back})
    public void onClick(View view) {
        // A tap that ClickUtils.isFastClick flags is dropped before any action runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_help:
                toNextActivity(SettingGuideDeviceLightConfirmHelpActivity.class);
                break;
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * 点击确认按钮
     */
    private void confirm() {
        // isSetStatus turns true only in the second device's success callback, so binding here
        // means both status calls have succeeded at least once.
        if (isSetStatus) {
            //switch 状态已设置,直接执行关联
            bindDeviceRelationship();
        } else {
            //状态未设置成功:先设置状态,设置成功后再执行关联
            isSetStatusWithConfirm = true;
            // This restarts the round from the first device and disposes whatever step was
            // pending.
            setSwitchStatus();
        }
    }

    /**
     * 关联设备
     */
    private void bindDeviceRelationship() {
        //发送绑定请求
        showLoading();
        // The outcome arrives in exeBindSuccess or exeBindFail, and both hide this loading
        // indicator.
        presenter.bindDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen, so each resume discards the
        // pending round and starts a new one. isSetStatus is not reset, so a round finished
        // earlier still lets confirm bind at once.
        setSwitchStatus();
    }


    /**
     * 设置关联设备之前的状态
     */
    private void setSwitchStatus() {
        if (DeviceHelper.udpDevices != null && DeviceHelper.pendingUdpDevices != null) {
            // 只保留一轮设置，避免两轮都成功后重复关联
            if (statusDisposable != null) {
                statusDisposable.dispose();
            }
            setFirstDeviceStatus();
        }
    }


    /**
     * 设置第一个设备灯状态
     */
    private void setFirstDeviceStatus() {
        UdpSmartDevices devices = DeviceHelper.udpDevices;
        SwitchStatus switchStatus = new SwitchStatus(2, devices.getSN());
        switchStatus.setTypeNull(devices.getType());
        // The returned Disposable replaces statusDisposable, so a dispose from setSwitchStatus or
        // onDestroy cancels this request.
        statusDisposable = ServiceHelper.getInstance().getDisposable(ServiceHelper.getWebService().switchStatusSet(switchStatus),
                SocketSwitch.class,
                new ICompletionListener<SocketSwitch>() {
                    @Override
                    public void onSuccess(SocketSwitch socketSwitch) {
                        // The second device is set only after the first succeeds, and its request
                        // replaces statusDisposable in turn.
                        setSecondDeviceStatus();
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        // Retries on failure every 2 s, the pace of the bind status poll, until it
                        // succeeds or the screen is destroyed.
                        statusDisposable = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        setFirstDeviceStatus();
                                    }
                                });
                    }
                });
    }

    /**
     * 设置第二个设备灯状态
     */
    private void setSecondDeviceStatus() {
        UdpSmartDevices devices = DeviceHelper.pendingUdpDevices;
        SwitchStatus switchStatus = new SwitchStatus(2, devices.getSN());
        switchStatus.setTypeNull(devices.getType());
        statusDisposable = ServiceHelper.getInstance().getDisposable(ServiceHelper.getWebService().switchStatusSet(switchStatus),
                SocketSwitch.class,
                new ICompletionListener<SocketSwitch>() {
                    @Override
                    public void onSuccess(SocketSwitch socketSwitch) {
                        // A completed round also lets later confirm presses bind without sending
                        // status requests again.
                        isSetStatus = true;
                        //已经设置成功，如已点击确认则接着执行关联
                        if (isSetStatusWithConfirm) {
                            bindDeviceRelationship();
                        }
                    }

                    @Override
                    public void onFailure(int responseCode) {
                        // Retries every 2 s until the screen is destroyed; isSetStatus stays false
                        // until this call succeeds.
                        statusDisposable = Observable.timer(2000L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        setSecondDeviceStatus();
                                    }
                                });
                    }
                });
    }

    /**
     * 设置灯闪烁的动画
     */
    private void setFlickerAnimation() {
        // Alpha goes from 1 to 0 over 500 ms. Repeat count 1 plays the animation twice, each run
        // restarting from full opacity, so the flash lasts 1 s in total.
        ObjectAnimator blueLEDAnim = ObjectAnimator.ofFloat(ledImgView, "alpha", 1.0f, 0.0f);
        blueLEDAnim.setDuration(500);
        blueLEDAnim.setRepeatCount(1);
        blueLEDAnim.setRepeatMode(ObjectAnimator.RESTART);
        blueLEDAnim.start();
    }


    @Override
    protected void onDestroy() {
        // This stops the pending status request or retry timer, which would otherwise keep
        // rescheduling itself after the screen is gone.
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
        ledImgView.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void exeBindSuccess() {
        //绑定成功后再次去查询绑定状态
        hideLoading();
        // The bind request only reports that it was accepted. The link is confirmed by polling the
        // device list, which ends in onBindSuccess.
        presenter.checkBindStatus();

    }

    @Override
    public void exeBindFail(int responseCode) {
        //绑定失败,跳转到重试界面！
        hideLoading();
        // The help screen lets the user retry the bind or skip to the main screen. This screen is
        // finished, so back does not return to it.
        toNextActivity(SettingGuideSwitchBindingHelpActivity.class);
        finish();
    }

    @Override
    public void onBindSuccess() {
        //关联成功，跳转到主界面
        toNextActivity(MainActivity.class);
        finish();
    }

    /**
     * A failed status fetch is not shown to the user; polling simply resumes with another 2 s
     * check.
     */
    @Override
    public void onBindFail(int responseCode) {
        //绑定状态查询失败-继续
        presenter.checkBindStatus();
    }
}
