/*
 * Turns the chosen hour window into epoch seconds in the app's configured time zone, requests the
 * device's energy records from the web service and adds up the energy that falls in the window.
 * getTimeEnergy stores endSeconds and mTimeLine; analysisData reads them when the response
 * arrives. The total goes to showTimeEnergy; a failure only hides loading.
 */
package com.obrelor.smarthome.app.activity.device.settings.timeenergy;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyBean;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyBody;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;
import app.common.SmartHomeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimeEnergyPresenter extends BasePresenter<TimeEnergyActivity> {

    /**
     * End of the window in Unix seconds: today at the end hour, minute 1.
     */
    private long endSeconds;

    /**
     * Earliest record timestamp that is counted, in Unix seconds.
     */
    private long mTimeLine;

    /**
     * 解析设备用电量
     * @param energys
     */
    private void analysisData(List<String> energys){
        float timeEnergy = 0;

        float lastEnergy = 0;

        // Each record is comma-separated; field 0 is read as the timestamp, field 2 as energy and
        // field 4 as status.
        for (int energyNum = 0, size = energys.size(); energyNum < size; energyNum++){
            String[] str = energys.get(energyNum).split(",");
            long timeStamp = Long.valueOf(str[0]);
            float energy = Float.valueOf(str[2]);
            int status = Integer.valueOf(str[4]);
            if (timeStamp >= mTimeLine && timeStamp <= endSeconds){
                //用电量累加
                if (status < 1){
                    timeEnergy +=( energy - lastEnergy);
                }else{
                    timeEnergy += energy;
                }

            }
            // Updated for every record, including those outside the window, so the first counted
            // record is measured against the record just before it.
            lastEnergy = energy;
        }
        viewModel.showTimeEnergy(timeEnergy);
    }

    /**
     * 获取设备相应时间段内用电量
     * @param mStartTime 开始时间
     * @param mEndTime 结束时间
     */
    protected void getTimeEnergy(int mStartTime, int mEndTime) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(SmartHomeUtils.formatGmtOffset(TendaApplication.getInstance().getTimeZone())));
        // The calendar starts at the current date and time in that zone and only hour, minute and
        // second are replaced. End hour 8 gives today 08:01:00; dividing by 1000 drops the
        // milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY,mEndTime);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        endSeconds = calendar.getTimeInMillis() / 1000;
        int time;
        // Window length in seconds plus 120. Example 9→17: 8 h = 28800 + 120 = 28920. Example 22→8
        // wraps midnight: (24−22+8) = 10 h = 36000 + 120 = 36120.
        if (mEndTime > mStartTime){
           time = (mEndTime - mStartTime) * 60 * 60 + 120;
        }else{
            time = ((24 - mStartTime) + mEndTime) * 60 * 60 + 120;
        }
        //统计起点，向后偏移4分钟
        mTimeLine = endSeconds - time + 60 * 4;

        String sn = TendaApplication.getInstance().getSerialNo();
        // The requested span is one hour longer than the counted window, so records older than
        // mTimeLine may come back; they only set lastEnergy.
        DevEnergyBody devEnergyBody = new DevEnergyBody(endSeconds, time + 60 * 60, sn);
        addDisposable(ServiceHelper.getWebService().getDeviceEnergy(devEnergyBody), DevEnergyBean.class, new ICompletionListener<DevEnergyBean>() {
            @Override
            public void onSuccess(DevEnergyBean data) {
                analysisData(data.getEnergy());
            }

            @Override
            public void onFailure(int code) {
                viewModel.hideLoading();
            }
        });
    }


    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

}
