/*
 * Lets the user pick a start hour and an end hour on two wheels and shows how much energy the
 * device used in that window. Wheel selections update mStartTime, mEndTime and their labels. The
 * save button rejects equal hours, shows loading and hands the hours to the presenter, which later
 * calls showTimeEnergy with the total. On setup the window defaults to 22:00–08:00 and the query
 * runs once without user input.
 */
package com.obrelor.smarthome.app.activity.device.settings.timeenergy;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;
import wheel.ListWheelAdapter;
import wheel.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 智能插座时段用电量
 */
public class TimeEnergyActivity extends BaseActivity<TimeEnergyPresenter> implements View.OnTouchListener {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.textStart)
    TextView textStart;
    @BindView(R.id.time_energy)
    TextView timeEnergy;
    @BindView(R.id.wheel_start)
    WheelView wheelStart;
    @BindView(R.id.textEnd)
    TextView textEnd;
    @BindView(R.id.wheel_end)
    WheelView wheelEnd;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.rl_wheel_start)
    RelativeLayout wheelStartLayout;
    @BindView(R.id.rl_wheel_end)
    RelativeLayout wheelEndLayout;

    /**
     * Hour of the window start, 0–23; it equals the wheel position because wheel item i is the
     * label for hour i.
     */
    private int mStartTime;

    private int mEndTime;

    @OnClick({R.id.ibtnToolbarBack, R.id.rl_start_time, R.id.rl_end_time, R.id.btn_save})
    public void onClick(View v) {
        // Repeated taps within ClickUtils' fast-click window are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)){
            return;
        }
        switch (v.getId()) {
            case R.id.ibtnToolbarBack:
                onBackPressed();
                break;
            case R.id.rl_start_time:
                // The start wheel toggles between VISIBLE and GONE, and the end wheel is hidden if
                // open, so after this click at most the start wheel shows; the end branch mirrors
                // this with INVISIBLE, which keeps its layout space.
                wheelStartLayout.setVisibility(wheelStartLayout.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                if (wheelEndLayout.getVisibility() == View.VISIBLE){
                    wheelEndLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rl_end_time:
                wheelEndLayout.setVisibility(wheelEndLayout.getVisibility() == View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                if (wheelStartLayout.getVisibility() == View.VISIBLE){
                    wheelStartLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_save:
                // Equal hours give no window, for example 08:00 to 08:00, so the request is never
                // sent and no loading is shown.
                if (mStartTime == mEndTime){
                    ToastUtils.showToastRes(R.string.time_energy_time_error);
                    return;
                }
                showLoading();
                presenter.getTimeEnergy(mStartTime,mEndTime);
                break;
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_time_energy;
    }

    /**
     * Builds 24 labels from "00:00" to "23:00", zero-padding hours below 10, so list index and
     * hour are the same number.
     */
    private List<String> getWheelData(){
        List<String> timeList = new ArrayList<>();
        for (int i= 0; i < 24; i++){
            StringBuffer stringBuffer = new StringBuffer();
            if(i < 10){
                stringBuffer.append("0");
            }
           stringBuffer.append(i).append(":").append("00");
            timeList.add(stringBuffer.toString());
        }
        return timeList;
    }

    /**
     * Same format as the wheel labels, for example 7 gives "07:00" and 22 gives "22:00".
     */
    private String getTimeText(int time){
        StringBuffer stringBuffer = new StringBuffer();
        if (time < 10){
            stringBuffer.append("0");
        }
        stringBuffer.append(time).append(":").append("00");
        return stringBuffer.toString();
    }

    private void initValues() {
        tvToolbarTitle.setText(R.string.time_energy);

        wheelStart.setAdapter(new ListWheelAdapter<>(getWheelData()));
        wheelEnd.setAdapter(new ListWheelAdapter<>(getWheelData()));
        setListener();
    }

    /**
     * Registers touch and selection listeners, then applies the 22:00–08:00 default and clicks
     * save programmatically, which goes through onClick's save branch and starts the first query.
     * Because 22 and 8 differ, the equality check passes.
     */
    private void setListener() {
        wheelStart.setOnTouchListener(this);
        wheelEnd.setOnTouchListener(this);
        wheelStart.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mStartTime = position;
                textStart.setText(getTimeText(mStartTime));
            }
        });
        wheelEnd.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mEndTime = position;
                textEnd.setText(getTimeText(mEndTime));
            }
        });

        // The default window crosses midnight; the presenter handles this with its wrap-around
        // branch.
        mStartTime = 22;
        mEndTime = 8;

        // Labels are set right after the wheels so they show the defaults whether or not
        // setCurrentItem fires the selection listeners.
        wheelStart.setCurrentItem(mStartTime);
        wheelEnd.setCurrentItem(mEndTime);
        textStart.setText(getTimeText(mStartTime));
        textEnd.setText(getTimeText(mEndTime));
        //查询相应时间段内的用电量
        btnSave.performClick();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a finger is on either wheel, the parent is told not to intercept, so a scrolling
        // container cannot take the vertical drag; on ACTION_UP interception is allowed again.
        // Returning false lets the wheel still handle the event itself.
        if (v.getId() == R.id.wheel_start || v.getId() == R.id.wheel_end) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP){
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * 显示设备用电量
     */
    protected void showTimeEnergy(float energy){
        // The result can arrive after the activity began finishing; the loading view and text are
        // then left untouched.
        if (!isFinishing()){
            hideLoading();
            timeEnergy.setText(SmartHomeUtils.formatDecimal(energy));
        }
    }
}
