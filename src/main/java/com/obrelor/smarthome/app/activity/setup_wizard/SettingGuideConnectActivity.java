/*
 * Sets up the toolbar and starts the LED animation in its connect pattern for the device type and
 * the add mode. One onClick handles three buttons. Wi-Fi settings opens the system screen on top
 * of this page. Next records the config type on the application object before moving on, and back
 * uses the normal back handling.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.widget.CheckLedView;

import app.common.DeviceHelper;
import click.ClickUtils;

/**
 * Shown when the Bluetooth search found no device. The user joins the device's own Wi-Fi in the
 * system settings; next switches to Wi-Fi config (1) and opens SettingGuideConnecttingActivity
 * again, which then finds the device by UDP on the current network.
 */
public class SettingGuideConnectActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_led)
    CheckLedView viewLed;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_connect;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.guide_connect_title);
        viewLed.setLedState(mApp.getDeviceType(), DeviceHelper.addDeviceMode, CheckLedView.LedType.Connect);
        viewLed.startLed();
    }

    @Override
    @OnClick({R.id.ib_toolbar_back, R.id.btn_connect_wifi_setting, R.id.btn_connect_next})
    public void onClick(View view) {
        // Repeated fast taps are ignored here as well as by the binder's debouncing listeners.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.btn_connect_wifi_setting:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_connect_next:
                // This is set before the next page starts, because that page reads the config type
                // from the application object.
                mApp.setConfigType(Constants.GID_CFG_WIFI);
                toNextActivity(SettingGuideConnecttingActivity.class);
                // Finishing removes this page, so back from the connecting page skips it.
                finish();
                break;
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
        }
    }
}
