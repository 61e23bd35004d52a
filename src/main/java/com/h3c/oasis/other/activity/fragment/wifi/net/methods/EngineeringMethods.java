/*
 * Each static method here makes one network call through the service that
 * EngineeringApi.getEngineeringService returns, and nothing is sent back to the caller directly. A
 * method first builds its request bean, either from its arguments or with fixed values, and then
 * builds the endpoint. The endpoint is one of three things: the base URL from CommonConstants plus
 * a string resource, a fixed path joined by UrlBuilder, or a URL that the caller passes in. Most
 * calls also send the session cookie, which LoginState supplies at the moment of the call; others
 * take the cookie from the caller. The Observable and the HttpObserver then go to ApiSubscribe,
 * and the result or error reaches the caller only through that observer. The three overloads near
 * the end that take an OasisObserver skip ApiSubscribe and choose their threads themselves.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.methods;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ITLoginInfo;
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
import com.h3c.oasis.other.activity.fragment.wifi.net.ApiSubscribe;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserver;
import com.h3c.oasis.other.activity.fragment.wifi.net.api.EngineeringApi;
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
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.shop.RequestDetailClbHistinfo;
import com.h3c.oasis.other.domain.min_mode.AdvancedFilter;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.min_mode.DevVersionRequest;
import com.h3c.oasis.other.domain.min_mode.FindAccurate;
import com.h3c.oasis.other.domain.min_mode.LedApInfo;
import com.h3c.oasis.other.domain.min_mode.Local;
import com.h3c.oasis.other.domain.min_mode.NetworkList;
import com.h3c.oasis.other.domain.min_mode.Policy;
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
import com.h3c.oasis.other.domain.min_mode.RequestSetPowerLevel;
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
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDeviceRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestCreateScanShop;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestDevExist;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestDevShop;
import com.h3c.oasis.other.domain.requset.scanOpening.RequestEnableAutoRegisterTemp;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopWithDevicesRequest;
import com.h3c.oasis.other.domain.requset.user.RequestCompleteUserInfo;
import com.h3c.oasis.other.domain.requset.user.UpdateUserInfo;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;
import com.h3c.oasis.other.domain.response.shop_manage.DevList;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseDevList;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionRes;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.tools.RoamTestReferInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.minmode.UrlBuilder;
import fenbevel.minmode.UserNameAppender;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.strings.StringAppender;
import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.listener.CommandBuilder;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.jsonbuild.StringBuilderUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The class has no fields and every member is static, so calls are independent and can be made in
 * any order. The only state they share is process-wide, read at the moment of each call:
 * LoginState for the cookie, user name and user id, UserManager for account data, and
 * CommonConstants for the base URL and string resources. A call made before login, or after a
 * logout, sends whatever those singletons hold at that time.
 */
public class EngineeringMethods {

    // 添加工程信息每个AP点位信息
    public static void addApPointInfo(HttpObserver<BaseJsonResponse> observer, String url, CurrentApInfo currentApInfo) {
        // The caller's URL goes to the service as its own argument instead of being built here,
        // so the route for these endpoints is formed by the caller.
        // The cookie is read fresh on every call, so logging in again between two calls changes
        // the session that the second call sends.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .addApPointInfo(url, LoginState.getInstance().getCookie(), currentApInfo);
        // This hand-off is the only link between the request and the observer. The method returns
        // at once, and success or failure arrives only through the observer's callbacks.
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 添加设备
     * @param addDevice 添加设备的Request
     * @param observer 网络回调
     */
    public static void addDevice(AddDeviceRequest addDevice, HttpObserver<BaseResponse> observer) {
        // The endpoint is the base URL followed by the text of the add_device_url resource. Unlike
        // almost every other method here, the response type is BaseResponse rather than
        // BaseJsonResponse, so the observer must be typed to match.
        Observable<BaseResponse> observable = EngineeringApi.getEngineeringService().addDevice(CommonConstants.getBaseUrl() + CommonConstants.getString(
                R.string.add_device_url), LoginState.getInstance().getCookie(), addDevice);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * The description and the day value are wrapped in RequestAddTmpUser, and day becomes the
     * expire date unchanged, so its format is whatever the caller passes. updateTmpUser sends the
     * same two fields plus a user name, and getTmpUser lists the results, all through the same
     * cookie-and-resource URL pattern.
     */
    public static void addTmpUser(String description, String day, HttpObserver<BaseJsonResponse> observer) {
        RequestAddTmpUser requestAddTmpUser = new RequestAddTmpUser();
        requestAddTmpUser.setDescription(description);
        requestAddTmpUser.setExpireDate(day);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .addTmpUser(CommonConstants.getBaseUrl() + CommonConstants
                        .getString(R.string.url_users_addTmpUser), LoginState.getInstance().getCookie(), requestAddTmpUser);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 批量分配区域接口
     */
    public static void areaBatch(HttpObserver<BaseJsonResponse> observer, String url, String cookie, RequestAreaBatch requestAreaBatch) {
        // Unlike addApPointInfo, this call takes the cookie from the caller. Only the URL, the
        // cookie and the batch body reach the service, and the body is forwarded unmodified.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().areaBatch(url, cookie, requestAreaBatch);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 分配区域接口
     */
    public static void assignedRoomInfo(HttpObserver<BaseJsonResponse<RoomInfo>> observer, String url, String cookie, RequestRoomInfo requestRoomInfo) {
        // The argument shape matches areaBatch (URL, cookie and body, the cookie from the
        // caller), but the reply is parsed into a single RoomInfo rather than a bare
        // BaseJsonResponse.
        Observable<BaseJsonResponse<RoomInfo>> observable = EngineeringApi.getEngineeringService().assignedRoomInfo(url, cookie, requestRoomInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 发起审核的接口
     * @param observer 回调接口
     * @param cookie 登录cookie
     * @param requestAuditCheckList 请求信息bean
     */
    public static void auditCheckList(HttpObserver<BaseJsonResponse> observer, String url, String cookie,
                                      RequestAuditCheckList requestAuditCheckList) {
        // The Javadoc does not mention url, but it is forwarded first, ahead of cookie.
        // The audit body is passed through as the caller built it.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().auditCheckList(url, cookie, requestAuditCheckList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * The body carries only the serial number. For the URL, a builder seeded with the base URL
     * goes to StringAppender.appendResource together with the url_check_sn_exist resource and the
     * literal "?user_name=" prefix. Whatever UserNameAppender.appendUserName returns from that
     * builder is the URL the service receives.
     */
    public static void checkDeviceIsExist(String sn, HttpObserver<BaseJsonResponse> observer) {
        RequestDevExist requestDevExist = new RequestDevExist();
        requestDevExist.setDevSn(sn);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .checkDeviceIsExist(UserNameAppender.appendUserName(StringAppender.appendResource(R.string.url_check_sn_exist,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "?user_name=")),
                        LoginState.getInstance().getCookie(), requestDevExist);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 判断设备是否在自己的名下
     * @param sn 设备SN
     * @param observer 回调
     */
    public static void checkDeviceIsExistOtherUser(String sn, HttpObserver<BaseJsonResponse> observer) {
        // This builds exactly the same URL and body as checkDeviceIsExist, including the
        // url_check_sn_exist resource. The two methods differ only in which service method
        // receives the data, so any difference in how the reply is read lies in EngineeringApi and
        // the observer.
        RequestDevExist requestDevExist = new RequestDevExist();
        requestDevExist.setDevSn(sn);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .checkDeviceIsExistOtherUser(UserNameAppender.appendUserName(StringAppender.appendResource(R.string.url_check_sn_exist,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "?user_name=")), LoginState.getInstance().getCookie(), requestDevExist);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }


    /**
     * 设置店铺所有AP灯灭接口
     * @param requestCloudAllApLedMode requestCloudAllApLedMode
     * @param observer                  回调接口
     */
    public static void cloudAllApLedMode(RequestCloudAllApLedMode requestCloudAllApLedMode, HttpObserver<BaseJsonResponse> observer) {
        // This follows the same pattern as cloudApLedMode, the base URL plus a resource, the
        // cookie and a caller-built body. The only differences are the
        // url_set_changeshopcloudapledmode resource and the RequestCloudAllApLedMode body type.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().cloudAllApLedMode(CommonConstants.getBaseUrl() +
                        CommonConstants.getString(R.string.url_set_changeshopcloudapledmode), LoginState.getInstance().getCookie(),
                requestCloudAllApLedMode);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 灯超(云ap灭灯操作)
     * @param observer                  回调接口
     */
    public static void cloudApLedMode(RequestCloudApLedMode requestCloudApLedMode, HttpObserver<BaseJsonResponse> observer) {
        // The body arrives ready-made from the caller. This method adds only the
        // url_set_cloudapledmode endpoint and the current cookie.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().cloudApLedMode(CommonConstants.getBaseUrl() +
                        CommonConstants.getString(R.string.url_set_cloudapledmode), LoginState.getInstance().getCookie(),
                requestCloudApLedMode);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void completeUserInfo(RequestCompleteUserInfo requestCompleteUserInfo, HttpObserver<BaseJsonResponse> observer) {
        // The RequestCompleteUserInfo body is sent exactly as given, to the endpoint named by the
        // url_updateNameInfo resource, with the current cookie.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().completeUserInfo(
                CommonConstants.getBaseUrl() + CommonConstants
                        .getString(R.string.url_updateNameInfo), LoginState.getInstance().getCookie(), requestCompleteUserInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 配置房间信息接口
     * @param requestConfigAps requestConfigAps
     * @param observer                  回调接口
     */
    public static void configAps(HttpObserver<BaseJsonResponse> observer, String url, RequestConfigAps requestConfigAps) {
        // Only the URL and the cookie accompany the body.
        // editRoomName and deleteRoomName take the same pair.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().configAps(url, LoginState.getInstance().getCookie()
                , requestConfigAps);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * The create, edit, delete and detail calls for acceptance criteria all use the order
     * url, cookie, body, and the cookie comes from the caller. Create and edit send the
     * very same AcceptanceCriteria type, so only the service method tells them apart.
     */
    public static void createAcceptanceCriteria(HttpObserver<BaseJsonResponse> observer, String url, String cookie, AcceptanceCriteria acceptanceCriteria) {
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().createAcceptanceCriteria(url, cookie, acceptanceCriteria);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 创建邀请码
     */
    public static void createInviteCode(String projectId, String projectType, HttpObserver<BaseJsonResponse<String>> observer) {
        RequestInviteCode requestInviteCode = new RequestInviteCode();
        // The creator id and user name come from UserManager when the call is made, not from
        // parameters, so the request always carries the logged-in account. joinProject later sends
        // an inviteCode string together with participant data from the same UserManager source.
        requestInviteCode.setCreatorId(UserManager.getOasisUserId());
        requestInviteCode.setProjectId(projectId);
        requestInviteCode.setProjectType(projectType);
        requestInviteCode.setUserName(UserManager.getUserName());

        // The fixed path is joined to an empty StringBuilder by UrlBuilder.build. The
        // togetherTestWifi calls here (deleteRole, editStaffInfo, getRoleList, getStaffInfo and
        // getWorkspaceInfo) all build their URL the same way, so their host is whatever UrlBuilder
        // adds, not CommonConstants.getBaseUrl directly. The invite code comes back as the String
        // payload of the response.
        Observable<BaseJsonResponse<String>> observable = EngineeringApi.getEngineeringService()
                .createInviteCode(UrlBuilder.build(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/createInviteCode")
                        , LoginState.getInstance().getCookie(), requestInviteCode);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void createScanShop(String shopName, HttpObserver<BaseJsonResponse<ResponseShopIdShopName>> observer) {
        RequestCreateScanShop requestCreateScanShop = new RequestCreateScanShop();
        // The autonet flag is always true for shops created through this method, and the caller
        // controls only the shop name. The URL uses the same appendResource and UserNameAppender
        // chain as checkDeviceIsExist. The reply is parsed as ResponseShopIdShopName.
        requestCreateScanShop.setAutonet(true);
        requestCreateScanShop.setShopName(shopName);
        Observable<BaseJsonResponse<ResponseShopIdShopName>> observable = EngineeringApi.getEngineeringService()
                .createScanShop(UserNameAppender.appendUserName(StringAppender.appendResource(R.string.url_create_scan_shop,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "?user_name=")), LoginState.getInstance().getCookie(), requestCreateScanShop);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void delApPointInfo(HttpObserver<BaseJsonResponse> observer, String url, CurrentApInfo currentApInfo) {
        // The add, edit and delete calls for an AP point all send a whole CurrentApInfo with the
        // URL and cookie. Nothing here checks which fields are filled, so the caller
        // decides what the server sees.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .delApPointInfo(url, LoginState.getInstance().getCookie(), currentApInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void deleteAcceptanceCriteria(HttpObserver<BaseJsonResponse> observer, String url, String cookie, RequestDeleteAccpetanceCriteria requestDeleteAccpetanceCriteria) {
        // The RequestDeleteAccpetanceCriteria body is forwarded unmodified.
        // getAcceptanceCriteriaDetail sends this same type as its lookup body.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .deleteAcceptanceCriteria(url, cookie, requestDeleteAccpetanceCriteria);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 删除每个点位下对应的扫描的WIFI信息
     *
     * @param observer
     * @param url             请求地址
     * @param cookie           登录cookie
     * @param requestPointTestResult 删除记录的Request
     */
    public static void deletePointTestResult(HttpObserver<BaseJsonResponse> observer, String url, String cookie,
                                             RequestPointTestResult requestPointTestResult) {
        // This call uses the same RequestPointTestResult type that getPointTestInfo sends, and it
        // sends the caller's cookie.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().deletePointTestResult(url, cookie, requestPointTestResult);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 根据门店Id,模版名称删除二维码配置信息
     *
     * @param shopId
     * @param serviceTemplate
     */
    public static void deleteQrcodeCfg(long shopId, String serviceTemplate, HttpObserver<BaseJsonResponse> observer) {
        // The delete call reuses the save bean RequestSaveQrcodeCfg but fills only shopId and
        // serviceTemplate; every other field stays unset. A null serviceTemplate is passed on as
        // null here, whereas saveQrcodeCfg turns an empty or null template into "".
        RequestSaveQrcodeCfg requestSaveQrcodeCfg = new RequestSaveQrcodeCfg();
        requestSaveQrcodeCfg.setShopId(shopId);
        requestSaveQrcodeCfg.setServiceTemplate(serviceTemplate);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .deleteQrcodeCfg(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_delete_qr_code_cfg)
                        , LoginState.getInstance().getCookie(), requestSaveQrcodeCfg);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void deleteRole(RequestRoleList requestRoleList, HttpObserver<BaseJsonResponse> observer) {
        // The caller's RequestRoleList is forwarded unchanged, to a fixed togetherTestWifi path
        // built by UrlBuilder. getRoleList sends the same body type to list roles.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .deleteRole(UrlBuilder.build(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/deleteRole")
                        , LoginState.getInstance().getCookie(), requestRoleList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void deleteRoomName(HttpObserver<BaseJsonResponse> observer, String url, RequestDeleteRoomName requestDeleteRommName) {
        // The room-name delete carries only the URL, the cookie and the body.
        // The parameter name's spelling comes from the code and does not affect anything.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().deleteRoomName(url, LoginState.getInstance().getCookie(), requestDeleteRommName);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void deleteShop(long shopId, HttpObserver<BaseJsonResponse> observer) {
        // The long shop id goes to ResourceStrings.appendResourceAndId together with the
        // delete_shop resource and a builder seeded with the base URL. No body is sent, so the id
        // in the URL is the only thing that names the shop.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .deleteShop(ResourceStrings.appendResourceAndId(R.string.delete_shop, new StringBuilder().append(CommonConstants.getBaseUrl()), shopId),
                        LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void devCapability(String devSN, HttpObserver<BaseJsonResponse<ResponseDevCapability>> observer) {
        RequestDevCapability requestDevCapability = new RequestDevCapability();
        requestDevCapability.setDevSN(devSN);
        // The filter is a one-element list holding the key bootMode, and the serial number is the
        // only other field filled. To ask for more capability keys, add them to this list.
        ArrayList<String> bootMode = new ArrayList<>();
        bootMode.add("bootMode");
        requestDevCapability.setFilter(bootMode);
        Observable<BaseJsonResponse<ResponseDevCapability>> observable = EngineeringApi.getEngineeringService().devCapability(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_router_devcapability)
                , LoginState.getInstance().getCookie(), requestDevCapability);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void editAcceptanceCriteria(HttpObserver<BaseJsonResponse> observer, String url, String cookie, AcceptanceCriteria acceptanceCriteria) {
        // The body type and argument order are identical to createAcceptanceCriteria, and the
        // cookie likewise comes from the caller.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().editAcceptanceCriteria(url, cookie, acceptanceCriteria);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void editApPointInfo(HttpObserver<BaseJsonResponse> observer, String url, CurrentApInfo currentApInfo) {
        // This matches addApPointInfo and delApPointInfo; only the service method differs.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .editApPointInfo(url, LoginState.getInstance().getCookie(), currentApInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void editRoomName(HttpObserver<BaseJsonResponse> observer, String url, RequestEditRoomName requestEditRoomName) {
        // This uses the same URL-plus-cookie addressing as deleteRoomName, with a
        // RequestEditRoomName body.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().editRoomName(url, LoginState.getInstance().getCookie(), requestEditRoomName);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void editStaffInfo(RequestStaffInfo requestStaffInfo, HttpObserver<BaseJsonResponse> observer) {
        // The staff body is sent as the caller built it. getStaffInfo, by contrast, builds its own
        // RequestStaffInfo holding only the current user id.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .editStaffInfo(UrlBuilder.build(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/editStaffInfo")
                        , LoginState.getInstance().getCookie(), requestStaffInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 自动配网(跳过时间) 接口
     *
     * @param shopId 需要自动配网的门店id
     */
    public static void enableAutoRegionTemp(long shopId, HttpObserver<BaseJsonResponse> observer) {
        RequestEnableAutoRegisterTemp requestEnableAutoRegisterTemp = new RequestEnableAutoRegisterTemp();
        // The single shop id is wrapped in a one-element list because the request holds a list of
        // ids. The duration is fixed at 1800 on every call and cannot be changed through this
        // method.
        ArrayList<Long> strings = new ArrayList<>();
        strings.add(shopId);
        requestEnableAutoRegisterTemp.setShopIds(strings);
        requestEnableAutoRegisterTemp.setDuration(1800L);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .enableAutoRegionTemp(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_enable_auto_register_temp),
                        LoginState.getInstance().getCookie(), requestEnableAutoRegisterTemp);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getAcceptanceCriteriaDetail(HttpObserver<BaseJsonResponse<AcceptanceCriteria>> observer, String url, String cookie, RequestDeleteAccpetanceCriteria requestDeleteAccpetanceCriteria) {
        // The lookup body is the RequestDeleteAccpetanceCriteria type that
        // deleteAcceptanceCriteria also sends, and the reply is parsed into a single
        // AcceptanceCriteria.
        Observable<BaseJsonResponse<AcceptanceCriteria>> observable = EngineeringApi.getEngineeringService()
                .getAcceptanceCriteriaDetail(url, cookie, requestDeleteAccpetanceCriteria);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getAcceptanceCriteriaList(HttpObserver<BaseJsonResponse<List<AcceptanceCriteria>>> observer, String url, String cookie, RequestAcceptanceCriteriaList requestAcceptanceCriteriaList) {
        // The reply is parsed into a list of AcceptanceCriteria, and the filter body is passed
        // through untouched.
        Observable<BaseJsonResponse<List<AcceptanceCriteria>>> observable = EngineeringApi.getEngineeringService().getAcceptanceCriteriaList(url, cookie, requestAcceptanceCriteriaList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getApBasicInfoDetail(String shopId, String apSN, String devSN, HttpObserver<BaseJsonResponse<ResApDetailInfo>> observer) {
        // vipFlag is always sent as the empty string, and the three ids are copied exactly as
        // given. shopId stays a String here, while deleteShop and queryQrcodeCfgs take a long id.
        RequestApDetailInfo requestApDetailInfo = new RequestApDetailInfo();
        requestApDetailInfo.setShopId(shopId);
        requestApDetailInfo.setDevSN(devSN);
        requestApDetailInfo.setApSN(apSN);
        requestApDetailInfo.setVipFlag("");
        Observable<BaseJsonResponse<ResApDetailInfo>> observable = EngineeringApi.getEngineeringService()
                .getApBasicInfoDetail(UrlBuilder.build(new StringBuilder(), "/v3/apmonitor/version/1.0/maintain/getApBasicInfoDetail"),
                        LoginState.getInstance().getCookie(), requestApDetailInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getApInfoByBSSID(RequestApInfoByBSSID requestApInfoByBSSID, HttpObserver<BaseJsonResponse<LocationApInfo>> observer) {
        // The fixed apmonitor path is built by UrlBuilder, not from the base URL and a resource,
        // and the caller's BSSID request is forwarded unchanged.
        Observable<BaseJsonResponse<LocationApInfo>> observable = EngineeringApi.getEngineeringService().getApInfoByBSSID(
                UrlBuilder.build(new StringBuilder(), "/v3/apmonitor/version/1.0/maintain/method/getApInfoByBSSID")
                , LoginState.getInstance().getCookie(), requestApInfoByBSSID);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 根据MAC 获取AP信息的接口
     *
     * @param observer
     * @param cookie      登录cookie
     * @param toolMACBean 存放mac的Bean
     */
    public static void getApInfoByMac(HttpObserver<BaseJsonResponse<ToolApBean>> observer, String url, String cookie,
                                      ToolMACBean toolMACBean) {
        // The MAC bean goes to the service with only the URL and the caller's cookie, and the
        // reply is parsed into ToolApBean.
        Observable<BaseJsonResponse<ToolApBean>> observable = EngineeringApi.getEngineeringService().getApInfoByMac(url, cookie, toolMACBean);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getApPointInfo(HttpObserver<BaseJsonResponse<RegionInfo>> observer, String url, String cookie, RequestApInfo requestApInfo) {
        // The reply is a RegionInfo rather than an AP list. unjoinedAPInfo sends the same
        // RequestApInfo type but returns ResponseCurrentAp.
        Observable<BaseJsonResponse<RegionInfo>> observable = EngineeringApi.getEngineeringService().getApPointInfo(url, cookie, requestApInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * AP射频信息明细及支持WLAN接口
     *
     * @param shopId  门店Id
     * @param type    工作频率 2.4或5
     * @param minRdCh 最小信道号
     * @param observer
     */
    public static void getApRadioInfoDetail(String shopId, String type, int minRdCh, HttpObserver<BaseJsonResponse<ResponseApRadioInfoDetail>> observer) {
        // The paging and sorting fields are fixed: the first page, a limit of 5, an empty sort
        // rule and sort name, and new empty Local objects for both local and findOpt. devSN is
        // always "".
        ResuestApRadioInfoDetail request = new ResuestApRadioInfoDetail();
        request.setShopId(shopId);
        request.setDevSN("");
        request.setActive("firstPage");
        request.setLimit(5);
        request.setLocal(new Local());
        request.setSortRule("");
        request.setSortName("");
        request.setFindOpt(new Local());
        FindAccurate findAccurate = new FindAccurate();
        // The band text is the caller's type with "GHz" appended, so "2.4" becomes "2.4GHz" and
        // "5" becomes "5GHz"; any other value is sent unchecked.
        String rdTp = type + "GHz";
        findAccurate.setRdTp(rdTp);
        request.setFindAccurate(findAccurate);
        // The request carries exactly one advanced filter, on key RdC, with min set to minRdCh,
        // max null and operator ">=". With a minRdCh of 149, for example, the condition is RdC >=
        // 149 with no upper bound. unitConver is fixed at 1.
        AdvancedFilter advancedFilter = new AdvancedFilter();
        advancedFilter.setKey("RdC");
        advancedFilter.setMin(minRdCh);
        advancedFilter.setMax(null);
        advancedFilter.setUnitConver(1);
        advancedFilter.setOperSymbol(">=");
        ArrayList<AdvancedFilter> list = new ArrayList<>();
        list.add(advancedFilter);
        request.setAdvancedFilter(list);
        Observable<BaseJsonResponse<ResponseApRadioInfoDetail>> observable = EngineeringApi.getEngineeringService().
                getApRadioInfoDetail(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_ap_radio_info_detail), LoginState.getInstance().getCookie(), request);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getCheckList(HttpObserver<BaseJsonResponse<CAECheckAll>> observer, String url, String cookie, RequestCheckList requestCheckList) {
        // The check-list body is forwarded with the URL and the caller's cookie, and the reply is
        // parsed into CAECheckAll.
        Observable<BaseJsonResponse<CAECheckAll>> observable = EngineeringApi.getEngineeringService().getCheckList(url, cookie, requestCheckList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getCronDetail(RequestGetCronDetail requestGetCronDetail, HttpObserver<BaseJsonResponse<RequestSwitchCronTask>> observer) {
        // The detail reply is parsed as RequestSwitchCronTask, the same class that switchCronTask
        // sends as its body.
        Observable<BaseJsonResponse<RequestSwitchCronTask>> observable = EngineeringApi.getEngineeringService()
                .getCronDetail(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_set_getCronDetail)
                        , LoginState.getInstance().getCookie(), requestGetCronDetail);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getCronDevices(RequestShopId shopId, HttpObserver<BaseJsonResponse<ResponseCronDevices>> observer) {
        // The RequestShopId bean is used directly as the body. getCronStatus, getLedFlashApp and
        // refreshApDeviceApp take the same caller-built type, each with its own resource.
        Observable<BaseJsonResponse<ResponseCronDevices>> observable = EngineeringApi.getEngineeringService().getCronDevices(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_get_CronDevices)
                , LoginState.getInstance().getCookie(), shopId);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getCronStatus(RequestShopId requestShopId, HttpObserver<BaseJsonResponse> observer) {
        // The reply is a bare BaseJsonResponse with no typed payload, so the observer reads the
        // status from that generic wrapper.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .getCronStatus(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_set_getCronStatus)
                        , LoginState.getInstance().getCookie(), requestShopId);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getCurrentApInfo(HttpObserver<BaseJsonResponse<ResponseCurrentAp>> observer, String url, RequestCurrentApInfo requestCurrentApInfo) {
        // Only the URL and the cookie are sent beside the body. The ResponseCurrentAp reply
        // type is shared with selectedAPInfo and unjoinedAPInfo.
        Observable<BaseJsonResponse<ResponseCurrentAp>> observable = EngineeringApi.getEngineeringService().
                getCurrentApInfo(url, LoginState.getInstance().getCookie(), requestCurrentApInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取AP详情的数据
     *
     * @param observer
     * @param url
     * @param apListInfoDetailRequest
     */
    public static void getCurrentApInfoDetail(HttpObserver<BaseJsonResponse<ApListInfoDetailBeanData>> observer, String url,
                                              ApListInfoDetailRequest apListInfoDetailRequest) {
        // The URL and cookie accompany the detail request, and the reply is parsed into
        // ApListInfoDetailBeanData.
        Observable<BaseJsonResponse<ApListInfoDetailBeanData>> observable = EngineeringApi.getEngineeringService().
                getCurrentApInfoDetail(url, LoginState.getInstance().getCookie(), apListInfoDetailRequest);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getCurrentClientBriefInfo(RequestCurrentClientBriefInfo requestCurrentClientBriefInfo, HttpObserver<BaseJsonResponse<List<ResponsetCurrentClientBriefInfo>>> observer) {
        // This overwrites devSN with "" on the caller's own request object before sending. Any
        // serial the caller set is dropped, and the change is still visible on that object after
        // the call.
        requestCurrentClientBriefInfo.setDevSN("");
        Observable<BaseJsonResponse<List<ResponsetCurrentClientBriefInfo>>> observable = EngineeringApi.getEngineeringService()
                .getCurrentClientBriefInfo(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_current_client_brief_info),
                        LoginState.getInstance().getCookie(), requestCurrentClientBriefInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    // 获取特定区域下信号强度信息
    public static void getDetailClbHistinfo(RegionBean regionBean, HttpObserver<BaseJsonResponse<RegionRes>> observer) {
        RequestDetailClbHistinfo requestDetailClbHistinfo = new RequestDetailClbHistinfo();
        // The ids are turned into strings by concatenation with "", so a shop id of 1024 is sent
        // as "1024". CST is copied as is.
        requestDetailClbHistinfo.setShopId(regionBean.getShopId() + "");
        requestDetailClbHistinfo.setRgnId(regionBean.getRgnId() + "");
        requestDetailClbHistinfo.setCST((regionBean.getCST()));
        // This asks for up to 10000 rows from offset 0 on the first page, sorted by APN in
        // descending order, so one call can return a whole region's rows without further paging
        // here.
        requestDetailClbHistinfo.setActive("firstPage");
        requestDetailClbHistinfo.setLimit(10000);
        requestDetailClbHistinfo.setStart(0);
        requestDetailClbHistinfo.setSortName("APN");
        requestDetailClbHistinfo.setSortRule("desc");
        Observable<BaseJsonResponse<RegionRes>> observable = EngineeringApi.getEngineeringService()
                .getDetailClbHistinfo(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_get_detail_clb_hist_info),
                        LoginState.getInstance().getCookie(), requestDetailClbHistinfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getDevInterfaces(String sn, HttpObserver<BaseJsonResponse<DevList>> observer) {
        // The serial number is passed as a string value to
        // CommandBuilder.appendString with the url_getdevinterfaces resource. No
        // body is sent.
        Observable<BaseJsonResponse<DevList>> observable = EngineeringApi.getEngineeringService()
                .getDevInterfaces(CommandBuilder.appendString(R.string.url_getdevinterfaces,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), sn),
                        LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getDevVersion(DevVersionRequest devVersionRequest, HttpObserver<BaseJsonResponse<ResponseDevVersion>> observer) {
        // Unlike checkDeviceIsExist, no "?user_name=" prefix is added before
        // UserNameAppender.appendUserName runs. The builder holds only the base URL and the
        // url_upgrade_devversion text when it is handed over.
        Observable<BaseJsonResponse<ResponseDevVersion>> observable = EngineeringApi.getEngineeringService().getDevVersion(UserNameAppender.appendUserName(
                new StringBuilder().append(CommonConstants.getBaseUrl()).append(CommonConstants.getString(R.string.url_upgrade_devversion))),
                LoginState.getInstance().getCookie(), devVersionRequest);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }


    /**
     * 查询SN列表信息的接口
     *
     * @param shopId 门店Id
     * @param observer 回调
     */
    public static void getDeviceSnList(long shopId, HttpObserver<BaseJsonResponse<List<String>>> observer) {
        // The URL is built by the same ResourceStrings.appendResourceAndId helper as deleteShop,
        // and the reply is parsed as a plain list of serial strings.
        Observable<BaseJsonResponse<List<String>>> observable = EngineeringApi.getEngineeringService()
                .getDeviceSnList(ResourceStrings.appendResourceAndId(R.string.get_device_sn_list_of_shop_by_shop_id,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), shopId),
                        LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 根据bom码查询设备型号的接口
     * @param bom bom码
     * @param observer 回调
     */
    public static void getDeviceTypeByBom(String bom, HttpObserver<ResponseBody> observer) {
        // The reply is a raw ResponseBody, not BaseJsonResponse, so the observer must read and
        // parse the body itself. The bom value is added to the URL by CommandBuilder.
        Observable<ResponseBody> observable = EngineeringApi.getEngineeringService().getDeviceTypeByBom(CommandBuilder
                    .appendString(R.string.get_ap_type, new StringBuilder().append(CommonConstants.getBaseUrl()), bom),
                LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getHistoryAccessUnusualStaTop(String shopId, HttpObserver<BaseJsonResponse<List<ResponseHistoryAccessUnusualStaTop>>> observer) {
        RequestStaUpUsedTime requestStaUpUsedTime = new RequestStaUpUsedTime();
        // The type is "1", the limit is 10 and devSN is empty. The window runs from the top of the
        // current hour up to the current time.
        requestStaUpUsedTime.setType("1");
        // The pattern keeps only the hour. Digits and colons outside quotes are copied literally
        // by SimpleDateFormat-style patterns, so at 14:37:12 UTC the start becomes the date
        // followed by T14:00:00.000Z. Just after the hour turns, the window is only seconds long.
        requestStaUpUsedTime.setStartTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:00:00.000'Z'"));
        requestStaUpUsedTime.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestStaUpUsedTime.setShopId(shopId);
        requestStaUpUsedTime.setDevSN("");
        requestStaUpUsedTime.setLimit(10);
        Observable<BaseJsonResponse<List<ResponseHistoryAccessUnusualStaTop>>> observable = EngineeringApi.getEngineeringService()
                .getHistoryAccessUnusualStaTop(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_history_access_unusual_sta_top)
                        , LoginState.getInstance().getCookie(), requestStaUpUsedTime);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getHistoryApScore(String shopId, HttpObserver<BaseJsonResponse<List<ResponseHistoryApScore>>> observer) {
        RequestStaUpUsedTime requestStaUpUsedTime = new RequestStaUpUsedTime();
        // The window starts at TimeUtil2.getPre7DayStartTimeMillisecond and ends now, both
        // formatted by the one-argument formatTimeStampToUtc. getStaUpUsedTime,
        // getHistoryClientCountOneDay and getNoDuplicationClientCount use the same window. No type
        // or limit is set here.
        requestStaUpUsedTime.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getPre7DayStartTimeMillisecond()));
        requestStaUpUsedTime.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestStaUpUsedTime.setShopId(shopId);
        requestStaUpUsedTime.setDevSN("");
        Observable<BaseJsonResponse<List<ResponseHistoryApScore>>> observable = EngineeringApi.getEngineeringService()
                .getHistoryApScore(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_history_ap_score)
                        , LoginState.getInstance().getCookie(), requestStaUpUsedTime);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getHistoryClientCountOneDay(RequestHistoryClientCount requestHistoryClientCount, HttpObserver<BaseJsonResponse<ResponseHistoryClientCount>> observer) {
        // This overwrites startTime, endTime, timeType and devSN on the caller's request, so any
        // values the caller put in those fields are replaced. The window is the same pre-7-day
        // start to now used by getHistoryApScore, with timeType "lastManyDay".
        requestHistoryClientCount.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getPre7DayStartTimeMillisecond()));
        requestHistoryClientCount.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestHistoryClientCount.setTimeType("lastManyDay");
        requestHistoryClientCount.setDevSN("");
        Observable<BaseJsonResponse<ResponseHistoryClientCount>> observable = EngineeringApi.getEngineeringService()
                .getHistoryClientCountOneDay(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_history_client_count_oneday)
                        , LoginState.getInstance().getCookie(), requestHistoryClientCount);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getITExportExcel(String url, RequestBody requestCheckList, String projectType, HttpObserver<ResponseBody> observer){
        // The caller supplies an already-encoded RequestBody and receives a raw ResponseBody, so
        // both serializing the request and reading the exported content happen outside this
        // method. No cookie is passed.
        Observable<ResponseBody> observable = EngineeringApi.getEngineeringService().getITExportExcel(url, projectType, requestCheckList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取IT token
     */
    public static void getITToken(HttpObserver<BaseJsonResponse<ITUserBean>> observer) {
        RequestToken token = new RequestToken();
        token.setAccount("YOUR_ACCOUNT");
        token.setPassword("YOUR_PASSWORD");
        // The URL comes from ITLoginInfo.getItLoginUrl rather than the base URL, and no LoginState
        // cookie is sent. queryCompanyByPhone and updateName also target ITLoginInfo URLs but take
        // an authToken string in place of the cookie.
        Observable<BaseJsonResponse<ITUserBean>> observable = EngineeringApi.getEngineeringService().getITToken(ITLoginInfo.getItLoginUrl(),
                " DB", token);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    // 获取JSESSIONID
    public static void getJSESSIONID(HttpObserver<ResponseBody> observer, String url, String cookie) {
        // The reply is a raw ResponseBody; only the URL and the caller's cookie reach the
        // service.
        Observable<ResponseBody> observable = EngineeringApi.getEngineeringService().getJSESSIONID(url, cookie);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取灯光信息的接口
     * @param requestShopId 门店ID的Bean
     * @param observer      回调
     */
    public static void getLedFlashApp(RequestShopId requestShopId, HttpObserver<BaseJsonResponse<List<LedApInfo>>> observer) {
        // The caller's RequestShopId becomes the body, and the reply is a list of LedApInfo for
        // the LED screens. ledFlashApp and ledListFlashApp send the LED changes.
        Observable<BaseJsonResponse<List<LedApInfo>>> observable = EngineeringApi.getEngineeringService().getLedFlashApp(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_get_ledflashapp), LoginState.getInstance().getCookie(), requestShopId);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取WiFi6可升级功率档位的接口
     *
     * @param shopId 门店ID
     * @param observer 回调
     */
    public static void getLowerVersion(String shopId, HttpObserver<BaseJsonResponse<RadioWnm>> observer) {
        // The String shop id is wrapped in RequestShopIdStr, the string-keyed bean. The cron and
        // LED methods instead take a ready-made RequestShopId from the caller.
        RequestShopIdStr requestShopIdStr = new RequestShopIdStr();
        requestShopIdStr.setShopId(shopId);
        Observable<BaseJsonResponse<RadioWnm>> observable = EngineeringApi.getEngineeringService().getLowerVersion(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_lower_version), LoginState.getInstance().getCookie(), requestShopIdStr);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取网规方案配置的接口调用
     * @param shopId 门店
     */
    public static void getNetPlanConfig(String shopId, HttpObserver<BaseJsonResponse<ResponseNetPlanConfig>> observer) {
        // Only the shop id is filled, and the reply is parsed into ResponseNetPlanConfig.
        RequestNetPlanConfig requestNetPlanConfig = new RequestNetPlanConfig();
        requestNetPlanConfig.setShopId(shopId);
        Observable<BaseJsonResponse<ResponseNetPlanConfig>> observable = EngineeringApi.getEngineeringService().getNetPlanConfig(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_net_plan_config), LoginState.getInstance().getCookie(), requestNetPlanConfig);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getNoDuplicationClientCount(RequestHistoryClientCount requestHistoryClientCount, HttpObserver<BaseJsonResponse<ResponseNoDuplicationClientCount>> observer) {
        // Like getHistoryClientCountOneDay, this overwrites the window, timeType and devSN on the
        // caller's object. It posts to the get_no_duplication_client_count resource instead.
        requestHistoryClientCount.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getPre7DayStartTimeMillisecond()));
        requestHistoryClientCount.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestHistoryClientCount.setTimeType("lastManyDay");
        requestHistoryClientCount.setDevSN("");
        Observable<BaseJsonResponse<ResponseNoDuplicationClientCount>> observable = EngineeringApi.getEngineeringService()
                .getNoDuplicationClientCount(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_no_duplication_client_count)
                        , LoginState.getInstance().getCookie(), requestHistoryClientCount);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getNumberOfEventsPerAP(String shopId, String eventType,
                                              HttpObserver<BaseJsonResponse<ResponseNumberOfEventsPerAP>> observer) {
        RequestNumberOfEventsPerAP requestNumberOfEventsPerAP = new RequestNumberOfEventsPerAP();
        // Unlike the 7-day queries, the window starts at TimeUtil2.getTodayStartTimeMillisecond,
        // so it covers from the start of today up to now.
        requestNumberOfEventsPerAP.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
        requestNumberOfEventsPerAP.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestNumberOfEventsPerAP.setShopId(shopId);
        requestNumberOfEventsPerAP.setDevSN("");
        requestNumberOfEventsPerAP.setActive("firstPage");
        requestNumberOfEventsPerAP.setEventType(eventType);
        // filter and local are set to the literal text "{}" rather than to objects. Five rows are
        // asked for on the first page, sorted by count in descending order, and user is the name
        // UserManager holds.
        requestNumberOfEventsPerAP.setFilter("{}");
        requestNumberOfEventsPerAP.setLimit(5);
        requestNumberOfEventsPerAP.setLocal("{}");
        requestNumberOfEventsPerAP.setSortRule("desc");
        requestNumberOfEventsPerAP.setSortName("count");
        requestNumberOfEventsPerAP.setUser(UserManager.getUserName());
        Observable<BaseJsonResponse<ResponseNumberOfEventsPerAP>> observable = EngineeringApi.getEngineeringService()
                .getNumberOfEventsPerAP(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_number_of_events_per_ap)
                        , LoginState.getInstance().getCookie(), requestNumberOfEventsPerAP);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    // 用来获取项目下所有的方案
    public static void getPlan(HttpObserver<BaseJsonResponse<List<EngineeringPlan>>> observer, String url, String cookie) {
        // This overload takes an HttpObserver and goes through ApiSubscribe. The OasisObserver
        // overload of the same name further down subscribes directly; the compiler picks between
        // them by the observer's static type.
        Observable<BaseJsonResponse<List<EngineeringPlan>>> observable = EngineeringApi.getEngineeringService().getPlan(url, cookie);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    // 用来获取项目下所有的点位
    public static void getPlanPoint(HttpObserver<BaseJsonResponse<List<EngineeringPlanPoint>>> observer, String url, String cookie) {
        // The same overload split as getPlan applies. This one goes through ApiSubscribe and pairs
        // with the OasisObserver getPlanPoint below.
        Observable<BaseJsonResponse<List<EngineeringPlanPoint>>> observable = EngineeringApi.getEngineeringService().getPlanPoint(url, cookie);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取每个点位下对应的扫描的WIFI信息
     *
     * @param observer
     * @param url             请求地址
     * @param cookie           登录cookie
     * @param requestPointTestResult 需要返回的Request
     */
    public static void getPointTestInfo(HttpObserver<BaseJsonResponse<List<WireAcceptanceRecord>>> observer, String url,
                                        String cookie, RequestPointTestResult requestPointTestResult) {
        // The reply is a list of WireAcceptanceRecord, the same type uploadPointTestResult sends,
        // and the caller's cookie is attached.
        Observable<BaseJsonResponse<List<WireAcceptanceRecord>>> observable =
                EngineeringApi.getEngineeringService().getPointTestInfo(url, cookie, requestPointTestResult);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 弱信号仪表盘AP详情
     *
     * @param observer
     * @param url 请求地址
     * @param cookie 登录cookie
     * @param requestWeakSignalAPBean 详情Bean
     */
    public static void getProblemAPDetail(HttpObserver<BaseJsonResponse<WeakSignalAPDetail>> observer, String url, String cookie,
                                          RequestWeakSignalAPBean requestWeakSignalAPBean) {
        // getProblemAPDetail and getProblemDetail send the same RequestWeakSignalAPBean type. They
        // differ only in the service method and the reply type, WeakSignalAPDetail here.
        Observable<BaseJsonResponse<WeakSignalAPDetail>> observable =
                EngineeringApi.getEngineeringService().getProblemAPDetail(url, cookie, requestWeakSignalAPBean);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 弱信号仪表盘
     *
     * @param observer
     * @param url 请求地址
     * @param cookie 登录cookie
     * @param requestWeakSignalAPBean 详情Bean
     */
    public static void getProblemDetail(HttpObserver<BaseJsonResponse<WeakSignalDetail>> observer, String url, String cookie,
                                        RequestWeakSignalAPBean requestWeakSignalAPBean) {
        // This shares its body type with getProblemAPDetail, and the reply is parsed into
        // WeakSignalDetail.
        Observable<BaseJsonResponse<WeakSignalDetail>> observable = EngineeringApi.getEngineeringService().getProblemDetail(url, cookie, requestWeakSignalAPBean);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取userId下所有项目
     */
    public static void getProject(HttpObserver<BaseJsonResponse<List<EngineeringProject>>> observer, String url, String cookie) {
        // This has the same observer-type overload split as getPlan, and the caller's cookie is
        // passed.
        Observable<BaseJsonResponse<List<EngineeringProject>>> observable = EngineeringApi.getEngineeringService().getProject(url, cookie);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 项目列表接口定义
     *
     * @param observer 回调
     */
    public static void getProjectList(HttpObserver<BaseJsonResponse<List<CAEProject>>> observer, String url, String cookie,
                                      RequestProjectList requestProjectList) {
        // The project-list body goes out with the URL and the caller's cookie, and the reply is a
        // list of CAEProject.
        Observable<BaseJsonResponse<List<CAEProject>>> observable = EngineeringApi.getEngineeringService().getProjectList(url, cookie, requestProjectList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getRoamTestReferInfo(HttpObserver<BaseJsonResponse<RoamTestReferInfo>> observer) {
        // This call has no body argument; only the url_get_roam_test_refer_info endpoint and the
        // cookie are passed.
        Observable<BaseJsonResponse<RoamTestReferInfo>> observable = EngineeringApi.getEngineeringService()
                .getRoamTestReferInfo(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_get_roam_test_refer_info)
                        , LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getRoleList(RequestRoleList requestRoleList, HttpObserver<BaseJsonResponse<List<StaffInfo>>> observer) {
        // The same RequestRoleList type as deleteRole is used here to list roles, and the reply is
        // parsed into StaffInfo entries.
        Observable<BaseJsonResponse<List<StaffInfo>>> observable = EngineeringApi.getEngineeringService()
                .getRoleList(UrlBuilder.build(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getRoleList")
                        , LoginState.getInstance().getCookie(), requestRoleList);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getShopInfoById(HttpObserver<BaseJsonResponse<ShopInfoBean>> httpObserver, String url) {
        // The URL goes straight to the service, and the cookie is attached.
        Observable<BaseJsonResponse<ShopInfoBean>> observable =
                EngineeringApi.getEngineeringService().getShopInfoById(url, LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, httpObserver);
    }

    /**
     * 获取门店列表
     * @param observer 回调
     */
    public static void getShopList(HttpObserver<BaseJsonResponse<List<ShopInfoBean>>> observer) {
        // The URL is finished by UserNameFormatter.appendUserName, a different helper from the
        // UserNameAppender used by checkDeviceIsExist and getDevVersion. No query prefix is added
        // here before it runs.
        Observable<BaseJsonResponse<List<ShopInfoBean>>> observable = EngineeringApi.getEngineeringService()
                .getShopList(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                        .append(CommonConstants.getString(R.string.get_shop_ids)))
                , LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getShopMigrationLink(String shopName, long shopId, String desUserName, HttpObserver<BaseJsonResponse<ShopMigrationLink>> observer) {
        // The shop name and id and the destination user name are copied into the request
        // unchanged, and the reply is parsed into ShopMigrationLink.
        RequestShopMigrationLink requestShopMigrationLink = new RequestShopMigrationLink();
        requestShopMigrationLink.setShopName(shopName);
        requestShopMigrationLink.setShopId(shopId);
        requestShopMigrationLink.setDesUserName(desUserName);
        Observable<BaseJsonResponse<ShopMigrationLink>> observable = EngineeringApi.getEngineeringService()
                .getShopMigrationLink(CommonConstants.getBaseUrl() + CommonConstants
                        .getString(R.string.get_shop_migration_link), LoginState.getInstance().getCookie(), requestShopMigrationLink);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getShopMigrationStatus(String userName, String uuid, HttpObserver<BaseJsonResponse<List<ShopMigrationStatus>>> observer) {
        // userName and the migration uuid are concatenated into the query exactly as given,
        // with no encoding step.
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_shop_migration_status) + "?user_name=" + userName + "&uuid=" + uuid;
        Observable<BaseJsonResponse<List<ShopMigrationStatus>>> observable = EngineeringApi
                .getEngineeringService().getShopMigrationStatus(url, LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 查询单个AP点信号强度接口
     * @param observer
     * @param url
     * @param request
     */
    public static void getSingleApInfo(HttpObserver<BaseJsonResponse<SingleApInfoBeanData>> observer, String url, SingleApInfoRequest request) {
        // The URL, cookie and caller's request are forwarded, and the reply is parsed into
        // SingleApInfoBeanData.
        Observable<BaseJsonResponse<SingleApInfoBeanData>> observable = EngineeringApi.getEngineeringService().getSingleApInfo(url, LoginState.getInstance().getCookie(), request);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getStaUpUsedTime(String shopId, HttpObserver<BaseJsonResponse<List<ResponseStaUpUsedTime>>> observer) {
        RequestStaUpUsedTime requestStaUpUsedTime = new RequestStaUpUsedTime();
        // This sets type "day" over the shared pre-7-day to now window, and devSN is left as the
        // empty string.
        requestStaUpUsedTime.setType("day");
        requestStaUpUsedTime.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getPre7DayStartTimeMillisecond()));
        requestStaUpUsedTime.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestStaUpUsedTime.setShopId(shopId);
        requestStaUpUsedTime.setDevSN("");
        Observable<BaseJsonResponse<List<ResponseStaUpUsedTime>>> observable = EngineeringApi.getEngineeringService()
                .getStaUpUsedTime(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_sta_up_used_time)
                        , LoginState.getInstance().getCookie(), requestStaUpUsedTime);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取员工名单接口
     */
    public static void getStaffInfo(HttpObserver<BaseJsonResponse<List<StaffInfo>>> observer){
        RequestStaffInfo requestStaffInfo = new RequestStaffInfo();
        // The user id from LoginState is turned into text by concatenation, so 5008 becomes
        // "5008". That is the only field filled.
        requestStaffInfo.setUserId(LoginState.getInstance().getOasisUserId() + "");
        Observable<BaseJsonResponse<List<StaffInfo>>> observable = EngineeringApi.getEngineeringService()
                .getStaffInfo(UrlBuilder.build(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getStaffInfo")
                        , LoginState.getInstance().getCookie(), requestStaffInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getTmpUser(HttpObserver<BaseJsonResponse<List<ResponseGetTmpUser>>> observer) {
        // No body is sent, only the url_users_getTmpUser endpoint and the cookie.
        Observable<BaseJsonResponse<List<ResponseGetTmpUser>>> observable = EngineeringApi.getEngineeringService()
                .getTmpUser(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_users_getTmpUser)
                        , LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取WAN口数据
     *
     * @param shopInfoBean 门店参数的Bean
     * @param deviceInfoBean 设备参数的Bean
     * @param observer 返回信息
     */
    public static void getWanConfig(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, HttpObserver<BaseJsonResponse<URWanConfig>> observer) {
        // The nesting reads from the inside out. First come the base URL, the url_getwanconfig
        // text, "?devSN=", the raw serial and "&shopId=". ShopIdAppender then works on that
        // builder with "&shopName=", and ShopNameAppender follows with "&devName=". Last comes the
        // device alias encoded by CommonConstants.urlEncode; the serial itself is not encoded.
        Observable<BaseJsonResponse<URWanConfig>> observable = EngineeringApi.getEngineeringService().getWanConfig(
                ShopNameAppender.appendShopName(shopInfoBean, ShopIdAppender.appendShopId(shopInfoBean, StringAppender.appendResource(R.string.url_getwanconfig,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "?devSN=").append(deviceInfoBean.getDevSn()).append("&shopId="),
                        "&shopName="), "&devName=").append(CommonConstants.urlEncode(
                        deviceInfoBean.getDevAlias())).toString(), LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取WAN口模式
     *
     * @param shopInfoBean 门店参数的Bean
     * @param deviceInfoBean 设备参数的Bean
     * @param observer 返回信息
     */
    public static void getWanMode(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, HttpObserver<BaseJsonResponse<URWanMode>> observer) {
        // Only devSN and shopId go into the query, both appended raw, and the shop id comes from
        // getShopId directly rather than through ShopIdAppender as in getWanConfig.
        Observable<BaseJsonResponse<URWanMode>> observable = EngineeringApi.getEngineeringService().getWanMode(
                StringAppender.appendResource(R.string.url_getwanmode, new StringBuilder().append(CommonConstants.getBaseUrl()), "?devSN=")
                        .append(deviceInfoBean.getDevSn()).append("&shopId=").append(shopInfoBean.getShopId()).toString(),
                LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 获取WAN口策略
     *
     * @param shopInfoBean 门店参数的Bean
     * @param deviceInfoBean 设备参数的Bean
     * @param observer 返回信息
     */
    public static void getWanPolicy(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, HttpObserver<BaseJsonResponse<URMultiple>> observer) {
        // The URL chain is identical to getWanConfig apart from the url_getwanpolicy resource, and
        // the reply is parsed into URMultiple.
        Observable<BaseJsonResponse<URMultiple>> observable = EngineeringApi.getEngineeringService().getWanPolicy(
                ShopNameAppender.appendShopName(shopInfoBean, ShopIdAppender.appendShopId(shopInfoBean, StringAppender.appendResource(R.string.url_getwanpolicy,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "?devSN=").append(deviceInfoBean.getDevSn()).append("&shopId="),
                        "&shopName="), "&devName=").append(CommonConstants.urlEncode(
                        deviceInfoBean.getDevAlias())).toString(), LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 查询Wlan信息
     * @param shopId       门店ID
     * @param observer 回调监听
     */
    public static void getWirelessNetwork(long shopId, HttpObserver<BaseJsonResponse<NetworkList>> observer) {
        // The shop id is concatenated directly after the url_get_wireless_network text, and
        // "&showPassword=true" is always appended. The overload at the end also adds a networkID
        // parameter.
        Observable<BaseJsonResponse<NetworkList>> observable = EngineeringApi.getEngineeringService().getWirelessNetwork(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_get_wireless_network) + shopId + "&showPassword=true", LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 根据userId获取责任人的信息
     * @param observer
     */
    public static void getWorkspaceInfo(HttpObserver<BaseJsonResponse<List<WorkSpaceInfo>>> observer) {
        // The user name and id come from LoginState, unlike createInviteCode and joinProject,
        // which read UserManager. userType is 1 for a master account and 2 otherwise.
        RequestWorkSpaceInfo requestWorkSpaceInfo = new RequestWorkSpaceInfo();
        requestWorkSpaceInfo.setUserName(LoginState.getInstance().getUserName());
        requestWorkSpaceInfo.setUserId(LoginState.getInstance().getOasisUserId() + "");
        requestWorkSpaceInfo.setUserType(UserManager.isMasterAccount() ? 1 : 2);
        Observable<BaseJsonResponse<List<WorkSpaceInfo>>> observable = EngineeringApi.getEngineeringService()
                .getWorkspaceInfo(UrlBuilder.build(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/getWorkspaceInfo")
                        , LoginState.getInstance().getCookie(), requestWorkSpaceInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void isExistSameShopWithUser(String shopName, HttpObserver<BaseJsonResponse> observer) {
        // The name is URL-encoded before use and then placed straight after the
        // check_shop_name_exist text as part of the path, ahead of "?user_name=". A name
        // containing spaces or slashes therefore cannot break the path.
        shopName = CommonConstants.urlEncode(shopName);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().isExistSameShopWithUser(UserNameAppender.appendUserName(
                new StringBuilder().append(CommonConstants.getBaseUrl()).append(CommonConstants.getString(R.string.check_shop_name_exist))
                        .append(shopName).append("?user_name=")), LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 加入项目
     */
    public static void joinProject(String inviteCode, String projectType, HttpObserver<BaseJsonResponse> observer) {
        // The participant id and name come from UserManager at call time. The invite code and
        // project type are the only values taken from the caller.
        RequestXTCSJoinProject requestInviteCode = new RequestXTCSJoinProject();
        requestInviteCode.setParticipantId(UserManager.getOasisUserId());
        requestInviteCode.setParticipantName(UserManager.getUserName());
        requestInviteCode.setInviteCode(inviteCode);
        requestInviteCode.setProjectType(projectType);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .joinProject(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_xtcs_joinProject)
                        , LoginState.getInstance().getCookie(), requestInviteCode);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void ledFlashApp(RequstLedFlashApp requstLedFlashApp, HttpObserver<BaseJsonResponse> observer) {
        // The LED flash request is sent as the caller built it; only the url_set_ledflashapp
        // endpoint and the cookie are added.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().ledFlashApp(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_set_ledflashapp), LoginState.getInstance().getCookie(), requstLedFlashApp);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * AP灯灭(om专用)
     * @param requstLedFlashApp        requstLedFlashApp
     * @param observer                  回调接口
     */
    public static void ledListFlashApp(RequestLedListFlashApp requstLedFlashApp, HttpObserver<BaseJsonResponse> observer) {
        // The parameter has the same name as in ledFlashApp, but its type is
        // RequestLedListFlashApp, and it is sent to the url_set_ledlistflashapp resource.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().ledListFlashApp(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_set_ledlistflashapp), LoginState.getInstance().getCookie(), requstLedFlashApp);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void queryCompanyByPhone(String authToken, HttpObserver<BaseJsonResponse> observer) {
        RequestCompanyByPhone requestCompanyByPhone = new RequestCompanyByPhone();
        // The phone from UserManager is Base64-encoded with NO_PADDING, so an 11-byte value gives
        // 15 characters instead of 16 with a trailing "=". NO_WRAP is not set, so Android's
        // encoder also ends the output with a newline. getBytes uses the platform default charset.
        requestCompanyByPhone.setPhone(android.util.Base64.encodeToString(UserManager.getMspPhone().getBytes(), Base64.NO_PADDING));
        // The URL comes from ITLoginInfo.queryCompanyByPhone, and authToken is passed where other
        // calls pass the LoginState cookie.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().queryCompanyByPhone(ITLoginInfo.queryCompanyByPhone(), authToken,
                requestCompanyByPhone);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void queryDeviceBySn(String deviceSn, HttpObserver<BaseJsonResponse<ResponseDevList>> observer) {
        // The paging is fixed at start 1 with size 10, ordered by devAlias with ascending false,
        // and scoped to the root region id that UserManager holds.
        RequestDevShop requestRequestDevShop = new RequestDevShop();
        requestRequestDevShop.setDevSn(deviceSn);
        requestRequestDevShop.setOrderby("devAlias");
        requestRequestDevShop.setRegionId(UserManager.getRootRegionId());
        requestRequestDevShop.setStart(1);
        requestRequestDevShop.setSize(10);
        requestRequestDevShop.setAscending(false);
        Observable<BaseJsonResponse<ResponseDevList>> observable = EngineeringApi.getEngineeringService()
                .queryDeviceBySn(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_query_dev_shop)
                        , LoginState.getInstance().getCookie(), requestRequestDevShop);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 根据门店ID查询二维码配置的接口
     * @param shopId   门店ID
     * @param observer 查询结果
     */
    public static void queryQrcodeCfgs(long shopId, HttpObserver<BaseJsonResponse<List<QrcodeCfg>>> observer) {
        // The URL is built by ResourceStrings.appendResourceAndId from the long shop id, as in
        // deleteShop, and no body is sent.
        Observable<BaseJsonResponse<List<QrcodeCfg>>> listObservable = EngineeringApi.getEngineeringService()
                .queryQrcodeCfgs(ResourceStrings.appendResourceAndId(R.string.url_query_qr_code_cfgs,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), shopId),
                        LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(listObservable, observer);
    }

    public static void queryRoom(HttpObserver<BaseJsonResponse<ResponseQueryRoom>> observer, String url, RequestQueryRoom requestQueryRoom) {
        // The URL and cookie are forwarded with the room query, and the reply is parsed
        // into ResponseQueryRoom.
        Observable<BaseJsonResponse<ResponseQueryRoom>> observable = EngineeringApi.getEngineeringService()
                .queryRoom(url, LoginState.getInstance().getCookie(), requestQueryRoom);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 刷新灯光开关的接口
     * @param shopId 门店ID
     * @param observer 回调
     */
    public static void refreshApDeviceApp(RequestShopId shopId, HttpObserver<BaseJsonResponse<List<ResponseRefreshApDeviceApp>>> observer) {
        // The caller's RequestShopId is the body, and the reply is a list of
        // ResponseRefreshApDeviceApp entries.
        Observable<BaseJsonResponse<List<ResponseRefreshApDeviceApp>>> observable = EngineeringApi.getEngineeringService().refreshApDeviceApp(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_set_refreshApDeviceApp),
                LoginState.getInstance().getCookie(), shopId);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void requestAddShopDev(String url, AddShopWithDevicesRequest addShopRequest,
                                         List<XiaobeiOpeningDevice> deviceOpeningList,
                                         HttpObserver<BaseJsonResponse> observer) {
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        ArrayList<XiaobeiOpeningDeviceRequest> listBean = new ArrayList<>();
        // Each opening device becomes a request entry in the same order: the serial comes from
        // getDevSn, the alias from getDevName, and groupId is always 0. A null list throws when
        // size is read, before any request exists.
        for (int i = 0; i < deviceOpeningList.size(); i++) {
            XiaobeiOpeningDeviceRequest devices = new XiaobeiOpeningDeviceRequest();
            devices.setDevSN(deviceOpeningList.get(i).getDevSn());
            devices.setGroupId(0);
            devices.setDevAlias(deviceOpeningList.get(i).getDevName());
            listBean.add(devices);
        }
        // Devices are set only when at least one entry was built. With an empty input list,
        // addShopRequest keeps whatever devices it already held.
        if (listBean.size() > 0) {
            addShopRequest.setDevices(listBean);
        }

        // 去掉整数经纬度末尾的 ".0"
        String json = gson.toJson(addShopRequest);
        // Gson writes a double that holds a whole number with ".0", for example 31.0. This takes
        // the text StringUtil.getNeedStr finds for the latitude pattern, cuts it just before ".0"
        // and puts the comma back, so "latitude":31.0, becomes "latitude":31,. Negative values,
        // non-zero decimals, and a latitude that is the last key (followed by } rather than a
        // comma) do not fit the pattern and are sent unchanged.
        String latitude = StringUtil.getNeedStr(json, "\"latitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(latitude)) {
            String replaceA = latitude.substring(0, latitude.indexOf(".0"
            ));
            // String.replace changes every occurrence of the matched text in the JSON, not only
            // the first.
            json = json.replace(latitude,replaceA+",");
        }
        // Longitude gets the same trimming, so "longitude":121.0, is sent as "longitude":121,.
        String longitude = StringUtil.getNeedStr(json, "\"longitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(longitude)) {
            String replaceB = longitude.substring(0, longitude.indexOf(".0"
            ));
            json = json.replace(longitude,replaceB+",");
        }

        // Only the URL and the finished JSON string are passed, without a cookie. Because
        // the text was serialized above, changes made to addShopRequest after this point do not
        // affect the request.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().requestAddShopDev(url,
                json);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }


    /**
     * 根据门店id验证设备的接口
     * @param request
     * @param observer
     */
    public static void requestVerifiedEquipment(RequestShopIdRegion request,HttpObserver<BaseJsonResponse<List<ResponseValidate>>> observer) {
        // This uses the same url_validate_list resource as requestVerifiedEquipmentByRegion. The
        // two differ in body type, RequestShopIdRegion here, and in the service method that
        // receives it.
        Observable<BaseJsonResponse<List<ResponseValidate>>> observable = EngineeringApi.getEngineeringService().requestVerifiedEquipment(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_validate_list)
                , LoginState.getInstance().getCookie(), request);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 根据regionId  验证设备接口
     * @param request
     * @param observer
     */
    public static void requestVerifiedEquipmentByRegion(RequestRegion request,HttpObserver<BaseJsonResponse<List<ResponseValidate>>> observer) {
        // This uses the same endpoint resource as requestVerifiedEquipment but sends a
        // RequestRegion body.
        Observable<BaseJsonResponse<List<ResponseValidate>>> observable = EngineeringApi.getEngineeringService().requestVerifiedEquipmentByRegion(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_validate_list)
                , LoginState.getInstance().getCookie(), request);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }


    /**
     * 根据门店ID保存二维码配置的接口
     * @param networkBean   需要保存的二维码配置信息
     * @param observer 保存结果
     */
    public static void saveQrcodeCfg(ConnectNetwork networkBean,HttpObserver<BaseJsonResponse> observer) {
        RequestSaveQrcodeCfg request = new RequestSaveQrcodeCfg();
        // Long.parseLong throws NumberFormatException for a null or non-numeric shop id. That
        // happens before any request is built, so the observer is never called.
        request.setShopId(Long.parseLong(networkBean.getShopId()));
        // Every text field is normalized so that null and empty both become "". A null tagline,
        // for example, is sent as an empty string.
        request.setServiceTemplate(TextUtils.isEmpty(networkBean.getServiceTemplateName()) ? "": networkBean.getServiceTemplateName());
        // A type of 2 is kept, and every other value, including 0 and 3, is sent as 1.
        request.setType(networkBean.getType() == 2 ? 2 : 1);
        request.setLogoImage(TextUtils.isEmpty(networkBean.getLogoImage()) ? "" : networkBean.getLogoImage());
        request.setTagline(TextUtils.isEmpty(networkBean.getTagline()) ? "" : networkBean.getTagline());
        request.setSuccessImage(TextUtils.isEmpty(networkBean.getSuccessImage()) ? "" : networkBean.getSuccessImage());
        request.setFailImage(TextUtils.isEmpty(networkBean.getFailImage()) ? "" : networkBean.getFailImage());
        request.setQrcodeImage(TextUtils.isEmpty(networkBean.getQrcodeImage()) ? "" : networkBean.getQrcodeImage());
        // The custom password follows the same null-or-empty to "" rule, only with the test
        // negated.
        request.setCustomPassword(!TextUtils.isEmpty(networkBean.getCustomPassword()) ? networkBean.getCustomPassword() :"");
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().saveQrcodeCfg(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_save_qr_code_cfg), LoginState.getInstance().getCookie(), request);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 保存WAN口配置
     *
     * @param requestURWanConfig requestURWanConfig
     * @param observer 返回信息
     */
    public static void saveWanConfig(RequestURWanConfig requestURWanConfig, HttpObserver<BaseJsonResponse> observer) {
        // The WAN config body is forwarded as built, and the reply is a bare BaseJsonResponse.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().saveWanConfig(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_saveWanConfig),
                LoginState.getInstance().getCookie(), requestURWanConfig);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 保存WAN口策略
     *
     * @param shopInfoBean 门店信息的Bean
     * @param deviceInfoBean 设备信息的Bean
     * @param mode                      工作模式
     * @param policies                  策略节点
     * @param observer 回调监听
     */
    public static void saveWanPolicy(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, int mode, List<Policy> policies, HttpObserver<BaseJsonResponse> observer) {
        // The policy rules and mode come from the arguments, while the device name and serial come
        // from deviceInfoBean and the shop id and name from shopInfoBean. No URL query is added,
        // so everything travels in the body.
        RequestWanPolicy requestWanPolicy = new RequestWanPolicy();
        requestWanPolicy.setRules(policies);
        requestWanPolicy.setMode(mode);
        requestWanPolicy.setDevName(deviceInfoBean.getDevAlias());
        requestWanPolicy.setShopId(shopInfoBean.getShopId());
        requestWanPolicy.setShopName(shopInfoBean.getShopName());
        requestWanPolicy.setDevSN(deviceInfoBean.getDevSn());
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().saveWanPolicy(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_saveWanPolicy), LoginState.getInstance().getCookie(), requestWanPolicy);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void selectedAPInfo(HttpObserver<BaseJsonResponse<ResponseCurrentAp>> observer, String url, RequestSelectedApInfo requestSelectedApInfo) {
        // The URL and cookie are sent with the selection body, and the reply type is shared
        // with getCurrentApInfo.
        Observable<BaseJsonResponse<ResponseCurrentAp>> observable = EngineeringApi.getEngineeringService().
                selectedAPInfo(url, LoginState.getInstance().getCookie(), requestSelectedApInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void setPowerLevel(RequestSetPowerLevel requestSetPowerLevel, HttpObserver<BaseJsonResponse> observer) {
        // The JSON is built by hand instead of serializing the bean. The key names, such as
        // CfgMaxPowerPercent, and the nested customize layout are therefore fixed here, and
        // renaming bean fields does not change what is sent.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopId",requestSetPowerLevel.getShopId());
        jsonObject.addProperty("shopName",requestSetPowerLevel.getShopName());
        jsonObject.addProperty("powerLevel",requestSetPowerLevel.getPowerLevel());
        JsonObject jsonObjectCustomize = new JsonObject();
        JsonObject jsonObject2G = new JsonObject();
        jsonObject2G.addProperty("CfgMaxPowerPercent",requestSetPowerLevel.getCustomize().getPowerItem2G().getCfgMaxPowerPercent());
        // Bandwidth is sent as a JSON number when its text parses as an int, so "40" becomes 40.
        // Otherwise the raw string is kept, so "HT40" stays "HT40", and a null bandwidth lands in
        // the catch and is added as JSON null. The 5G-1 and 5G-2 blocks below repeat this rule.
        try {
            jsonObject2G.addProperty("Bandwidth",Integer.parseInt(requestSetPowerLevel.getCustomize().getPowerItem2G().getBandwidth()));
        }catch (Exception e){
            jsonObject2G.addProperty("Bandwidth",requestSetPowerLevel.getCustomize().getPowerItem2G().getBandwidth());
        }
        jsonObject2G.addProperty("AntiStickyStatus",requestSetPowerLevel.getCustomize().getPowerItem2G().getAntiStickyStatus());
        jsonObject2G.addProperty("Rssi",requestSetPowerLevel.getCustomize().getPowerItem2G().getRssi());
        JsonObject jsonObject5G1 = new JsonObject();
        jsonObject5G1.addProperty("CfgMaxPowerPercent",requestSetPowerLevel.getCustomize().getPowerItem5G1().getCfgMaxPowerPercent());
        try {
            jsonObject5G1.addProperty("Bandwidth",Integer.parseInt(requestSetPowerLevel.getCustomize().getPowerItem5G1().getBandwidth()));
        }catch (Exception e){
            jsonObject5G1.addProperty("Bandwidth",requestSetPowerLevel.getCustomize().getPowerItem5G1().getBandwidth());
        }
        jsonObject5G1.addProperty("AntiStickyStatus",requestSetPowerLevel.getCustomize().getPowerItem5G1().getAntiStickyStatus());
        jsonObject5G1.addProperty("Rssi",requestSetPowerLevel.getCustomize().getPowerItem5G1().getRssi());
        JsonObject jsonObject5G2 = new JsonObject();
        jsonObject5G2.addProperty("CfgMaxPowerPercent",requestSetPowerLevel.getCustomize().getPowerItem5G2().getCfgMaxPowerPercent());
        try {
            jsonObject5G2.addProperty("Bandwidth",Integer.parseInt(requestSetPowerLevel.getCustomize().getPowerItem5G2().getBandwidth()));
        }catch (Exception e){
            jsonObject5G2.addProperty("Bandwidth",requestSetPowerLevel.getCustomize().getPowerItem5G2().getBandwidth());
        }
        jsonObject5G2.addProperty("AntiStickyStatus",requestSetPowerLevel.getCustomize().getPowerItem5G2().getAntiStickyStatus());
        jsonObject5G2.addProperty("Rssi",requestSetPowerLevel.getCustomize().getPowerItem5G2().getRssi());
        // The three radio objects go under the keys "2.4G", "5G-1" and "5G-2" inside customize,
        // which sits beside shopId, shopName and powerLevel at the top level.
        jsonObjectCustomize.add("2.4G",jsonObject2G);
        jsonObjectCustomize.add("5G-1",jsonObject5G1);
        jsonObjectCustomize.add("5G-2",jsonObject5G2);
        jsonObject.add("customize",jsonObjectCustomize);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().setPowerLevel(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.set_power_level), LoginState.getInstance().getCookie(), jsonObject);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 设置WAN口模式
     *
     * @param shopInfoBean 门店参数的Bean
     * @param deviceInfoBean 设备参数的Bean
     * @param observer 返回信息
     */
    public static void setWanMode(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, List<Integer> wans,
                                  HttpObserver<BaseJsonResponse<URWanConfig>> observer) {
        // The device and shop identity is copied from the two beans, and wans is forwarded as the
        // caller's list. The reply is typed URWanConfig, the same type getWanConfig returns.
        RequestWanMode requestWanMode = new RequestWanMode();
        requestWanMode.setDevSN(deviceInfoBean.getDevSn());
        requestWanMode.setShopId(shopInfoBean.getShopId());
        requestWanMode.setShopName(shopInfoBean.getShopName());
        requestWanMode.setDevName(deviceInfoBean.getDevAlias());
        requestWanMode.setWans(wans);
        Observable<BaseJsonResponse<URWanConfig>> observable = EngineeringApi.getEngineeringService().setWanMode(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_saveWanMode), LoginState.getInstance().getCookie(), requestWanMode);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void shopMigrationDispose(String migrateUrl, HttpObserver<BaseJsonResponse> observer) {
        // The migrate URL string is wrapped in a ShopMigrationLink, the same class
        // getShopMigrationLink returns, and posted back as the body.
        ShopMigrationLink shopMigrationLink = new ShopMigrationLink();
        shopMigrationLink.setMigrateUrl(migrateUrl);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().shopMigrationDispose(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_shop_migration_dispose), LoginState.getInstance().getCookie(), shopMigrationLink);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }


    /**
     * 交接清单列表
     * @param userName  用户名
     * @param observer  回调
     */
    public static void shopMigrationList(String userName, HttpObserver<BaseJsonResponse<List<ShopMigration>>> observer) {
        // The user name is appended after "?user_name=" exactly as given, without encoding. No
        // body is sent.
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_shop_migration_list) + "?user_name=" + userName;
        Observable<BaseJsonResponse<List<ShopMigration>>> observable = EngineeringApi
                .getEngineeringService().shopMigrationList(url, LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 清单重试
     * @param requestShopMigrationRetry 请求体
     * @param observer  回调
     */
    public static void shopMigrationRetry(String userName, String requestShopMigrationRetry, HttpObserver<BaseJsonResponse> observer) {
        // The String argument becomes the uuid of the retry request, and that is the only field
        // filled.
        RequestShopMigrationRetry request = new RequestShopMigrationRetry();
        request.setUuid(requestShopMigrationRetry);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().shopMigrationRetry(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_shop_migration_retry), LoginState.getInstance().getCookie(), request);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }
    public static void switchCronStatus(RequestSwitchCronStatus requestSwitchCronStatus, HttpObserver<BaseJsonResponse> observer) {
        // The status switch body goes out as built, to the url_set_switchCronStatus resource.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .switchCronStatus(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_set_switchCronStatus)
                        , LoginState.getInstance().getCookie(), requestSwitchCronStatus);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void switchCronTask(RequestSwitchCronTask requestSwitchCronStatus, HttpObserver<BaseJsonResponse> observer) {
        // The body is a RequestSwitchCronTask, the type that getCronDetail returns, and it is
        // posted to the url_set_switchCronTask resource.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService()
                .switchCronTask(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_set_switchCronTask)
                        , LoginState.getInstance().getCookie(), requestSwitchCronStatus);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 同步设备接口
     *
     * @param shopInfoBean 门店参数的Bean
     * @param deviceInfoBean 设备参数的Bean
     * @param observer 返回信息
     */
    public static void syncDevice(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean, HttpObserver<BaseJsonResponse> observer) {
        // The identity is sent twice, once in this body with type 0 and again in the query string
        // with the same values and type=0.
        RequestWanSync requestWanSync = new RequestWanSync();
        requestWanSync.setDevSN(deviceInfoBean.getDevSn());
        requestWanSync.setShopId(shopInfoBean.getShopId());
        requestWanSync.setShopName(shopInfoBean.getShopName());
        requestWanSync.setDevName(deviceInfoBean.getDevAlias());
        requestWanSync.setType(0);
        // The URL uses the same appender chain as getWanConfig, but the query key is "DevSN" with
        // a capital D, and "&type=0" is appended after the encoded device name.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().syncDevice(
                ShopNameAppender.appendShopName(shopInfoBean, ShopIdAppender.appendShopId(shopInfoBean, StringAppender.appendResource(
                        R.string.url_syncdevice, new StringBuilder().append(CommonConstants.getBaseUrl()), "?DevSN=").append(deviceInfoBean.getDevSn())
                        .append("&shopId="), "&shopName="), "&devName=").append(
                        CommonConstants.urlEncode(deviceInfoBean.getDevAlias())).append("&type=0").toString(),
                        LoginState.getInstance().getCookie(), requestWanSync);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void unjoinedAPInfo(HttpObserver<BaseJsonResponse<ResponseCurrentAp>> observer,
                                      String url, RequestApInfo requestApInfo) {
        // The RequestApInfo type is the one getApPointInfo sends, while the reply is parsed as
        // ResponseCurrentAp.
        Observable<BaseJsonResponse<ResponseCurrentAp>> observable = EngineeringApi.getEngineeringService().
                unjoinedAPInfo(url, LoginState.getInstance().getCookie(), requestApInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * The id and the new user name fill the request. The URL comes from ITLoginInfo.updateName,
     * and authToken takes the place of the cookie.
     */
    public static void updateName(String authToken, String id, String name, HttpObserver<BaseJsonResponse> httpObserver) {
        RequestUpdateName requestUpdateName = new RequestUpdateName();
        requestUpdateName.setId(id);
        requestUpdateName.setUserName(name);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().updateName(ITLoginInfo.updateName(),
                authToken, requestUpdateName);
        ApiSubscribe.ApiSubscribe(observable, httpObserver);
    }

    public static void updateTmpUser(String description, String day, String userName, HttpObserver<BaseJsonResponse> observer) {
        // The fields are the same as in addTmpUser, plus userName, which names the temporary user
        // to change.
        RequestUpdateTmpUser requestUpdateTmpUser = new RequestUpdateTmpUser();
        requestUpdateTmpUser.setDescription(description);
        requestUpdateTmpUser.setExpireDate(day);
        requestUpdateTmpUser.setUserName(userName);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().updateTmpUser(
                CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_users_updateTmpUser)
                        , LoginState.getInstance().getCookie(), requestUpdateTmpUser);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 修改用户信息
     */
    public static void updateUserInfo(String userName, int type, HttpObserver<BaseJsonResponse> observer) {
        UpdateUserInfo updateInfo = new UpdateUserInfo();
        // Each AppConfig.APP_TYPE value maps to a fixed appUser code. A type without a case here
        // leaves appUser unset.
        switch (AppConfig.APP_TYPE) {
            case H3C_XIAOBEI:
                updateInfo.setAppUser(1);
                break;
            case CLOUDNET_APP:
                updateInfo.setAppUser(2);
                break;
            case H3C_XIAOBEI_INT:
                updateInfo.setAppUser(5);
                break;
            case CLOUDNET_APP_INT:
                updateInfo.setAppUser(3);
                break;
            case OEM:
                updateInfo.setAppUser(4);
                break;
        }
        // The register zone is always "CN". The phone model is the brand and model joined by two
        // spaces, so brand X and model Y give "X  Y", and the phone version is the Android release
        // string.
        updateInfo.setRegisterZone("CN");
        updateInfo.setRegisterType(type);
        updateInfo.setPhoneModel(Build.BRAND + "  " + Build.MODEL);
        updateInfo.setPhoneVersion(Build.VERSION.RELEASE);
        updateInfo.setRegisterType(type);
        String localeStr;
        // The locale is "en" when CommonConstants reports the English version and "cn" otherwise,
        // and it is sent as a query parameter.
        if (CommonConstants.isEnglishVersion()) {
            localeStr = "en";
        } else {
            localeStr = "cn";
        }

        // userName is sent as the user_name query value, and no cookie is passed to the service.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().updateUserInfo(CommonConstants.getBaseUrl()
                        + CommonConstants.getString(R.string.url_app_detail) + "?user_name=" + userName + "&locale=" + localeStr,
                updateInfo);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void uploadAreaMap(HttpObserver<BaseJsonResponse> observer, String url, RequestUploadAreaMap requestUploadAreaMap) {
        // The area map request goes out with the URL and cookie.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().uploadAreaMap(url, LoginState.getInstance().getCookie(), requestUploadAreaMap);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }


    /**
     * 上传图片
     * @param observer 回调
     */
    public static void uploadImage(String path, HttpObserver<BaseJsonResponse> observer) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("oasis_image_1", file.getName(), requestFile);
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().uploadImage(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_upload_image), LoginState.getInstance().getCookie(), body);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    /**
     * 上传电子签核信息
     *
     * @param observer
     * @param url       请求地址
     * @param cookie     登录cookie
     * @param wireAcceptanceRecord      电子签核的Bean
     */
    public static void uploadPointTestResult(HttpObserver<BaseJsonResponse> observer, String url, String cookie, WireAcceptanceRecord wireAcceptanceRecord) {
        // The record goes out with the URL and the caller's cookie, using the type that
        // getPointTestInfo returns.
        Observable<BaseJsonResponse> observable = EngineeringApi.getEngineeringService().uploadPointTestResult(url, cookie, wireAcceptanceRecord);
        ApiSubscribe.ApiSubscribe(observable, observer);
    }

    public static void getACGToken(Activity activity, RequestACGToken requestACGToken, HttpObserver<ResponseACGToken> observer) {
        // There are three outcomes. A base URL equal to the rd domain resource gets the rd host,
        // one equal to the oasiscloud domain resource gets the cloud host, and any other gets the
        // default host. The rd check runs second and overrides the first choice. Both checks use
        // exact string equality, so a trailing slash difference takes the default branch.
        String devCloudUrl = "";
        if (CommonConstants.getBaseUrl().equals(OasisConstruct.getContext().getString(R.string.oasis_http_domain_oasiscloud))) {
            devCloudUrl = "https://cloud.example";
        } else {
            devCloudUrl = "https://secops.example";
        }

        if (CommonConstants.getBaseUrl().equals(OasisConstruct.getContext().getString(R.string.oasis_http_domain_oasis_rd))) {
            devCloudUrl = "https://rd-cloud.example";
        }

        // The chosen host is followed by the url_acg_token resource text. No cookie is sent, and
        // the reply is a bare ResponseACGToken rather than a BaseJsonResponse.
        Observable<ResponseACGToken> observable = EngineeringApi.getEngineeringService().getACGToken(StringBuilderUtil.
                startBuilder(devCloudUrl).append(CommonConstants.getString(R.string.url_acg_token)).toString(), requestACGToken);
        // This is the only call here that passes an Activity, and it uses ApiSubscribeWithProgress
        // instead of the plain ApiSubscribe.
        ApiSubscribe.ApiSubscribeWithProgress(activity, observable, observer);
    }

    /**
     * 用来获取项目下所有的方案
     */
    public static void getPlan(OasisObserver<BaseJsonResponse<List<EngineeringPlan>>> observer, String url, String cookie) {
        // This skips ApiSubscribe. The request runs on the io scheduler, unsubscription also
        // happens on io, and results are delivered on the Android main thread, so the observer may
        // touch views.
        EngineeringApi.getEngineeringService().getPlan(url, cookie).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 用来获取项目下所有的点位
     */
    public static void getPlanPoint(OasisObserver<BaseJsonResponse<List<EngineeringPlanPoint>>> observer, String url, String cookie) {
        // This uses the same scheduler wiring as the OasisObserver getPlan: the work runs on io
        // and results are delivered on the main thread.
        EngineeringApi.getEngineeringService().getPlanPoint(url, cookie).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 获取userId下所有项目
     */
    public static void getProject(OasisObserver<BaseJsonResponse<List<EngineeringProject>>> observer, String url, String cookie) {
        // This uses the same direct subscription as the other OasisObserver overloads, with no
        // ApiSubscribe involved.
        EngineeringApi.getEngineeringService().getProject(url, cookie).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 查询Wlan信息
     * @param shopId       门店ID
     * @param networkId    网络ID
     * @param observer 回调监听
     */
    public static void getWirelessNetwork(long shopId, String networkId, HttpObserver<BaseJsonResponse<NetworkList>> observer) {
        // This adds "&networkID=" after "&showPassword=true". networkId is concatenated raw, so a
        // null value is sent as the text "null".
        Observable<BaseJsonResponse<NetworkList>> observable = EngineeringApi.getEngineeringService().getWirelessNetwork(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.url_get_wireless_network) + shopId + "&showPassword=true" + "&networkID=" + networkId,
                LoginState.getInstance().getCookie());
        ApiSubscribe.ApiSubscribe(observable, observer);
    }
}
