/*
 * Handles firmware checks for a single device. checkVer makes one check, checkingVer polls after
 * an update, and updateVer sends the update. mCurCount counts retries for both checkVer and
 * checkingVer. It is reset on success in checkVer, when retries run out, and at the start of
 * updateVer.
 */
package com.obrelor.smarthome.app.activity.device.settings.checkupdate;

import io.reactivex.functions.Consumer;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.setting.UpdateVer;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import app.common.LogUtil;
import app.common.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CheckUpdatePresenter extends ICheckUpdatePresenter {

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void checkVer() {
        addDisposable(ServiceHelper.getWebService().checkVer(TendaApplication.getInstance().getSerialNo()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
            @Override
            public void onSuccess(UpdateVer updateVer) {
                mCurCount = 0;
                viewModel.checkResult(updateVer);
            }

            @Override
            public void onFailure(int code) {
                // Code 42 is retried at once, without a delay. The counter starts at 0, so with a
                // limit of 6 there are at most 7 requests: the first plus 6 retries. The increment
                // lands before the async reply arrives.
                if (42 == code && mCurCount < MAX_CHECK_COUNT) {
                    checkVer();
                    mCurCount++;
                } else {
                    mCurCount = 0;
                    // -1 shows a toast and stops the spinner. Any other code shows the "no update"
                    // state through an empty UpdateVer.
                    if (code == -1) {
                        ToastUtils.showToastRes(R.string.error_checkver);
                        viewModel.stopAnimation();
                    } else {
                        UpdateVer updateVer = new UpdateVer("", "");
                        viewModel.checkResult(updateVer);
                    }
                    LogUtil.print("sdsd", "s4444" + code);
                }


            }
        });
    }

    private final int MAX_CHECK_COUNT = 6;
    private int mCurCount = 0;

    @Override
    public void checkingVer() {
        addDisposable(ServiceHelper.getWebService().checkVer(TendaApplication.getInstance().getSerialNo()), UpdateVer.class, new ICompletionListener<UpdateVer>() {
            @Override
            public void onSuccess(UpdateVer updateVer) {
                viewModel.updateResult(updateVer);
            }

            @Override
            public void onFailure(int code) {
                LogUtil.print("qaq", "s4444" + code);
                // Every failure is retried after 2 seconds, up to 6 times, and then
                // updateResult(null) is sent. Example: 7 failed polls span about 12 seconds of
                // delays on top of the request times.
                if (mCurCount < MAX_CHECK_COUNT) {
                    reCheckVer();
                    mCurCount++;
                } else {
                    mCurCount = 0;
                    viewModel.updateResult(null);
                }
            }
        });
    }

    private void reCheckVer() {
        // The timer is registered with addDisposable alongside the requests.
        addDisposable(Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                checkingVer();
            }
        }));
    }

    @Override
    public void updateVer() {
        // Resetting here gives the polling that follows this update its full retry budget.
        mCurCount = 0;
        // The reply is not used, because the result is learned by the later checkingVer polling.
        addDisposable(ServiceHelper.getWebService().updateVer(TendaApplication.getInstance().getSerialNo()), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int code) {
                LogUtil.print("ewewe", "s4444" + code);
            }
        });
    }
}
