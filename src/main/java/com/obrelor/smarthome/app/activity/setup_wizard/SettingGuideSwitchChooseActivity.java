/*
 * Lets the user pick one of five switch models. Each model button records the switch device type,
 * the Wi-Fi config type and a matching AddDeviceMode in DeviceHelper, then opens the LED check
 * screen. The back button acts like the system back key. DeviceHelper is reset when the page
 * starts, so a mode from an earlier flow is not kept.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.Constants;

import app.common.DeviceHelper;
import click.ClickUtils;

public class SettingGuideSwitchChooseActivity extends BaseActivity {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_switch_choose;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.guide_power_on);
        DeviceHelper.reset();

    }

    @OnClick({R.id.btn_switch1, R.id.btn_switch2, R.id.btn_switch3, R.id.btn_switch4, R.id.btn_switch5, R.id.ib_toolbar_back})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            // For example, btn_switch1 stores ss3US and btn_switch5 stores ss9EU; a fast click
            // skips this switch entirely.
            case R.id.btn_switch1:
                navToCheckLed(Constants.AddDeviceMode.ss3US);
                break;

            case R.id.btn_switch2:
                navToCheckLed(Constants.AddDeviceMode.ss3EU);
                break;
            case R.id.btn_switch3:
                navToCheckLed(Constants.AddDeviceMode.ss6US);
                break;
            case R.id.btn_switch4:
                navToCheckLed(Constants.AddDeviceMode.ss9US);
                break;
            case R.id.btn_switch5:
                navToCheckLed(Constants.AddDeviceMode.ss9EU);
                break;
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * All three values are set before the LED check screen is started, and this page stays open
     * underneath it because nothing calls finish.
     */
    private void navToCheckLed(Constants.AddDeviceMode addDeviceMode) {
        mApp.setDeviceType(Constants.SMART_SWITCH);
        mApp.setConfigType(Constants.GID_CFG_WIFI);
        DeviceHelper.addDeviceMode=addDeviceMode;
        toNextActivity(SettingGuideCheckLedActivity.class);
    }
}
