/*
 * Shows a help page for the device light check, with a visible back button and a fixed title.
 * Clicks from three buttons reach one onClick, which drops any click that ClickUtils reports as a
 * fast click. One retry button opens the main screen and closes this page, the other only closes
 * it, and back acts like the system back key.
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
import click.ClickUtils;

public class SettingGuideDeviceLightConfirmHelpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_device_light_confirm_help;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        initValues();

    }

    private void initValues() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.guide_help_doc_title);

    }

    /**
     * The IDs listed here must match the click targets that this activity's view binding sets up.
     */
    @OnClick({R.id.ib_toolbar_back, R.id.btn_retry_connect2, R.id.btn_retry_connect})
    @Override
    public void onClick(View view) {
        // Returning here skips the whole switch, so no navigation happens for that click.
        if (ClickUtils.isFastClick(view)) return;

        switch (view.getId()) {

            case R.id.btn_retry_connect:
                toNextActivity(MainActivity.class);
                // falls through: this page is closed as well
            case R.id.btn_retry_connect2:
                finish();
                break;

            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
        }
    }

}
