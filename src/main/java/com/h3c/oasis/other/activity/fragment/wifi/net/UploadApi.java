/*
 * Holds an ApiService for file uploads: the same calls as Api, on a client with long write and
 * read timeouts so that a large multipart body has time to go out.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import com.h3c.oasis.other.activity.fragment.wifi.net.service.ApiService;
import com.h3c.oasis.other.utils.wuwei.SSLSocketClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Same lazy single-instance pattern as Api, but with 120-second read and write timeouts and no
 * custom Dns or timeout interceptor.
 */
public class UploadApi {

    /**
     * Read only when the client is built, and nothing here clears apiService, so changing this
     * later has no effect once the service exists.
     */
    public static String baseUrl = "https://api.example";
    public static ApiService apiService;

    public final static int CONNECT_TIME_OUT = 30;
    /**
     * Used for both the read and the write timeout, so an upload can stall for up to two minutes
     * in either direction before it fails.
     */
    public final static int READ_TIME_OUT = 120;

    /**
     * The only effect is setting the static apiService, and the instance itself is discarded.
     */
    private UploadApi() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Builds the service on the first call, and the lock with its second check keeps two threads
     * from each building one at the same time.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (UploadApi.class) {
                if (apiService == null) {
                    new UploadApi();
                }
            }
        }
        return apiService;
    }
}
