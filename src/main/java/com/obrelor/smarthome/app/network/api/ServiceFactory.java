/*
 * Provides one shared ServiceFactory and a per-request header step. getResponse copies the
 * outgoing request, adds a Token header for the given service class and always sets appv. It adds
 * SerialNum to DirectInfo calls that lack one, then proceeds with the rebuilt request.
 */
package com.obrelor.smarthome.app.network.api;

import android.text.TextUtils;

import app.common.PreferenceUtils;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.retrofit.BaseServiceFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceFactory extends BaseServiceFactory {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and class initialization runs
     * once, so all callers share the same object.
     */
    private static class SingletonHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    public static ServiceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Long getDefaultTimeOut() {

        // Returning null leaves the timeout choice to BaseServiceFactory, which keeps its default.
        return null;
    }

    @Override
    public Response getResponse(Interceptor.Chain chain, Class clazz) throws IOException {
        String url = chain.request().url().url().toString();
        Request.Builder newb = chain.request().newBuilder();
        // The saved AppInfoDir/token preference is restored only for WebService and only while no
        // token is held. It goes through ServiceHelper.setServicesToken, so the getToken check
        // below then finds it.
        if (TextUtils.isEmpty(getToken(clazz)) && clazz == WebService.class) {
            String token = PreferenceUtils.getString("AppInfoDir", "token");
            if (!TextUtils.isEmpty(token)) {
                ServiceHelper.setServicesToken(token);
            }
        }
        if (!TextUtils.isEmpty(getToken(clazz)))
            newb.header("Token", getToken(clazz));
        newb.header("appv", "1.2.0");
        // A SerialNum header the caller already set, as checkVer and updateVer do, is kept.
        // Otherwise the application's serial number is added when it is non-empty.
        if (url.contains("DirectInfo?") && chain.request().headers().get("SerialNum") == null && !TextUtils.isEmpty(TendaApplication.getInstance().getSerialNo())){
            newb.header("SerialNum", TendaApplication.getInstance().getSerialNo());
        }
        return chain.proceed(newb.build());
    }
}
