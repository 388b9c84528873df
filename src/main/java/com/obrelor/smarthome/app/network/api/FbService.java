/*
 * Declares the feedback picture upload as one multipart POST to data/lua. The given list supplies
 * the parts, and the reply is a JSON object.
 */
package com.obrelor.smarthome.app.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 意见反馈图片上传接口
 */
public interface FbService {

    @Multipart
    @POST("data/lua")
    Observable<JsonObject> requestUploadPictureFb(@Part List<MultipartBody.Part> file);
}
