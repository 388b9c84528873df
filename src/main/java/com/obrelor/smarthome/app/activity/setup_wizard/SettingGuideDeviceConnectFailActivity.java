/*
 * Shows the failure screen for device setup. Its help text names the default access point for the
 * device type, it carries a link to a help page, and it shows the error panel for the setup method
 * in use. Its buttons go back; retry by returning to the connecting screen still on the stack or
 * by closing Bluetooth and starting a new one; or close Bluetooth and open the main screen.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bluetooth.BluetoothHelper;
import com.obrelor.smarthome.app.network.constants.Constants;

import app.common.ActivityStack;
import common.LinkTextHelper;

import click.ClickUtils;

public class SettingGuideDeviceConnectFailActivity extends BaseActivity implements  View.OnClickListener {


    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.text_help)
    TextView textHelp;
    @BindView(R.id.tv_gotoweb)
    TextView tvGoWebTip;
    @BindView(R.id.layout_ble_error)
    LinearLayout bleErrorLayout;
    @BindView(R.id.layout_wifi_error)
    LinearLayout wifiErrorLayout;

    /**
     * Placeholder SSID shown in the help text. initValues replaces it for the switch and power
     * strip types, and every other type keeps this one.
     */
    private String mWiFiName = "Tenda_Smart Plug_XXXX";
    private int mGuideType; //产品类型：1 开关 2 排插 其他 插座
    private int mConfigType;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_device_connect_fail;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();

    }

    private void initValues() {

        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.setting_guide_device_connect_status_fail);

        mGuideType = mApp.getDeviceType();
        if (mGuideType == Constants.SMART_SWITCH) {
            mWiFiName = "Tenda_Smart Switch_XXXX";
        } else if (mGuideType == Constants.SMART_SOC_GRP) {
            mWiFiName = "Tenda_Power Strip_XXXX";
        }
        // The SSID is inserted into the help string resource as its format argument.
        textHelp.setText(getString(R.string.setting_guide_device_connect_fail_help,mWiFiName));

        new LinkTextHelper(mContext,tvGoWebTip,R.string.setting_guide_device_connect_fail_link_tip,R.string.setting_guide_device_connect_fail_link_url)
                .setUnderline(false)
                .setOnClickListener(new LinkTextHelper.OnLinkClickListener() {
                    @Override
                    public void myClick() {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("http://" + getString(R.string.setting_guide_device_connect_fail_link_url)));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

        mConfigType = mApp.getConfigType();
        // Each panel shows only for its own setup method; a config type that is neither value
        // leaves both hidden.
        wifiErrorLayout.setVisibility(mConfigType == Constants.GID_CFG_WIFI? View.VISIBLE:View.GONE);
        bleErrorLayout.setVisibility(mConfigType == Constants.GID_CFG_BLE ?View.VISIBLE:View.GONE);
    }


    @Override
    @OnClick({R.id.ib_toolbar_back, R.id.btn_retry_connect2, R.id.btn_retry_connect})
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            default:
                return;
            case R.id.ib_toolbar_back:
                onBackPressed();
                return;
            case  R.id.btn_retry_connect2:
                // When ActivityStack.getActivityFromTop(2) is the connecting screen that
                // connectFail left open, finishing this screen returns to it. Otherwise Bluetooth
                // is closed and a new connecting screen is started.
                Activity activity = ActivityStack.getActivityFromTop(2);
                if (activity == null || !(activity instanceof SettingGuideConnecttingActivity)) {
                    BluetoothHelper.getInstance().closeBluetooth();
                    toNextActivity(SettingGuideConnecttingActivity.class);
                    finish();
                    return;
                }
                finish();
                return;
            case  R.id.btn_retry_connect:
                // Back to home leaves the wizard for MainActivity; Bluetooth is closed first.
                BluetoothHelper.getInstance().closeBluetooth();
                toNextActivity(MainActivity.class);
                finish();
                return;
        }
    }
}
