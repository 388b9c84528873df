package com.obrelor.smarthome.app.activity.setup_wizard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.widget.CheckLedView;

import app.common.DeviceHelper;
import click.ClickUtils;

/**
 * LED check step before connecting. Shows how the indicator of the chosen device should blink;
 * next goes on to SettingGuideConnecttingActivity, which reads the device type, the config type
 * and DeviceHelper.addDeviceMode itself, so no extras are passed.
 */
public class SettingGuideCheckLedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_led)
    CheckLedView viewLed;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_check_led;
    }

    /**
     * Declared on raw BaseActivity, so getPresenterClass returns null and this page has no
     * presenter.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.guide_check_led_title);
        // The blink pattern is chosen once, at creation, from the device type and addDeviceMode.
        viewLed.setLedState(mApp.getDeviceType(), DeviceHelper.addDeviceMode, CheckLedView.LedType.Check);
        viewLed.startLed();
    }

    @Override
    @OnClick({R.id.ib_toolbar_back, R.id.btn_check_led_next})
    public void onClick(View view) {
        // Fast repeat clicks are dropped here on top of the binding's debouncing.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.btn_check_led_next:
                // This page stays below the connecting page, so back from there returns here.
                toNextActivity(SettingGuideConnecttingActivity.class);
                break;
            case R.id.ib_toolbar_back:
                // Back returns to the previous wizard step.
                onBackPressed();
                break;
        }
    }
}
