/*
 * Routes three speed-test calls through SpeedTestApi's 3-second client. Each returned Observable
 * is subscribed on the io scheduler and delivers results on the Android main thread, the same
 * scheduling as ApiMethods.ApiSubscribe.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.methods;

import com.h3c.oasis.other.activity.fragment.wifi.net.api.SpeedTestApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

@SuppressWarnings("all")

public class SpeedTestApiMethods {

    public static void ApiSubscribe(Observable o, Observer s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    /**
     * Requests the given url through the speed-test service and hands back the raw ResponseBody.
     */
    public static void gameTest(Observer<ResponseBody> o, String url) {
        ApiSubscribe(SpeedTestApi.getApiService().gameTest(url), o);

    }

    public static void downloadFileWithLocalUrl(Observer<ResponseBody> o, String url) {
        ApiSubscribe(SpeedTestApi.getApiService().downloadFileWithLocalUrl(url), o);
    }

    /**
     * Sends the multipart part to url on the same 3-second client.
     */
    public static void uploadFile(Observer<ResponseBody> o, String url, MultipartBody.Part multipart) {
        ApiSubscribe(SpeedTestApi.getApiService().uploadFile(url, multipart), o);
    }
}
