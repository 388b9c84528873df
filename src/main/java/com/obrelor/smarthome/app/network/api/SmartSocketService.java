/*
 * Declares the local device HTTP calls, bound to the base URL that
 * ServiceHelper.getSmartSocketService supplies. They read detail, switch state, LED, light status
 * and nearby Wi-Fi, and they write switch state, LED, nickname, light status and the guide-done
 * flag. Each returns the device's JSON reply unparsed.
 */
package com.obrelor.smarthome.app.network.api;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SmartSocketService {

    /**
     * Only getDetail is a GET, and the other reads are POSTs with no body. The leading slashes
     * make every path resolve from the host root, ignoring any path in the base URL.
     */
    @GET("/getDetail")
    public Observable<JsonObject> getDetail();

    @POST("/getSta")
    public Observable<JsonObject> getSocketSwitch();

    @POST("/setSta")
    public Observable<JsonObject> setSocketSwitch(@Body JsonObject body);

    @POST("/getLed")
    public Observable<JsonObject> getLocalLed();

    @POST("/setLed")
    public Observable<JsonObject> setLocalLed(@Body JsonObject body);

    @POST("/setNick")
    public Observable<JsonObject> setNick(@Body JsonObject body);

    //灯
    @POST("/getLightStatus")
    public Observable<JsonObject> getLightStatus();
    @POST("/setLightStatus")
    public Observable<JsonObject> setLightStatus(@Body JsonObject body);

    /**
     * 获取附近wifi信息
     */
    @POST("/getWifi")
    public Observable<JsonObject> getAroundWifi();


    /**
     * 绑定按钮是否点击过了
     */
    @POST("/guideDone")
    public Observable<JsonObject> setGuideDone(@Body GuideDoneData body);
}
