/*
 * Creates Retrofit service proxies through static helpers backed by a lazily made singleton. Each
 * call to getApiService or getService builds a fresh OkHttp client and Retrofit instance, so
 * nothing is cached between calls. The client uses 10-second timeouts, a logging interceptor that
 * times each exchange and re-buffers the body, a socket factory built from a bundled raw
 * certificate, and OkHttp's standard hostname check. Scalar converters are registered ahead of
 * Gson, so String bodies stay raw.
 */
package com.obrelor.smarthome.app.network.retrofit;

import android.util.Log;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.cons.TendaApplication;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    /**
     * Milliseconds, giving 10 seconds each for read, connect and write.
     */
    private final int DEFAULT_TIME_OUT = 10000;

    private static RetrofitManager instance;

    private RetrofitManager() {
    }

    public static ApiService getApiService(String baseUrl) {

        return getInstance().getRetrofit(baseUrl).create(ApiService.class);
    }

    private static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                instance = new RetrofitManager();
            }
        }
        return instance;
    }

    /**
     * Raw resource holding the certificate the socket factory trusts.
     */
    private int mResId = R.raw.ca_retrofit_manager;

    private Retrofit getRetrofit(String baseUrl) {
        // The socket factory is rebuilt, and the certificate reread, on every call.
        SSLSocketFactory sslSocketFactory = SSLSocketFactoryUtils.createSSLSocketFactory(TendaApplication.getInstance(), mResId);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new LogInterceptor())
                .sslSocketFactory(sslSocketFactory)
                .hostnameVerifier(new SafeHostnameVerifier())
                .retryOnConnectionFailure(true)
                .build();
        // Retrofit asks converters in the order they were added, so ScalarsConverterFactory claims
        // String and primitive types before Gson sees them.
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }


    public class SafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }

    /**
     * Generic counterpart of getApiService for any interface.
     */
    public static <T> T getService(String baseUrl, Class<T> clazz) {
        return getInstance().getRetrofit(baseUrl).create(clazz);
    }

    public class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            // Logs the request line before it is sent.
            Log.i("request:", chain.request().toString());

            // Nanosecond timestamps around proceed; dividing the difference by 1e6 gives
            // milliseconds, so 2,500,000 ns logs as 2.5ms.
            long t1 = System.nanoTime();
            Response response = chain.proceed(chain.request());
            long t2 = System.nanoTime();

            HttpUrl url = response.request().url();
            Log.i("Response:", String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                    url, (t2 - t1) / 1e6d, response.headers()));

            // 读取响应体后需重新包装，否则后续无法再次读取
            MediaType mediaType = response.body().contentType();
            // The whole body is read into memory as a string, so large or streaming responses are
            // fully buffered at this point.
            String content = response.body().string();
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }
}
