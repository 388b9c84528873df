/*
 * Retry screen reached after a failed bind. From here the user can send the bind request again or
 * skip to the main screen. It shares SettingGuideBindSwitchPresenter with the confirm screen, so a
 * sent request is followed by the same device-list polling. It sends no status requests first and
 * relies on the two devices still held in DeviceHelper.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BaseActivity;

import click.ClickUtils;

public class SettingGuideSwitchBindingHelpActivity extends BaseActivity<SettingGuideBindSwitchPresenter> implements View.OnClickListener, IBindView {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_switch_binding_help;
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    @OnClick({R.id.ib_toolbar_back, R.id.tv_add_switch, R.id.tv_next})
    public void onClick(View view) {
        // Taps flagged by ClickUtils.isFastClick are ignored.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            case R.id.tv_add_switch:
                showLoading();
                // Loading stays up until exeBindSuccess or exeBindFail hides it.
                bindDeviceRelationship();
                break;
            case R.id.tv_next:
                toNextActivity(MainActivity.class);
                // Finishing closes this screen, so back from the main screen does not return here.
                finish();
                break;
            default:
                break;
        }
    }


    private void initValues() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.home_add_linkage);
    }


    /**
     * 关联设备
     */
    private void bindDeviceRelationship() {
        showLoading();
        presenter.bindDevice();

    }


    @Override
    public void exeBindSuccess() {
        hideLoading();
        // A sent request is confirmed by polling; onBindSuccess closes this screen once a matching
        // device appears.
        presenter.checkBindStatus();
    }

    @Override
    public void exeBindFail(int responseCode) {
        hideLoading();
        // On failure the user stays here, is told why, and can press add again.
        ErrorHandle(responseCode);
    }

    @Override
    public void onBindSuccess() {
        hideLoading();
        toNextActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onBindFail(int responseCode) {
        // Status fetch failures are retried silently every 2 s, while the loading indicator is
        // already hidden.
        presenter.checkBindStatus();
    }

}
