/*
 * Declares the REST calls the app's site-engineering, network-management, wireless-acceptance,
 * migration and survey screens make, as a Retrofit interface whose methods all return RxJava
 * Observables. No method has a relative path: every call takes the full endpoint as its first @Url
 * argument, so callers build each address. Nearly every call also takes the session string for the
 * "cookie" header; a few send an "Authorization", "authorization" or "Auth-type" header instead,
 * and requestAddShopDev, updateUserInfo and getACGToken send no auth header. Most replies are
 * parsed into BaseJsonResponse, typed by its data where one is declared; getDeviceTypeByBom,
 * getJSESSIONID and the @Streaming getITExportExcel return the raw ResponseBody for the caller to
 * read. The WAN mode and policy calls also carry fixed CONNECT_TIMEOUT, READ_TIMEOUT and
 * WRITE_TIMEOUT headers.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.service;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlan;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringPlanPoint;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean.EngineeringProject;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RegionInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestAreaBatch;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestConfigAps;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestCurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestDeleteRoomName;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestEditRoomName;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestQueryRoom;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestRoomInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestSelectedApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestStaffInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestUploadAreaMap;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RequestWeakSignalAPBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseCurrentAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseQueryRoom;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RoomInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAPDetail;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalDetail;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WorkSpaceInfo;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckAll;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProject;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestAuditCheckList;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestCheckList;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.RequestProjectList;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.RequestShopMigrationLink;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.RequestShopMigrationRetry;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigration;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationLink;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationStatus;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestWorkSpaceInfo;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestAcceptanceCriteriaList;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestDeleteAccpetanceCriteria;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestInviteCode;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestPointTestResult;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestRoleList;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSJoinProject;
import com.h3c.oasis.other.domain.ToolApBean;
import com.h3c.oasis.other.domain.ToolMACBean;
import com.h3c.oasis.other.domain.account_manage.ITUserBean;
import com.h3c.oasis.other.domain.account_manage.RequestCompanyByPhone;
import com.h3c.oasis.other.domain.account_manage.RequestToken;
import com.h3c.oasis.other.domain.account_manage.RequestUpdateName;
import com.h3c.oasis.other.domain.message.shop.RequestDetailClbHistinfo;
import com.h3c.oasis.other.domain.min_mode.DevVersionRequest;
import com.h3c.oasis.other.domain.min_mode.LedApInfo;
import com.h3c.oasis.other.domain.min_mode.NetworkList;
import com.h3c.oasis.other.domain.min_mode.QrcodeCfg;
import com.h3c.oasis.other.domain.min_mode.RadioWnm;
import com.h3c.oasis.other.domain.min_mode.RequestACGToken;
import com.h3c.oasis.other.domain.min_mode.RequestAddTmpUser;
import com.h3c.oasis.other.domain.min_mode.RequestApDetailInfo;
import com.h3c.oasis.other.domain.min_mode.RequestCloudAllApLedMode;
import com.h3c.oasis.other.domain.min_mode.RequestCloudApLedMode;
import com.h3c.oasis.other.domain.min_mode.RequestCurrentClientBriefInfo;
import com.h3c.oasis.other.domain.min_mode.RequestDevCapability;
import com.h3c.oasis.other.domain.min_mode.RequestGetCronDetail;
import com.h3c.oasis.other.domain.min_mode.RequestHistoryClientCount;
import com.h3c.oasis.other.domain.min_mode.RequestLedListFlashApp;
import com.h3c.oasis.other.domain.min_mode.RequestNetPlanConfig;
import com.h3c.oasis.other.domain.min_mode.RequestNumberOfEventsPerAP;
import com.h3c.oasis.other.domain.min_mode.RequestRegion;
import com.h3c.oasis.other.domain.min_mode.RequestSaveQrcodeCfg;
import com.h3c.oasis.other.domain.min_mode.RequestShopId;
import com.h3c.oasis.other.domain.min_mode.RequestShopIdRegion;
import com.h3c.oasis.other.domain.min_mode.RequestShopIdStr;
import com.h3c.oasis.other.domain.min_mode.RequestStaUpUsedTime;
import com.h3c.oasis.other.domain.min_mode.RequestSwitchCronStatus;
import com.h3c.oasis.other.domain.min_mode.RequestSwitchCronTask;
import com.h3c.oasis.other.domain.min_mode.RequestURWanConfig;
import com.h3c.oasis.other.domain.min_mode.RequestUpdateTmpUser;
import com.h3c.oasis.other.domain.min_mode.RequestWanMode;
import com.h3c.oasis.other.domain.min_mode.RequestWanPolicy;
import com.h3c.oasis.other.domain.min_mode.RequestWanSync;
import com.h3c.oasis.other.domain.min_mode.RequstLedFlashApp;
import com.h3c.oasis.other.domain.min_mode.ResApDetailInfo;
import com.h3c.oasis.other.domain.min_mode.ResponseACGToken;
import com.h3c.oasis.other.domain.min_mode.ResponseApRadioInfoDetail;
import com.h3c.oasis.other.domain.min_mode.ResponseCronDevices;
import com.h3c.oasis.other.domain.min_mode.ResponseDevCapability;
import com.h3c.oasis.other.domain.min_mode.ResponseDevVersion;
import com.h3c.oasis.other.domain.min_mode.ResponseGetTmpUser;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryAccessUnusualStaTop;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryApScore;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryClientCount;
import com.h3c.oasis.other.domain.min_mode.ResponseNetPlanConfig;
import com.h3c.oasis.other.domain.min_mode.ResponseNoDuplicationClientCount;
import com.h3c.oasis.other.domain.min_mode.ResponseNumberOfEventsPerAP;
import com.h3c.oasis.other.domain.min_mode.ResponseRefreshApDeviceApp;
import com.h3c.oasis.other.domain.min_mode.ResponseStaUpUsedTime;
import com.h3c.oasis.other.domain.min_mode.ResponseValidate;
import com.h3c.oasis.other.domain.min_mode.ResponsetCurrentClientBriefInfo;
import com.h3c.oasis.other.domain.min_mode.ResuestApRadioInfoDetail;
import com.h3c.oasis.other.domain.min_mode.URMultiple;
import com.h3c.oasis.other.domain.min_mode.URWanConfig;
import com.h3c.oasis.other.domain.min_mode.URWanMode;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestCreateScanShop;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestDevExist;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestDevShop;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestEnableAutoRegisterTemp;
import com.h3c.oasis.other.domain.requset.user.RequestCompleteUserInfo;
import com.h3c.oasis.other.domain.requset.user.UpdateUserInfo;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;
import com.h3c.oasis.other.domain.response.shop_manage.DevList;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseDevList;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionRes;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.tools.RoamTestReferInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @description: 案场工程网络请求
 */

public interface EngineeringService {

    //案场工程-查询shopId下配置的工作间
    @POST
    Observable<BaseJsonResponse<List<WorkSpaceInfo>>> getWorkspaceInfo(@Url String url, @Header("cookie") String Cookie,
                                                                       @Body RequestWorkSpaceInfo requestWorkSpaceInfo);

    //连接BSSID获取信号点信息
    @POST
    Observable<BaseJsonResponse<LocationApInfo>> getApInfoByBSSID(@Url String url, @Header("cookie") String Cookie,
                                                                  @Body RequestApInfoByBSSID requestApInfoByBSSID);

    //根据MAC获取设备信息
    @POST
    Observable<BaseJsonResponse<ToolApBean>> getApInfoByMac(@Url String url, @Header("cookie") String Cookie,
                                                            @Body ToolMACBean toolMACBean);

    //查询已配置信号点位置
    @POST
    Observable<BaseJsonResponse<RegionInfo>> getApPointInfo(@Url String url, @Header("cookie") String Cookie,
                                                            @Body RequestApInfo requestApInfo);

    //查询客户所有设备
    @GET
    Observable<BaseJsonResponse<List<String>>> getDeviceSnList(@Url String url,
                                                               @Header("cookie") String Cookie);

    //查找未配置设备
    @POST
    Observable<BaseJsonResponse<ResponseCurrentAp>> unjoinedAPInfo(@Url String url, @Header("cookie") String Cookie,
                                                                   @Body RequestApInfo requestApInfo);

    //查找已配置设备
    @POST
    Observable<BaseJsonResponse<ResponseCurrentAp>> selectedAPInfo(@Url String url, @Header("cookie") String Cookie,
                                                                   @Body RequestSelectedApInfo requestSelectedApInfo);

    //根据bom获取tpye
    @GET
    Observable<ResponseBody> getDeviceTypeByBom(@Url String url,
                                                @Header("cookie") String Cookie);

    //设备当前信息
    @POST
    Observable<BaseJsonResponse<ResponseCurrentAp>> getCurrentApInfo(@Url String url, @Header("cookie") String Cookie,
                                                                     @Body RequestCurrentApInfo requestCurrentApInfo);

    //添加设备当前信息
    @POST
    Observable<BaseJsonResponse> addApPointInfo(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body CurrentApInfo currentApInfo);

    //其他用户是否存在同一个shopId
    @GET
    Observable<BaseJsonResponse> isExistSameShopWithUser(@Url String url, @Header("cookie") String Cookie);

    //批量修改或者是删除ap信号点
    @POST
    Observable<BaseJsonResponse> configAps(@Url String url,
                                           @Header("cookie") String Cookie,
                                           @Body RequestConfigAps requestConfigAps);

    //单个设备管理（修改或者删除）
    @POST
    Observable<BaseJsonResponse> editApPointInfo(@Url String url,
                                                 @Header("cookie") String Cookie,
                                                 @Body CurrentApInfo currentApInfo);

    //单个设备管理（修改或者删除）
    @POST
    Observable<BaseJsonResponse> delApPointInfo(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body CurrentApInfo currentApInfo);

    //查询人员信息
    @POST
    Observable<BaseJsonResponse<List<StaffInfo>>> getStaffInfo(@Url String url,
                                                               @Header("cookie") String Cookie,
                                                               @Body RequestStaffInfo requestStaffInfo);

    //修改人员信息
    @POST
    Observable<BaseJsonResponse> editStaffInfo(@Url String url,
                                               @Header("cookie") String Cookie,
                                               @Body RequestStaffInfo requestStaffInfo);

    //查询区域
    @POST
    Observable<BaseJsonResponse<RoomInfo>> assignedRoomInfo(@Url String url,
                                                            @Header("cookie") String Cookie,
                                                            @Body RequestRoomInfo requestRoomInfo);

    //批量处理区域
    @POST
    Observable<BaseJsonResponse> areaBatch(@Url String url,
                                           @Header("cookie") String Cookie,
                                           @Body RequestAreaBatch requestAreaBatch);

    //上传区域地图
    @POST
    Observable<BaseJsonResponse> uploadAreaMap(@Url String url,
                                               @Header("cookie") String Cookie,
                                               @Body RequestUploadAreaMap requestUploadAreaMap);

    //获取人员角色
    @POST
    Observable<BaseJsonResponse<List<StaffInfo>>> getRoleList(@Url String url,
                                                              @Header("cookie") String Cookie,
                                                              @Body RequestRoleList requestRoleList);

    //用户角色小于0，删除用户
    @POST
    Observable<BaseJsonResponse> deleteRole(@Url String url,
                                            @Header("cookie") String Cookie,
                                            @Body RequestRoleList requestRoleList);

    //删除一级或者二级区域
    @POST
    Observable<BaseJsonResponse> deleteRoomName(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body RequestDeleteRoomName requestDeleteRoomName);

    //编辑一级或者二级区域名称
    @PUT
    Observable<BaseJsonResponse> editRoomName(@Url String url,
                                              @Header("cookie") String Cookie,
                                              @Body RequestEditRoomName requestEditRoomName);

    //查询区域
    @POST
    Observable<BaseJsonResponse<ResponseQueryRoom>> queryRoom(@Url String url,
                                                              @Header("cookie") String Cookie,
                                                              @Body RequestQueryRoom requestQueryRoom);

    //查询无线网络
    @GET
    Observable<BaseJsonResponse<NetworkList>> getWirelessNetwork(@Url String url,
                                                                 @Header("cookie") String Cookie);

    //获取房间的creatId
    @GET
    Observable<BaseJsonResponse<ShopInfoBean>> getShopInfoById(@Url String url,
                                                               @Header("cookie") String Cookie);

    //用户是否存在于接口端
    @GET
    Observable<BaseJsonResponse<List<ShopInfoBean>>> getShopList(@Url String url,
                                                                 @Header("cookie") String Cookie);

    //查询客户模式
    @GET
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    Observable<BaseJsonResponse<URWanConfig>> getWanConfig(@Url String url,
                                                           @Header("cookie") String Cookie);

    //查询客户互联配置
    @GET
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    Observable<BaseJsonResponse<URMultiple>> getWanPolicy(@Url String url,
                                                          @Header("cookie") String Cookie);

    //设置客户模式
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    @POST
    Observable<BaseJsonResponse> saveWanConfig(@Url String url,
                                               @Header("cookie") String Cookie,
                                               @Body RequestURWanConfig wanConfig);

    //保存客户互联配置
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    @POST
    Observable<BaseJsonResponse> saveWanPolicy(@Url String url,
                                               @Header("cookie") String Cookie,
                                               @Body RequestWanPolicy wanPolicy);

    //设置客户模式
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    @POST
    Observable<BaseJsonResponse<URWanConfig>> setWanMode(@Url String url,
                                            @Header("cookie") String Cookie,
                                            @Body RequestWanMode requestWanMode);

    //查询客户模式
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    @GET
    Observable<BaseJsonResponse<URWanMode>> getWanMode(@Url String url,
                                                       @Header("cookie") String Cookie);

    //同步客户模式
    @Headers({"CONNECT_TIMEOUT:600000", "READ_TIMEOUT:600000", "WRITE_TIMEOUT:600000"})
    @POST
    Observable<BaseJsonResponse> syncDevice(@Url String url,
                                            @Header("cookie") String Cookie,
                                            @Body RequestWanSync requestWanMode);

    //获取JSESSIONID
    @GET
    Observable<ResponseBody> getJSESSIONID(@Url String url,
                                           @Header("cookie") String Cookie);

    //我的网络工程添加设备
    @POST
    Observable<BaseResponse> addDevice(@Url String url,
                                           @Header("cookie") String Cookie,
                                           @Body AddDeviceRequest addDeviceRequest);

    /*****
        宏网络
     *****/
    //查询已有定时重启任务ID
    @POST
    Observable<BaseJsonResponse<ResponseCronDevices>> getCronDevices(@Url String url,
                                                                     @Header("cookie") String Cookie,
                                                                     @Body RequestShopId requestShopId);
    //创建qrcode
    @POST
    Observable<BaseJsonResponse<ResponseShopIdShopName>> createScanShop(@Url String url,
                                                                        @Header("cookie") String Cookie,
                                                                        @Body RequestCreateScanShop requestRegion);

    //检查设备是否存在
    @POST
    Observable<BaseJsonResponse> checkDeviceIsExist(@Url String url,
                                                    @Header("cookie") String Cookie,
                                                    @Body RequestDevExist requestDevExist);

    //检查设备是否存在于其他用户
    @POST
    Observable<BaseJsonResponse> checkDeviceIsExistOtherUser(@Url String url,
                                                             @Header("cookie") String Cookie,
                                                             @Body RequestDevExist requestDevExist);

    //根据SN查询设备
    @POST
    Observable<BaseJsonResponse<ResponseDevList>> queryDeviceBySn(@Url String url,
                                                                  @Header("cookie") String Cookie,
                                                                  @Body RequestDevShop requestDevShop);

    //添加场所设备
    @POST
    Observable<BaseJsonResponse> requestAddShopDev(@Url String url, @Body String body);

    //拆分｜合并定时重启任务
    @POST
    Observable<BaseJsonResponse> switchCronTask(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body RequestSwitchCronTask requestSwitchCronTask);

    //是否开启定时重启
    @POST
    Observable<BaseJsonResponse> switchCronStatus(@Url String url,
                                                  @Header("cookie") String Cookie,
                                                  @Body RequestSwitchCronStatus requestSwitchCronStatus);

    //查询定时重启任务详情
    @POST
    Observable<BaseJsonResponse<RequestSwitchCronTask>> getCronDetail(@Url String url,
                                                                      @Header("cookie") String Cookie,
                                                                      @Body RequestGetCronDetail requestGetCronDetail);

    //获取宏模式获取背光灯开关的状态
    @POST
    Observable<BaseJsonResponse<List<LedApInfo>>> getLedFlashApp(@Url String url,
                                                                 @Header("cookie") String Cookie,
                                                                 @Body RequestShopId requestShopId);

    //宏模式设置背光灯开关的状态
    @POST
    Observable<BaseJsonResponse> ledListFlashApp(@Url String url,
                                                 @Header("cookie") String Cookie,
                                                 @Body RequestLedListFlashApp requestLedListFlashApp);

    //宏快捷设置电量水平
    @POST
    Observable<BaseJsonResponse> setPowerLevel(@Url String url,
                                               @Header("cookie") String Cookie,
                                               @Body JsonObject jsonObject);

    //宏快捷设置背光灯
    @POST
    Observable<BaseJsonResponse> ledFlashApp(@Url String url,
                                             @Header("cookie") String Cookie,
                                             @Body RequstLedFlashApp requstLedFlashApp);

    //获取所有设备的ledmode
    @POST
    Observable<BaseJsonResponse> cloudAllApLedMode(@Url String url,
                                                   @Header("cookie") String Cookie,
                                                   @Body RequestCloudAllApLedMode requestCloudAllApLedMode);

    //获取单个设备的ledmode
    @POST
    Observable<BaseJsonResponse> cloudApLedMode(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body RequestCloudApLedMode requestCloudApLedMode);

    //定时回放工作间功能查看接口
    @POST
    Observable<BaseJsonResponse<List<ResponseRefreshApDeviceApp>>> refreshApDeviceApp(@Url String url,
                                                                                      @Header("cookie") String Cookie,
                                                                                      @Body RequestShopId requestShopId);

    //客户升级页面：获取无线控制器缺省版本和AP版本(lower_version)
    //设备升级页面：获取当前版本(up_version)和版本选项(new_version)
    @POST
    Observable<BaseJsonResponse<RadioWnm>> getLowerVersion(@Url String url,
                                                           @Header("cookie") String Cookie,
                                                           @Body RequestShopIdStr requestShopId);

    //工程升级模块
    @POST
    Observable<BaseJsonResponse<ResponseDevVersion>> getDevVersion(@Url String url,
                                                                   @Header("cookie") String Cookie,
                                                                   @Body DevVersionRequest devVersionRequest);

    //获取需要验证的设备
    @POST
    Observable<BaseJsonResponse<List<ResponseValidate>>> requestVerifiedEquipment(@Url String url,
                                                                                  @Header("cookie") String Cookie,
                                                                                  @Body RequestShopIdRegion requestShopIdRegion);

    //获取需要验证的设备
    @POST
    Observable<BaseJsonResponse<List<ResponseValidate>>> requestVerifiedEquipmentByRegion(@Url String url,
                                                                                          @Header("cookie") String Cookie,
                                                                                          @Body RequestRegion requestRegion);

    //获取定时重启的状态
    @POST
    Observable<BaseJsonResponse> getCronStatus(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body RequestShopId requestShopId);

    //宏模式设置能力
    @POST
    Observable<BaseJsonResponse<ResponseDevCapability>> devCapability(@Url String url,
                                                                      @Header("cookie") String Cookie,
                                                                      @Body RequestDevCapability requestDevCapability);

    //宏模式设置功能配置
    @POST
    Observable<BaseJsonResponse<ResponseNetPlanConfig>> getNetPlanConfig(@Url String url,
                                                                         @Header("cookie") String Cookie,
                                                                         @Body RequestNetPlanConfig requestNetPlanConfig);

    //宏模式历史时长在线客户数
    @POST
    Observable<BaseJsonResponse<ResponseHistoryClientCount>> getHistoryClientCountOneDay(@Url String url,
                                                                                          @Header("cookie") String Cookie,
                                                                                          @Body RequestHistoryClientCount requestHistoryClientCount);

    //宏模式历史时长不重复客户数量
    @POST
    Observable<BaseJsonResponse<ResponseNoDuplicationClientCount>> getNoDuplicationClientCount(@Url String url,
                                                                                                @Header("cookie") String Cookie,
                                                                                                @Body RequestHistoryClientCount requestHistoryClientCount);

    //宏模式历史时间段接入不良客户top
    @POST
    Observable<BaseJsonResponse<List<ResponseHistoryAccessUnusualStaTop>>> getHistoryAccessUnusualStaTop(@Url String url,
                                                                                                         @Header("cookie") String Cookie,
                                                                                                         @Body RequestStaUpUsedTime requestStaUpUsedTime);

    //宏模式客户驻留时间段分布
    @POST
    Observable<BaseJsonResponse<List<ResponseStaUpUsedTime>>> getStaUpUsedTime(@Url String url,
                                                                               @Header("cookie") String Cookie,
                                                                               @Body RequestStaUpUsedTime requestStaUpUsedTime);

    //宏模式 事件数分布 及最近事件
    @POST
    Observable<BaseJsonResponse<ResponseNumberOfEventsPerAP>> getNumberOfEventsPerAP(@Url String url,
                                                                                     @Header("cookie") String Cookie,
                                                                                     @Body RequestNumberOfEventsPerAP requestNumberOfEventsPerAP);

    //查询问题信号点
    @POST
    Observable<BaseJsonResponse<WeakSignalDetail>> getProblemDetail(@Url String url,
                                                                    @Header("cookie") String Cookie,
                                                                    @Body RequestWeakSignalAPBean requestWeakSignalAPBean);

    //查询SN下弱信号APMAC列表及客户数量
    @POST
    Observable<BaseJsonResponse<WeakSignalAPDetail>> getProblemAPDetail(@Url String url,
                                                                        @Header("cookie") String Cookie,
                                                                        @Body RequestWeakSignalAPBean requestWeakSignalAPBean);

    //查询客户详细信息
    @GET
    Observable<BaseJsonResponse<List<ResponseGetTmpUser>>> getTmpUser(@Url String url,
                                                                      @Header("cookie") String Cookie);

    //查询Ap的详情信息
    @POST
    Observable<BaseJsonResponse<ApListInfoDetailBeanData>> getCurrentApInfoDetail(@Url String url,
                                                                                  @Header("cookie") String Cookie,
                                                                                  @Body ApListInfoDetailRequest requestBody);

    //查询Ap的详情信息
    @POST
    Observable<BaseJsonResponse<SingleApInfoBeanData>> getSingleApInfo(@Url String url,
                                                                       @Header("cookie") String Cookie,
                                                                       @Body SingleApInfoRequest SingleApInfoBeanRequest);

    //ac查询Ap的基本信息详情
    @POST
    Observable<BaseJsonResponse<ResApDetailInfo>> getApBasicInfoDetail(@Url String url,
                                                                       @Header("cookie") String Cookie,
                                                                       @Body RequestApDetailInfo requestApDetailInfo);

    //查询当前客户的数量
    @POST
    Observable<BaseJsonResponse<List<ResponsetCurrentClientBriefInfo>>> getCurrentClientBriefInfo(@Url String url,
                                                                                                  @Header("cookie") String Cookie,
                                                                                                  @Body RequestCurrentClientBriefInfo requestCurrentClientBriefInfo);

    //查询历史详情信息
    @POST
    Observable<BaseJsonResponse<RegionRes>> getDetailClbHistinfo(@Url String url,
                                                                 @Header("cookie") String Cookie,
                                                                 @Body RequestDetailClbHistinfo requestDetailClbHistinfo);

    //Ap的例如接口信息
    @GET
    Observable<BaseJsonResponse<DevList>> getDevInterfaces(@Url String url,
                                                           @Header("cookie") String Cookie);


    //添加客户
    @POST
    Observable<BaseJsonResponse> addTmpUser(@Url String url,
                                            @Header("cookie") String Cookie,
                                            @Body RequestAddTmpUser requestAddTmpUser);

    //更新客户
    @POST
    Observable<BaseJsonResponse> updateTmpUser(@Url String url,
                                               @Header("cookie") String Cookie,
                                               @Body RequestUpdateTmpUser requestUpdateTmpUser);

    //设置所有设备的workspace_id
    @POST
    Observable<BaseJsonResponse> enableAutoRegionTemp(@Url String url,
                                                      @Header("cookie") String Cookie,
                                                      @Body RequestEnableAutoRegisterTemp requestEnableAutoRegisterTemp);

    //查询Ap的历史得分
    @POST
    Observable<BaseJsonResponse<List<ResponseHistoryApScore>>> getHistoryApScore(@Url String url,
                                                                                 @Header("cookie") String Cookie,
                                                                                 @Body RequestStaUpUsedTime requestStaUpUsedTime);

    //查询Ap的射频信息详情
    @POST
    Observable<BaseJsonResponse<ResponseApRadioInfoDetail>> getApRadioInfoDetail(@Url String url,
                                                                                 @Header("cookie") String Cookie,
                                                                                 @Body ResuestApRadioInfoDetail resuestApRadioInfoDetail);

    //ACG获取登录cookie
    @POST
    Observable<ResponseACGToken> getACGToken(@Url String url,
                                             @Body RequestACGToken requestApDetailInfo);

    //匿名设备登录Token验证
    @POST
    Observable<BaseJsonResponse<ITUserBean>> getITToken(@Url String url,
                                                        @Header("Auth-type") String authType,
                                                        @Body RequestToken requestBody);

    //根据手机号更换openId
    @POST
    Observable<BaseJsonResponse> queryCompanyByPhone(@Url String url,
                                                     @Header("Authorization") String token,
                                                     @Body RequestCompanyByPhone body);

    //修改昵称
    @POST
    Observable<BaseJsonResponse> updateName(@Url String url,
                                            @Header("Authorization") String token,
                                            @Body RequestUpdateName body);

    //app导出匿名数据
    @POST
    @Streaming
    Observable<ResponseBody> getITExportExcel(@Url String url,
                                              @Header("authorization") String token,
                                              @Body RequestBody body);

    //保存用户信息
    @POST
    Observable<BaseJsonResponse> updateUserInfo(@Url String url, @Body UpdateUserInfo body);

    //初始化批量录入信息（不含LED状态）
    @POST
    Observable<BaseJsonResponse> completeUserInfo(@Url String url,
                                                  @Header("cookie") String Cookie,
                                                  @Body RequestCompleteUserInfo requestCompleteUserInfo);

    /****************************************************************无线验收***************************************************************/

    //新建验收标准
    @POST
    Observable<BaseJsonResponse> createAcceptanceCriteria(@Url String url,
                                                          @Header("cookie") String Cookie,
                                                          @Body AcceptanceCriteria acceptanceCriteria);

    //获取验收标准列表
    @POST
    Observable<BaseJsonResponse<List<AcceptanceCriteria>>> getAcceptanceCriteriaList(@Url String url,
                                                                                     @Header("cookie") String Cookie,
                                                                                     @Body RequestAcceptanceCriteriaList requestAcceptanceCriteriaList);

    //删除验收标准
    @POST
    Observable<BaseJsonResponse> deleteAcceptanceCriteria(@Url String url,
                                                          @Header("cookie") String Cookie,
                                                          @Body RequestDeleteAccpetanceCriteria requestDeleteAccpetanceCriteria);

    //编辑验收标准
    @POST
    Observable<BaseJsonResponse> editAcceptanceCriteria(@Url String url,
                                                        @Header("cookie") String Cookie,
                                                        @Body AcceptanceCriteria acceptanceCriteria);

    //查询/编辑验收标准详情
    @POST
    Observable<BaseJsonResponse<AcceptanceCriteria>> getAcceptanceCriteriaDetail(@Url String url,
                                                                                 @Header("cookie") String Cookie,
                                                                                 @Body RequestDeleteAccpetanceCriteria requestDeleteAccpetanceCriteria);

    //上传（新建）信号点测试结果
    @POST
    Observable<BaseJsonResponse> uploadPointTestResult(@Url String url,
                                                       @Header("cookie") String Cookie,
                                                       @Body WireAcceptanceRecord wireAcceptanceRecord);

    //查询信号点测试结果
    @POST
    Observable<BaseJsonResponse<List<WireAcceptanceRecord>>> getPointTestInfo(@Url String url,
                                                                              @Header("cookie") String Cookie,
                                                                              @Body RequestPointTestResult requestPointTestResult);

    //删除信号点测试结果
    @POST
    Observable<BaseJsonResponse> deletePointTestResult(@Url String url,
                                                       @Header("cookie") String Cookie,
                                                       @Body RequestPointTestResult requestPointTestResult);

    //获取邀请码
    @POST
    Observable<BaseJsonResponse<String>> createInviteCode(@Url String url,
                                                          @Header("cookie") String Cookie,
                                                          @Body RequestInviteCode requestInviteCode);

    /*****************************************************************网络规划****************************************************************/
    //扫码验证网络规划
    @POST
    Observable<BaseJsonResponse> joinProject(@Url String url,
                                             @Header("cookie") String Cookie,
                                             @Body RequestXTCSJoinProject requestXTCSJoinProject);

    //查询项目列表
    @POST
    Observable<BaseJsonResponse<List<CAEProject>>> getProjectList(@Url String url,
                                                                  @Header("cookie") String Cookie,
                                                                  @Body RequestProjectList requestProjectList);

    //查询验收结果
    @POST
    Observable<BaseJsonResponse<CAECheckAll>> getCheckList(@Url String url,
                                                           @Header("cookie") String Cookie,
                                                           @Body RequestCheckList requestCheckList);

    //审核验收结果
    @POST
    Observable<BaseJsonResponse> auditCheckList(@Url String url,
                                                @Header("cookie") String Cookie,
                                                @Body RequestAuditCheckList requestAuditCheckList);


    @POST
    Observable<BaseJsonResponse<RoamTestReferInfo>> getRoamTestReferInfo(@Url String url,
                                                                         @Header("cookie") String Cookie);

    /*******************************************************割接相关*************************************************************/
    //查询割接信息
    @GET
    Observable<BaseJsonResponse<List<ShopMigration>>> shopMigrationList(@Url String url, @Header("cookie") String Cookie);

    //查询割接链接
    @POST
    Observable<BaseJsonResponse<ShopMigrationLink>> getShopMigrationLink(@Url String url, @Header("cookie") String Cookie, @Body RequestShopMigrationLink requestShopMigrationLink);

    //查询割接状态
    @GET
    Observable<BaseJsonResponse<List<ShopMigrationStatus>>> getShopMigrationStatus(@Url String url, @Header("cookie") String Cookie);

    //上传割接状态
    @POST
    Observable<BaseJsonResponse> shopMigrationDispose(@Url String url, @Header("cookie") String Cookie, @Body ShopMigrationLink shopMigrationDisposeRequest);

    //重试割接
    @POST
    Observable<BaseJsonResponse> shopMigrationRetry(@Url String url, @Header("cookie") String Cookie, @Body RequestShopMigrationRetry requestShopMigrationRetry);

    //删除设备列表中的设备
    @DELETE
    Observable<BaseJsonResponse> deleteShop(@Url String url, @Header("cookie") String Cookie);

    //上传图片
    @Multipart
    @POST
    Observable<BaseJsonResponse> uploadImage(@Url String url, @Header("cookie") String Cookie, @Part MultipartBody.Part file);

    /***********************************************工程勘测**********************************/
    //工程勘测-查询shop_id下所有工程列表
    @GET
    Observable<BaseJsonResponse<List<EngineeringProject>>> getProject(@Url String url, @Header("cookie") String Cookie);

    //查询项目下所有规划间
    @GET
    Observable<BaseJsonResponse<List<EngineeringPlan>>> getPlan(@Url String url, @Header("cookie") String Cookie);

    //查询规划间下所有信号点
    @GET
    Observable<BaseJsonResponse<List<EngineeringPlanPoint>>> getPlanPoint(@Url String url, @Header("cookie") String Cookie);
    //*****************************************************二维码配置******************************************************************************

    @GET
    Observable<BaseJsonResponse<List<QrcodeCfg>>>  queryQrcodeCfgs(@Url String url,@Header("cookie") String Cookie);

    /**
     * saveQrcodeCfg posts one RequestSaveQrcodeCfg as the request body. It returns a
     * BaseJsonResponse with no type argument, so no payload type is declared and a caller can only
     * check the reply's outcome. To show the saved state, a caller has to issue a new
     * queryQrcodeCfgs GET, which returns the list of QrcodeCfg.
     */
    @POST
    Observable<BaseJsonResponse>  saveQrcodeCfg(@Url String url,@Header("cookie") String Cookie,@Body RequestSaveQrcodeCfg requestSaveQrcodeCfg);

    /**
     * deleteQrcodeCfg sends a POST, not a DELETE, and takes the same RequestSaveQrcodeCfg body
     * type as saveQrcodeCfg, so the two calls have identical signatures. Only the url the caller
     * passes decides whether the server saves or deletes. Passing the save address here, or the
     * reverse, still compiles and still sends a valid request. Like saveQrcodeCfg, it declares no
     * payload type in its reply.
     */
    @POST
    Observable<BaseJsonResponse>  deleteQrcodeCfg(@Url String url,@Header("cookie") String Cookie,@Body RequestSaveQrcodeCfg requestSaveQrcodeCfg);
}
