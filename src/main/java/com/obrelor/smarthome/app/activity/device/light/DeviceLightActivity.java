/*
 * Controls a dimmable light's brightness, through the cloud or a local socket service depending on
 * the device item's isLocal flag. onProgressChanged from LightControlView only updates the percent
 * label and the card colour. onProgress also stores the value and saves it. The save button saves
 * and then closes the screen. The presenter fetches the brightness on every resume and every three
 * seconds. isShouldUpLight drops incoming values while the slider is touched or a save is pending,
 * so fetched values do not overwrite the user's choice.
 */
package com.obrelor.smarthome.app.activity.device.light;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.widget.LightControlView;

import click.ClickUtils;

public class DeviceLightActivity extends BaseActivity<DeviceLightPresenter> {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.view_light)
    LightControlView viewLight;
    @BindView(R.id.text_light_progress)
    TextView textLightProgress;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.view_light_parent)
    CardView viewLightParent;

    /**
     * Brightness percentage last chosen or received. Values read from the device are raised to at
     * least minProgress.
     */
    private int mProgress = 1;
    private SerialNumData snData;
    private boolean isLocal;
     private final int minProgress=1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_device_light;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tvToolbarTitle.setText(R.string.device_name_light);
        viewLight.setMinProgress(minProgress);
        viewLight.setProgressListener(new LightControlView.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                mProgress = progress;
                textLightProgress.setText(progress + "%");
                // Cleared so that a slider save keeps the screen open, even if the save button was
                // pressed earlier.
                isSaveAwayByBtn = false;
                saveLight();
            }

            @Override
            public void onProgressChanged(int progress) {
                textLightProgress.setText(progress + "%");
                updateLightBg(progress);
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            DeviceItem item = (DeviceItem) extras.getSerializable("deviceItem");
            isLocal = item.isLocal;
            sn = item.sn;
            devType = item.type;
        }
        // Built once here and reused by every poll and every resume fetch.
        snData = new SerialNumData(sn);
        snData.setTypeNull(devType);
        snData.setSubNull(sub);
        showLoading();

        // Starts the repeating three-second fetch. onResume adds an immediate fetch.
        presenter.autoRefreshLightDimming(isLocal, snData);

    }

    public boolean isShouldUpLight() {
        return !viewLight.isTouching() && !isSaving;
    }

    private String sn, devType, sub;//sub 默认为null

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getLightDimming(isLocal, snData);
    }


    @OnClick({R.id.back, R.id.btn_save})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_save:
                isSaveAwayByBtn = true;
                saveLight();

                break;
        }
    }

    private boolean isSaveAwayByBtn = false;

    private void saveLight() {
        showLoading();
        SwitchStatus switchStatus = new SwitchStatus(mProgress, sn);
        switchStatus.setTypeNull(devType);
        switchStatus.setSubNull(null);
        // Stays true until setLightSuccess or setSetLightFail clears it, which pauses incoming
        // brightness updates in the meantime.
        isSaving = true;
        presenter.setLightDimming(isLocal, switchStatus);

    }

    private boolean isSaving = false;

    public void setLightSuccess() {
        isSaving = false;
        hideLoading();
        // Only a save started by the button closes the screen.
        if (isSaveAwayByBtn) {
            finish();
        }
    }

    public void setSetLightFail(int errCode) {
        isSaving = false;
        hideLoading();
    }

    /**
     * Loading is hidden even when the value is dropped. Example: a reported brightness of 0 is
     * raised to 1 before it is stored and shown.
     */
    public void setLightProgress(int progress) {
        hideLoading();
        if (!isShouldUpLight())
            return;
        if (progress < minProgress) {
            progress = minProgress;
        }
        mProgress=progress;
        // The viewLight null check guards the case where bindings were cleared before a late
        // response arrived.
        if (viewLight != null) {
            viewLight.setProgressInternal(progress);
            textLightProgress.setText(mProgress + "%");
        }
    }

    public void getLightProgressFail(int errCode) {
        hideLoading();
    }


    private void updateLightBg(int progress) {
        // The card colour comes from the control view for the given percentage, so it follows the
        // slider while it is dragged.
        viewLightParent.setCardBackgroundColor(viewLight.progressColor(progress));
    }
}
