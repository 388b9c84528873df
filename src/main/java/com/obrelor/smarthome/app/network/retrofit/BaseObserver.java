/*
 * Adapts an RxJava observer of Retrofit responses into two callbacks: a 200 status hands the body
 * to onSuccess, while any other status or a stream error goes to onFailure with a message.
 */
package com.obrelor.smarthome.app.network.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class BaseObserver<T> implements Observer<Response<T>> {


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> value) {
        // Only exactly 200 counts as success; other 2xx codes such as 204 reach onFailure with the
        // HTTP reason phrase as both the throwable text and the message.
        if(value.code()==200){
            onSuccess(value.body());
        }else {
            onFailure(new Throwable(value.message()),value.message());
        }
    }


    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors such as timeouts arrive here rather than in onNext, and are turned into a
        // message before reaching onFailure.
        String msg =RxExceptionUtil.exceptionHandler(e);
        onFailure(e,msg);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e,String msg);
}
