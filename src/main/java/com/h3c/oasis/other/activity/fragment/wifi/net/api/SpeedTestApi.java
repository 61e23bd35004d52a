/*
 * Lazily builds one SpeedTestService on a Retrofit instance. Its OkHttp client uses 3-second
 * timeouts, the XDns resolver, a NetworkListener event listener factory and an interceptor that
 * sets a JSON content type on every request. The base URL comes from CommonConstants.getBaseUrl()
 * at construction time; with no reset method here, it stays fixed once the service exists.
 * getApiService builds the service under the Api.class lock.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.api;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.activity.fragment.wifi.net.XDns;
import com.h3c.oasis.other.activity.fragment.wifi.net.service.SpeedTestService;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkListener;
import com.h3c.oasis.other.utils.wuwei.SSLSocketClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SpeedTestApi {

    private static final String TAG = "Api";
    public static SpeedTestService apiService;

    /**
     * Passed to XDns; READ_TIME_OUT sets the read, write and connect timeouts alike.
     */
    public final static int CONNECT_TIME_OUT = 3;
    public final static int READ_TIME_OUT = 3;

    private SpeedTestApi() {

        final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        final Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // addHeader appends rather than replaces, so a request that already carries
                // Content-Type ends up with two such headers.
                request = request.newBuilder().addHeader("Content-Type", "application/json").build();
                return chain.proceed(request);
            }
        };

        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)   //max time sets to read
                .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .dns(new XDns(CONNECT_TIME_OUT))
                .eventListenerFactory(NetworkListener.get())
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(CommonConstants.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(SpeedTestService.class);
    }

    public static SpeedTestService getApiService() {

        // Double-checked, so concurrent first calls construct only once; the constructor's side
        // effect assigns apiService.
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null) {
                    new SpeedTestApi();
                }
            }
        }
        return apiService;
    }
}
