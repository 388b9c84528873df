/*
 * Builds and caches Retrofit service proxies per interface class. Each proxy is backed by an
 * OkHttp client with body-level logging, a subclass-supplied network interceptor, and TLS trust
 * built from a bundled raw certificate resource. getService reuses a cached proxy unless the base
 * URL recorded for that class has changed; in that case createService builds a new client and
 * proxy, and both maps are updated. Subclasses supply per-request handling through getResponse and
 * may change the timeout through getDefaultTimeOut, and tokens stored per class are available to
 * them.
 */
package com.obrelor.smarthome.app.network.retrofit;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.cons.TendaApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit基类
 *
 * @param <S> 服务接口类型
 */
public abstract class BaseServiceFactory<S> {

    /**
     * Static, so it is shared by every factory instance; each client build overwrites it when the
     * subclass returns a timeout, and a later null keeps the last value set rather than 10.
     */
    private static long DEFAULT_TIMEOUT = 10;//超时时间
    protected final String TAG = getClass().getSimpleName();

    /**
     * Cached proxy per service interface, paired with ipMap, which records the base URL each proxy
     * was built for.
     */
    private Map<Class<S>, S> serviceMap;
    private Map<Class<S>, String> ipMap;
    protected Map<Class<S>, String> tokenMap;

    /**
     * The map is created lazily, so tokens can be set before any service has been requested.
     */
    public void setToken(Class serviceName, String token) {
        if (tokenMap == null) {
            tokenMap = new HashMap<>();
        }
        tokenMap.put(serviceName, token);
    }

    /**
     * Returns null when no token was set for the class.
     */
    public String getToken(Class serviceName) {
        if (tokenMap == null) {
            tokenMap = new HashMap<>();
        }
        return tokenMap.get(serviceName);
    }


    public BaseServiceFactory() {

    }

    /**
     * 拦截器
     */
    public abstract Response getResponse(Interceptor.Chain chain, Class<S> clazz) throws IOException;

    /**
     * The class is captured so the network interceptor can pass it to getResponse on every
     * request.
     */
    private OkHttpClient getOkHttpClient(final Class<S> clazz) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        DEFAULT_TIMEOUT = getDefaultTimeOut() == null ? DEFAULT_TIMEOUT : getDefaultTimeOut();
        // The same value, in seconds, applies to connect, write and read.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging);

        // Registered as a network interceptor, so getResponse runs after the application-level
        // logger and once per network attempt, including redirects and retries.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return getResponse(chain, clazz);
            }
        });
        // Trust managers come from the same raw certificate as the socket factory; the first one
        // is cast to X509TrustManager because OkHttp takes it alongside the factory.
        TrustManager[] trustManagers = SSLSocketFactoryUtils.getTrustManager(TendaApplication.getInstance().getResources().openRawResource(R.raw.ca_service_factory));
        builder.sslSocketFactory(SSLSocketFactoryUtils.createSSLSocketFactory(TendaApplication.getInstance(), R.raw.ca_service_factory), (X509TrustManager) trustManagers[0])
                .hostnameVerifier(new SafeHostnameVerifier());
        return builder.build();
    }

    /**
     * 校验主机名
     */
    public class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }

    /**
     * 生成retrofit服务对象
     */
    public S createService(String baseURL, final Class<S> service) {
        // Gson converts bodies, and the RxJava2 adapter lets interface methods return Observable.
        return new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(getOkHttpClient(service))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    public S getService(String baseUrl, Class<S> service) {
        if (serviceMap == null) {
            serviceMap = new HashMap<>();
        }
        if (ipMap == null) {
            ipMap = new HashMap<>();
        }
        if (tokenMap == null) {
            tokenMap = new HashMap<>();
        }
        S serviceObj = serviceMap.get(service);
        // Example: a proxy cached for base URL A is rebuilt when getService is called with B, and
        // the proxy for B is then returned until the URL changes again.
        if (serviceObj == null || !baseUrl.equals(ipMap.get(service))) {
            serviceObj = createService(baseUrl, service);
            serviceMap.put(service, serviceObj);
            ipMap.put(service, baseUrl);
        }

        return serviceObj;
    }

    /**
     * Seconds; returning null keeps the current shared timeout.
     */
    public abstract Long getDefaultTimeOut();


}
