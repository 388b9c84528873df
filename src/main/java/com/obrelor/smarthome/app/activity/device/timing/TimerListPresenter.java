/*
 * Sends timer requests for TimerListActivity through the web service and routes each reply back to
 * it. Every successful load, update or delete passes the server's returned rule list to
 * refreshRecycleListView, so the screen shows the server's copy. Those failures go to ErrorHandle.
 * Update and delete choose the sunrise/sunset endpoints when the old rule type is above zero, and
 * the plain timer endpoints otherwise. getTimeRuleCount fetches the same list but hands it to
 * compareCount, and passes null there on failure.
 */
package com.obrelor.smarthome.app.activity.device.timing;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.timing.TimeList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

public class TimerListPresenter extends BasePresenter<TimerListActivity> {
    /**
     * start and pause do nothing; requests start only from the activity's calls.
     */
    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    /**
     * 日出日落更新
     * @param timeList
     */
    private void upDateSunTime(TimeList timeList) {
        // This success path reads the rules field directly, while the others use getRules().
        addDisposable(ServiceHelper.getWebService().sunTimeUpt(timeList), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList model) {
                viewModel.refreshRecycleListView(model.rules);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    /**
     * 定时更新
     * @param timeList
     */
    private void upDateTimeList(TimeList timeList) {
        addDisposable(ServiceHelper.getWebService().regularTimeUpt(timeList), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList model) {
                viewModel.refreshRecycleListView(model.getRules());
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);

            }
        });
    }

    /**
     * 获取定时列表
     * @param sn
     * @param type
     */
    public void getTimeList(String sn, String type) {
        // The request body holds the serial, the device type and the same "1" value the activity
        // sets on update and delete items.
        SerialNumData data = new SerialNumData(sn);
        data.setTypeNull(type);
        data.setSubNull("1");
        addDisposable(ServiceHelper.getWebService().regularTimeGet(data), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList model) {
                 viewModel.refreshRecycleListView(model.getRules());
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    public void getTimeRuleCount(String sn,String type){
        SerialNumData data = new SerialNumData(sn);
        data.setTypeNull(type);
        data.setSubNull("1");
        // Sends the same request as getTimeList, but the reply only decides whether the editor may
        // open.
        addDisposable(ServiceHelper.getWebService().regularTimeGet(data), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList model) {
                viewModel.compareCount(model.getRules());
            }

            @Override
            public void onFailure(int errorCode) {
                // On failure null is passed, which compareCount treats as under the limit, so the
                // editor still opens.
                viewModel.compareCount(null);
            }
        });
    }

    /**
     *
     * @param oldRuleType 删除定时时，old_rule_type==rule_type。
     * @param timeList
     */
    public void delTime(int oldRuleType,TimeList timeList){
        // For example, rule type 1 or 2 uses sunTimeDel, while 0 or any negative value uses
        // regularTimeDel.
        if (oldRuleType>0){
            delSunList(timeList);
        }else {
            delTimeList(timeList);
        }
    }

    /**
     * 更新[定时/日出日落]
     * @param oldRuleType
     * @param timeList
     */
    public void upDateTime(int oldRuleType,TimeList timeList){
        // The same split as delTime applies: a positive type goes to sunTimeUpt and anything else
        // goes to regularTimeUpt.
        if (oldRuleType>0){
            upDateSunTime(timeList);
        }else {
            upDateTimeList(timeList);
        }
    }

    /**
     * 删除定时列表
     * @param timeList
     */
    private void delTimeList(TimeList timeList) {
        // On success the list returned by the delete call replaces the shown list.
        addDisposable(ServiceHelper.getWebService().regularTimeDel(timeList), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList model) {
                viewModel.refreshRecycleListView(model.getRules());
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    /**
     * 删除日出日落
     * @param timeList
     */
    private void delSunList(TimeList timeList) {
        // The sunrise/sunset counterpart of delTimeList, with the same success and failure
        // handling.
        addDisposable(ServiceHelper.getWebService().sunTimeDel(timeList), TimeList.class, new ICompletionListener<TimeList>() {
            @Override
            public void onSuccess(TimeList model) {
                viewModel.refreshRecycleListView(model.getRules());
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

}
