/*
 * Forwards each request down the chain after rebuilding it from a builder set to the same URL
 * string, so the method, headers and body are carried over unchanged. URLs containing "/getWifi"
 * also trigger a lookup of the system connectivity service before the request is passed on.
 */
package com.obrelor.smarthome.app.network.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.obrelor.smarthome.app.cons.TendaApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TransportTypeInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String requestUrl = request.url().toString();
        // Matched as a substring anywhere in the full URL, including the host and query.
        if(requestUrl.contains("/getWifi")){
            ConnectivityManager connectivityManager = (ConnectivityManager) TendaApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= 21) {
                NetworkRequest.Builder wifiRequest = new NetworkRequest.Builder();
                wifiRequest.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            }
        }
        // url(String) reparses the string, so a URL taken from a valid request parses back to the
        // same address.
        Request newRequest = requestBuilder.url(requestUrl).build();
        return chain.proceed(newRequest);
    }
}
