/*
 * Declares Retrofit speed-test calls that take the full address as a @Url argument, so one service
 * can probe any server without a fixed base URL.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.service;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * SpeedTest 网络测速
 */
public interface SpeedTestService {

    @GET
    Observable<ResponseBody> gameTest(@Url String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithLocalUrl(@Url String url);


    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url,@Part MultipartBody.Part file);


}
