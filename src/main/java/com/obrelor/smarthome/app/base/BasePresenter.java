/*
 * Holds the view that a presenter reports to and collects the subscriptions of its requests, so
 * onDestroy can cancel all of them at once and drop the view.
 */
package com.obrelor.smarthome.app.base;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类：持有视图，统一管理请求的订阅
 */
public abstract class BasePresenter<V extends BaseView> {
    protected final String TAG = getClass().getSimpleName();
    protected V viewModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void onCreate(V view) {
        this.viewModel = view;
    }

    public abstract void start();

    public abstract void pause();

    public void onDestroy() {
        // clear disposes every request still running, so no callback reaches the view after
        // viewModel is set to null.
        mDisposables.clear();
        viewModel = null;
    }

    /**
     * Both overloads pass the observable and the listener to ServiceHelper and keep the returned
     * subscription; the first also passes a class.
     */
    protected void addDisposable(Observable<JsonObject> observable, Class clazz, ICompletionListener listener) {
        addDisposable(ServiceHelper.getInstance().getDisposable(observable, clazz, listener));
    }

    protected void addDisposable(Observable<JsonObject> observable, ICompletionListener listener) {
        addDisposable(ServiceHelper.getInstance().getDisposable(observable, listener));
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
