/*
 * Shows a form for creating or editing one device timer rule, sends it to the server and returns
 * the server's rule list to the caller. Intent extras decide between add and edit. initData fills
 * the hour and minute wheels, the on/off toggle, the seven-day repeat grid and the rule-type radio
 * group, using either the passed TimeItem or the current clock. Taps on the grid and radio buttons
 * update intArray and ruleType. The save click reads those together with the wheels to build a
 * TimeList for the presenter. The presenter's callbacks, setStatus and addSucess, push server
 * results back into the form and close it.
 */
package com.obrelor.smarthome.app.activity.device.timing.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.timing.TimeItem;
import com.obrelor.smarthome.app.network.bean.timing.TimeList;
import com.obrelor.smarthome.app.widget.adapter.SelectableWeekAdapter;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import click.ClickUtils;
import app.common.SmartHomeUtils;
import wheel.ListWheelAdapter;

public class TimerAddActivity extends BaseActivity<TimerAddPresenter> implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.gv_timer_set_week)
    GridView gvTimerSetWeek;
    @BindView(R.id.tb_timer_set_switch)
    ToggleButton tbTimerSetSwitch;
    @BindView(R.id.btn_timer_set_save)
    TextView btnTimerSetSave;
    @BindView(R.id.wv_timer_set_picker_hour)
    WheelView wvTimerSetPickerHour;
    @BindView(R.id.wv_timer_set_picker_minu)
    WheelView wvTimerSetPickerMinu;
    @BindView(R.id.image_radio_bg)
    ImageView imageRadioBg;
    @BindView(R.id.radio_selector)
    RadioGroup radioSelector;
    /**
     * Defaults to add mode when no extras arrive; only an "ADD" extra set to false switches to
     * edit.
     */
    private boolean isAdd = true;
    private String time, devType;
    private String sn;
    private TimeItem timeItem;//当前要修改的定时对象
    private SelectableWeekAdapter weekAdapter;
    private List<String> hours;
    private List<String> minu;
    /**
     * Maps each repeat-grid position (0 to 6) to 1 when that day is selected and 0 otherwise.
     * parseWeek fills it, onItemClick toggles it, and it is handed to the week adapter.
     */
    private SparseIntArray intArray;
    /**
     * Rule type sent on save; it stays 0 (plain time) unless edit data or a radio check changes
     * it.
     */
    private int ruleType;
    /**
     * Rule type codes; the presenter sends any value above RULE_TIME to the sun endpoints.
     */
    private final int RULE_TIME = 0;
    private final int RULE_SUN_RISE = 1;
    private final int RULE_SUN_SET = 2;
    /**
     * Stays 0 in add mode, since only the edit branch sets it.
     */
    private int oldRuleType;//记录旧的定时类型以便修改

    @Override
    public int getContentViewResId() {
        return R.layout.activity_timer_add;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        //接收列表数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The serial number falls back to an empty string, but devType stays null when absent.
            sn = bundle.getString("data", "");
            timeItem = (TimeItem) bundle.getSerializable("TimeItem");
            isAdd = bundle.getBoolean("ADD", true);
            devType = bundle.getString("dev_type");
        }
        // The radio group appears only for types parsed as 2 or higher, so a non-empty devType
        // must be numeric or Integer.valueOf throws NumberFormatException.
        if (!TextUtils.isEmpty(devType) && Integer.valueOf(devType) >= 2) {
            radioSelector.setVisibility(View.VISIBLE);
        }
        //添加则通过协议获取状态
        if (isAdd) {
            // The switch state comes back asynchronously through setStatus, which sets the toggle;
            // edit mode keeps the stored action instead.
            presenter.getStatus(sn, devType);
        }
        //初始化时轮
        hours = new ArrayList<>();
        minu = new ArrayList<>();
        // Labels are zero-padded, so a wheel index equals its number: index 7 shows "07".
        for (int i = 0; i < 24; i++) {
            hours.add((i < 10 ? "0" + i : "" + i));
        }
        for (int i = 0; i < 60; i++) {
            minu.add(((i < 10) ? "0" + i : i + ""));
        }
        wvTimerSetPickerHour.setAdapter(new ListWheelAdapter<>(hours));
        wvTimerSetPickerMinu.setAdapter(new ListWheelAdapter<>(minu));

        tvToolbarTitle.setText(R.string.dev_timer_add);

        //初始化时间
        if (timeItem != null) {//修改
            // Edit mode takes the stored values; active_time must hold "HH:mm" with numeric parts,
            // for example "07:05" selects hour index 7 and minute index 5.
            parseWeek(timeItem.getWeekday());
            String time = timeItem.getActive_time();
            String[] s = time.split(":");
            int hour = Integer.valueOf(s[0]);
            int min = Integer.valueOf(s[1]);
            wvTimerSetPickerHour.setCurrentItem(hour);
            wvTimerSetPickerMinu.setCurrentItem(min);
            tbTimerSetSwitch.setChecked(timeItem.getAction() == 1);
            //日升日落设置单选按钮
            ruleType = timeItem.rule_type;
            oldRuleType = ruleType;
            // Checking a radio button fires onRadioCheck, which shows or hides the wheels; a
            // rule_type outside 0 to 2 is still kept in ruleType but leaves the group unchanged.
            switch (ruleType) {
                case RULE_TIME:
                    radioSelector.check(R.id.radio_time);
                    break;
                case RULE_SUN_RISE:
                    radioSelector.check(R.id.radio_sun_rise);
                    break;
                case RULE_SUN_SET:
                    radioSelector.check(R.id.radio_sun_set);
                    break;
            }
        } else {//添加,获取时间偏移两分钟
            // New rules start with no repeat days and a time two minutes ahead. At 23:59 the
            // minute becomes 61 and wraps to 1, and the hour becomes 24 and resets to 0, giving
            // 00:01 on the wheels.
            parseWeek("");
            Calendar instance = Calendar.getInstance();
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            Integer minu = instance.get(Calendar.MINUTE);
            minu += 2;
            if (minu >= 60) {
                minu = minu - 60;
                hour++;
            }
            if (hour > 23) {
                hour = 0;
            }
            wvTimerSetPickerHour.setCurrentItem(hour);
            wvTimerSetPickerMinu.setCurrentItem(minu);
        }

        // The adapter is created after intArray is filled, so its first draw shows the parsed
        // days.
        weekAdapter = new SelectableWeekAdapter(intArray, Arrays.asList(SmartHomeUtils.getWeekNames(mContext)), mContext);
        gvTimerSetWeek.setAdapter(weekAdapter);
        gvTimerSetWeek.setOnItemClickListener(this);
    }

    /**
     * Reads a colon-separated list of 0/1 flags: the first six values go to grid keys 1 to 6 and
     * the seventh to key 0, so "1:0:0:0:0:0:1" selects keys 0 and 1. Values past the seventh are
     * ignored, and an empty or null string sets all seven keys to 0. Keys missing from a shorter
     * list keep whatever they held before.
     */
    private void parseWeek(String weekday) {
        if (intArray == null) {
            intArray = new SparseIntArray(7);
        }
        if (!TextUtils.isEmpty(weekday)) {
            String[] split = weekday.split(":");
            for (int i = 0; i < split.length; i++) {
                int item = Integer.valueOf(split[i]);
                if (i < 6) {
                    intArray.put(i + 1, item);
                } else if (i == 6) {
                    intArray.put(0, item);
                }
            }
        } else {
            intArray.put(0, 0);
            intArray.put(1, 0);
            intArray.put(2, 0);
            intArray.put(3, 0);
            intArray.put(4, 0);
            intArray.put(5, 0);
            intArray.put(6, 0);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_timer_set_save})
    public void onClick(View view) {
        // Taps that ClickUtils.isFastClick flags are ignored, guarding against repeated back or
        // save actions.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Time is built from the wheels' two-digit labels, for example "07:05". A sun rule
            // still sends whatever the hidden wheels show.
            case R.id.btn_timer_set_save:
                time = hours.get(wvTimerSetPickerHour.getCurrentItem()) + ":" + minu.get(wvTimerSetPickerMinu.getCurrentItem());
                // In edit mode the TimeItem received from the intent is changed in place; only a
                // new rule gets rule_status 1.
                if (timeItem == null) {
                    timeItem = new TimeItem();
                    timeItem.setRule_status(1);//定时开关状态
                }
                timeItem.setAction(tbTimerSetSwitch.isChecked() ? 1 : 0);//要执行的动作 0:关闭 1:打开
                timeItem.setActive_time(time);//定时时间
                timeItem.setWeekday(weekAdapter.getSelectedWeeks());//重复设置
                timeItem.rule_type = ruleType;//定时类型 0:普通定时 1:日出 2:日落
                // oldRuleType equals ruleType unless the radio selection changed during the edit;
                // add mode sends 0.
                timeItem.old_rule_type = oldRuleType;
                timeItem.setTypeNull(devType);
                timeItem.setSubNull("1");
                List<TimeItem> items = new ArrayList<>();
                items.add(timeItem);
                // Timestamp in whole seconds since the epoch; this local shadows the String field
                // time.
                long time = System.currentTimeMillis() / 1000;
                TimeList list = new TimeList(sn, time, items);
                // Adds are routed by the chosen rule type and updates by oldRuleType; both finish
                // through addSucess on success.
                if (isAdd) {
                    presenter.addTime(ruleType, list);
                } else {
                    presenter.upDataTime(oldRuleType, list);
                }
                break;
        }
    }

    /**
     * Returns the server's rule list to the caller under "data" with RESULT_OK and closes the
     * screen. The isFinishing check skips callbacks that arrive after the screen has started
     * closing. The cast needs the list from getRules to be Serializable at runtime.
     */
    public void addSucess(TimeList list) {
        if (isFinishing()) return;
        List<TimeItem> items = list.getRules();
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) items);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Turns the toggle on when the server reports status 1, and off for any other value.
     */
    public void setStatus(int status) {
        if (isFinishing()) return;
        tbTimerSetSwitch.setChecked(status == 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the tapped day between 0 and 1; an absent key reads as 0 and so becomes 1.
        intArray.put(position, intArray.get(position) == 0 ? 1 : 0);
        weekAdapter.setCheckedArray(intArray);
    }

    @OnCheckedChanged({R.id.radio_time, R.id.radio_sun_rise, R.id.radio_sun_set})
    public void onRadioCheck(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio_time:
                if (isChecked) {
                    ruleType = RULE_TIME;
                    wvTimerSetPickerHour.setVisibility(View.VISIBLE);
                    wvTimerSetPickerMinu.setVisibility(View.VISIBLE);
                    imageRadioBg.setVisibility(View.GONE);
                }
                break;
            case R.id.radio_sun_rise:
                if (isChecked) {
                    ruleType = RULE_SUN_RISE;
                    wvTimerSetPickerHour.setVisibility(View.GONE);
                    wvTimerSetPickerMinu.setVisibility(View.GONE);
                    imageRadioBg.setVisibility(View.VISIBLE);
                    imageRadioBg.setImageResource(R.drawable.img_sunrise_bg);
                }
                break;
            case R.id.radio_sun_set:
                if (isChecked) {
                    ruleType = RULE_SUN_SET;
                    wvTimerSetPickerHour.setVisibility(View.GONE);
                    wvTimerSetPickerMinu.setVisibility(View.GONE);
                    imageRadioBg.setVisibility(View.VISIBLE);
                    imageRadioBg.setImageResource(R.drawable.img_sunset_bg);
                }
                break;
        }
    }
}
