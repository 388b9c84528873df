/*
 * Drives the device energy screen: it polls real-time power and periodically asks the server to
 * refresh power, and it turns raw server energy records into day, week, month and year bar-chart
 * data. start() fires one power read and one power refresh. Each callback, on success or failure,
 * arms a one-shot timer (30 s or 6 min) that repeats the call while isContinue is true, and
 * pause() cancels both timers. getEnergy fills the 35 daily items and getMonthEnergy fills the
 * weekly, monthly and yearly items; each merges its part into the EnergyAll JSON cached per
 * account and device sn and then asks the view to redraw. Calling getEnergy first lets its
 * partial-day total replace the first month record.
 */
package com.obrelor.smarthome.app.activity.device.energy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyBean;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyBody;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyMonthBody;
import com.obrelor.smarthome.app.network.bean.energy.EnergyAll;
import com.obrelor.smarthome.app.network.bean.energy.EnergyItem;
import com.obrelor.smarthome.app.network.bean.energy.PowerBean;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

/**
 * 设备电表-Presenter
 */
public class DeviceEnergyPresenter extends BasePresenter<DeviceEnergyActivity> {

    /**
     * Gate for both polling loops, read only when a timer fires. It is set true in start and false
     * in pause, so a request that completes after pause can still arm a timer, but that timer will
     * not send a new request.
     */
    private boolean isContinue;

    /**
     * Pending 30-second power-read timer. Each new subscription disposes the previous one, so at
     * most one such timer is live.
     */
    private Disposable disposable;
    /**
     * Pending 6-minute power-refresh timer, replaced the same way as disposable.
     */
    private Disposable disposPower; //刷新耗电量
    /**
     * Each list holds empty EnergyItems from getRegularList, keyed by their time string, which the
     * analysis methods fill in place.
     */
    private List<EnergyItem> dayList;
    private List<EnergyItem> weekList;
    private List<EnergyItem> monthList;
    private List<EnergyItem> yearList;
    private List<EnergyItem> daySour;
    /**
     * Raw month records, each "yyyy-MM-dd,kWh,seconds", possibly with slot 0 replaced by
     * mLastEnergy.
     */
    private List<String> monthSour;//月
    /**
     * "date,kWh,duration" total built by analysisHour from a sample whose fifth field is 2; empty
     * until such a sample arrives.
     */
    private String mLastEnergy;

    /**
     * Last EnergyAll loaded from or written to the preference cache; each fetch overwrites only
     * its own lists and keeps the rest from the cache.
     */
    private EnergyAll allEnergy;//数据缓存
    private String sn;
    private String mAccount;

    private final String FORMAT_RULE = "yyyy-MM-dd";
    private final String FORMAT_RULE2 = "yyyy-MM";
    /**
     * Year key format: year Y becomes "Y-01~Y-12", used by both getRegularList and getYearRange so
     * keys match.
     */
    private final String STR_RULE = "%1$d-01~%2$d-12";
    /**
     * 6 × 60 × 1000 = 360000 ms, so the power refresh repeats every six minutes.
     */
    private final int REFRESH_POWER_DELAY=6*60*1000;

    /*按周*/
    private final int TYPE_WEEK = 2;
    /*按月*/
    private final int TYPE_MONTH = 3;
    /*按年*/
    private final int TYPE_YEAR = 4;

    @Override
    public void start() {
        // The device serial comes from the launching intent; together with the account it keys the
        // energy cache.
        sn = viewModel.getIntent().getStringExtra("sn");
        mAccount = NetWorkUtils.getInstence().getUserName();
        getDevicePower();
        doRefreshPower();
        // Set after the first calls because it is read only when a timer fires, which is at least
        // 30 seconds later.
        isContinue = true;
    }

    @Override
    public void pause() {
        isContinue=false;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if(disposPower!=null && !disposPower.isDisposed()){
            disposPower.dispose();
        }
    }

    /**
     *  刷新实时功耗
     */
    private void doRefreshPower(){
        // Success and failure both arm the next refresh, so a failed refresh does not stop the
        // loop; the view is told the outcome only while it is attached.
        addDisposable(ServiceHelper.getWebService().doRefreshPower(),new ICompletionListener() {
            @Override
            public void onFailure(int retCode) {
                if(viewModel!=null){
                    viewModel.handlePower(false);
                }
                delayRefreshPower();
            }

            @Override
            public void onSuccess(Object obj) {
                if(viewModel!=null){
                    viewModel.handlePower(true);
                }
                delayRefreshPower();
            }
        });
    }
	
	/**
     * 实时功耗
     */
    protected void getDevicePower() {
        // Either outcome arms the next 30-second read, so reads keep repeating through failures
        // until pause.
        addDisposable(
                ServiceHelper.getWebService().getDevPower(),
                PowerBean.class, new ICompletionListener<PowerBean>() {
                    @Override
                    public void onFailure(int retCode) {
                        delayShowPower();
                    }

                    @Override
                    public void onSuccess(PowerBean response) {
                        viewModel.setEnergyValue(response.power);
                        delayShowPower();
                    }
                });
    }

    /**
     * 开启一个自循环 刷新耗电量
     * */
    private void delayRefreshPower(){
        // A one-shot timer that delivers on the main thread. onNext starts the next refresh, which
        // in turn arms a new timer, giving a repeating loop without a periodic observable.
        Observable.timer(REFRESH_POWER_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Dispose any earlier pending timer before storing this one, so
                        // overlapping callbacks cannot run two loops.
                        if(disposPower!=null){
                            disposPower.dispose();
                        }
                        disposPower=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(isContinue){
                            doRefreshPower();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(disposPower!=null){
                            disposPower.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 开启一个自循环 延时30秒查询一次刷新功率
     * */
    private void delayShowPower() {
        // Same self-rearming pattern as delayRefreshPower, with a 30-second delay, driving
        // getDevicePower.
        Observable.timer(30 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(disposable !=null){
                            disposable.dispose();
                        }
                        disposable=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(isContinue){
                            getDevicePower();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(disposable !=null){
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取日耗电量
     */
    protected void getEnergy(DevEnergyBody body) {
        // Failure leaves the chart data unchanged. On success each record is
        // "epochSeconds,field,cumulativeEnergy,cumulativeDuration[,kind]", the second field unused
        // here. A fresh 35-day list is filled, then only the day list in the cached EnergyAll is
        // replaced before saving and redrawing.
        addDisposable(ServiceHelper.getWebService().getDeviceEnergy(body),DevEnergyBean.class,new ICompletionListener<DevEnergyBean>(){
            @Override
            public void onFailure(int err_code) {
            }

            @Override
            public void onSuccess(DevEnergyBean response) {
                List<String> energyList = response.getEnergy();
                // Must be rebuilt before analysisHour, which adds into these items; reusing the
                // old list would double-count.
                dayList=getRegularList(5*7);

                //日
                analysisHour(energyList);
                String temp = PreferenceUtils.getEnergyCache(mAccount, sn);
                if (TextUtils.isEmpty(temp)) {
                    allEnergy = new EnergyAll();
                } else {
                    allEnergy = new Gson().fromJson(temp, EnergyAll.class);
                }
                allEnergy.setDayList(dayList);
                daySour=new ArrayList<>();
                daySour.addAll(dayList);
                String cache = new Gson().toJson(allEnergy);
                PreferenceUtils.saveEnergyCache(mAccount, sn, cache);
                viewModel.showBarChart();

            }
        });
    }

    /**
     * 获取月耗电量
     */
    protected void getMonthEnergy(DevEnergyMonthBody body) {
        // Month records are "yyyy-MM-dd,kWh,seconds". The partial-day total from getEnergy
        // overwrites slot 0, or is inserted when the list is empty, before all three aggregations
        // run.
        addDisposable(ServiceHelper.getWebService().getEnergyMonth(body), DevEnergyBean.class, new ICompletionListener<DevEnergyBean>(){
            @Override
            public void onFailure(int err_code) {
            }

            @Override
            public void onSuccess(DevEnergyBean response) {
                monthSour=response.getEnergy();
                if(!TextUtils.isEmpty(mLastEnergy)){
                    if(monthSour.isEmpty()){
                        monthSour.add(0,mLastEnergy);
                    }else{
                        monthSour.set(0,mLastEnergy);
                    }

                }

                // The counts must be exactly 104, 24 and 3; getRegularList recognises only these
                // and 35 and returns an empty list for any other count.
                weekList=getRegularList(104);
                monthList=getRegularList(TYPE_MONTH*8);
                yearList=getRegularList(3);

                analysisWeek(monthSour);
                analysisMonth(monthSour);
                // Must follow analysisMonth because it sums the month items that analysisMonth has
                // just filled.
                analysisYear(monthList);

                String temp = PreferenceUtils.getEnergyCache(mAccount, sn);
                if (TextUtils.isEmpty(temp)) {
                    allEnergy = new EnergyAll();
                } else {
                    allEnergy = new Gson().fromJson(temp, EnergyAll.class);
                }
                allEnergy.setWeekList(weekList);
                allEnergy.setMonthList(monthList);
                allEnergy.setYearList(yearList);

                String cache = new Gson().toJson(allEnergy);
                PreferenceUtils.saveEnergyCache(mAccount, sn, cache);
                viewModel.showBarChart();
            }
        });
    }

    /**
     * 生成空的日/周/月/年数据
     */
    protected EnergyAll getTempData() {
        dayList=getRegularList(5*7);
        weekList=getRegularList(104);
        monthList=getRegularList(TYPE_MONTH*8);
        yearList=getRegularList(3);
        allEnergy = new EnergyAll();
        allEnergy.setDayList(dayList);
        allEnergy.setMonthList(monthList);
        allEnergy.setWeekList(weekList);
        allEnergy.setYearList(yearList);
        return allEnergy;
    }

    /**
     * 解析月所对应的周统计
     */
    private void analysisWeek(List<String> monthSour) {
        // Each daily record goes into the week whose "Monday~Sunday" key contains its date, at
        // slot Monday=0 to Sunday=6. Dates older than the 104 built weeks find no item and are
        // skipped.
        int size = monthSour.size();
        for (int i = 0; i < size; i++) {
            String[] infos = monthSour.get(i).split(",");
            String weekHead=getWeekRange(infos[0]);
            EnergyItem energy = getItemInList(weekList, weekHead);
            if (energy == null) continue;
            int week=getIndexInDate(TYPE_WEEK,infos[0]);
            Float dayEnergy = Float.valueOf(infos[1]);
            energy.energyList[week] = Float.valueOf(SmartHomeUtils.formatWithPattern(dayEnergy, "##0.00"));
            Double seconds = Double.valueOf(infos[2]);
            // 24 h minus 12 min is 85680 s; anything at or above it counts as a full 86400 s day.
            // For example, 85700 s gives 24.0 h, while 7200 s gives 2.0 h after the one-decimal
            // rounding.
            if(seconds>=24*60*60-12*60){
                //处理那些取不到点的数据
                seconds=24*60*60*1d;
            }
            energy.duration+= Double.valueOf(SmartHomeUtils.formatWithPattern(seconds/3600,"##0.0"));
            // The slot value is rounded to two decimals, but the weekly total adds the unrounded
            // kWh.
            energy.electricity+= Double.valueOf(infos[1]);
        }
    }

    /**
     * 解析月所对应的按月统计
     */
    private void analysisMonth(List<String> monthSour) {
        int size = monthSour.size();
        for (int i = 0; i < size; i++) {
            String[] infos = monthSour.get(i).split(",");
            // The first seven characters "yyyy-MM" of the date select the month item.
            EnergyItem energy = getItemInList(monthList, infos[0].substring(0,7));
            if (energy == null) continue;

            int day=getIndexInDate(TYPE_MONTH,infos[0]);
            Float dayEnergy = Float.valueOf(infos[1]);
            // Day of month is 1-based, so day 1 goes in slot 0; arrays are sized to the month's
            // real length, so the 31st only fits in 31-day months.
            energy.energyList[day-1] = Float.valueOf(SmartHomeUtils.formatWithPattern(dayEnergy, "##0.00"));
            Double seconds = Double.valueOf(infos[2]);
            if(seconds>=24*60*60-12*60){
                //处理那些取不到点的数据
                seconds=24*60*60*1d;
            }
            energy.duration+= Double.valueOf(SmartHomeUtils.formatWithPattern(seconds/3600,"##0.0"));
            energy.electricity+= Double.valueOf(infos[1]);
        }
    }

    /**
     * 解析日所对应的按小时统计
     */
    private void analysisHour(List<String> daySour) {
        // Keeps the previous sample's cumulative energy and duration as the baseline, so kind-0
        // samples add the difference. The first sample is measured against 0.
        float maxEnergy=0;
        float maxDuration=0;
        Calendar calendar =viewModel.getServerCalendar();
        SimpleDateFormat sdf=new SimpleDateFormat(FORMAT_RULE);
        viewModel.setSimpleFormatZone(sdf);
        int len=daySour.size();

        for (int i = 0; i < len; i++) {
            String[] infos = daySour.get(i).split(",");
            long time=Long.valueOf(infos[0]);
            Float energyAll = Float.valueOf(infos[2]);
            Float durationAll = Float.valueOf(infos[3]);
            // A missing fifth field means kind 0, a cumulative reading.
            int sampleKind=infos.length>4?Integer.valueOf(infos[4]):0;

            // The timestamp is in seconds; the calendar comes from the view, and its zone matches
            // the formatter so hour and date agree.
            calendar.setTimeInMillis(time*1000l);

            int index=calendar.get(Calendar.HOUR_OF_DAY);
            int min=calendar.get(Calendar.MINUTE);
            int s=calendar.get(Calendar.SECOND);
            boolean extra=false;
            // A sample counts toward the hour it closes. For example, 10:00:30 or exactly 10:01:00
            // gives index 10, which is slot 9 (10:00 closes the 9–10 hour), while 10:01:05 gives
            // index 11 and slot 10.
            if(min==1){
                if(s>0){
                    extra=true;
                }
            }else if(min>1){
                extra=true;
            }
            if(extra){
                index+=1;
            }
            // Hour 0 means the sample closes hour 24 of the previous day, so the date steps back
            // one day and it fills the last slot. When the fifth field is 2 the sample is kept on
            // its own date, in its first slot.
            if(sampleKind<2){
                if(index==0){
                    calendar.add(Calendar.DAY_OF_YEAR,-1);
                    index=24;
                }
            }else if(index==0){
                index=1;
            }
            String key= sdf.format(calendar.getTime());
            EnergyItem energy = getItemInList(this.dayList, key);
            // Samples outside the 35 built days still move the baseline, so the next in-range
            // delta is measured from them.
            if (energy == null){
                maxEnergy=energyAll;
                maxDuration=durationAll;
                continue;
            }
            // Kind 0 adds the rise since the previous sample; for example, totals 3.5 then 4.0 add
            // 0.5 kWh to the slot and the day. Kinds 1 and 2 add the fields as given.
            if(sampleKind<1){
                float en= energyAll-maxEnergy;
                energy.energyList[index-1]+= en;
                energy.electricity+=en;
                float dur= durationAll-maxDuration;
                energy.duration+=dur;

            }else {
                energy.energyList[index-1]+=energyAll;
                energy.electricity+=energyAll;
                energy.duration+=durationAll;
                if(sampleKind==2){
                    StringBuffer sb=new StringBuffer();
                    sb.append(energy.time);
                    sb.append(",");
                    sb.append(energy.electricity);
                    sb.append(",");
                    sb.append(energy.duration);
                    // Saved as "date,kWh,duration", the same comma layout as the month entries, so
                    // getMonthEnergy can put it in slot 0 of the month data in place of the
                    // server's first entry.
                    mLastEnergy=sb.toString();
                }
            }
            // Durations are compared in seconds; a day at or above 85680 s is rounded up to a full
            // 86400 s.
            if(energy.duration>=24*60*60-12*60){
                //处理那些取不到点的数据
                energy.duration=24*60*60*1d;
            }

            maxEnergy=energyAll;
            maxDuration=durationAll;
        }
    }

    /**
     * 解析年所对应的按月统计-得到实际值
     */
    private List<EnergyItem> analysisYear(List<EnergyItem> monthItems) {
        // Each month item "yyyy-MM" goes into its "Y-01~Y-12" year item at slot January=0. Its
        // electricity is rounded to two decimals for both the slot and the year total, and
        // duration is summed as is. Months outside the three built years are skipped.
        int size = monthItems.size();
        for (int i = 0; i < size; i++) {
            EnergyItem temp = monthItems.get(i);
            String time = temp.getTime();
            EnergyItem energy = getItemInList(this.yearList, getYearRange(time));
            double electricity = temp.getElectricity();
            double duration = temp.getDuration();
            if (energy == null) continue;
            int month=getIndexInDate(TYPE_YEAR,time);
            energy.energyList[month] = Float.valueOf(SmartHomeUtils.formatWithPattern(electricity, "##0.00"));
            energy.electricity+=  Double.valueOf(SmartHomeUtils.formatWithPattern(electricity, "##0.00"));
            energy.duration+=duration;
        }
        return this.yearList;
    }

    /**
     * 获取日期是当月的第几天/周几/当年的哪个月
     */
    private int getIndexInDate(int type, String date) {
        // Dates use yyyy-MM-dd, except yyyy-MM for TYPE_YEAR. If parsing fails the calendar keeps
        // the server's current time, so the index is that of today.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_RULE);
        if(type==TYPE_YEAR){
            sdf = new SimpleDateFormat(FORMAT_RULE2);
        }
        viewModel.setSimpleFormatZone(sdf);
        Calendar calendar =viewModel.getServerCalendar();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int index=0;
        if (type == TYPE_WEEK) {
            //周
            int day_of_week=calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar counts Sunday as 1 and Monday as 2. Mapping Sunday to 8 and then
            // subtracting 2 gives Monday 0 through Sunday 6.
            day_of_week=day_of_week==1?8:day_of_week;
            //一周, 周一索引是0，周日索引是6
            index = day_of_week-2;
        }else if(type==TYPE_YEAR){
            //月
            index=calendar.get(Calendar.MONTH);
        }else{
            //日
            index=calendar.get(Calendar.DAY_OF_MONTH);
        }
        return index;
    }

    /**
     * 获取当前以日期/周范围/月份/年范围为id 的实体对象
     */
    private EnergyItem getItemInList(List<EnergyItem> items, String id) {
        // Returns the first item whose key exactly equals id, or null, which every caller treats
        // as "outside the built range".
        for (EnergyItem energy : items) {
            if (energy.getTime().equals(id)) {
                return energy;
            }
        }
        return null;
    }

    /**
     * 获取规则数据
     *
     * @param count 35,      //按天取最近5周
     *             104,      //按周取最近104周
     *             24,       //按月取最近24个月
     *             3;        //按年取最近3年
     */
    private List<EnergyItem> getRegularList(int count) {
        // The count picks the granularity: 3 years, 24 months, 104 weeks or 35 days; any other
        // count yields an empty list. Every step starts from a fresh server-time calendar moved
        // back i units, so index 0 is the current period and the list runs from newest to oldest.
        float[] energyList;
        List<EnergyItem> items = new ArrayList<EnergyItem>();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_RULE);
        viewModel.setSimpleFormatZone(sdf);
        SimpleDateFormat sdf2 = new SimpleDateFormat(FORMAT_RULE2);
        viewModel.setSimpleFormatZone(sdf2);
        EnergyItem energyItem;
        for (int i = 0; i < count; i++) {
            Calendar calendar =viewModel.getServerCalendar();
            String time;
            if (count == 3) {
                //年
                calendar.add(Calendar.YEAR, -i);
                int year= calendar.get(Calendar.YEAR);
                time = String.format(STR_RULE,year,year);
                energyList = new float[12];//默认数据都是一年12个月
                energyItem = new EnergyItem(time, energyList);
            } else if (count == (TYPE_MONTH * 8)) {
                //月
                calendar.add(Calendar.MONTH, -i);//当前月份
                // Set to day 1 so getActualMaximum returns that month's length; for example, a
                // 30-day month gets a 30-slot array.
                calendar.set(Calendar.DAY_OF_MONTH,1);//当月第一天
                int max=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//当前月最后一天
                time =sdf2.format(calendar.getTime());
                energyList = new float[max];
                energyItem = new EnergyItem(time, energyList);
            } else if (count == 104) {
                //周
                calendar.add(Calendar.DAY_OF_YEAR, -i*7);
                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // Convert to Monday=1 … Sunday=7; adding 1 − dayOfWeek then moves back to Monday.
                // For example, Wednesday is 4, becomes 3, and going back 2 days reaches Monday.
                dayOfWeek=dayOfWeek==1?7:dayOfWeek-1;//Calendar.DAY_OF_WEEK 默认是从周日开始计算
                calendar.add(Calendar.DAY_OF_MONTH, 1 - dayOfWeek);
                String mondayTime = sdf.format(calendar.getTime());

                calendar.setTime(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                String sundayTime = sdf.format(calendar.getTime());//周日
                StringBuffer sb = new StringBuffer();
                sb.append(mondayTime);
                sb.append("~");
                sb.append(sundayTime);
                // The week key "Monday~Sunday" uses the same format as getWeekRange, so
                // analysisWeek can find it.
                time = sb.toString();
                energyList = new float[7];
                energyItem = new EnergyItem(time, energyList);
            }else if(count == 5*7){
                //日
                calendar.add(Calendar.DAY_OF_YEAR, -i);
                String dayTime = sdf.format(calendar.getTime());
                energyList = new float[24];
                energyItem = new EnergyItem(dayTime, energyList);
            }else {
                continue;
            }
            items.add(energyItem);
        }
        return items;
    }

    /**
     * 根据当前日期返回周一至周日的字符串
     */
    private String getWeekRange(String time) {
        // Parses the date and moves back to its Monday with the same arithmetic as getRegularList.
        // If parsing fails, the result is the range of the current week.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_RULE);
        viewModel.setSimpleFormatZone(sdf);
        Calendar calendar=viewModel.getServerCalendar();
        try {
            calendar.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);//得到是周几
        dayOfWeek=dayOfWeek==1?7:dayOfWeek-1;
        calendar.add(Calendar.DAY_OF_MONTH,1 - dayOfWeek );//当前日期减去几天，等于星期一
        String mondayTime = sdf.format(calendar.getTime());//周一
        calendar.setTime(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String sundayTime = sdf.format(calendar.getTime());//周日
        StringBuffer sb = new StringBuffer();
        sb.append(mondayTime);
        sb.append("~");
        sb.append(sundayTime);
        return sb.toString();

    }

    /**
     * 根据当前日期返回当年的字符串--月
     */
    private String getYearRange(String time) {
        // Parses "yyyy-MM" and returns the matching year key in the format the year items use.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_RULE2);
        viewModel.setSimpleFormatZone(sdf);
        Calendar calendar =viewModel.getServerCalendar();
        try {
            calendar.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year=	calendar.get(Calendar.YEAR);//得到是哪一年
        return String.format(STR_RULE,year,year);
    }

}
