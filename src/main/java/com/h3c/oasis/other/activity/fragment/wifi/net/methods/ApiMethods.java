/*
 * Static entry points that turn each backend call into an RxJava Observable from one of the
 * Retrofit services and subscribe the caller's Observer to it through ApiSubscribe. Network work
 * runs on the io scheduler and results arrive on the Android main thread. Most calls go through
 * Api's service; downloadFileWithLocalUrl uses DownloadApi and uploadUrl uses UploadApi, each with
 * its own client settings. getNetIp and getIPInfo(String) instead make blocking HttpURLConnection
 * requests and return the body text directly. Many methods pass the login token through
 * OkHttpUtil.urlEnglishExc before the call.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.methods;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ApInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CheckApModelRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CheckApModelResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplace4OldRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplace4SignRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoRequest;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.OasisResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopInfoBeanResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ShopInfoResponse;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.UploadDeviceConfigRequest;
import com.h3c.oasis.other.activity.fragment.wifi.bean.IpBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestPdfKey;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestPdfStatus;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ResponsePdfHtml;
import com.h3c.oasis.other.activity.fragment.wifi.bean.ResponsePdfKey;
import com.h3c.oasis.other.activity.fragment.wifi.bean.Server;
import com.h3c.oasis.other.activity.fragment.wifi.bean.UploadResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.UploadApi;
import com.h3c.oasis.other.activity.fragment.wifi.net.api.Api;
import com.h3c.oasis.other.activity.fragment.wifi.net.api.DownloadApi;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

@SuppressWarnings("all")
public class ApiMethods {

    /**
     * Subscribing here means the request starts as soon as a wrapper is called. Disposal also runs
     * on io, and onNext, onError and onComplete reach the Observer on the main thread. Raw types
     * let every wrapper share this one helper.
     */
    public static void ApiSubscribe(Observable o, Observer s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    /**
     * Asks the Api service for the public IP and delivers an IpBean asynchronously.
     */
    public static void getIP(Observer<IpBean> o) {
        ApiSubscribe(Api.getApiService().getIP(), o);
    }

    /**
     * Blocks the caller until the request ends or a 3000 ms connect or read timeout fires, so on
     * Android it must be called off the main thread.
     */
    public static String getNetIp() {

        // Base address that the /getpublicip path is appended to.
        String oasisUrl = "https://api.example";

        URL infoUrl = null;
        InputStream inStream = null;
        String netip = null;
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL(oasisUrl + "/getpublicip");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // getResponseCode sends the request and waits for the status line, so connect failures
            // surface here as exceptions.
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                // Lines are joined without separators: two lines "a" and "b" become "ab".
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line);
                inStream.close();
                netip = strber.toString();
                // Returns null, not an empty string, when the body is empty, on any non-200
                // status, or when an exception is caught.
                if (!TextUtils.isEmpty(netip))
                    return netip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, so the stream and connection are
            // released even after an exception.
            if (inStream != null) {
                try { inStream.close(); } catch (Exception ignored) { }
            }
            if (httpConnection != null) httpConnection.disconnect();
        }
        return null;
    }

    /**
     * Same blocking GET as getNetIp against the lookup service, but the ip is appended to the
     * query unencoded and an empty 200 body is returned as an empty string rather than null.
     */
    public static String getIPInfo(String ip) {

        String iplookerUrl = "https://ip.useragentinfo.com/json?ip=";
        URL infoUrl = null;
        InputStream inStream = null;
        String ipline = null;
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL(iplookerUrl + ip);
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line);
                inStream.close();
                ipline = strber.toString();
                return ipline;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try { inStream.close(); } catch (Exception ignored) { }
            }
            if (httpConnection != null) httpConnection.disconnect();
        }
        return null;
    }

    /**
     * Asynchronous form of the lookup through the Api service; the overload is chosen by whether
     * an Observer is passed.
     */
    public static void getIPInfo(String ip, Observer<String> o) {
        ApiSubscribe(Api.getApiService().getIPInfo(ip), o);
    }

    /**
     * Delivers the raw ResponseBody; the caller parses it and must close it.
     */
    public static void getSpeedTestServer(Observer<ResponseBody> o) {
        ApiSubscribe(Api.getApiService().getSpeedTestServer(), o);
    }

    public static void getSpeedTestTimeStamp(Observer<String> o) {
        ApiSubscribe(Api.getApiService().getSpeedTestTimeStamp(), o);
    }

    public static void getSpeedTestUrl(Observer<List<Server>> o) {
        // the speed-test site's server list; the system property "speedtest.servers.url" points it elsewhere
        ApiSubscribe(Api.getApiService().getSpeedTestServerIOS(System.getProperty("speedtest.servers.url", "http://speedtest.example/api/js/servers?engine=js&limit=100")), o);
    }

    /**
     * The token is passed through OkHttpUtil.urlEnglishExc before use; deviceSN goes through
     * unchanged.
     */
    public static void getDeviceInfo(Observer<JsonObject> o, String token, String deviceSN) {
        ApiSubscribe(Api.getApiService().getDeviceInfo(OkHttpUtil.urlEnglishExc(token), deviceSN), o);
    }

    /**
     * url, token and body go to the service unchanged; unlike the device calls, the token is not
     * passed through urlEnglishExc.
     */
    public static void getPdfKey(Observer<ResponsePdfKey> o, String url, String token, RequestPdfKey reportBean) {
        ApiSubscribe(Api.getApiService().getPdfKey(url, token, reportBean), o);
    }

    public static void getPdfStatus(Observer<ResponsePdfHtml> o, String url, String token, RequestPdfStatus name) {
        ApiSubscribe(Api.getApiService().getPdfStatus(url, token, name), o);
    }

    /**
     * Posts through UploadApi's service, whereas uploadFile below posts the same part through
     * Api's, so the two choose different clients.
     */
    public static void uploadUrl(Observer<ResponseBody> o, String url, MultipartBody.Part multipart) {
        ApiSubscribe(UploadApi.getApiService().uploadFile(url, multipart), o);
    }

    public static void uploadFile(Observer<ResponseBody> o, String url, MultipartBody.Part multipart) {
        ApiSubscribe(Api.getApiService().uploadFile(url, multipart), o);
    }

    /**
     * deviceType and version are handed to the service as given; the result is the raw String the
     * converter produces.
     */
    public static void getApType(Observer<String> o, String deviceType, String version) {
        ApiSubscribe(Api.getApiService().getApType(deviceType, version), o);
    }

    /**
     * Uses DownloadApi's client, with 10-second timeouts and the XDns resolver, instead of Api's.
     */
    public static void downloadFileWithLocalUrl(Observer<ResponseBody> o, String url) {
        ApiSubscribe(DownloadApi.getApiService().downloadFileWithLocalUrl(url), o);
    }

    /**
     * Sends the JsonObject body and token as given, with no token encoding.
     */
    public static void uploadMultiPointTest(Observer<UploadResponse> o, String url, String token, JsonObject body) {
        ApiSubscribe(Api.getApiService().uploadMultiPointTest(url, token, body), o);

    }

    /**
     * Pattern for the shop and device calls below: the token is encoded with urlEnglishExc, the
     * account and request object are passed as given, and the response type is fixed by the
     * service method.
     */
    public static void getShopInfoByShopId(Observer<ShopInfoResponse> o, String loginToken, String loginAccount) {
        ApiSubscribe(Api.getApiService().getShopInfoByShopId(OkHttpUtil.urlEnglishExc(loginToken), loginAccount), o);
    }

    public static void getAPShopID(Observer<ShopInfoBeanResponse> o, String loginToken, String loginAccount, ShopSearchConditionRequest agentSN) {
        ApiSubscribe(Api.getApiService().getAPShopID(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, agentSN), o);
    }

    public static void uploadDeviceInfo(Observer<OasisResponse> o, String loginToken, String loginAccount, UploadDeviceConfigRequest uploadDeviceConfigRequest) {
        ApiSubscribe(Api.getApiService().uploadDeviceInfo(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, uploadDeviceConfigRequest), o);
    }

    public static void getApInfoByApSN(Observer<ApInfoResponse> o, String loginToken, String loginAccount, ApInfoRequest devicePropertiesRequest) {
        ApiSubscribe(Api.getApiService().getApInfoByApSN(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, devicePropertiesRequest), o);
    }

    public static void getDevsBasicInfos(Observer<DevsBasicInfoResponse> o, String loginToken, String loginAccount, DevsBasicInfoRequest devsBasicInfoRequest) {
        ApiSubscribe(Api.getApiService().getDevsBasicInfos(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, devsBasicInfoRequest), o);
    }

    public static void checkApModel(Observer<CheckApModelResponse> o, String loginToken, String loginAccount, CheckApModelRequest deviceReplaceRequest) {
        ApiSubscribe(Api.getApiService().checkApModel(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, deviceReplaceRequest), o);
    }

    /**
     * Takes a CheckApModelRequest, the same request type as checkApModel, but reports only an
     * OasisResponse.
     */
    public static void apManualReplace(Observer<OasisResponse> o, String loginToken, String loginAccount, CheckApModelRequest checkApModelRequest) {
        ApiSubscribe(Api.getApiService().apManualReplace(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, checkApModelRequest), o);
    }

    /**
     * Unlike its neighbours, this call passes loginToken without urlEnglishExc.
     */
    public static void deviceReplace4Old(Observer<OasisResponse> o, String loginToken, String loginAccount, DeviceReplace4OldRequest deviceReplaceRequest) {
        ApiSubscribe(Api.getApiService().deviceReplace4Old(loginToken, loginAccount, deviceReplaceRequest), o);
    }

    public static void getDeviceReplace(Observer<DeviceReplaceResponse> o, String loginToken, String loginAccount, DeviceReplaceRequest devicePropertiesRequest) {
        ApiSubscribe(Api.getApiService().getDeviceReplace(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, devicePropertiesRequest), o);
    }

    public static void deviceReplace4Sign(Observer<OasisResponse> o, String loginToken, String loginAccount, DeviceReplace4SignRequest deviceReplaceRequest) {
        ApiSubscribe(Api.getApiService().deviceReplace4Sign(OkHttpUtil.urlEnglishExc(loginToken), loginAccount, deviceReplaceRequest), o);
    }

    /**
     * Takes no request body; only the encoded token and the account reach the service.
     */
    public static void deleteDev(Observer<OasisResponse> o, String loginToken, String loginAccount) {
        ApiSubscribe(Api.getApiService().deleteDev(OkHttpUtil.urlEnglishExc(loginToken), loginAccount), o);
    }
}
