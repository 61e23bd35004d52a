/*
 * Builds, on first demand, one Retrofit instance over an OkHttp client with 10-second timeouts and
 * the XDns resolver, and keeps the ApiService and EngineeringService it creates in static fields.
 * The getters fill those fields by running the private constructor under a lock. changeBaseUrl
 * clears them, so the next getter call rebuilds both against the new base URL. ApiMethods uses
 * getApiService from here for file downloads.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.api;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.wifi.net.XDns;
import com.h3c.oasis.other.activity.fragment.wifi.net.service.ApiService;
import com.h3c.oasis.other.activity.fragment.wifi.net.service.EngineeringService;
import com.h3c.oasis.other.utils.wuwei.SSLSocketClient;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadApi {

    public static String baseUrl = "https://api.example";
    private static final String TAG = "Api";
    public static ApiService apiService;
    public static EngineeringService engineeringService;

    public final static int CONNECT_TIME_OUT = 10;
    public final static int READ_TIME_OUT = 10;

    /**
     * 60 * 60 * 24 * 2 = 172800 seconds, which is two days.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;

    private DownloadApi() {

        // The constructed object is thrown away; its only effect is assigning both static service
        // fields from one shared client.
        final OkHttpClient client = new OkHttpClient.Builder()

                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)   //max time sets to read
                .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .dns(new XDns(CONNECT_TIME_OUT))
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        engineeringService = retrofit.create(EngineeringService.class);
    }

    public static ApiService getApiService() {

        // Double-checked: the outer test skips the lock once the service is built, and the inner
        // test stops a thread that waited on the Api.class lock from building it a second time.
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null) {
                    new DownloadApi();
                }
            }
        }
        return apiService;
    }

    public static EngineeringService getEngineeringService() {
        if (engineeringService == null) {
            synchronized (Api.class) {
                if (engineeringService == null) {
                    new DownloadApi();
                }
            }
        }
        return engineeringService;
    }

    /**
     * A null or empty url leaves baseUrl as it is but still clears both services; services already
     * returned to callers keep the old URL.
     */
    public static void changeBaseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            baseUrl = url;
        }
        apiService = null;
        engineeringService = null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
