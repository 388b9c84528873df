/*
 * Shows one pager page per device, either the sub-devices of the device passed in the intent or
 * that device alone when it has none, and keeps the selected page in step with the device's switch
 * state and countdown. Selecting a page or resuming calls doRequestData, which asks
 * DevicesDetailPresenter for local or cloud status and, for cloud devices, the countdown. The
 * presenter answers through setStatus, setLocalStatus, showStripBarDevice, setCountDown or
 * ErrorHandle. Each status answer starts a two-second timer whose tick polls again while
 * isContinue is true, so polling runs between onResume and onPause. A one-second interval counts
 * the countdown down locally between server reads.
 */
package com.obrelor.smarthome.app.activity.device.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.settings.MoreSettingActivity;
import com.obrelor.smarthome.app.activity.device.settings.checkupdate.CheckUpdateActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownGet;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.widget.IndicatorPageListener;
import com.obrelor.smarthome.app.widget.adapter.FragmentListAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.common.PreferenceUtils;
import app.common.UpdateDialog;

/**
 * Description: 设备详情
 */
public class DevicesDetailActivity extends BaseActivity<DevicesDetailPresenter> implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ib_menu)
    ImageButton ibMenu;
    @BindView(R.id.vp_device_pager)
    ViewPager devicePager;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;

    /**
     * One DeviceDetailFragment per entry of deviceList, in the same order, so a page index selects
     * both the fragment and its device.
     */
    private List<Fragment> fragmentList;
    private List<DeviceItem> deviceList;
    /**
     * The device passed in the intent, or an empty DeviceItem when none was passed; the settings
     * menu opens it and getDeviceItem returns it.
     */
    private DeviceItem mMasterDev;
    /**
     * Fragment of the selected page; status and countdown updates are sent to it.
     */
    private DeviceDetailFragment detailFragment;

    private int mPosition;
    /**
     * Gate for the polling timer: set in onResume, cleared in onPause, and checked when each timer
     * tick fires.
     */
    private boolean isContinue;
    /**
     * True only when the intent carried a device whose isLocal() is true; it chooses smart-socket
     * calls over cloud calls throughout.
     */
    private boolean isLocal;
    private String mSubDevName;
    /**
     * The pending two-second refresh timer; it is replaced on each autoRefresh and disposed in
     * onPause.
     */
    private Disposable mDisposable;
    private UpdateDialog mDialog;
    private String mDevName;
    private final int REFRESH_TIME = 2000;
    private String mSubSN;
    /**
     * The app's serial number from mApp, used for the version check, base info and countdown
     * requests; mSubSN holds the selected page's own sn.
     */
    private String sn;
    private String devType;
    private Disposable countdownDisposable;
    /**
     * Countdown being shown; its remain_time is decremented in place once per second.
     */
    private DevicesCountDownGet data;
    /**
     * Last status shown, reapplied by ErrorHandle so that a failed request leaves the display as
     * it was and keeps polling.
     */
    private int status = 0;
    private int isShared = 0;


    @OnClick({R.id.ib_back, R.id.ib_menu})
    public void onClick(View view) {
        // Returns early when ClickUtils reports the click as a repeat on the same view.
        if (ClickUtils.isRepeatedClick(view)) return;
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_menu:
                Bundle data = new Bundle();
                // The settings screen receives the intent's device, not the sub-device of the
                // current page.
                data.putSerializable("data", mMasterDev);
                toNextActivity(MoreSettingActivity.class, data);
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    private void autoRefresh() {
        // timer emits once after REFRESH_TIME ms and completes, so each call schedules a single
        // poll; the reply's setStatus or setLocalStatus calls autoRefresh again, forming a
        // two-second loop.
        Observable.timer(REFRESH_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // A tick that lands after onPause, or with no presenter, sends nothing and
                        // so ends the loop.
                        if (presenter != null && isContinue) {
                            if (isLocal) {
                                presenter.getLocalStatus();
                            } else {
                                // Cloud polling looks the selected sub-device up by sn in the full
                                // device list; a match reaches the screen through
                                // showStripBarDevice.
                                presenter.getTargetDeviceBySN(mSubSN);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous timer keeps at most one poll pending, even when
                        // several replies arrive close together.
                        if (mDisposable != null)
                            mDisposable.dispose();
                        mDisposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initValues() {
        ibMenu.setImageResource(R.drawable.ic_setting_more);
        // The app's serial number, not the sn of any page's device.
        sn = mApp.getSerialNo();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMasterDev = (DeviceItem) extras.getSerializable("data");
            // extras may hold no "data", leaving mMasterDev null here; the fallback below then
            // makes an empty device.
            isLocal = mMasterDev != null && mMasterDev.isLocal();
            // Index of the page to open; it must be below the number of pages built below, or
            // fragmentList.get throws.
            mPosition = extras.getInt("position", 0);
        }
        if (mMasterDev == null) {
            mMasterDev = new DeviceItem();
        }
        devType = mMasterDev.type;
        mDevName = mMasterDev.getMark();
        mApp.setDevType(devType);

        //类型为2时隐藏更多设置按钮
        ibMenu.setVisibility(TextUtils.equals(devType, String.valueOf(2)) ? View.GONE : View.VISIBLE);
        deviceList = new ArrayList<>();
        List<DeviceItem> subDevList = mMasterDev.sub_device;
        // A device without sub-devices becomes a single page of its own; otherwise each sub-device
        // gets a page and the parent gets none.
        if (subDevList == null || subDevList.isEmpty()) {
            deviceList.add(mMasterDev);
        } else {
            deviceList.addAll(mMasterDev.sub_device);
        }
        // Clearing the shared new name means onResume retitles only after another screen stores a
        // name while this one is open.
        mApp.setNewName(null);

        presenter.checkVer(sn);
        presenter.getBaseInfo(sn);

        fragmentList = new ArrayList<>();

        //填装数据
        for (int i = 0; i < deviceList.size(); i++) {
            // The loop leaves detailFragment on the last fragment; it is reset to the page at
            // mPosition just below.
            detailFragment = DeviceDetailFragment.newInstance(deviceList.get(i), i);
            fragmentList.add(detailFragment);
        }

        // With one page there is nothing to swipe to, so the indicator is hidden but keeps its
        // space.
        if (deviceList.size() < 2) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
        detailFragment = (DeviceDetailFragment) fragmentList.get(mPosition);
        // 填充数据
        devicePager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList));
        // This listener drives doRequestData on each page change, while IndicatorPageListener
        // updates the indicator.
        devicePager.addOnPageChangeListener(this);
        devicePager.addOnPageChangeListener(new IndicatorPageListener(mContext, indicatorLayout, fragmentList.size()));

        // The first status request for this page is sent from onResume, which runs after this.
        devicePager.setCurrentItem(mPosition);
    }

    /**
     * 请求指定页设备的状态与倒计时
     */
    private void doRequestData(int position) {
        // A position past the end skips the status request, but a cloud device still asks for the
        // countdown with the last sub-device name set.
        if (deviceList != null && deviceList.size() > position) {
            DeviceItem item = deviceList.get(position);
            mDevName = item.getMark();
            tvToolbarTitle.setText(TextUtils.isEmpty(mDevName) ?
                    getString(R.string.device_get_tot_smart_socket) : mDevName);
            mSubDevName = item.dev_name;
            // mSubDevName and mSubSN are kept for the polling tick, setLocalStatus and the
            // countdown request.
            mSubSN = item.sn;
            detailFragment = (DeviceDetailFragment) fragmentList.get(position);
            detailFragment.setDevice(item);
            if (isLocal) {
                presenter.getLocalStatus();
            } else {
                presenter.getStatus(mSubSN, devType, mSubDevName);
            }
        }
        // Countdown requests pair the app serial sn with the sub-device name; local devices never
        // request one here.
        if (!isLocal)
            presenter.getCountDown(sn, devType, mSubDevName);
    }

    /**
     * 页面切换监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        doRequestData(mPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing the pending timer and clearing isContinue together end polling; the countdown
        // interval keeps running until it reaches zero or onDestroy.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        isContinue = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The requests go out before isContinue is set; their replies schedule the next poll
        // through autoRefresh.
        doRequestData(mPosition);
        isContinue = true;
        String newName = mApp.getNewName();
        // A stored empty name shows the default title; devices of type 2 keep their current title.
        if (newName != null && devType != null && !devType.equals(String.valueOf(2))) {
            tvToolbarTitle.setText(TextUtils.isEmpty(newName) ? getString(R.string.device_get_tot_smart_socket) : newName);
        }
    }

    /**
     * 显示排插设备状态
     */
    protected void showStripBarDevice(DeviceItem item) {
        // getModel must be a numeric string, or parseInt throws; only model 0 with a remain_time
        // shows a countdown.
        if (Integer.parseInt(item.getModel()) == 0 && !TextUtils.isEmpty(item.remain_time)){
            // The remaining time becomes the countdown's start value, after which the one-second
            // interval counts it down without asking the server.
            DevicesCountDownGet get = new DevicesCountDownGet(Integer.parseInt(item.remain_time), item.action);
            get.dev_name = item.dev_name;
            setCountDown(get);
        }
        setStatus(item.status);
    }

    public void setCountDown(DevicesCountDownGet data) {
        // Replies that arrive while the activity is finishing are dropped.
        if (isFinishing()) return;
        this.data = data;
        startCountDown();
        // The start value is shown at once; the first interval tick comes one second later.
        detailFragment.showCountdown(data.action, data.remain_time);
    }


    public void setLocalStatus(int status, HashMap<String, Integer> map) {
        this.status = status;
        // The overall status is replaced by the map entry for this page's dev_name; e.g. status 1
        // with map {"s2":0} and mSubDevName "s2" shows 0.
        if (!TextUtils.isEmpty(mSubDevName) && map != null && !map.isEmpty()) {
            this.status = map.get(mSubDevName);
        }
        detailFragment.setDeviceStatus(this.status);
        // Like setStatus, each local reply schedules the next poll.
        autoRefresh();
    }

    /**
     * 设置设备状态
     */
    public void setStatus(int status) {
        if (isFinishing()) return;
        this.status = status;
        detailFragment.setDeviceStatus(status);
        // Each status shown schedules the next poll, so the loop goes on as long as replies keep
        // arriving.
        autoRefresh();
    }

    public void commitCloudStatus(SwitchStatus cache) {
        // The cloud reply comes back through setStatus; a failure goes to ErrorHandle.
        presenter.setStatus(cache);
    }

    public void commitLocalStatus(SocketSwitch cache) {
        // A successful local set reports nothing back; the new state appears on the next poll.
        presenter.setLocalStatus(cache);
    }

    private void startCountDown() {
        // Only one countdown interval runs at a time: a new countdown replaces the old one.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // Ticks are timed on the io scheduler and delivered on the main thread, where the fragment
        // is updated.
        countdownDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (data != null) {
                            // E.g. remain_time 2: the first tick shows 1, the second shows 0 and
                            // disposes the interval, so 0 is still displayed.
                            data.remain_time--;
                            if (data.remain_time <= 0)
                                stopCountDown();

                            detailFragment.showCountdown(data.action, data.remain_time);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void stopCountDown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Returns the app serial, not the selected sub-device's sn.
     */
    public String getSn() {
        return sn;
    }

    public DeviceItem getDeviceItem() {
        return mMasterDev;
    }

    @Override
    public void ErrorHandle(int bodyCode) {
        super.ErrorHandle(bodyCode);
        // Reapplying the last status keeps the display and restarts the two-second poll after any
        // failed request.
        setStatus(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCountDown();
    }

    /**
     * 提示有新版本
     *
     * @param version 最新版本
     */
    protected void showNewVersion(final String version) {
        // The dialog is built once and reused; later calls show it again only if it is hidden.
        if (mDialog == null) {
            mDialog = new UpdateDialog(mContext,
                    mContext.getString(R.string.adddevice_no),
                    version, new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onPositiveClick() {
                    Bundle data = new Bundle();
                    data.putBoolean("jump", true);
                    toNextActivity(CheckUpdateActivity.class, data);
                }

                @Override
                public void onNegativeClick() {
                    // The preference holds ';'-separated entries, each an ignored version directly
                    // followed by a serial number; the presenter's checkVer reads it back by
                    // cutting an entry at the sn.
                    String appInfo = PreferenceUtils.getString("AppInfoDir", "ignore");
                    String[] versions = appInfo.split(";");
                    int length = versions.length;
                    StringBuffer sb = new StringBuffer();
                    String data = null;
                    boolean isSameSn = false;
                    for (int i = 0; i < length; i++) {
                        data = versions[i];
                        // An entry containing this sn is replaced and the others are copied; e.g.
                        // stored "1.0ABC;" with sn "ABC" and version "2.0" becomes "2.0ABC;".
                        if (data.contains(sn)) {
                            sb.append(version);
                            sb.append(sn);
                            sb.append(";");
                            isSameSn = true;
                        } else {
                            sb.append(data);
                            sb.append(";");
                        }
                    }

                    // With no entry for this sn yet, one is appended.
                    if (!isSameSn) {
                        sb.append(version);
                        sb.append(sn);
                        sb.append(";");
                    }
                    PreferenceUtils.putString("AppInfoDir", "ignore", sb.toString());
                }
            });
            // A transparent window background leaves only the dialog's own layout visible.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

}
