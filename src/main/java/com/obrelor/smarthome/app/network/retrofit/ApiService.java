/*
 * Declares a single Retrofit GET of the root path, delivered as an Observable of the full HTTP
 * response.
 */
package com.obrelor.smarthome.app.network.retrofit;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;

public interface ApiService {
    @GET("/")
    Observable<Response<String>> getContent();
}
