/*
 * Declares the Retrofit HTTP calls used by the Wi-Fi and shop-management screens, each returning
 * an RxJava Observable that sends its request when subscribed. Most methods take the complete
 * request address as a @Url argument and the session string as the cookie header, so the caller
 * must build the endpoint and supply a valid session for every call. The rest use fixed absolute
 * addresses for the public IP lookup and the speed-test server lists and timestamp, and send no
 * cookie. Streaming, download and multipart methods return the raw ResponseBody for the caller to
 * read or parse.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.service;

import com.google.gson.JsonObject;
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
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Returning Observable types needs an RxJava 2 call adapter factory on the Retrofit instance that
 * creates this service.
 */
public interface ApiService {
    @POST
    Observable<ApInfoResponse> getApInfoByApSN(@Url String url, @Header("cookie") String token,@Body ApInfoRequest apInfoRequest);
    /**
     * The body is serialized by the converter registered on the Retrofit instance, and the typed
     * response is deserialized the same way.
     */
    @POST
    Observable<CheckApModelResponse> checkApModel(@Url String url, @Header("cookie") String token, @Body CheckApModelRequest checkApModelRequest);
    /**
     * Takes the same request body type as checkApModel but answers with the generic OasisResponse.
     */
    @POST
    Observable<OasisResponse> apManualReplace(@Url String url, @Header("cookie") String sessionId,  @Body CheckApModelRequest checkApModelRequest);

    /**
     * 获取指定范围中的门店ID
     */
    @POST
    Observable<ShopInfoBeanResponse> getAPShopID(@Url String url, @Header("cookie") String sessionId,   @Body ShopSearchConditionRequest shopInfoRequest);


    /**
     * 获取设备基础信息
     */
    @POST
    Observable<DevsBasicInfoResponse> getDevsBasicInfos(@Url String url,@Header("cookie") String token, @Body DevsBasicInfoRequest devsBasicInfoRequest);
    /**
     * 获取门店信息
     */
    @GET
    Observable<ShopInfoResponse> getShopInfoByShopId(@Url String url, @Header("cookie") String token);

    /**
     * 删除单个设备
     */
    @DELETE
    Observable<OasisResponse> deleteDev(@Url String url, @Header("cookie") String token);


    /**
     * 二次确认更换关联设备(已申请ID)
     */
    @POST
    Observable<OasisResponse> deviceReplace4Sign(@Url String url,@Header("cookie") String token,@Body DeviceReplace4SignRequest deviceReplace4SignRequest);
    /**
     * 二次确认更换关联设备
     */
    @POST
    Observable<OasisResponse> deviceReplace4Old(@Url String url,@Header("cookie")String token,@Body DeviceReplace4OldRequest deviceReplace4OldRequest);
    /**
     * 设备更换信息校验
     */
    @POST
    Observable<DeviceReplaceResponse> getDeviceReplace(@Url String url,@Header("cookie") String token,@Body DeviceReplaceRequest deviceReplaceRequest);

    /**
     * 配置下发
     */
    @POST
    Observable<OasisResponse>uploadDeviceInfo(@Url String url,@Header("cookie") String token, @Body UploadDeviceConfigRequest configRequest);

    /**
     * 诊断上传
     */
    @POST
    Observable<UploadResponse>uploadMultiPointTest(@Url String url,@Header("cookie") String token, @Body JsonObject diagnoseRequest);

    /**
     * 获取PDF报告的密码
     */
    @POST
    Observable<ResponsePdfKey>getPdfKey(@Url String url, @Header("cookie") String token,@Body RequestPdfKey requestPdfStatus);
    /**获取PDF报告状态和下载地址
     */
    @POST
    Observable<ResponsePdfHtml>getPdfStatus(@Url String url,@Header("cookie") String token,@Body RequestPdfStatus requestPdfStatus);

    /**
     * 获取设备关联信息
     */
    @GET
    Observable<JsonObject> getDeviceInfo(@Url String url, @Header("cookie") String token);

    /**
     * 获取设备型号信息
     */
    @GET
    Observable<String> getApType(@Url String url, @Header("cookie") String token);


    /**
     * 下载文件
     * @param url 下载地址
     * @return ResponseBody
     */
    @Streaming  //使用流的方式
    @GET
    Observable<ResponseBody> downloadFileWithLocalUrl(@Url String url);


    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);


    /**
     * 获取PublicIP
     */
    @GET("http://ip-api.com/json/?lang=zh-CN")
    Observable<IpBean> getIP();


    /**
     * A String result needs a converter on the Retrofit instance that can produce plain strings.
     */
    @GET
    Observable<String> getIPInfo(@Url String url);

    @GET("https://pv.sohu.com/cityjson?ie=utf-8")
    Observable<String> getIPNew();



    /**
     * Sends a single part; the caller builds the MultipartBody.Part, including its form name and
     * file name.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url,@Part MultipartBody.Part file);

    /**
     * Returns the raw body so the caller can parse the server list itself.
     */
    @GET("https://portal.example/apidoc/speedtest_servers.xml")
    Observable<ResponseBody> getSpeedTestServer();

    /**
     * The response is expected to be a JSON array, which is mapped element by element to Server
     * objects.
     */
    @GET
    Observable<List<Server>> getSpeedTestServerIOS(@Url String url);

    /**
     * Returns the whole response body as one String.
     */
    @GET("https://portal.example/apidoc/speedtest_timestamp.txt")
    Observable<String> getSpeedTestTimeStamp();





}
