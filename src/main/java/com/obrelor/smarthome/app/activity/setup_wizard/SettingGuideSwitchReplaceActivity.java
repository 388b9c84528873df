/*
 * Asks whether to add a second switch. Cancel opens the main screen and closes this page. Confirm
 * opens a confirmation dialog, whose positive button sets DeviceHelper.guideMode, opens the LED
 * check screen and closes this page. The back button acts like the system back key.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BaseActivity;

import androidx.core.content.ContextCompat;
import app.common.DeviceHelper;
import app.common.ConfirmDialog;
import click.ClickUtils;

public class SettingGuideSwitchReplaceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_switch_replace;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        initValues();
    }

    private void initValues() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.guide_second_switch);

    }

    @OnClick({R.id.ib_toolbar_back, R.id.btn_cancel, R.id.btn_confirm})
    @Override
    public void onClick(View view) {

        if (ClickUtils.isFastClick(view)) return;

        switch (view.getId()) {
            // Closing this page after starting the main screen keeps it out of the back stack.
            case R.id.btn_cancel:
                toNextActivity(MainActivity.class);
                finish();
                break;

            case R.id.btn_confirm:
                showReplaceTwoSwitchAlert();

                break;
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds a ConfirmDialog with the replace hint and an OK label in the alert blue color; only
     * its positive button leads anywhere.
     */
    private void showReplaceTwoSwitchAlert() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.guide_confirm_replace_hint), getString(R.string.ok), ContextCompat.getColor(this, R.color.alert_txt_blue));
        confirmDialog.showWithListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onPositiveClick() {
                addSecondSwitch();
            }
        });
    }

    /**
     * guideMode is a static field on DeviceHelper, so it is set before the next screen starts and
     * stays set after this activity finishes.
     */
    private void addSecondSwitch() {
        DeviceHelper.guideMode = true;
        toNextActivity(SettingGuideCheckLedActivity.class);
        finish();
    }
}
