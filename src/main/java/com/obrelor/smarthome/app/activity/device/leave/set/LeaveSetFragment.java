/*
 * Lets the user pick a start time, an end time and weekdays for leave-home mode, then submits
 * them. Arguments from LeaveActivity supply the serial number and device type. The four wheels get
 * hour and minute lists and are preset to a start two minutes from now and an end one hour later.
 * The start button formats both times as "HH:mm", builds a LeaveItem and passes it to
 * LeaveSetPresenter. On success, the presenter calls back here, and the host activity moves to its
 * show page.
 */
package com.obrelor.smarthome.app.activity.device.leave.set;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.leave.LeaveActivity;
import com.obrelor.smarthome.app.base.BaseFragment;
import com.obrelor.smarthome.app.network.bean.leave.LeaveItem;
import com.obrelor.smarthome.app.widget.adapter.SelectableWeekAdapter;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.SmartHomeUtils;
import app.common.ToastUtils;
import wheel.ListWheelAdapter;

public class LeaveSetFragment extends BaseFragment<LeaveSetPresenter> implements AdapterView.OnItemClickListener {

    @BindView(R.id.wv_timer_set_hour_begin)
    WheelView wvTimerSetHourBegin;
    @BindView(R.id.wv_timer_set_minu_begin)
    WheelView wvTimerSetMinuBegin;
    @BindView(R.id.wv_timer_set_hour_end)
    WheelView wvTimerSetHourEnd;
    @BindView(R.id.wv_timer_set_minu_end)
    WheelView wvTimerSetMinuEnd;
    @BindView(R.id.gv_leave_set_week)
    GridView gvLeaveSetWeek;
    @BindView(R.id.btn_leave_set_begin)
    TextView btnLeaveSetBegin;

    private SelectableWeekAdapter weekAdapter;
    /**
     * This is the same array the adapter returned, so toggles made here update the adapter's own
     * checked state.
     */
    private SparseIntArray intArray;
    private String sn;
    private String devType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_set;
    }

    @Override
    public void initFragment() {
        Bundle bundle = getArguments();
        sn = bundle.getString("sn");
        devType = bundle.getString("dev_type");
        initWeekData();
        initWheelView();
    }

    public void initWeekData() {
        weekAdapter = new SelectableWeekAdapter("",mContext);
        intArray = weekAdapter.getCheckedArray();
        gvLeaveSetWeek.setAdapter(weekAdapter);
        gvLeaveSetWeek.setOnItemClickListener(this);
    }

    public void initWheelView() {
        List<String> hourList = new ArrayList<>();
        List<String> minuList = new ArrayList<>();

        // Each list holds its index as a two-digit string, so a wheel's current item index equals
        // the hour or minute it shows.
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + i : i + "");
        }

        for (int i = 0; i < 60; i++) {
            minuList.add(i < 10 ? "0" + i : i + "");
        }

        wvTimerSetHourBegin.setAdapter(new ListWheelAdapter<>(hourList));
        wvTimerSetMinuBegin.setAdapter(new ListWheelAdapter<>(minuList));
        wvTimerSetHourEnd.setAdapter(new ListWheelAdapter<>(hourList));
        wvTimerSetMinuEnd.setAdapter(new ListWheelAdapter<>(minuList));
        Calendar now = Calendar.getInstance();
        int currHour = now.get(Calendar.HOUR_OF_DAY);
        int currMinu = now.get(Calendar.MINUTE);
        // Example: at 10:59, beginMinu is 61, so the start becomes 11:01. At 23:58 the hour rolls
        // to 24 and is wrapped to 0, giving 00:00.
        int beginMinu = currMinu + 2;
        int beginHour = currHour;
        if (beginMinu >= 60) {
            beginHour = currHour + 1;
            beginMinu = currMinu - 58;
        }
        if (beginHour > 23) {
            beginHour = 0;
        }
        wvTimerSetHourBegin.setCurrentItem(beginHour);
        wvTimerSetMinuBegin.setCurrentItem(beginMinu);
        // The end is one hour after the start, with the same minute. When that would pass 23 it is
        // capped at 23:59, so a start of 23:01 gives an end of 23:59.
        beginHour = beginHour + 1;
        int endMinu;
        if (beginHour > 23) {
            beginHour = 23;
            endMinu = 59;
        } else {
            endMinu = beginMinu;
        }
        wvTimerSetHourEnd.setCurrentItem(beginHour);
        wvTimerSetMinuEnd.setCurrentItem(endMinu);
    }

    @OnClick({R.id.btn_leave_set_begin})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_leave_set_begin:
                int begin_hour = wvTimerSetHourBegin.getCurrentItem();    //开始小时
                int begin_minu = wvTimerSetMinuBegin.getCurrentItem();    //开始分钟
                int end_hour = wvTimerSetHourEnd.getCurrentItem();  //结束小时
                int end_minu = wvTimerSetMinuEnd.getCurrentItem();  //结束分钟
                // Only an exact match is refused. An end earlier than the start is still sent.
                if (begin_hour == end_hour && begin_minu == end_minu) {
                    //开始时间不能等于结束时间
                    ToastUtils.showToastRes(R.string.time_begin_end_equal);
                    return;
                }
                // Hours and minutes below 10 get a leading zero, so hour 7 and minute 5 become
                // "07:05".
                StringBuffer begin_time = new StringBuffer();
                if (begin_hour < 10) {
                    begin_time.append("0");
                }
                begin_time.append(begin_hour);
                begin_time.append(":");
                if (begin_minu < 10) {
                    begin_time.append("0");
                }
                begin_time.append(begin_minu);
                StringBuffer end_time = new StringBuffer();
                if (end_hour < 10) {
                    end_time.append("0");
                }
                end_time.append(end_hour);
                end_time.append(":");
                if (end_minu < 10) {
                    end_time.append("0");
                }
                end_time.append(end_minu);
                //展示结果包括，开始时分
                LeaveItem leaveItem = new LeaveItem(begin_time.toString(), end_time.toString(), weekAdapter.getSelectedWeeks(), sn, SmartHomeUtils.getRawOffsetMinutes());
                leaveItem.setTypeNull(devType);
                leaveItem.setSubNull("1");
                presenter.setLeave(leaveItem);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A missing key reads as 0, so the first tap on a weekday sets it to 1 and the next tap
        // clears it.
        intArray.put(position, intArray.get(position) == 0 ? 1 : 0);
        weekAdapter.setCheckedArray(intArray);
    }

    public void setLeaveSuccess(final LeaveItem leaveItem) {
        // The host must be LeaveActivity, because the context is cast to it before the show page
        // is opened.
        if(mContext != null){
            ((LeaveActivity) mContext).setShowFragment(leaveItem);
        }
    }
}
