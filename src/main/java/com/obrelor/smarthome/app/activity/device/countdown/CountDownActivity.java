/*
 * Shows either a setup panel with hour and minute wheels or a running-countdown panel, and
 * switches between them on presenter callbacks. initActivity reads the device addressing from the
 * intent once and keeps it in countDownBody, which is reused for polling and cancelling; adding
 * builds its own request from the same fields. The presenter answers through addSuccess,
 * delSucess, getSuccess and ErrorHandle, and each returns early once the activity is finishing.
 * countDown holds the last server state and is decremented by a one-second interval on the main
 * thread. Pausing disposes that interval, and resuming starts polling again.
 */
package com.obrelor.smarthome.app.activity.device.countdown;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.countdown.CountDownBody;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownAdd;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownGet;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.ToastUtils;
import click.ClickUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import wheel.ListWheelAdapter;

/**
 * 倒计时：选好时、分后开始，到点时设备执行与当前状态相反的开关动作；进行中显示剩余时间，可取消。
 * 剩余时间由 CountDownPresenter 每 2 秒从云端刷新，两次刷新之间每秒在本地减一。
 * 由设备详情页打开，extras 与定时、离家页相同："data" 为（子）设备 sn，"dev_type"，"sub"，
 * "sub_name" 为子设备名（插孔 dev_name），另有 "status" 为当前开关状态（1 为开）。
 */
public class CountDownActivity extends BaseActivity<CountDownPresenter> implements View.OnClickListener {
    private final String DEVICE_TYPE_KEY = "dev_type";
    private final String SUB_NAME_KEY = "sub_name";
    /**
     * Compared with the incoming status extra.
     */
    private final int STATUS_OPEN = 1;
    /**
     * Compared with a countdown action, both the local one and the server's.
     */
    private final int COUNTDOWN_OPEN = 1;

    private TextView tvToolbarTitle;
    private TextView tvHint;
    private View llSet;
    private View llShow;
    private WheelView wvHour;
    private WheelView wvMinu;
    private TextView tvRemain;

    private String sn;
    private String devType;
    private String subName;
    /**
     * Starts at 0 when the extra is missing. It is replaced by the countdown's action when the
     * local tick reaches zero.
     */
    private int status;
    /**
     * 倒计时结束时要执行的动作：1 打开，0 关闭
     */
    private int action;
    /**
     * Built once in initActivity and sent unchanged for every poll and every cancel.
     */
    private CountDownBody countDownBody;
    /**
     * null whenever the setup panel shows. The tick callback stops itself when it finds this null.
     */
    private DevicesCountDownGet countDown;
    private Disposable tickDisposable;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_count_down;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvHint = (TextView) findViewById(R.id.tv_count_down_hint);
        llSet = findViewById(R.id.ll_count_down_set);
        llShow = findViewById(R.id.ll_count_down_show);
        wvHour = (WheelView) findViewById(R.id.wv_count_down_hour);
        wvMinu = (WheelView) findViewById(R.id.wv_count_down_minu);
        tvRemain = (TextView) findViewById(R.id.tv_count_down_remain);
        findViewById(R.id.ib_toolbar_back).setOnClickListener(this);
        findViewById(R.id.btn_count_down_start).setOnClickListener(this);
        findViewById(R.id.btn_count_down_cancel).setOnClickListener(this);
        tvToolbarTitle.setText(R.string.countdown_title);

        Bundle extras = getIntent().getExtras();
        // Without extras, sn, devType and subName stay null and status stays 0, so the action
        // becomes "turn on".
        if (extras != null) {
            sn = extras.getString("data", "");
            devType = extras.getString(DEVICE_TYPE_KEY);
            subName = extras.getString(SUB_NAME_KEY);
            status = extras.getInt("status", 0);
        }
        // 开着的设备倒计时后关闭，其他状态倒计时后打开
        action = status == STATUS_OPEN ? 0 : 1;

        // 轮子位置即数值：时 0～23，分 0～59
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i < 10 ? "0" + i : "" + i);
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i < 10 ? "0" + i : "" + i);
        }
        wvHour.setAdapter(new ListWheelAdapter<>(hours));
        wvMinu.setAdapter(new ListWheelAdapter<>(minutes));
        // The default selection is 01:00, which is 3600 seconds.
        wvHour.setCurrentItem(1);
        wvMinu.setCurrentItem(0);

        // 与详情页、定时页相同的寻址：type 为 "0" 时不传，type 为 "2" 时 sub 为 "1" 并带子设备名
        CountDownBody.Device device = new CountDownBody.Device();
        device.dev_name = subName;
        countDownBody = new CountDownBody();
        countDownBody.setTypeNull(devType).setSubNull("1").setDataNull(device);
        countDownBody.sn = sn;

        showSet();
        // Loading stays visible until a presenter callback hides it; onResume sends the first poll
        // right after this.
        showLoading();
    }

    @Override
    protected void onResume() {
        // presenter.start() 只清除暂停标记，轮询要在这里重新发起
        super.onResume();
        presenter.getCountDown(countDownBody);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored, so a double tap cannot send two add or delete requests.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_count_down_start:
                // Wheel positions equal the values, so 1 h 30 min gives 1*3600 + 30*60 = 5400
                // seconds. 00:00 gives 0 and is rejected below.
                int seconds = wvHour.getCurrentItem() * 3600 + wvMinu.getCurrentItem() * 60;
                if (seconds <= 0) {
                    ToastUtils.showToastRes(R.string.countdown_time_zero);
                    return;
                }
                DevicesCountDownAdd countDownAdd = new DevicesCountDownAdd();
                countDownAdd.sn = sn;
                countDownAdd.setTypeNull(devType);
                countDownAdd.setSubNull("1");
                // The action comes from the local status, not from a countdown the server already
                // has.
                countDownAdd.data = new DevicesCountDownAdd.Data(seconds, action);
                countDownAdd.data.dev_name = subName;
                showLoading();
                presenter.addCountDown(countDownAdd);
                break;
            case R.id.btn_count_down_cancel:
                showLoading();
                // Cancelling addresses the device with the same body used for polling.
                presenter.delCountDown(countDownBody);
                break;
        }
    }

    /**
     * Shows the returned countdown at once, without waiting for the next poll. get must not be
     * null, because showCountDown reads its fields.
     */
    public void addSuccess(DevicesCountDownGet get) {
        if (isFinishing()) return;
        hideLoading();
        showCountDown(get);
    }

    public void delSucess() {
        if (isFinishing()) return;
        hideLoading();
        // The tick is stopped before countDown is cleared, so no further callback decrements a
        // stale object.
        stopTick();
        countDown = null;
        showSet();
    }

    /**
     * 轮询结果：还有剩余时间就显示倒计时，否则显示设置界面（保留用户在轮子上的选择）
     */
    public void getSuccess(DevicesCountDownGet get) {
        if (isFinishing()) return;
        hideLoading();
        // A null answer, or a remain_time of 0 or less, counts as "no countdown running".
        if (get != null && get.remain_time > 0) {
            showCountDown(get);
        } else {
            stopTick();
            countDown = null;
            showSet();
        }
    }

    @Override
    public void ErrorHandle(int errcode) {
        // Views are left untouched once the activity is finishing.
        if (isFinishing()) return;
        hideLoading();
        super.ErrorHandle(errcode);
    }

    private void showSet() {
        llSet.setVisibility(View.VISIBLE);
        llShow.setVisibility(View.GONE);
        // The hint names the action that will happen, which is the opposite of the current status.
        tvHint.setText(action == COUNTDOWN_OPEN ? R.string.countdown_hint_on : R.string.countdown_hint_off);
    }

    private void showCountDown(DevicesCountDownGet get) {
        countDown = get;
        llSet.setVisibility(View.GONE);
        llShow.setVisibility(View.VISIBLE);
        // A running countdown shows the server's action, which may differ from the local action.
        tvHint.setText(get.action == COUNTDOWN_OPEN ? R.string.countdown_hint_on : R.string.countdown_hint_off);
        tvRemain.setText(getCountDownTime(get.remain_time));
        // This is called on every poll. startTick keeps an interval that is still live, so each
        // poll only resyncs remain_time and never adds a second timer.
        startTick();
    }

    /**
     * 本地每秒减一；到 0 时设备已执行动作，下一次倒计时的动作随之反过来
     */
    private void startTick() {
        // A live interval is reused, so at most one tick subscription exists at a time.
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            return;
        }
        tickDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (countDown == null) {
                            stopTick();
                            return;
                        }
                        // With remain_time 1, this tick makes it 0 and falls through to the finish
                        // branch, so the panel never shows 00:00:00.
                        countDown.remain_time--;
                        if (countDown.remain_time > 0) {
                            tvRemain.setText(getCountDownTime(countDown.remain_time));
                            return;
                        }
                        stopTick();
                        // The device now has countDown.action as its state, and the next default
                        // action is the opposite. For example, action 0 gives status 0 and then
                        // action 1.
                        status = countDown.action;
                        action = status == STATUS_OPEN ? 0 : 1;
                        countDown = null;
                        showSet();
                    }
                });
    }

    private void stopTick() {
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            // A disposed interval lets the next startTick create a new one.
            tickDisposable.dispose();
        }
    }

    /**
     * 秒数格式化为 HH:MM:SS，如 3725 为 01:02:05
     */
    private String getCountDownTime(int countDown) {
        int hour = countDown / 3600;
        int min = countDown % 3600 / 60;
        int sec = countDown % 60;
        return (hour < 10 ? "0" : "") + hour + ":" + (min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec;
    }

    @Override
    protected void onPause() {
        // While paused the local count stands still. The poll after onResume sets countDown to the
        // server's value again.
        super.onPause();
        stopTick();
    }
}
