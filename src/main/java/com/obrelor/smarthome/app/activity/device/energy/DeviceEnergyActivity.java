/*
 * Shows a device's electricity use as a bar chart that pages through day, week, month and year
 * periods. On start, initViews reads the timezone, serial number, device type and account, and
 * initBarChart styles the chart. showBarChart then loads an EnergyAll, either from the preference
 * cache for this account and device or from the presenter's temporary data. The radio group picks
 * which EnergyItem list the chart reads. The previous and next buttons, or a horizontal fling,
 * move mCurIndex through that list, and refreshBarChart redraws and remembers the index for each
 * period. handlePower builds the two request bodies sent through the presenter, and all date work
 * uses the server timezone held in timezone.
 */
package com.obrelor.smarthome.app.activity.device.energy;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.gson.Gson;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyBody;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyMonthBody;
import com.obrelor.smarthome.app.network.bean.energy.EnergyAll;
import com.obrelor.smarthome.app.network.bean.energy.EnergyItem;
import com.obrelor.smarthome.app.widget.EnergyMarkerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

import click.ClickUtils;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class DeviceEnergyActivity extends BaseActivity<DeviceEnergyPresenter> implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    //电器用电量
    @BindView(R.id.text_energy_used)
    TextView textEnergyUsed;
    //电器用电量数值
    @BindView(R.id.text_energy_value)
    TextView textEnergyValue;
    //日、周、月、年选择
    @BindView(R.id.radio_time_group)
    RadioGroup radioTimeGroup;
    @BindView(R.id.barChart)
    BarChart barChart;
    //设备当前功率
    @BindView(R.id.text_power)
    TextView textPower;
    //上一时间段
    @BindView(R.id.btn_last_time)
    Button btnLastTime;
    @BindView(R.id.text_date)
    TextView textDate;
    //下一时间段
    @BindView(R.id.btn_next_time)
    Button btnNextTime;
    //用电量
    @BindView(R.id.text_used_energy)
    TextView textUsedEnergy;
    //用电时长
    @BindView(R.id.text_used_time)
    TextView textUsedTime;
    /**
     * Minimum horizontal travel and maximum vertical drift, in MotionEvent coordinates, for a
     * fling on the chart to count as a page turn.
     */
    private final int SCROLL_X_VALUE = 50;//X轴滑动距离阈值
    private final int SCROLL_Y_VALUE = 80;//Y轴滑动距离阈值
    /**
     * Bar counts that getXAxis and showBarChart(float[]) match to pick axis labels; a count
     * matching none of them, such as 30, gets numeric labels.
     */
    private final int XAXIS_YEAR = 12, XAXIS_MONTH = 30, XAXIS_WEEK = 7, XAXIS_DAY = 24;
    /**
     * Values of mCurDateFlag; since that field starts at 0, the screen opens on the day view.
     */
    private final int DATE_YEAR = 3, DATE_MONTH = 2, DATE_WEEK = 1, DATE_DAY = 0;


    private YAxis leftAxis;//左侧Y轴
    private YAxis rightAxis;//右侧Y轴
    private XAxis xAxis; //X轴
    private Legend legend; //设置比例图标示,就是那个一组y的value的
    private int maxSize;
    private String sn;
    private String[] xWeek;
    private String[] xYear = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * Hour labels for a 24-value series: the first bar is labelled "01:00" and the last "00:00".
     */
    private String[] xDay = {"01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
            "19:00", "20:00", "21:00", "22:00", "23:00", "00:00"};
    private float mDevPower; //设备功率
    /**
     * Position in mEnergyList, kept in range by the button states set in refreshBarChart; 0 is the
     * end at which the next button is disabled.
     */
    private int mCurIndex; //当前索引，点击切换数据时加减
    /**
     * Last index shown for each period, written by refreshBarChart and restored by
     * onCheckedChanged, so switching tabs returns to the same page.
     */
    private int mDayIndex;   //天
    private int mWeekIndex;  //周
    private int mMonthIndex; //月
    private int mYearIndex;  //年
    private int mCurDateFlag; //当前选中天、周、月、年标志位
    /**
     * Interval length in seconds sent with the body from getIntervalTimestamp; it keeps its
     * previous value if parsing fails there.
     */
    private long mIntervalTime;//每次间隔的时间戳
    private String mAccount;  //用户账号
    private String devType;  //设备类型
    /**
     * Holds the day, week, month and year lists; showBarChart replaces it on each load.
     */
    private EnergyAll mEnergyAll; //所有电量数据
    /**
     * Points at one of mEnergyAll's lists, chosen by the active tab.
     */
    private List<EnergyItem> mEnergyList; // 当前显示的数据
    private List<EnergyItem> dayList;
    private String mEnergyValue;
    private List<String> mEnergyDates;//查询电量的日期

    private final String FORMAT_STR = "yyyy-MM-dd";
    private String timezone;
    /**
     * Zero-based month (0 to 11) from the server calendar, used as an index into the first year
     * item's energy array.
     */
    private int curMonth;//当前月份
    /**
     * Earliest yyyy-MM-dd date that getDayList walks back to; it is set once to two years before
     * today and then reused, so later lists only grow at the recent end.
     */
    private String lastDay;                             //最早查询的日期
    private final String STR_RULE = "%1$d-01~%2$d-12";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_device_energy;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // initViews must run first because it sets timezone, sn and mAccount, which the chart
        // loading reads.
        initViews();
        initBarChart(barChart);
        showBarChart();
    }

    /**
     * get server calendar
     */
    public Calendar getServerCalendar() {
        // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, and timezone
        // must be set by initViews before this runs.
        return Calendar.getInstance(TimeZone.getTimeZone(timezone));
    }

    /**
     * Set time to specified timezone
     *
     */
    public void setSimpleFormatZone(SimpleDateFormat dateFormat) {
        // Formatting in the same zone as getServerCalendar makes formatted dates match the
        // calendar's fields.
        dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
    }

    /**
     * 从今天到最早查询日期的日期列表
     *
     */
    private List<String> getDayList() {
        Calendar calendar = getServerCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR);
        setSimpleFormatZone(sdf);
        String day = sdf.format(calendar.getTime());

        List<String> list = new ArrayList<>();
        // The earliest date is fixed on the first call only, at two years back from today.
        if (TextUtils.isEmpty(lastDay)) {
            calendar.add(Calendar.YEAR, -2);
            lastDay = sdf.format(calendar.getTime());
            // The calendar is replaced with a fresh one in the server zone, so dates are stepped
            // and formatted in the same zone.
            calendar = getServerCalendar();
        }

        boolean isSame;
        // The equality test runs before the date is added, so lastDay itself is included and the
        // walk stops right after it. If lastDay equals today, the list holds that one date, and
        // the list always runs newest to oldest.
        do {
            isSame = lastDay.equals(day);
            list.add(day);
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            day = sdf.format(calendar.getTime());
        } while (!isSame);

        return list;
    }

    //传入开始时间戳及时长获取电量
    private DevEnergyBody getIntervalTimestamp() {
        // endTime is the start of tomorrow in the server zone; only hour, minute and second are
        // zeroed, so the current milliseconds stay in it.
        Calendar calendar = getServerCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long endTime = calendar.getTimeInMillis();

        long stTime = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR);
            setSimpleFormatZone(sdf);
            String date = sdf.format(endTime);
            // Formatting then parsing the date drops the time of day, so stTime is that same
            // midnight with zero milliseconds.
            calendar.setTime(sdf.parse(date));
            stTime = calendar.getTimeInMillis();

            // endTime - stTime is only the leftover milliseconds, under 1000, so the division
            // gives 0 and the interval comes to 3024000 seconds, which is 35 days.
            mIntervalTime = (endTime - stTime) / 1000 + 3024000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both times go to DevEnergyBody in seconds: endTime divided by 1000 and the interval
        // computed above.
        DevEnergyBody body = new DevEnergyBody(endTime / 1000, mIntervalTime, sn);
        body.setTypeNull(devType);
        body.setSubNull("1");
        return body;
    }


    protected void handlePower(boolean isRefesh) {
        //获取每天的电量
        mEnergyDates = getDayList();
        DevEnergyMonthBody body = new DevEnergyMonthBody();
        body.setMonth(mEnergyDates);
        body.setSerial_num(sn);
        body.setTypeNull(devType);
        body.setSubNull("1");
        // Two requests are issued in order: per-day energy for those dates, then the interval
        // query from getIntervalTimestamp.
        presenter.getMonthEnergy(body);
        presenter.getEnergy(getIntervalTimestamp());
    }


    /*----------------------------------电量柱状图相关接口和显示--------------------------*/
    //获取天、周、月、年相应的数据
    protected void showBarChart() {
        // The cache is keyed by account and serial number, so both must already be set by
        // initViews.
        String cache = PreferenceUtils.getEnergyCache(mAccount, sn);
        if (!TextUtils.isEmpty(cache)) {
            mEnergyAll = new Gson().fromJson(cache, EnergyAll.class);
        } else {
            //没有缓存时使用临时数据
            mEnergyAll = presenter.getTempData();
        }
        if (mEnergyAll == null) {
            return;
        }
        //获取日电量数据
        if (mEnergyList == null || mCurDateFlag == DATE_DAY) {
            mEnergyList = mEnergyAll.getDayList();
        }
        //获取月电量数据

        List<EnergyItem> monthList = mEnergyAll.getYearList();
        if (monthList == null || monthList.isEmpty()) {
            mEnergyValue = "0.00";
        } else {
            // Reads the current month's total from the first item of the year list, indexing its
            // values with the zero-based curMonth.
            mEnergyValue = SmartHomeUtils.formatDecimal(monthList.get(0).getEnergyList()[curMonth]);
        }
        textEnergyValue.setText(mEnergyValue);
        // mCurIndex is kept, so a reload redraws the page the user was on.
        refreshBarChart(mCurIndex);
    }

    //刷新柱状图
    private void refreshBarChart(int curIndex) {
        if (mEnergyList == null || mEnergyList.isEmpty()) {
            return;
        }
        maxSize = mEnergyList.size();
        // curIndex must lie within the list; the button states set below keep clicks inside it.
        EnergyItem item = mEnergyList.get(curIndex);
        showBarChart(item.getEnergyList());
        textUsedEnergy.setText(SmartHomeUtils.formatDecimal(item.getElectricity()));
        // Day items hold duration in seconds and are shown in hours, so 5400 becomes 1.5; other
        // periods print the value as it comes.
        textUsedTime.setText(mCurDateFlag == DATE_DAY ?
                SmartHomeUtils.formatWithPattern(item.getDuration() / 3600.0, "##0.0") : SmartHomeUtils.formatWithPattern(item.getDuration(), "##0.0"));

        textDate.setText(item.getTime());
        if (mCurDateFlag == DATE_YEAR) {
            mYearIndex = curIndex;
        } else if (mCurDateFlag == DATE_WEEK) {
            mWeekIndex = curIndex;
        } else if (mCurDateFlag == DATE_MONTH) {
            mMonthIndex = curIndex;
        } else {
            mDayIndex = curIndex;
        }

        // Previous moves to higher indexes and next to lower ones, so each button is disabled at
        // its end of the list. With 3 items, index 2 disables previous and index 0 disables next.
        // Every caller sets mCurIndex equal to curIndex first.
        btnLastTime.setEnabled(mCurIndex < maxSize - 1);
        btnNextTime.setEnabled(mCurIndex > 0);
    }

    //绘制时间下用电量柱状图
    public void showBarChart(float[] values) {
        int size = values.length;
        List<BarEntry> entities = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // String.format with Locale.ENGLISH keeps a dot decimal separator that
            // Float.parseFloat accepts; 1.236 becomes "1.24" and then 1.24.
            float value = Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", values[i]));
            entities.add(new BarEntry(i, value));
        }
        BarDataSet set1 = new BarDataSet(entities, "");
        set1.setColor(getResources().getColor(R.color.colorBtnBlue));
        set1.setDrawValues(true);
        set1.setValueTextColor(getResources().getColor(R.color.text_blue));//柱状图顶部字体颜色
        set1.setDrawIcons(false);
        BarData data = new BarData(set1);
        data.setBarWidth(0.7f);//设置柱子宽度,这个越大柱子越粗
        XAxis chartXAxis = barChart.getXAxis();
        chartXAxis.setValueFormatter(new IndexAxisValueFormatter(getXAxis(size)));
        // 24 hourly bars show 5 labels, 7 or 12 bars show every label, and 28 or more show 6. For
        // example, 30 daily bars are labelled 1 to 30 with 6 of them visible.
        if (size == XAXIS_DAY) { //日 月 有 24个 31个柱子 不能全部显示 左右参差显示
            chartXAxis.setLabelCount(5);
        } else if (size < 28) {  //年有12个数据 周有7个数据 全部显示
            chartXAxis.setLabelCount(size);
        } else {
            chartXAxis.setLabelCount(6);
        }
        barChart.setData(data);
        // Clears any highlight so the marker from the previous page does not stay on screen.
        barChart.highlightValues(null);//取消上次 选中的点
        barChart.notifyDataSetChanged();//更新数据
        barChart.invalidate(); //刷新界面

    }

    //根据时间段，设置Xaxis数据
    private List<String> getXAxis(int size) {
        List<String> x = new ArrayList<>();
        // The label sets are chosen by bar count alone, so a series length decides which set is
        // used.
        switch (size) {
            case XAXIS_YEAR:
                x = Arrays.asList(xYear);
                break;
            case XAXIS_WEEK:
                x = Arrays.asList(xWeek);
                break;
            case XAXIS_DAY:
                x = Arrays.asList(xDay);
                break;
            // Any other count gets labels 1 to size.
            default:
                x = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    x.add(String.valueOf(i + 1));
                }
                break;
        }

        return x;
    }


    /*---------------------------电量柱状图显示设置----------------------------*/

    /**
     * 初始化柱状图
     */
    private void initBarChart(BarChart barChart) {
        barChart.setBackgroundColor(Color.WHITE);//设置背景颜色
        barChart.setDrawGridBackground(false);  //是否开启绘制背景颜色/网格背景
        barChart.setDrawBarShadow(false);  //是否绘制柱子阴影
        barChart.setHighlightFullBarEnabled(false); //是否整个柱子高亮
        barChart.setDrawBorders(false); //是否绘制边框
        barChart.setScaleEnabled(false); //是否可以 缩放

        // Drag and scale are off; paging is done by the fling listener below rather than by moving
        // the viewport.
        barChart.setDragEnabled(false);   //是否可以拖动图表
        // enable touch gestures 设置能够触摸
        barChart.setTouchEnabled(true);
        barChart.setPinchZoom(true);

        barChart.setDrawMarkers(true);
        MarkerView markerView = new EnergyMarkerView(mContext);
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);
        barChart.setNoDataText("");

        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);  //是否显示描述文字
        barChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }


            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                float x1 = me1.getX();
                float y1 = me1.getY();
                float x2 = me2.getX();
                float y2 = me2.getY();

                // A leftward fling (x falls by at least 50, y drifts at most 80) pages to next,
                // and the mirror case pages to previous. For example, 300 to 220 with 30 vertical
                // drift pages next. The enabled and null checks make flings obey the button limits
                // and cover views cleared by unbind.
                if (x1 > x2 && (x1 - x2) >= SCROLL_X_VALUE && Math.abs(y1 - y2) <= SCROLL_Y_VALUE) {
                    // 下一页按钮不可用时不滑动
                    if (null == btnNextTime || !btnNextTime.isEnabled()) {
                        return;
                    }
                    btnNextTime.performClick();
                } else if (x2 > x1 && (x2 - x1) >= SCROLL_X_VALUE && Math.abs(y2 - y1) <= SCROLL_Y_VALUE) {
                    // 上一页按钮不可用时不滑动
                    if (null == btnLastTime || !btnLastTime.isEnabled()) {
                        return;
                    }
                    btnLastTime.performClick();
                }
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });


        // This is the same axis object that showBarChart later gives a formatter and label count;
        // granularity 1 keeps labels on whole bar indexes.
        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴的显示位置
        xAxis.setGranularity(1); //设置x轴之间的最小间隔
        xAxis.setDrawGridLines(false); //是否绘制坐标轴上的网格线(背后的虚线)
        xAxis.setTextColor(getResources().getColor(R.color.app_black));//设置x轴的显示颜色
        xAxis.setTextSize(8f);//设置x轴上值的字体大小
        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();

        //设置Y轴坐标值
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.app_black));//设置Y轴轴线颜色
        leftAxis.setTextColor(getResources().getColor(R.color.app_black));//设置Y轴文字颜色
        leftAxis.setTextSize(11f);//设置Y轴文字大小
        rightAxis.setEnabled(false);//右侧Y轴不显示

        legend = barChart.getLegend();
        legend.setEnabled(false);

    }

    private void initViews() {
        tvToolbarTitle.setText(R.string.using_energy);
        radioTimeGroup.setOnCheckedChangeListener(this);
        //将时区格式化为“GMT+08:00”格式
        timezone = SmartHomeUtils.formatGmtOffset(mApp.getTimeZone());
        // timezone is set just above, before getServerCalendar needs it, so curMonth and the date
        // text follow the server zone rather than the device zone.
        Calendar calendar = getServerCalendar();
        curMonth = calendar.get(Calendar.MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_STR);
        setSimpleFormatZone(sdf);
        textDate.setText(sdf.format(calendar.getTime()));
        //星期数组
        xWeek = new String[]{getString(R.string.monday), getString(R.string.tuesday), getResources().getString(R.string.wednesday),
                getString(R.string.thursday), getString(R.string.friday), getString(R.string.staurday), getString(R.string.sunday)};
        // Without extras, sn stays null.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            sn = data.getString("sn");
        }
        devType = mApp.getDevType();
        mAccount = NetWorkUtils.getInstence().getUserName();
    }

    /**
     * 切换日、周、月、年时调用
     *
     * @param radioGroup RadioGroup
     * @param i          ID
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each tab swaps mEnergyList and restores its remembered index; an unknown id returns
        // without touching any state.
        int curIndex = 0;
        switch (i) {
            case R.id.radio_day:
                if (mCurDateFlag != DATE_DAY) {
                    mCurDateFlag = DATE_DAY;
                }
                // mEnergyAll is read without a check, so showBarChart must already have loaded it.
                mEnergyList = mEnergyAll.getDayList();
                curIndex = mDayIndex;
                break;
            case R.id.radio_week:
                if (mCurDateFlag != DATE_WEEK) {
                    mCurDateFlag = DATE_WEEK;
                }
                mEnergyList = mEnergyAll.getWeekList();
                curIndex = mWeekIndex;
                break;
            case R.id.radio_month:
                if (mCurDateFlag != DATE_MONTH) {
                    mCurDateFlag = DATE_MONTH;
                }
                mEnergyList = mEnergyAll.getMonthList();
                curIndex = mMonthIndex;
                break;
            case R.id.radio_year:
                if (mCurDateFlag != DATE_YEAR) {
                    mCurDateFlag = DATE_YEAR;
                }
                mEnergyList = mEnergyAll.getYearList();
                curIndex = mYearIndex;
                break;
            default:
                return;
        }
        // mCurIndex is set before refreshBarChart, whose button checks read it.
        mCurIndex = curIndex;
        refreshBarChart(curIndex);
    }


    @OnClick({R.id.ib_toolbar_back, R.id.btn_next_time, R.id.btn_last_time})
    public void onClick(View view) {
        // Repeated taps that ClickUtils.isFastClick flags are dropped.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_next_time:
                // Next lowers the index and previous raises it; refreshBarChart then resets both
                // buttons' enabled state.
                mCurIndex--;
                refreshBarChart(mCurIndex);
                break;
            case R.id.btn_last_time:
                mCurIndex++;
                refreshBarChart(mCurIndex);
                break;
        }
    }

    /**
     * 显示设备功率
     *
     * @param energyValue 功率值
     */
    protected void setEnergyValue(float energyValue) {
        // The value is always stored, but the text is set only while views are bound, since unbind
        // nulls textPower.
        mDevPower = energyValue;
        if (null != textPower) {
            textPower.setText(SmartHomeUtils.formatDecimal(energyValue));
        }
    }
}
