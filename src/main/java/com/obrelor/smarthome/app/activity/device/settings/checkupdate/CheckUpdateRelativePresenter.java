/*
 * Handles firmware for a device that has a relevance, a second linked unit. Each query checks the
 * main serial first and, only if that succeeds, checks the relevance serial from inside the first
 * callback. A pair counts as one attempt in the retry scheme. Successful pairs are stored in
 * mainUpdateVer and reUpdateVer, which updateVer reads to decide which unit to update.
 */
package com.obrelor.smarthome.app.activity.device.settings.checkupdate;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.setting.UpdateVer;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import app.common.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CheckUpdateRelativePresenter extends ICheckUpdatePresenter {

    /**
     * These hold the last successful check of each unit. They are null until a pair succeeds.
     */
    private UpdateVer mainUpdateVer, reUpdateVer;

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    private String getMainSn() {
        return TendaApplication.getInstance().getSerialNo();
    }

    private String getRelevanceSn() {
        // getCurrentDevice and getRelevance must be non-null here. CheckUpdateActivity only picks
        // this presenter when both are.
        return TendaApplication.getInstance().getCurrentDevice().getRelevance().getSn();
    }

    @Override
    public void checkVer() {
        addDisposable(ServiceHelper.getWebService().checkVer(getMainSn()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
            @Override
            public void onSuccess(final UpdateVer mainUpdateVar) {
                //第一个结果成功，接着检查第二个结果
                addDisposable(ServiceHelper.getWebService().checkVer(getRelevanceSn()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
                    @Override
                    public void onSuccess(UpdateVer reUpdateVar) {
                        checkResult(mainUpdateVar, reUpdateVar);
                    }

                    @Override
                    public void onFailure(int code) {
                        //第一个结果成功，第二个结果失败，通知error显示
                        checkFail(code);
                    }
                });

            }

            @Override
            public void onFailure(int code) {
                //第一个结果失败，不查询第二个结果
                checkFail(code);
            }
        });
    }


    private int mCurCount = 0;

    /**
     * The main unit's version is shown when it has one, otherwise the relevance's. Example: main
     * "" and relevance "V2" shows V2. When both are empty, the empty relevance result shows "no
     * update".
     */
    private void checkResult(UpdateVer mainUpdateVar, UpdateVer reUpdateVar) {
        this.mainUpdateVer = mainUpdateVar;
        this.reUpdateVer = reUpdateVar;
        mCurCount = 0;
        UpdateVer updateVer = TextUtils.isEmpty(mainUpdateVar.getLatest_version()) ? reUpdateVar : mainUpdateVar;
        viewModel.checkResult(updateVer);
    }

    private void checkFail(final int code) {
        // A failure in either query comes here. Code 42 restarts the whole pair immediately, up to
        // 6 times.
        if (42 == code && mCurCount < MAX_CHECK_COUNT) {
            checkVer();
            mCurCount++;
        } else {
            mCurCount = 0;
            if (code == -1) {
                ToastUtils.showToastRes(R.string.error_checkver);
                viewModel.stopAnimation();
            } else {
                UpdateVer updateVer = new UpdateVer("", "");
                viewModel.checkResult(updateVer);
            }
        }
    }

    private final int MAX_CHECK_COUNT = 6;

    @Override
    public void checkingVer() {
        addDisposable(ServiceHelper.getWebService().checkVer(getMainSn()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
            @Override
            public void onSuccess(final UpdateVer mainUpdateVar) {
                addDisposable(ServiceHelper.getWebService().checkVer(getRelevanceSn()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
                    @Override
                    public void onSuccess(UpdateVer reUpdateVar) {
                        checkingVerResult(mainUpdateVar, reUpdateVar);
                    }

                    @Override
                    public void onFailure(int code) {
                        checkingVerFail();
                    }
                });

            }

            @Override
            public void onFailure(int code) {
                checkingVerFail();
            }
        });
    }

    private void checkingVerFail() {
        // Failure of either poll query counts as one attempt. The whole pair is retried after 2
        // seconds, and after 6 retries updateResult(null) is sent.
        if (mCurCount < MAX_CHECK_COUNT) {
            reCheckVer();
            mCurCount++;
        } else {
            mCurCount = 0;
            viewModel.updateResult(null);
        }
    }

    private void checkingVerResult(UpdateVer mainUpdateVar, UpdateVer reUpdateVar) {
        this.mainUpdateVer = mainUpdateVar;
        this.reUpdateVer = reUpdateVar;
        UpdateVer updateVer;
        // When both versions are empty, the main result is passed, so updateResult reports
        // success. Otherwise a non-empty main wins over the relevance. Example: main "" and
        // relevance "V3" passes V3, and the screen shows the update button again.
        if (!(TextUtils.isEmpty(mainUpdateVar.getLatest_version()) && TextUtils.isEmpty(reUpdateVar.getLatest_version()))) {
            //这里reUpdateVer有一个和mainUpdateVer一个为空的情况，优先显示有固件升级的固件版本号
            //都空，显示mainUpdateVer空版本号
            //都有，显示主设备的版本号
            //主设备空，显示接线器版本号
            updateVer = TextUtils.isEmpty(mainUpdateVar.getLatest_version()) ? reUpdateVar : mainUpdateVar;
        } else {
            //二者都空
            updateVer = mainUpdateVar;
        }
        viewModel.updateResult(updateVer);
    }

    private void reCheckVer() {
        addDisposable(Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                checkingVer();
            }
        }));
    }

    /**
     * Without results stored by checkVer or checkingVer, both versions are checked first. Each
     * device is updated only when it has a newer version, and failures are ignored.
     */
    @Override
    public void updateVer() {
        // Resetting here gives the polling that follows its full retry budget.
        mCurCount = 0;
        // When the screen opens straight into updating, nothing is stored yet. Both units are
        // checked, the results stored, and updateVer runs again, now taking the sending branch. If
        // either check fails, nothing is sent.
        if (mainUpdateVer == null || reUpdateVer == null) {
            //从详情页提示直接进入升级时尚未检查，先查询两个设备的版本再升级
            addDisposable(ServiceHelper.getWebService().checkVer(getMainSn()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
                @Override
                public void onSuccess(final UpdateVer mainUpdateVar) {
                    addDisposable(ServiceHelper.getWebService().checkVer(getRelevanceSn()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
                        @Override
                        public void onSuccess(UpdateVer reUpdateVar) {
                            mainUpdateVer = mainUpdateVar;
                            reUpdateVer = reUpdateVar;
                            updateVer();
                        }

                        @Override
                        public void onFailure(int code) {

                        }
                    });
                }

                @Override
                public void onFailure(int code) {

                }
            });
            return;
        }
        if (mainUpdateVer != null && reUpdateVer != null) {
            //主设备有升级，才通知升级
            if (!TextUtils.isEmpty(mainUpdateVer.getLatest_version())) {
                // A unit is sent an update only when it reports a latest version. The two requests
                // are independent, so either, both or neither may go out, and their replies are
                // not used.
                addDisposable(ServiceHelper.getWebService().updateVer(getMainSn()), new ICompletionListener() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
            }
            //接线器有升级，才通知升级
            if (!TextUtils.isEmpty(reUpdateVer.getLatest_version())) {
                addDisposable(ServiceHelper.getWebService().updateVer(getRelevanceSn()), new ICompletionListener() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
            }
        }

    }
}
