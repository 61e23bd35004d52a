/*
 * Wraps the server calls for shops, devices, regions, tenants, alarms and logout. Each public
 * method builds a URL and, where needed, a JSON body, then enqueues an OkHttp call through the
 * inherited getRequestCall with the session cookie. The response goes to a callback that parses it
 * and reports through the caller's OasisCallback. Most callbacks are static nested classes
 * extending the inherited CodeJsonCallback; they receive the model as owner for string resources,
 * JSON-to-bean mapping and thread hops. Shop health and the unread alarm count chain a second
 * request, and DevListRequest runs two requests for one shop and merges their results.
 */
package com.h3c.oasis.other.model.main.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeShopList;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDeviceRequest;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.main.IMinModeHomeFragmentModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenbevel.minmode.UserNameAppender;
import fenbevel.portal.AggregateRequest;
import fenbevel.home.CountCallback;
import fenbevel.home.LogoutCallback;
import fenbevel.home.ScenarioScoreCallback;
import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.model.RequestUrls;
import fenbevel.js.StringConcat;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MinModeHomeFragmentModel extends BaseListModel implements IMinModeHomeFragmentModel {

    /**
     * Only the first step runs here: the switch state for a single shop is requested, and
     * ShopHealthCallback either returns that state alone or chains requestAnalysisScore. For
     * shopId 42 the body is {"shops":["42"]}, with the id quoted as a string inside the array.
     */
    @Override
    public void getShopHealthScore(final long shopId, OasisCallback<ShopHealthBean> callback) {
        //判断开关状态
        String reqBody = "{\"shops\":[\"" + shopId + "\"]}";
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_enable_switch), getCookie(), reqBody);
        call.enqueue(new ShopHealthCallback(this, callback, R.string.oasis_get_failure, shopId));
    }

    @Override
    public void userLogout() {
        // The cookie is read once and handed to LogoutCallback, so the follow-up request to the
        // logout URL returned by the server carries this same cookie.
        String cookie = getCookie();
        Call call = OkHttpUtil.asyncRequest(CommonConstants.getReqUrl(R.string.logout_url_app),
                cookie);
        call.enqueue(new LogoutCallback(cookie));
    }

    @Override
    public void getShopCardHealthScore(List<String> shopIds,
            OasisCallback<List<ShopHealthBean>> callback) {
        // The body carries method scenarioHealthScore, type Wlan and the shop ids as the
        // scenarioId array. ShopCardHealthCallback turns the returned Info array into one
        // ShopHealthBean per entry.
        String reqBody = JsonUtil.getJsonObject("method", "scenarioHealthScore", "type", "Wlan",
                "scenarioId", JsonUtil.getJsonArray(shopIds)).toString();
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_shop_health), getCookie(), reqBody);
        call.enqueue(new ShopCardHealthCallback(this, callback));
    }

    @Override
    public void getUnreadAlarmCountOfUser(final OasisCallback<Integer> callback) {
        // Asks for unread alarms from the start of today up to the moment this body is built, with
        // an empty shopIds array. AlarmCountCallback may then add a second request for the message
        // count.
        String reqBody = JsonUtil.getJsonObject(
                "alarmSrc", "app",  // app表示APP
                "shopIds", JsonUtil.getJsonArray(),
                "startTime", TimeUtil2.getTodayStartTimeMillisecond(),
                "endTime", System.currentTimeMillis(),  //截至到目前
                "readStatus", 1  // 1表示只查未读的
        ).toString();
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_getAlarmCount), getCookie(), reqBody);
        call.enqueue(new AlarmCountCallback(R.string.oasis_get_failure, callback, this));
    }

    /**
     * Second step of getUnreadAlarmCountOfUser, reached only from AlarmCountCallback on the UI
     * thread. The MSP phone is Base64-encoded without padding, so an 11-byte phone becomes 15
     * characters instead of 16. A null or empty phone sends an empty string.
     */
    private void requestMessageCount(int alarmCount, OasisCallback<Integer> callback) {
        String mspPhone = UserManager.getMspPhone();
        String reqBody = JsonUtil.getJsonObject("personPhone",
                TextUtils.isEmpty(mspPhone) ? "" : Base64.encodeToString(mspPhone.getBytes(), Base64.NO_PADDING))
                .toString();
        // AppConfig.DEBUG picks between the two fixed URLs (the setting it.message.count.url takes
        // their place), and the call goes out with an empty cookie rather than the session cookie.
        String url = System.getProperty("it.message.count.url", AppConfig.DEBUG ? CommonConstants.IT_MESSAGE_COUNT_DEBUG
                : CommonConstants.IT_MESSAGE_COUNT_RELEASE);
        Call call = OkHttpUtil.asyncRequest(url, "", reqBody);
        // CountCallback gets the alarm count fetched earlier along with the caller's callback, so
        // the value finally reported is decided there.
        call.enqueue(new CountCallback(alarmCount, callback, this));
    }

    /**
     * Parses the switch response for getShopHealthScore. Because this nested class is static while
     * the inherited CodeJsonCallback is an inner class, owner.super(...) supplies the enclosing
     * model instance that the superclass constructor needs.
     */
    private static class ShopHealthCallback extends CodeJsonCallback<ShopHealthBean> {

        private final MinModeHomeFragmentModel owner;
        private final long shopId;

        ShopHealthCallback(MinModeHomeFragmentModel owner,
                OasisCallback<ShopHealthBean> callback, int failureResId, long shopId) {
            owner.super(callback, failureResId);
            this.owner = owner;
            this.shopId = shopId;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // Only the first entry of data is read, matching the single shop sent. An empty array
            // makes getJSONObject(0) throw JSONException, and a missing switch field does the
            // same.
            JSONArray data = response.getJSONArray("data");
            int enableSwitch = data.getJSONObject(0).getInt("switch");
            final ShopHealthBean bean = new ShopHealthBean();
            bean.setShopId(shopId);
            bean.setSwitchStatus(enableSwitch);

            // 开关打开则进一步请求分析得分
            if (enableSwitch == 1) {
                // The follow-up request is posted to the UI thread. It is issued only while the
                // owner's isRelease flag is false and its callList is non-null, so nothing new is
                // enqueued for a model with isRelease set.
                owner.runOnUiThread(() -> {
                    if (!owner.isRelease && owner.callList != null) {
                        owner.requestAnalysisScore(bean, callback);
                    }
                });
            } else {
                //开关关闭，直接返回
                callback.onSuccess(bean);
            }
        }
    }

    /**
     * Example body for shop 42: {"acList":[], "shops":["42"],"user":"<current user name>"}.
     * ScenarioScoreCallback receives the same bean, which already carries the shop id and switch
     * state 1.
     */
    private void requestAnalysisScore(ShopHealthBean bean, OasisCallback<ShopHealthBean> callback) {
        String reqBody = "{\"acList\":[], \"shops\":[\"" + bean.getShopId()
                + "\"],\"user\":\"" + UserManager.getUserName() + "\"}";
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_get_analysis_score), getCookie(), reqBody);
        call.enqueue(new ScenarioScoreCallback(this, callback, R.string.oasis_get_failure, bean));
    }

    @Override
    public void getShopList(int start, OasisCallback<MinModeShopList> callback) {
        // Fetches 10 shops from the given start value. For example, start=20 appends
        // start=20&size=10&limit=10. The empty ShopSearchConditionRequest is the body, and start
        // is passed on so each returned bean is stamped with it.
        String url = CommonConstants.getReqUrl(R.string.get_shop_list) + "start=" + start
                + "&size=" + 10 + "&limit=" + 10;
        Call call = getRequestCall(url, getCookie(), new ShopSearchConditionRequest());
        call.enqueue(new ShopListCallback(this, callback, R.string.oasis_get_failure, start));
    }

    /**
     * Turns the paged shop response, shaped as data.data[] plus data.rowCount, into a
     * MinModeShopList.
     */
    private static class ShopListCallback extends CodeJsonCallback<MinModeShopList> {

        /**
         * The start value given to getShopList, stamped on each bean as its request page.
         */
        private final int page;
        private final MinModeHomeFragmentModel owner;

        ShopListCallback(MinModeHomeFragmentModel owner, OasisCallback<MinModeShopList> callback,
                int failureResId, int page) {
            owner.super(callback, failureResId);
            this.owner = owner;
            this.page = page;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONArray data = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "data");
            MinModeShopList result = new MinModeShopList();
            // An empty page leaves beanList unset on the result, while rowCount is still filled in
            // below.
            if (!ArrayUtil.isEmpty(data)) {
                ArrayList<ShopBean> beanList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject bean = data.getJSONObject(i);
                    ShopBean shopBean = owner.getObjectFromJson(bean, ShopBean.class);
                    // The generic id from the JSON is copied into shopId, which other calls here
                    // rely on; for example, deleteShopByShopId builds its URL from getShopId().
                    shopBean.setShopId(shopBean.getId());
                    // A negative or missing-as-negative device count is clamped to 0 before
                    // StringUtil formats it; for example, -1 becomes 0.
                    shopBean.setDeviceCount(StringUtil.formatIntToThousandStr(
                            Math.max(0, JsonUtil.getIntFromJSON(bean, "deviceCount"))));
                    shopBean.setAppRequestPage(page);
                    // Must stay equal to the page size of 10 hard-coded in the URL built by
                    // getShopList.
                    shopBean.setAppRequestLimit(10);
                    beanList.add(shopBean);
                }
                result.setBeanList(beanList);
            }
            // data.rowCount is required even when the page is empty; its absence throws
            // JSONException.
            int rowCount = response.getJSONObject("data").getInt("rowCount");
            result.setRowCount(rowCount);
            callback.onSuccess(result);
        }
    }

    @Override
    public void getRootRegionId(OasisCallback<Long> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_region_id), getCookie());
        // Uses the same region endpoint as getRegionList but reports only the root region id.
        call.enqueue(new RootRegionCallback(R.string.oasis_get_failure, callback, this));
    }

    private static class RootRegionCallback extends CodeJsonCallback<Long> {

        private final MinModeHomeFragmentModel owner;

        RootRegionCallback(int failureResId, OasisCallback<Long> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONArray list = response.getJSONArray("data");
            // -1 is the not-found sentinel. The root is the first region whose parentId is -1, and
            // if none matches the caller gets the generic failure text. A root whose own id were
            // -1 would be reported as a failure too.
            long id = -1L;
            if (!ArrayUtil.isEmpty(list)) {
                int count = list.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject region = list.getJSONObject(i);
                    if (-1L == JsonUtil.getLongFromJSON(region, "parentId")) {
                        id = JsonUtil.getLongFromJSON(region, "id");
                        break;
                    }
                }
            }
            if (id == -1L) {
                callback.onFailure(owner.getString(R.string.oasis_get_failure));
            } else {
                callback.onSuccess(id);
            }
        }
    }

    @Override
    public void getMspTenantListDetailInfo(OasisCallback<List<TenantInfoBean>> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_msp_tenant_detail_info), getCookie());
        call.enqueue(new TenantListCallback(R.string.oasis_get_failure, callback, this));
    }

    private static class TenantListCallback extends CodeJsonCallback<List<TenantInfoBean>> {

        TenantListCallback(int failureResId, OasisCallback<List<TenantInfoBean>> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // A missing data array throws, while an empty one yields an empty list as success.
            JSONArray data = response.getJSONArray("data");
            List<TenantInfoBean> list = new ArrayList<>();
            if (!ArrayUtil.isEmpty(data)) {
                int count = data.length();
                for (int i = 0; i < count; i++) {
                    JSONObject bean = data.getJSONObject(i);
                    // clientName and enterpriseName are both required: getString throws
                    // JSONException if either is missing, which abandons the whole list rather
                    // than skipping that tenant.
                    String clientName = bean.getString("clientName");
                    String enterpriseName = bean.getString("enterpriseName");
                    TenantInfoBean tenantBean = new TenantInfoBean();
                    tenantBean.setTenantName(clientName);
                    tenantBean.setEnterpriseName(enterpriseName);
                    list.add(tenantBean);
                }
            }
            callback.onSuccess(list);
        }
    }

    @Override
    public void checkCurrUserIsMsp(OasisCallback<Integer> callback) {
        // The MSP name is appended straight after the resource URL, followed by
        // force_use_msp_name=1. MspStatusCallback reduces the answer to 1, 2 or 3.
        String url = CommonConstants.getReqUrl(R.string.is_user_msp)
                + CommonConstants.urlEncode(UserManager.getMspName())
                + "&force_use_msp_name=1";
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new MspStatusCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void getDeviceListOfShop(ShopInfoBean shopBean, OasisCallback<List<Object>> callback) {
        // A fresh DevListRequest per call holds the two partial results, so calls for different
        // shops never share those lists.
        DevListRequest request = new DevListRequest(callback);
        request.startReqDeviceList(shopBean);
    }

    @Override
    public void deleteDevice(DeviceBean deviceBean, OasisCallback<DeviceBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.delete_device) + deviceBean.getDeviceId();
        LogUtil.e("http_url", url);
        // The URL ends with the device id. A prebuilt DELETE Request is handed to getRequestCall,
        // so the cookie header has to be added here by hand.
        Request request = new Request.Builder().delete()
                .url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie())
                .build();
        Call call = getRequestCall(request);
        call.enqueue(new CodeJsonCallback<DeviceBean>(callback, R.string.oasis_remove_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // The response body is ignored; success hands back the same DeviceBean that was
                // passed in.
                callback.onSuccess(deviceBean);
            }
        });
    }

    @Override
    public void deleteShopByShopId(ShopBean shopBean, OasisCallback<ShopBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.delete_shop) + shopBean.getShopId();
        // Same pattern as deleteDevice: an HTTP DELETE keyed by getShopId(), with its own failure
        // text. Success returns the ShopBean that was passed in.
        Request request = new Request.Builder().url(OkHttpUtil.urlEnglishExc(url))
                .addHeader("Cookie", getCookie()).delete().build();
        Call call = getRequestCall(request);
        call.enqueue(new CodeJsonCallback<ShopBean>(callback, R.string.oasis_delete_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                callback.onSuccess(shopBean);
            }
        });
    }

    @Override
    public void getRegionList(OasisCallback<RegionIdBean> callback) {
        // Same endpoint as getRootRegionId, but here the whole response is mapped into a
        // RegionIdBean instead of picking the root.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_region_id), getCookie());
        call.enqueue(new RegionCallback(R.string.oasis_get_failure, callback, this));
    }

    private static class RegionCallback extends CodeJsonCallback<RegionIdBean> {

        private final MinModeHomeFragmentModel owner;

        RegionCallback(int failureResId, OasisCallback<RegionIdBean> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            callback.onSuccess(owner.getObjectFromJson(response, RegionIdBean.class));
        }
    }

    @Override
    public void getDeviceCountOfShop(long shopId, OasisCallback<DeviceCountBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.get_device_online_rate_by_shop_id) + shopId;
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<DeviceCountBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // data.allCount and data.offCount are both required. Example: allCount 10 and
                // offCount 3 give onCount 7, while offCount 12 would give -2, which is raised to
                // 0.
                JSONObject data = response.getJSONObject("data");
                int allCount = data.getInt("allCount");
                int offCount = data.getInt("offCount");
                DeviceCountBean bean = new DeviceCountBean();
                bean.setShopId(shopId);
                bean.setAllCount(allCount);
                // 在线数 = 总数 - 离线数，最小为0
                bean.setOnCount(Math.max(0, allCount - offCount));
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void getDeviceTypeCountOfShop(long shopId, OasisCallback<DeviceTyepCountBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_devicestypetatisbyid) + shopId;
        Call call = getRequestCall(url, getCookie());
        // DeviceTypeCountCallback turns data.data into a map of integer lists, or reports null
        // when that object is absent.
        call.enqueue(new DeviceTypeCountCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void getIndustryList(final OasisCallback<IndustryBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.get_all_industry);
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new IndustryCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void getUserColumnList(final OasisCallback<UserColumnBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.get_user_column);
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new UserColumnCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void getstatus(String key, OasisCallback<Integer> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_longtimetask_getstatus);
        // The key sits between the literal fragments {"key":[" and "]}, so the body holds a
        // one-element key array. TaskStatusCallback then reports data.status when code is 0.
        String reqBody = StringConcat.concat("{\"key\":[\"", key, "\"]}");
        Call call = getRequestCall(url, getCookie(), reqBody);
        call.enqueue(new TaskStatusCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.get_shop_info_by_shop_id) + shopId;
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new ShopInfoCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void setEnableSwitch(long shopId, String shopName, int status,
            OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.set_enable_switch);
        // shopName goes through JSONObject.quote, so quotes and backslashes in it are escaped,
        // while the numeric id and status are inserted directly. Example: shop 5, name A"B, status
        // 1 gives {"shops":["5"],"shopName":["A\"B"],"switch":1}.
        String reqBody = "{\"shops\":[\""
                + shopId + "\"],\"shopName\":["
                + JSONObject.quote(shopName) + "],\"switch\":" + status + "}";

        Call call = getRequestCall(url, getCookie(), reqBody);
        call.enqueue(new SetSwitchCallback(R.string.oasis_operate_failure, callback, this));
    }

    @Override
    public void getShopType(OasisCallback<ShopTypeBean> callback) {
        StringBuilder builder = new StringBuilder();
        // RequestUrls.buildUrl combines the shop-type resource with the ?advanced=advanced suffix
        // using the supplied builder. ShopTypeCallback then strips two device types from the
        // answer.
        String url = RequestUrls.buildUrl(R.string.get_shop_type, builder, "?advanced=advanced");
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new ShopTypeCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void checkDeviceExist(String sn, final OasisCallback<BoolStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        String url = RequestUrls.buildUrl(R.string.check_sn_exist, builder, sn);
        Call call = getRequestCall(url, getCookie());
        // StringCallback hands over the raw body, so code is read here: 0 sets status true,
        // anything else false. message is copied whatever the code, and getString throws if it is
        // missing.
        call.enqueue(new StringCallback<BoolStrBean>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                JSONObject jObject = new JSONObject(response);
                int code = jObject.getInt("code");
                BoolStrBean bean = new BoolStrBean();
                bean.setStatus(code == 0);
                String message = jObject.getString("message");
                bean.setStrValue(message);
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void checkShopNameExist(String shopName, final OasisCallback<Integer> callback) {

        // The name passes through CommonConstants.urlEncode before it becomes part of the URL. The
        // raw code from the response is handed back for the caller to interpret.
        shopName = CommonConstants.urlEncode(shopName);
        StringBuilder builder = new StringBuilder();
        String url = RequestUrls.buildUrl(R.string.check_shop_name_exist, builder, shopName);
        Call call = getRequestCall(url, getCookie());

        call.enqueue(new StringCallback<Integer>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                JSONObject jObject = new JSONObject(response);
                int code = jObject.getInt("code");
                callback.onSuccess(code);
            }
        });
    }

    @Override
    public void addShop(AddShopRequest shopRequest, int shopActivtiy,
            OasisCallback<AddShopBean> callback) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        //用disableHtmlEscaping可以保证 / & < > 不出现乱码
        String reqBody = gson.toJson(shopRequest);

        // When shopActivtiy is 1, the serialized request is parsed back into a tree and
        // trailProjectType 1 is added. Any other value sends the request unchanged.
        if (shopActivtiy == 1) {
            JsonObject obj = new JsonParser().parse(reqBody).getAsJsonObject();
            obj.addProperty("trailProjectType", 1);
            reqBody = obj.toString();
        }

        //将latitude手动转化为整型的逻辑
        String s = StringUtil.getNeedStr(reqBody, "\"latitude\":[0-9]+.0,");
        // When the helper finds text matching the pattern, everything from .0 on is cut and the
        // comma restored. For example, "latitude":30.0, becomes "latitude":30, while 30.5 or a
        // negative value is not matched. String.replace then rewrites every identical occurrence
        // of the found text.
        if (!TextUtils.isEmpty(s)) {
            String d = s.substring(0, s.indexOf(".0"));
            reqBody = reqBody.replace(s, d + ",");
        }

        // Same trimming for longitude; for example, "longitude":120.0, becomes "longitude":120,
        // before the body is sent.
        s = StringUtil.getNeedStr(reqBody, "\"longitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(s)) {
            String d = s.substring(0, s.indexOf(".0"));
            reqBody = reqBody.replace(s, d + ",");
        }

        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.add_shop_url), getCookie(), reqBody);

        call.enqueue(new AddShopCallback(R.string.oasis_add_failure, callback, this));
    }

    @Override
    public void addShopDev(AddShopRequest shopRequest, List<XiaobeiOpeningDevice> deviceList,
            OasisCallback<AddShopBean> callback) {
        //用disableHtmlEscaping可以保证 / & < > 不出现乱码
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.disableHtmlEscaping().create();
        String reqBody = gson.toJson(shopRequest);
        // The shop request becomes a JSON tree so a devices property can be added. Each device
        // keeps its serial number as devSN and its name as devAlias, with groupId fixed at 0.
        JsonObject shopRequestJson = new JsonParser().parse(reqBody).getAsJsonObject();
        List<XiaobeiOpeningDeviceRequest> deviceRequestList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            XiaobeiOpeningDeviceRequest deviceRequest = new XiaobeiOpeningDeviceRequest();
            deviceRequest.setDevSN(deviceList.get(i).getDevSn());
            deviceRequest.setGroupId(0);
            deviceRequest.setDevAlias(deviceList.get(i).getDevName());
            deviceRequestList.add(deviceRequest);
        }
        String deviceListJson = gson.toJson(deviceRequestList);
        // addProperty with a String value stores the serialized device array as a JSON string. The
        // devices field therefore goes out as quoted text such as "[{...}]", not as a nested
        // array.
        shopRequestJson.addProperty("devices", deviceListJson);
        reqBody = shopRequestJson.toString();
        //将latitude手动转化为整型的逻辑
        String s = StringUtil.getNeedStr(reqBody, "\"latitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(s)) {
            String d = s.substring(0, s.indexOf(".0"));
            reqBody = reqBody.replace(s, d + ",");
        }

        s = StringUtil.getNeedStr(reqBody, "\"longitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(s)) {
            String d = s.substring(0, s.indexOf(".0"));
            reqBody = reqBody.replace(s, d + ",");
        }

        // This endpoint takes the current user name and locale=cn as query parameters.
        // AddShopDevCallback reports the long found in the top-level data field.
        StringBuilder s1 = new StringBuilder(CommonConstants.getReqUrl(R.string.add_shop_dev_url));
        s1.append("?user_name=");
        s1.append(UserManager.getUserName());
        s1.append("&locale=cn");
        Call call = getRequestCall(s1.toString(), getCookie(), reqBody);
        call.enqueue(new AddShopDevCallback(R.string.oasis_add_failure, callback, this));
    }

    @Override
    public void addDevice(AddDeviceRequest request, OasisCallback<Object> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.add_device_url), getCookie(), request);
        // AddDeviceCallback treats response code 20 as a success that carries the server message.
        call.enqueue(new AddDeviceCallback(R.string.oasis_add_failure, callback, this));
    }

    @Override
    public void batchdelete(long shopId, final OasisCallback<String> callback) {
        // The body is a one-element list holding the shop id as a string, such as "42". The URL is
        // the batch-delete resource plus ?user_name=, passed through
        // UserNameAppender.appendUserName.
        List<String> list = new ArrayList<>();
        list.add(shopId + "");

        StringBuilder builder = new StringBuilder();

        String url = UserNameAppender.appendUserName(ReqUrlBuilder.
                appendReqUrl(R.string.url_restshop_batchdelete, builder, "?user_name="));
        Call call = getRequestCall(url, getCookie(), list);

        // BatchDeleteCallback returns data as a string when code is 0, and the message otherwise.
        call.enqueue(new BatchDeleteCallback(R.string.oasis_get_failure, callback, this));
    }

    @Override
    public void deleteValidateDev(final List<String> devSns, final OasisCallback<Object> callback) {
        String reqBody = JsonUtil.getJsonObject("devSnList", JsonUtil.getJsonArray(devSns)).toString();

        StringBuilder builder = new StringBuilder();
        String url = UserNameAppender.appendUserName(
                ReqUrlBuilder.appendReqUrl(R.string.url_delete_validate_dev, builder, "?user_name="));
        Call call = getRequestCall(url, getCookie(), reqBody);

        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_remove_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // Success requires data.success to hold as many entries as serial numbers were
                // sent. Sending 3 and getting 2 back reports the partial-failure message, even
                // though two were removed. Only the counts are compared, not which serials came
                // back.
                JSONArray array = response.getJSONObject("data").getJSONArray("success");
                if (devSns.size() == array.length()) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure("部分设备删除失败");
                }
            }
        });
    }

    //////内部类///////////////////////////////////////////////////////////////////////////////////

    public class DevListRequest extends AggregateRequest<List<Object>> {

        /**
         * Filled by the validate-device response. It stays null when that response has no entries,
         * which handleRepsBeanOnSuccess tolerates.
         */
        private List<ValidateDevBean> validateDevList;
        /**
         * Filled by the shop device-list response; it stays null on an empty page.
         */
        private List<DeviceBean> deviceBeanList;

        public DevListRequest(OasisCallback<List<Object>> callback) {
            super(callback);
        }

        private void getValidateDevList(ShopInfoBean shopBean) {
            // Posts the shop's regionId and shopId, and keeps only each entry's devSn, wrapped in
            // a ValidateDevBean.
            String reqBody = JsonUtil.getJsonObject("regionId", shopBean.getRegionId(),
                    "shopId", shopBean.getShopId()).toString();
            Call call = MinModeHomeFragmentModel.this.getRequestCall(
                    CommonConstants.getReqUrl(R.string.url_req_validate_dev),
                    MinModeHomeFragmentModel.this.getCookie(), reqBody);
            call.enqueue(new JsonRequestCallback() {
                @Override
                public void onRequestResponse(JSONObject response) throws JSONException {
                    JSONArray data = response.getJSONArray("data");
                    if (ArrayUtil.isNotEmpty(data)) {
                        validateDevList = new ArrayList<>();
                        int count = data.length();
                        for (int i = 0; i < count; ++i) {
                            JSONObject validateDevJsonObject = data.getJSONObject(i);
                            ValidateDevBean bean = new ValidateDevBean();
                            bean.setDevSN(JsonUtil.getStringFromJSON(validateDevJsonObject, "devSn"));
                            validateDevList.add(bean);
                        }
                    }
                }
            });
        }

        //设备列表
        private void getDeviceListOfShop(final DeviceListOfShopRequest shopRequest) {
            // Sends the DeviceListOfShopRequest built in startReqDeviceList and stamps each
            // DeviceBean with that request's start value as its page.
            Call call = MinModeHomeFragmentModel.this.getRequestCall(
                    CommonConstants.getReqUrl(R.string.get_device_of_shop),
                    MinModeHomeFragmentModel.this.getCookie(), shopRequest);
            call.enqueue(new JsonRequestCallback() {
                @Override
                public void onRequestResponse(JSONObject response)
                        throws JSONException {
                    JSONArray data = JsonUtil.
                            getJSONArrayFromJSON(response.getJSONObject("data"), "data");
                    if (ArrayUtil.isNotEmpty(data)) {
                        deviceBeanList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            DeviceBean deviceBean = MinModeHomeFragmentModel.this.getObjectFromJson(
                                    data.getJSONObject(i), DeviceBean.class);
                            deviceBean.setAppRequestPage(shopRequest.getStart());
                            deviceBeanList.add(deviceBean);
                        }
                    }
                }
            });
        }

        private void startReqDeviceList(ShopInfoBean shopBean) {
            // requestCount is set to 2 before either request is enqueued, matching the two
            // requests issued below. Each response writes its own field of this shared object.
            requestCount = 2;
            getValidateDevList(shopBean);
            getDeviceListOfShop(new DeviceListOfShopRequest(shopBean.getShopId()));
        }

        @Override
        public void handleRepsBeanOnSuccess() {
            // The merged list puts validate devices first and regular devices after, so it mixes
            // ValidateDevBean and DeviceBean and callers must check each element's type. If both
            // lists are null or empty, the result is an empty list.
            respBean = new ArrayList<>();
            if (ArrayUtil.isNotEmpty(validateDevList)) {
                respBean.addAll(validateDevList);
            }

            if (ArrayUtil.isNotEmpty(deviceBeanList)) {
                respBean.addAll(deviceBeanList);
            }
        }
    }

    //内部类///////////////////////////////////////////////////////////////////////////////////////
    private class ShopCardHealthCallback extends StringCallback<List<ShopHealthBean>> {

        private final MinModeHomeFragmentModel owner;

        ShopCardHealthCallback(MinModeHomeFragmentModel owner,
                OasisCallback<List<ShopHealthBean>> callback) {
            super(callback);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(String response) throws JSONException {
            // Success is judged by the message field equalling success, not by a code. The entries
            // come from the Info array.
            JSONObject json = new JSONObject(response);
            String status = JsonUtil.getStringFromJSON(json, "message");
            if ("success".equals(status)) {
                JSONArray data = json.getJSONArray("Info");
                // An empty or missing Info array is reported as the generic failure, not as an
                // empty list.
                if (ArrayUtil.isEmpty(data)) {
                    callback.onFailure(owner.getString(R.string.oasis_get_failure));
                } else {
                    int count = data.length();
                    List<ShopHealthBean> healthList = new ArrayList<>();
                    for (int i = 0; i < count; ++i) {
                        // Each entry is parsed on its own. One that throws, for example because of
                        // a missing shopId, is logged and skipped, so the result can be shorter
                        // than the Info array.
                        try {
                            JSONObject bean = data.getJSONObject(i);
                            ShopHealthBean healthBean = new ShopHealthBean();
                            healthBean.setShopId(bean.getLong("shopId"));
                            healthBean.setScenaroScore(
                                    JsonUtil.getIntFromJSON(bean, "scenaroScore"));
                            healthBean.setApNum(StringUtil.formatIntToThousandStr(
                                    JsonUtil.getIntFromJSON(bean, "apNum")));
                            healthBean.setClientCount(StringUtil.formatIntToThousandStr(
                                    JsonUtil.getIntFromJSON(bean, "clientCount")));
                            healthBean.setStatus(JsonUtil.getIntFromJSON(bean, "status"));
                            healthList.add(healthBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    callback.onSuccess(healthList);
                }
            } else {
                // The server's message is passed on as the failure text unless it is empty, in
                // which case the generic resource text is used.
                String s = TextUtils.isEmpty(status) ?
                        owner.getString(R.string.oasis_get_failure) : status;
                callback.onFailure(s);
            }
        }
    }

    private static class TaskStatusCallback extends CodeJsonCallback<Integer> {

        TaskStatusCallback(int failureResId, OasisCallback<Integer> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // Code 0 yields data.status as the result; any other code yields the message text as
            // the failure.
            if (JsonUtil.getIntFromJSON(response, "code") == 0) {
                int status = JsonUtil.getIntFromJSON(JsonUtil.getJSONObjectFromJSON(
                        response, "data"), "status");
                callback.onSuccess(status);
            } else {
                String message = JsonUtil.getStringFromJSON(response, "message");
                callback.onFailure(message);
            }
        }
    }

    private static class BatchDeleteCallback extends CodeJsonCallback<String> {

        BatchDeleteCallback(int failureResId, OasisCallback<String> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // Code 0 hands data back as a string; any other code yields the message text as the
            // failure.
            if (JsonUtil.getIntFromJSON(response, "code") == 0) {
                String data = JsonUtil.getStringFromJSON(response, "data");
                callback.onSuccess(data);
            } else {
                String message = JsonUtil.getStringFromJSON(response, "message");
                callback.onFailure(message);
            }
        }
    }

    private static class DeviceTypeCountCallback extends CodeJsonCallback<DeviceTyepCountBean> {

        DeviceTypeCountCallback(int failureResId, OasisCallback<DeviceTyepCountBean> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataObject = response.getJSONObject("data");
            // The counts sit in data.data. When that object is absent, the caller receives null as
            // a success value, not a failure.
            if (dataObject.has("data")) {
                JSONObject data = dataObject.getJSONObject("data");
                Gson gson = new Gson();
                Type type = new DeviceTypeCountTypeToken().getType();
                Map<String, ArrayList<Integer>> res = gson.fromJson(data.toString(), type);
                DeviceTyepCountBean bean = new DeviceTyepCountBean();
                bean.setRes(res);
                callback.onSuccess(bean);
            } else {
                callback.onSuccess(null);
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic Map<String, ArrayList<Integer>> type at runtime.
     * Gson needs that type to build Integer lists instead of its default number type.
     */
    private static class DeviceTypeCountTypeToken
            extends TypeToken<Map<String, ArrayList<Integer>>> {

    }

    private static class IndustryCallback extends CodeJsonCallback<IndustryBean> {

        private final MinModeHomeFragmentModel owner;

        IndustryCallback(int failureResId, OasisCallback<IndustryBean> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // The whole response is mapped into an IndustryBean through the owner's
            // getObjectFromJson.
            callback.onSuccess(owner.getObjectFromJson(response, IndustryBean.class));
        }
    }

    private static class UserColumnCallback extends CodeJsonCallback<UserColumnBean> {

        private final MinModeHomeFragmentModel owner;

        UserColumnCallback(int failureResId, OasisCallback<UserColumnBean> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // options and length arrive as JSON text inside each column and are parsed into
            // objects here. Any exception, including a null data list or malformed text, is caught
            // and reported as success with null.
            try {
                UserColumnBean bean = owner.getObjectFromJson(response, UserColumnBean.class);
                for (UserColumnBean.UserColumn column : bean.getData()) {
                    if (!TextUtils.isEmpty(column.getOptions())) {
                        Gson gson = new Gson();
                        Type type = new UserOptionsTypeToken().getType();
                        List<UserColumnBean.Options> options = gson.fromJson(column.getOptions(),
                                type);
                        column.setOptionsList(options);
                    }
                    if (!TextUtils.isEmpty(column.getLength())) {
                        Gson gson = new Gson();
                        UserColumnBean.Length length = gson.fromJson(column.getLength(),
                                UserColumnBean.Length.class);
                        column.setLengthObj(length);
                    }
                }
                callback.onSuccess(bean);
            } catch (Exception e) {
                callback.onSuccess(null);
            }
        }
    }

    /**
     * Captures List<UserColumnBean.Options> for Gson in the same way as DeviceTypeCountTypeToken.
     */
    private static class UserOptionsTypeToken
            extends TypeToken<List<UserColumnBean.Options>> {

    }

    private static class ShopTypeCallback extends CodeJsonCallback<ShopTypeBean> {

        private final MinModeHomeFragmentModel owner;

        ShopTypeCallback(int failureResId, OasisCallback<ShopTypeBean> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            ShopTypeBean bean = owner.getObjectFromJson(response, ShopTypeBean.class);
            List<ShopTypeBean.ShopType> list = bean.getData();
            if (!ArrayUtil.isEmpty(list)) {
                // Removes the types named by the resources oasis_shop_type_wlw and
                // oasis_shop_type_zdwl. The index advances only when nothing was removed, because
                // removal shifts later items left. For [a, wlw, zdwl, b], index 1 is checked
                // twice, removing wlw and then zdwl, before b is kept.
                int i = 0;
                while (i < list.size()) {
                    ShopTypeBean.ShopType shopType = list.get(i);
                    if (owner.getString(R.string.oasis_shop_type_wlw).equals(shopType.getDevType())
                            || owner.getString(R.string.oasis_shop_type_zdwl)
                            .equals(shopType.getDevType())) {
                        //从列表中移除wlw,zdwl
                        list.remove(shopType);
                    } else {
                        i++;
                    }
                }
            }
            callback.onSuccess(bean);
        }
    }

    private static class AlarmCountCallback extends CodeJsonCallback<Integer> {

        private final MinModeHomeFragmentModel owner;

        AlarmCountCallback(int failureResId, OasisCallback<Integer> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
            this.owner = owner;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            final int count = response.getJSONObject("data").getInt("alarmCount");
            // Counts above 99 are returned at once without the message count. For example, 150 is
            // reported as is, while 5 leads to requestMessageCount with 5 under the same release
            // guard as ShopHealthCallback.
            if (count > 99) {
                callback.onSuccess(count);
            } else {
                owner.runOnUiThread(() -> {
                    if (!owner.isRelease && owner.callList != null) {
                        owner.requestMessageCount(count, callback);
                    }
                });
            }
        }
    }

    private static class ShopInfoCallback extends CodeJsonCallback<ShopInfoBean> {

        ShopInfoCallback(int failureResId, OasisCallback<ShopInfoBean> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject data = response.getJSONObject("data");
            // A ShopBean is filled through the ShopInfoBean type. shopName, id, regionId and
            // customType are required, while trailProjectType is read only when present and then
            // as a string.
            ShopInfoBean shopBean = new ShopBean();
            shopBean.setShopName(data.getString("shopName"));
            shopBean.setShopId(data.getLong("id"));
            shopBean.setRegionId(data.getLong("regionId"));
            shopBean.setCustomType(data.getInt("customType"));
            if (data.has("trailProjectType")) {
                shopBean.setTrailProjectType(data.getString("trailProjectType"));
            }
            callback.onSuccess(shopBean);
        }
    }

    private static class SetSwitchCallback extends CodeJsonCallback<Object> {

        SetSwitchCallback(int failureResId, OasisCallback<Object> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // The response body is ignored; success carries null.
            callback.onSuccess(null);
        }
    }

    private static class AddShopCallback extends CodeJsonCallback<AddShopBean> {

        AddShopCallback(int failureResId,
                OasisCallback<AddShopBean> callback, MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            AddShopBean bean = new AddShopBean();
            // The top-level data field must be readable as a long, otherwise JSONException is
            // thrown from here. AddShopDevCallback reads it the same way.
            bean.setData(response.getLong("data"));
            callback.onSuccess(bean);
        }
    }

    private static class AddShopDevCallback extends CodeJsonCallback<AddShopBean> {

        AddShopDevCallback(int failureResId,
                OasisCallback<AddShopBean> callback, MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            AddShopBean bean = new AddShopBean();
            bean.setData(response.getLong("data"));
            callback.onSuccess(bean);
        }
    }

    private static class AddDeviceCallback extends CodeJsonCallback<Object> {

        AddDeviceCallback(int failureResId,
                OasisCallback<Object> callback, MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public boolean handleSpecialCode(int code, JSONObject response) {
            // Code 20 is reported as success with the server message as payload, and true is
            // returned. Every other code goes to the base handling. A normal success carries null,
            // so callers can tell the two cases apart by a null or non-null result.
            if (code == 20) {
                String message = JsonUtil.getStringFromJSON(response, "message");
                callback.onSuccess((Object) message);
                return true;
            } else {
                return super.handleSpecialCode(code, response);
            }
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            callback.onSuccess(null);
        }
    }

    private static class MspStatusCallback extends CodeJsonCallback<Integer> {

        MspStatusCallback(int failureResId, OasisCallback<Integer> callback,
                MinModeHomeFragmentModel owner) {
            owner.super(callback, failureResId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // The result is 1 for a non-MSP user, 2 for an MSP user without tenants and 3 for one
            // with tenants. hasTenant is read only when isMsp is true, so it may be absent
            // otherwise.
            JSONObject data = response.getJSONObject("data");
            boolean isMsp = data.getBoolean("isMsp");//是否是msp
            if (isMsp) {
                boolean hasTenant = data.getBoolean("hasTenant");//是否有租户
                if (hasTenant) {
                    callback.onSuccess(3);
                } else {
                    callback.onSuccess(2);
                }
            } else {
                callback.onSuccess(1);
            }
        }
    }

    /**
     * Text of a string resource, for fenbevel.home.CountCallback's network-failure report.
     */
    public static String getStringRes(MinModeHomeFragmentModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * Text of a string resource, for fenbevel.home.CountCallback's status and parse failures.
     */
    public static String getStringResCode(MinModeHomeFragmentModel model, int resId) {
        return model.getString(resId);
    }
}
