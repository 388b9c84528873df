/*
 * Checks and installs firmware for the current device. newPresenter picks
 * CheckUpdateRelativePresenter when the current device has a relevance, and CheckUpdatePresenter
 * otherwise. Without the "jump" extra, the screen spins for 2 seconds and then calls checkVer,
 * which answers through checkResult or stopAnimation. Pressing update, or opening with jump set to
 * true, sends updateVer, shows the updating state and waits 70 seconds before checkingVer starts
 * polling. That polling answers through updateResult.
 */
package com.obrelor.smarthome.app.activity.device.settings.checkupdate;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.setting.UpdateVer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Describe:检查固件更新界面
 */
public class CheckUpdateActivity extends BaseActivity<ICheckUpdatePresenter> implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.bt_update)
    TextView btUpdate;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Created by showAnimation or forceUpdating. showUpdating reuses it, so one of those two must
     * run first.
     */
    private Animation rotate;
    /**
     * Stays false when the intent has no extras or lacks the key.
     */
    private boolean jumped;
    private final String KEY_STR = "jump";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_check_update;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        headerTitle.setText(R.string.firmware_update);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            jumped = extras.getBoolean(KEY_STR, false);
        }
        if (!jumped) {
            showAnimation();
            // The 2 second delay keeps the spinner visible before the first check. presenter is
            // null-checked because the timer fires later.
            Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (presenter != null) {
                        presenter.checkVer();
                    }
                }
            });
        } else {
            // This path skips checking and updates at once. forceUpdating builds the animation
            // here because showAnimation has not run.
            presenter.updateVer();
            forceUpdating();
            checking();
        }


    }

    @Override
    protected Class<ICheckUpdatePresenter> getPresenterClass() {
        return ICheckUpdatePresenter.class;
    }

    @Override
    public ICheckUpdatePresenter newPresenter(Class<ICheckUpdatePresenter> clazz) {
        ICheckUpdatePresenter updatePresenter;
        //本机设备并且有接线器时
        if (mApp.getCurrentDevice() != null && mApp.getCurrentDevice().getRelevance() != null) {
            updatePresenter = new CheckUpdateRelativePresenter();
        } else {
            updatePresenter = new CheckUpdatePresenter();
        }

        return updatePresenter;
    }

    public void showAnimation() {
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.setImageResource(R.drawable.loading_page);
        rotate = AnimationUtils.loadAnimation(this, R.anim.update_rotate);
        ivLoading.setAnimation(rotate);
        ivLoading.startAnimation(rotate);
        // The update button and tip stay hidden while the check is running and only come back in
        // checkResult.
        btUpdate.setVisibility(View.INVISIBLE);
        tvTip.setVisibility(View.INVISIBLE);
    }

    public void stopAnimation() {
        // Both fields are null-checked so this is harmless when called before any animation exists
        // or after the views are unbound.
        if (rotate != null) {
            rotate.cancel();
        }
        if (ivLoading != null) {
            ivLoading.setVisibility(View.INVISIBLE);
        }
    }

    public void showUpdating() {
        ivLoading.setVisibility(View.VISIBLE);
        // Restarts the animation loaded in showAnimation. On the normal path the button only
        // appears after that has run.
        rotate.start();
        ivLoading.startAnimation(rotate);
        btUpdate.setVisibility(View.INVISIBLE);
        tvTip.setText(R.string.update_tip2);
        tvTip.setVisibility(View.VISIBLE);
    }


    private void forceUpdating() {
        ivLoading.setVisibility(View.VISIBLE);
        rotate = AnimationUtils.loadAnimation(this, R.anim.update_rotate);
        ivLoading.startAnimation(rotate);
        btUpdate.setVisibility(View.INVISIBLE);
        tvTip.setText(R.string.update_tip2);
        tvTip.setVisibility(View.VISIBLE);
    }

    public void checking() {
        // Waits 70 seconds to give the device time to install before polling begins. If the screen
        // is finishing by then, nothing is sent.
        Observable.timer(70, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isFinishing()) {
                    return;
                }
                presenter.checkingVer();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_update:
                presenter.updateVer();
                showUpdating();
                checking();
                break;
        }
    }

    @Override
    public void ErrorHandle(int err) {
        super.ErrorHandle(err);
    }

    /**
     * An empty latest version means nothing to install, so only the tip is shown. Otherwise the
     * version is formatted into the tip and the update button appears. Presenters pass an empty
     * UpdateVer on most failures, which lands in the first branch.
     */
    public void checkResult(UpdateVer version) {
        if (isFinishing()) {
            return;
        }
        stopAnimation();
        if (TextUtils.isEmpty(version.getLatest_version())) {
            tvTip.setText(R.string.new_update_arrive_tip);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setText(String.format(getResources().getString(R.string.new_update_arrive), version.getLatest_version()));
            tvTip.setVisibility(View.VISIBLE);
            btUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result means polling gave up, so the tip and button are hidden. An empty latest
     * version after an update means it was installed; a newer one still reported means it was
     * not, and the update button comes back.
     */
    public void updateResult(UpdateVer result) {
        if (isFinishing()) {
            return;
        }
        stopAnimation();
        if (result == null) {
            tvTip.setVisibility(View.INVISIBLE);
            btUpdate.setVisibility(View.INVISIBLE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(result.getLatest_version())) {
                tvTip.setText(getResources().getString(R.string.updating_success));
            } else {
                tvTip.setText(getResources().getString(R.string.no_update));
                btUpdate.setVisibility(View.VISIBLE);
            }
        }

    }

}
