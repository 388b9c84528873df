/*
 * Sends countdown add, delete and fetch requests through the web service and passes each result or
 * error code to the bound CountDownActivity. Each fetch, whether it succeeds or fails, schedules
 * another fetch of the stored downBody two seconds later unless paused, so one call to
 * getCountDown starts a polling loop. pause sets the flag and cancels the pending timer. start
 * only clears the flag, so polling resumes only once getCountDown is called again.
 */
package com.obrelor.smarthome.app.activity.device.countdown;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.countdown.CountDownBody;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownAdd;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownGet;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CountDownPresenter extends BasePresenter<CountDownActivity> {
    /**
     * Handle of the one pending refresh timer; it is replaced each time a refresh is scheduled, so
     * pause can cancel it.
     */
    private Disposable mDisposable;

    /**
     * Checked both when a fetch finishes and when the timer fires, so a pause at either point
     * stops the loop.
     */
    boolean isPause=false;
    private CountDownBody downBody;
    private final int REFRESH_TIME=2000;
    public void addCountDown(final DevicesCountDownAdd devicesCountDownAdd){
        addDisposable(ServiceHelper.getWebService().countdownAdd(devicesCountDownAdd), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                // The add response body is ignored; the view gets a fetch-style result built from
                // the time and action that were sent.
                DevicesCountDownGet devicesCountDownGet = new DevicesCountDownGet(devicesCountDownAdd.data.time,
                        devicesCountDownAdd.data.action);
                viewModel.addSuccess(devicesCountDownGet);
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    public void delCountDown(final CountDownBody downEntity){
        addDisposable(ServiceHelper.getWebService().countdownDel(downEntity), new ICompletionListener() {
            @Override
            public void onSuccess(Object o) {
                viewModel.delSucess();
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
            }
        });
    }

    public void getCountDown(final CountDownBody downEntity){
        // Stored so the timer can re-issue the same request without the caller passing it again.
        this.downBody=downEntity;
        addDisposable(ServiceHelper.getWebService().countdownGet(downBody), DevicesCountDownGet.class, new ICompletionListener<DevicesCountDownGet>() {
            @Override
            public void onSuccess(DevicesCountDownGet devicesCountDownGet) {
                viewModel.getSuccess(devicesCountDownGet);
                if (!isPause){
                    autoRefresh();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                viewModel.ErrorHandle(errorCode);
                if (!isPause){
                    autoRefresh();
                }
            }
        });
    }

    private void autoRefresh(){
        // Cancels any earlier timer so that repeated fetches never leave two polling loops
        // running.
        disposeRefresh();
        Observable.timer(REFRESH_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before the timer can fire, so the new handle is stored
                        // in time for pause to cancel it.
                        disposeRefresh();
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (!isPause){
                            getCountDown(downBody);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    private void disposeRefresh(){
        if (mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    @Override
    public void pause() {
        isPause=true;
        disposeRefresh();
    }

    @Override
    public void start() {
        // Does not restart polling by itself; the view must call getCountDown again.
        isPause=false;
    }
}
