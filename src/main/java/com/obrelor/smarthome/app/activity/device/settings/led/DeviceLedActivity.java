/*
 * Shows a device LED toggle and keeps it in sync with the device through DeviceLedPresenter. Each
 * resume asks for the current status. Each tap on the switch flips state between 0 and 1 and sends
 * the new value. The presenter then calls setImageBtnStatus with the reported or confirmed state,
 * which stores it and picks the button image. The isLocal extra chooses the local or web path for
 * both calls.
 */
package com.obrelor.smarthome.app.activity.device.settings.led;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;

import click.ClickUtils;

public class DeviceLedActivity extends BaseActivity<DeviceLedPresenter> {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.btn_switch)
    ImageView btnSwitch;

    /**
     * Stays false when no extras are passed, which sends both status calls through the web path.
     */
    private boolean isLocal;
    private int state;//0：关闭；  1：亮灯

    @Override
    public int getContentViewResId() {
        return R.layout.activity_device_led;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        tvToolbarTitle.setText(R.string.device_led);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isLocal = extras.getBoolean("isLocal",false);
        }
    }

    @OnClick({
            R.id.ib_toolbar_back,
            R.id.btn_switch

    })
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any toggle, on top of the debouncing done by the
        // binding.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_switch:
               // Example: with state 1 a tap sends 0; with state 0, which is also the value before
               // any status arrives, it sends 1.
               state = (state == 1) ? 0 : 1;
                presenter.setLedStatus(isLocal,state);
                break;
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the image whenever the screen comes back to the
        // foreground.
        presenter.getLedStatus(isLocal);
    }

    protected void setImageBtnStatus(int state) {
        // Returns early while the activity is finishing, so a callback that arrives then does not
        // touch the views.
        if (isFinishing()) {
            return;
        }
        this.state = state;
        // A state of 1 shows btn_udp_pp; any other value shows btn_udp_np.
        btnSwitch.setImageResource(state == 1 ? R.drawable.btn_udp_pp : R.drawable.btn_udp_np);
    }
}
