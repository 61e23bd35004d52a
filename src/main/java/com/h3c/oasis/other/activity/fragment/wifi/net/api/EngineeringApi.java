/*
 * Holds a lazily built ApiService and EngineeringService that share one Retrofit instance with
 * 30-second timeouts, a TimeoutInterceptor, full body logging and CustomGsonConverterFactory for
 * conversion. Both getters build the pair by running the private constructor under the
 * EngineeringApi.class lock. changeBaseUrl nulls the fields, so the next getter call rebuilds
 * against the new URL. The static baseUrl is read only when the constructor runs.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.api;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.wifi.net.CustomGsonConverterFactory;
import com.h3c.oasis.other.activity.fragment.wifi.net.TimeoutInterceptor;
import com.h3c.oasis.other.activity.fragment.wifi.net.service.ApiService;
import com.h3c.oasis.other.activity.fragment.wifi.net.service.EngineeringService;
import com.h3c.oasis.other.utils.wuwei.SSLSocketClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class EngineeringApi {

    public static String baseUrl = "https://api.example";
    private static final String TAG = "Api";
    public static ApiService apiService;
    public static EngineeringService engineeringService;

    public final static int CONNECT_TIME_OUT = 30;
    public final static int READ_TIME_OUT = 30;


    private EngineeringApi() {

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and bodies.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The connect timeout also uses READ_TIME_OUT; both constants are 30 here.
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)   //max time sets to read
                .writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(logInterceptor)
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
        engineeringService = retrofit.create(EngineeringService.class);
    }

    public static ApiService getApiService() {

        if (apiService == null) {
            synchronized (EngineeringApi.class) {
                if (apiService == null) {
                    new EngineeringApi();
                }
            }
        }
        return apiService;
    }

    public static EngineeringService getEngineeringService() {
        // This checks only its own field, but one constructor run fills both fields, so after
        // getApiService the engineering service needs no rebuild.
        if (engineeringService == null) {
            synchronized (EngineeringApi.class) {
                if (engineeringService == null) {
                    new EngineeringApi();
                }
            }
        }
        return engineeringService;
    }

    /**
     * An empty url keeps the current baseUrl yet still forces a rebuild on the next getter call.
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
