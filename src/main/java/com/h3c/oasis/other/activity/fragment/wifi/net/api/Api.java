/*
 * Holds the shared ApiService of the Wi-Fi and shop screens: one Retrofit client, built on first
 * use, whose calls take their full address as @Url. Replies typed String come back as the body
 * text, the others are parsed by Gson.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.api;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.wifi.net.CustomGsonConverterFactory;
import com.h3c.oasis.other.activity.fragment.wifi.net.TimeoutInterceptor;
import com.h3c.oasis.other.activity.fragment.wifi.net.XDns;
import com.h3c.oasis.other.activity.fragment.wifi.net.service.ApiService;
import com.h3c.oasis.other.utils.wuwei.SSLSocketClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Unlike UploadApi, this client can be rebuilt against a new base address through changeBaseUrl.
 */
public class Api {

    /**
     * Read only while a client is being built. Assigning it directly leaves an existing apiService
     * untouched, whereas changeBaseUrl also drops the service so it is rebuilt.
     */
    public static String baseUrl = "https://api.example";
    private static final String TAG = "Api";
    /**
     * volatile, so a thread calling getApiService sees a service that another thread published, or
     * cleared through changeBaseUrl.
     */
    public static volatile ApiService apiService;

    /**
     * 15 s each, and also passed to XDns, so a slow host lookup gives up after 15 s as well.
     */
    public final static int CONNECT_TIME_OUT = 15;
    public final static int READ_TIME_OUT = 15;

    /**
     * The only effect is setting the static apiService, and the instance itself is discarded.
     */
    private Api() {

        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .dns(new XDns(CONNECT_TIME_OUT))
                .addInterceptor(new TimeoutInterceptor())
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

    public static ApiService getApiService() {
        // Reads the field once into a local, so a changeBaseUrl on another thread between the
        // check and the return cannot make this method return null.
        ApiService service = apiService;
        if (service == null) {
            synchronized (Api.class) {
                // Read again under the lock, because another thread may have built the service
                // while this one waited.
                service = apiService;
                if (service == null) {
                    new Api();
                    service = apiService;
                }
            }
        }
        return service;
    }

    public static void changeBaseUrl(String url) {
        synchronized (Api.class) {
            // An empty or null url keeps the old base address but still drops the service, so the
            // next getApiService builds a fresh client either way.
            if (!TextUtils.isEmpty(url)) {
                baseUrl = url;
            }
            apiService = null;
        }
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
