/*
 * Turns Retrofit JSON calls into listener callbacks and hands out service proxies from the shared
 * ServiceFactory. getDisposable subscribes on the IO scheduler and delivers on the Android main
 * thread. It treats a non-zero resp_code as failure and otherwise passes on either the raw
 * JsonObject or an object parsed from its data member. Base URLs live in static fields: the local
 * device URL, and the cloud URL that getWebService fills lazily from preferences and setWebUrl can
 * replace.
 */
package com.obrelor.smarthome.app.network.api;

import app.common.GsonUtils;
import io.reactivex.schedulers.Schedulers;
import app.common.PreferenceUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;

public class ServiceHelper {


    private static class SingletonHolder {
        private static final ServiceHelper INSTANCE = new ServiceHelper();
    }

    public static ServiceHelper getInstance() {
        return ServiceHelper.SingletonHolder.INSTANCE;
    }

    /**
     * With no class given, onSuccess receives the raw JsonObject.
     */
    public Disposable getDisposable(Observable<JsonObject> observable, ICompletionListener completionListener) {

        return getDisposable(observable, null, completionListener, "data");

    }
    public Disposable getDisposable(Observable<JsonObject> observable, final Class clazz, ICompletionListener completionListener) {

        return getDisposable(observable, clazz, completionListener, "data");

    }

    /**
     * iCompletionListener is called without a null check, so it must be non-null. The returned
     * Disposable lets the caller stop further callbacks.
     */
    public Disposable getDisposable(Observable<JsonObject> observable,
                                    final Class clazz, final ICompletionListener iCompletionListener
            , final String dataKey) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<JsonObject>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // A response without resp_code counts as success. So {"data":{...}}
                        // reaches onSuccess, while {"resp_code":3} calls onFailure(3).
                        int code = 0;
                        if (response.has("resp_code")){
                            code = response.get("resp_code").getAsInt();
                        }
                        if (code != 0) {
                            iCompletionListener.onFailure(code);
                        } else {
                            Object result = response;
                            // Mapping happens only for a class other than JsonObject. With dataKey
                            // "data" and response {"resp_code":0,"data":{"a":1}}, GsonUtils parses
                            // {"a":1} into clazz. If the key is absent, the whole response is
                            // parsed instead.
                            if (clazz != null && clazz != JsonObject.class) {
                                JsonObject data = response;
                                if (response.has(dataKey)) {
                                    data = response.getAsJsonObject(dataKey);
                                }
                                result = GsonUtils.fromJson(data, clazz);
                            }
                            iCompletionListener.onSuccess(result);
                        }
                    }

                    // Errors from the request are reported as failure code -1.
                    @Override
                    public void onError(Throwable t) {
                        iCompletionListener.onFailure(-1);
                        t.printStackTrace();
                    }
                });

    }

    static String smartSocketUrl = "http:" + System.getProperty("smarthome.device.host", "192.168.0.1") + ":9000";//默认IP

    public SmartSocketService getSmartSocketService() {

        return (SmartSocketService) ServiceFactory.getInstance()
                .getService(smartSocketUrl, SmartSocketService.class);

    }

    public SmartSocketService getSmartSocketService(String url) {
        return (SmartSocketService) ServiceFactory.getInstance()
                .getService(url, SmartSocketService.class);
    }


    static String webUrl = "";

    public static WebService getWebService() {
        if (TextUtils.isEmpty(webUrl)) {
            String ip = PreferenceUtils.getString("cloud_login", "AppIp");
            if (!TextUtils.isEmpty(ip)){
                webUrl = "https://" + ip + ":9002/";
            }
        }
        return (WebService) ServiceFactory.getInstance()
                .getService(TextUtils.isEmpty(webUrl) ? "https://" + System.getProperty("smarthome.cloud.host", "app.cloud-service.example") + ":9002/" : webUrl, WebService.class);
    }

    /**
     * Stores the token under WebService.class in the shared ServiceFactory, where getResponse
     * reads it for the Token header.
     */
    public static void setServicesToken(String token) {
        ServiceFactory.getInstance().setToken(WebService.class, token);
    }

    public String getServicesToken() {
        return ServiceFactory.getInstance().getToken(WebService.class);
    }

    public static void setWebUrl(String url){
        webUrl = url;
    }

    public static FbService getFbService(){
        return (FbService) ServiceFactory.getInstance().getService("http://" + System.getProperty("smarthome.feedback.host", "support.cloud-service.example") + ":1024/", FbService.class);
    }


    public String getSmartSocketUrl() {
        return smartSocketUrl;
    }

    /**
     * Although reached through an instance, this writes the static field, so the change affects
     * getSmartSocketService() on every ServiceHelper.
     */
    public void setSmartSocketUrl(String smartSocketUrl) {
        this.smartSocketUrl = smartSocketUrl;
    }
}
