package com.obrelor.smarthome.app.network.retrofit;

public interface ICompletionListener<D> {

    void onSuccess(D data);

    /**
     * Failures carry only an integer code, with no throwable or message.
     */
    void onFailure(int errorCode);
}
