/*
 * Starts adding a smart socket by resetting DeviceHelper and listening for Bluetooth adapter state
 * broadcasts until onDestroy. The two power-confirm buttons choose the Wi-Fi config type and go
 * straight to the LED check screen. btn_choose_wifi chooses the BLE config type and first checks
 * that Bluetooth is on, showing a dialog if it is off. Once the adapter reports it is on while
 * that dialog exists, the receiver closes the dialog and opens the same LED check screen.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.widget.dialog.GuideBleTipDialog;
import app.common.DeviceHelper;
import click.ClickUtils;

public class SettingGuideSubDeviceActivity extends BaseActivity{

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    /**
     * Built on first need and then reused; the receiver sets it back to null after moving on, so a
     * later request builds a fresh dialog.
     */
    private GuideBleTipDialog mBleDialog;

    private BleStatusReciever mReciever;
    /**
     * getDefaultAdapter returns null on a device without Bluetooth, and then checkBle does
     * nothing.
     */
    private BluetoothAdapter mAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_sub_device;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        tvToolbarTitle.setText(R.string.guide_power_on);
        // Like the switch picker, this start page clears DeviceHelper, so a switch mode or the
        // second-switch flag left from an earlier flow does not carry into adding a plug.
        DeviceHelper.reset();

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mReciever = new BleStatusReciever();
        IntentFilter filter = new IntentFilter();
        // This string is the value of BluetoothAdapter.ACTION_STATE_CHANGED.
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        // On API 34 and up the receiver is registered as not exported; lower levels use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mReciever, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(mReciever, filter);
        }
    }

    @OnClick({R.id.btn_power_confirm, R.id.btn_power_confirm_page2, R.id.btn_choose_wifi, R.id.ib_toolbar_back})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) return;

        switch (view.getId()) {

            // Both confirm buttons take the Wi-Fi path, which needs no Bluetooth check.
            case R.id.btn_power_confirm:
            case R.id.btn_power_confirm_page2:
                mApp.setDeviceType(Constants.SMART_SOCKET);
                mApp.setConfigType(Constants.GID_CFG_WIFI);
                toNextActivity(SettingGuideCheckLedActivity.class);
                break;
            case R.id.btn_choose_wifi:
                mApp.setDeviceType(Constants.SMART_SOCKET);
                mApp.setConfigType(Constants.GID_CFG_BLE);
                // The config type is set before checkBle, so the receiver's GID_CFG_BLE condition
                // already holds if Bluetooth is turned on later.
                checkBle();
                break;

            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
        }
    }

    private void checkBle() {
        // Bluetooth must be on before continuing; otherwise ask the user to turn it on
        if (mAdapter != null) {
            if (!mAdapter.isEnabled()){
                showBleDialogTip();
            }else {
                toNextActivity(SettingGuideCheckLedActivity.class);
            }
        }
    }

    private void showBleDialogTip() {
        // The listener is attached only when the dialog is first built; the isShowing check keeps
        // a repeated request from calling show again.
        if (mBleDialog == null) {
            mBleDialog = new GuideBleTipDialog(mContext);
            mBleDialog.setBleTipListener(new GuideBleTipDialog.BleTipListener() {
                @Override
                public void onCancelClick() {
                    onBackPressed();
                }

                @SuppressLint("MissingPermission")
                @Override
                public void onConfirmClick() {
                    // From API 31 on, open the Bluetooth settings screen; before that, enable the adapter directly
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        Intent intentOpenBluetoothSettings = new Intent();
                        intentOpenBluetoothSettings.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        intentOpenBluetoothSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentOpenBluetoothSettings);
                    }else {
                        if(mAdapter != null){
                            mAdapter.enable();
                        }
                    }
                    // Dismissing leaves mBleDialog set, and the receiver needs it non-null to move
                    // on once the adapter turns on.
                    if (mBleDialog != null) {
                        mBleDialog.dismiss();
                    }
                }
            });
        }
        if (!mBleDialog.isShowing()) {
            mBleDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (mBleDialog != null) {
            mBleDialog.dismiss();
        }
        mBleDialog = null;
        // The receiver was registered in initActivity, so this pairing keeps it from outliving the
        // activity.
        unregisterReceiver(mReciever);
        super.onDestroy();
    }

    // Moves on to the next step once Bluetooth has been turned on
    class BleStatusReciever extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, which is not STATE_ON, so such a broadcast is ignored;
            // STATE_TURNING_ON is ignored too, and only the final on state moves on.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (state == BluetoothAdapter.STATE_ON && mBleDialog != null && mApp.getConfigType() == Constants.GID_CFG_BLE) {
                if (mBleDialog != null && mBleDialog.isShowing()) {
                    mBleDialog.dismiss();
                }
                // Moves on only after the Wi-Fi path asked for Bluetooth here, and only once: the
                // dialog is built again if that path asks again.
                mBleDialog = null;
                toNextActivity(SettingGuideCheckLedActivity.class);
            }
        }
    }
}
