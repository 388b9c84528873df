/*
 * Shows one saved leave-home schedule, passed in as a LeaveItem, and lets the user delete it.
 * initFragment reads the arguments once, and reFeshView fills the start and end time labels and
 * the weekday grid from the item; setLeaveItem runs reFeshView again. The stop button sends the
 * item's serial number and device type to LeaveShowPresenter.delLeave. On success the presenter
 * calls delSucess, which calls setSelect(0) on the hosting LeaveActivity.
 */
package com.obrelor.smarthome.app.activity.device.leave.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.leave.LeaveActivity;
import com.obrelor.smarthome.app.base.BaseFragment;
import com.obrelor.smarthome.app.network.bean.leave.LeaveItem;
import com.obrelor.smarthome.app.widget.adapter.SelectableWeekAdapter;

import click.ClickUtils;

public class LeaveShowFragment extends BaseFragment<LeaveShowPresenter> {
    @BindView(R.id.tv_leave_time_begin)
    TextView tvLeaveTimeBegin;
    @BindView(R.id.tv_leave_ap_begin)
    TextView tvLeaveApBegin;
    @BindView(R.id.tv_leave_time_end)
    TextView tvLeaveTimeEnd;
    @BindView(R.id.tv_leave_ap_end)
    TextView tvLeaveApEnd;
    @BindView(R.id.gv_leave_show_week)
    GridView gvLeaveShowWeek;
    @BindView(R.id.btn_leave_show_stop)
    TextView btnLeaveShowStop;
    private SelectableWeekAdapter weekAdapter;

    /**
     * Package-private. It is set from the "data" argument or by setLeaveItem. While it is null,
     * nothing is drawn and the stop button does nothing.
     */
    LeaveItem leaveItem;
    private String devType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_show;
    }

    @Override
    public void initFragment() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            leaveItem = (LeaveItem) bundle.getSerializable("data");
            devType = bundle.getString("dev_type");
        }
        reFeshView();
    }

    private void reFeshView() {
        if (leaveItem == null)
            return;

        parseTime(leaveItem.getStart_time(), tvLeaveTimeBegin, tvLeaveApBegin);
        parseTime(leaveItem.getEnd_time(), tvLeaveTimeEnd, tvLeaveApEnd);
        initWeekData(leaveItem.getWeekday());
    }


    /**
     * A null or empty time leaves both labels untouched. Otherwise the string is shown exactly as
     * given and the amtv label is hidden.
     */
    public void parseTime(String time, TextView view, TextView amtv) {
        if(TextUtils.isEmpty(time)){
            return;
        }
        amtv.setVisibility(View.GONE);
        view.setText(time);

    }


    public void setLeaveItem(LeaveItem leaveItem) {
        this.leaveItem = leaveItem;
        reFeshView();
    }

    /**
     * Each refresh builds a new adapter from the weekday string and attaches it; the previous
     * adapter is not updated.
     */
    public void initWeekData(String week) {
        weekAdapter = new SelectableWeekAdapter(week, mContext);
        gvLeaveShowWeek.setAdapter(weekAdapter);

    }

    @OnClick({R.id.btn_leave_show_stop})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_leave_show_stop:
                // With no item there is no serial number, so no delete request is sent.
                if (leaveItem == null)
                    return;
                presenter.delLeave(leaveItem.getSerial_num(),devType);
                break;
        }
    }

    /**
     * mContext is cast to LeaveActivity, so this fragment must be hosted by that activity or the
     * cast throws.
     */
    public void delSucess() {
        if (mContext != null) {
            ((LeaveActivity) mContext).setSelect(0);
        }
    }
}
