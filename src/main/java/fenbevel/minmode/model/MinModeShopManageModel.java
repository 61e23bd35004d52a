/*
 * Implements the data calls behind a shop health screen. Each public method builds an HTTP request
 * from a base URL and a string-resource path, adds a session cookie and often a hand-built JSON
 * body, enqueues it asynchronously, and parses the JSON reply into beans delivered through the
 * supplied OasisCallback. Most replies go through CodeJsonCallback, whose onResponseSuccess
 * override does the method-specific parsing; the topology rebuild calls use OkHttpCallback
 * directly so they can read the raw code and message. Two methods chain a second request on the UI
 * thread after the first reply, and skip it when isRelease is set or callList is null. Rebuilding
 * topology is a two-step exchange: requestRebuildTopo yields a task key that getRebuildTopoStatus
 * then polls.
 */
package fenbevel.minmode.model;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.min_mode.IMinModeShopManageFragmentModel;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.assist.TextConcatUtil;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.device.ChartEntryUtil;
import fenbevel.js.StringConcat;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.model.RequestUrls;
import fenbevel.util.UrlUtil;
import fenbevel.shophealth.StringResUtil;
import fenbevel.util.JsonBodyBuilder;

/**
 * 门店健康页面Model实现
 *
 */

public final  class MinModeShopManageModel extends BaseListModel implements IMinModeShopManageFragmentModel {

    /**
     * Asks for the shop's regions under the one-key optimization cookie and picks the region whose
     * rgnName equals the oasis_global_tuning_space string. Any other outcome, including an empty
     * regionList, is reported as a region-info failure.
     */
    @Override
    public void getRegionList(final long shopId, final OasisCallback<RegionBean> callback) {
        // shopId is appended right after the resource text, with no separator added here.
        Call call = getRequestCall(CommonConstants.getBaseUrl() + CommonConstants.getString(
                R.string.get_region_list) + "shopId=" + shopId,getCookie("OM.Optimization.One-KeyOptimize"));
        call.enqueue(new CodeJsonCallback<RegionBean>(callback,
                R.string.click_optimize_toast_get_region_info_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                JSONArray regionJsonArray = dataJsonObject.getJSONArray("regionList");

                // Doubles as the found flag. It is cleared on every row that does not match, so
                // after the loop it is non-null only if the break fired on a match.
                JSONObject regionJsonObject = null;
                String rgnName;
                for (int i = 0; i < regionJsonArray.length(); i++) {
                    regionJsonObject = regionJsonArray.getJSONObject(i);
                    rgnName = regionJsonObject.getString("rgnName");
                    // The first match wins and later rows with the same name are never read. The
                    // comparison is exact and case-sensitive, against the string resource in the
                    // current locale.
                    if (getString(R.string.oasis_global_tuning_space).equals(rgnName)) {
                        break;
                    } else {
                        regionJsonObject = null;
                    }
                }

                if (regionJsonObject != null) {
                    RegionBean regionBean = getObjectFromJson(regionJsonObject, RegionBean.class);
                    callback.onSuccess(regionBean);
                } else {
                    callback.onFailure(getString(R.string.click_optimize_toast_get_region_info_failure));
                }
            }
        });
    }

    /**
     * Same endpoint, narrowed by rgnId. The reply counts as valid only when regionList holds
     * exactly one entry, so zero rows and several rows both end in the generic get-failure
     * message.
     */
    @Override
    public void getRegionList(final long shopId,final long rgnId, final OasisCallback<RegionBean> callback) {
        Call call = getRequestCall(CommonConstants.getBaseUrl() + CommonConstants.getString(
                R.string.get_region_list) + "shopId=" + shopId+"&rgnId="+rgnId,getCookie("OM.Optimization.One-KeyOptimize"));
        call.enqueue(new CodeJsonCallback<RegionBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                JSONArray regionJsonArray = JsonUtil.getJSONArrayFromJSON(dataJsonObject, "regionList");
                if (!ArrayUtil.isEmpty(regionJsonArray) && regionJsonArray.length() == 1) {
                    JSONObject regionObject = regionJsonArray.getJSONObject(0);
                    RegionBean regionBean = getObjectFromJson(regionObject, RegionBean.class);
                    callback.onSuccess(regionBean);
                } else {
                    callback.onFailure(getString(R.string.oasis_get_failure));
                }
            }
        });
    }

    /**
     * Current number of clients in the shop: the reply's data.total, read as an int.
     */
    @Override
    public void getShopClientCount(long shopId, final OasisCallback<Integer> callback) {
        CurrentClientRequest request = new CurrentClientRequest(new String[]{TextConcatUtil.concat(shopId, "")},
                "relevance", false);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(
                R.string.get_current_client_count, builder), getCookie(), request);
        call.enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                callback.onSuccess(jsonObject.getJSONObject("data").getInt("total"));
            }
        });
    }

    /**
     * Builds today's client count line chart for the shop. The request names the shop id as a
     * one-element string array, the fixed "relevance" value and a flag that is true only when
     * deviceType is 16. The reply's data array becomes the chart entries.
     */
    @Override
    public void getClientLinkTrendData(long shopId, int deviceType, final OasisCallback<TrendCountBean> callback) {
        //设置查询条件
        CurrentClientRequest request = new CurrentClientRequest(new String[]{TextConcatUtil.concat(shopId, "")},
                "relevance", 16 == deviceType);

        //访问网络
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // StringResUtil appends the resource path to the base URL already in builder. The request
        // object is passed to getRequestCall as the body argument.
        Call call = getRequestCall(StringResUtil.appendResourceString(
                R.string.get_history_hour_client_count_detail, builder), getCookie(), request);
        call.enqueue(new CodeJsonCallback<TrendCountBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                // An empty data array is treated as a failure, not as an empty chart.
                if (ArrayUtil.isEmpty(dataJsonArray)) {
                    callback.onFailure(getString(R.string.oasis_get_failure));
                    return;
                }
                JSONObject childJsonObject;
                CountPointBean tempBean;
                String tempTime;
                int tempCount;
                //数据列表
                List<Entry> entryList = new ArrayList<>();
                int maxCount = 0;
                for (int i = 0; i < dataJsonArray.length(); ++i) {
                    childJsonObject = dataJsonArray.getJSONObject(i);
                    tempTime = childJsonObject.getString("time");
                    tempCount = childJsonObject.getInt("clientCount");

                    tempBean = new CountPointBean();
                    tempBean.setCount(tempCount);
                    // Each point's label is the UTC "time" field converted to local HH:mm. Its x
                    // is the array index, so points are plotted in reply order whatever their
                    // timestamps.
                    tempBean.setTime(TimeUtil2.transUtcTimeToZoneTime(tempTime, "HH:mm"));

                    entryList.add(tempBean);

                    // Tracks the largest raw count so the Y axis can be sized. With all-zero
                    // counts it stays 0 before calculateMaxCount is applied.
                    maxCount = Math.max(maxCount, tempCount);
                    tempBean.setX(i);
                    tempBean.setY(tempCount);
                }

                TrendCountBean trendCountBean = new TrendCountBean();
                // The observed peak is passed through calculateMaxCount, and the result, not the
                // raw peak, becomes maxY.
                maxCount = TrendCountBean.calculateMaxCount(maxCount);
                trendCountBean.setEntryList(entryList);
                trendCountBean.setMaxY(maxCount);
                // maxX is how many points fit in one day: 86,400,000 ms divided by the spacing the
                // helper derives from the time fields. Points an hour apart (3,600,000 ms) give
                // 24, and five-minute spacing (300,000 ms) gives 288. A spacing of zero or below
                // leaves maxX unset, which also avoids dividing by zero.
                long millis = TimeUtil2.getTrendPointDuration(dataJsonArray, "time");
                if (millis > 0) {
                    trendCountBean.setMaxX((int) (86400000L / millis));
                }

                //回调前端
                callback.onSuccess(trendCountBean);
            }
        });
    }


    /**
     * Fetches per-type device counts for the shop. Gson converts the nested data.data object into
     * a map from key to integer list, which is wrapped in DeviceTyepCountBean. A missing inner
     * data key gives onSuccess(null) rather than a failure.
     */
    @Override
    public void getDeviceTypeCountOfShop(final long shopId, OasisCallback<DeviceTyepCountBean> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_devicestypetatisbyid) + shopId,
                getCookie());
        call.enqueue(new CodeJsonCallback<DeviceTyepCountBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                if (dataJson == null || !dataJson.has("data")) {
                    callback.onSuccess(null);
                    return;
                }
                JSONObject deviceCountJson = dataJson.getJSONObject("data");
                if (deviceCountJson != null) {
                    Gson gson = new Gson();
                    // The TypeToken subclass carries the generic Map<String, ArrayList<Integer>>
                    // type to Gson, which needs it to build typed list values instead of a raw
                    // map.
                    Type type = new TypeToken<Map<String, ArrayList<Integer>>>() {
                    }.getType();
                    Map<String, ArrayList<Integer>> result = gson.fromJson(deviceCountJson.toString(), type);
                    DeviceTyepCountBean deviceCountInfo = new DeviceTyepCountBean();
                    deviceCountInfo.setRes(result);
                    callback.onSuccess(deviceCountInfo);
                } else {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Returns counts for the shop's devices as a three-element list in fixed order. Index 0 holds
     * devices with status 1, index 1 all others, and index 2 devices whose verIdList is non-empty.
     * An empty device array gives onSuccess(null), so callers must handle null before indexing.
     */
    @Override
    public void getDeviceCountInfo(final long shopId, final OasisCallback<List<Integer>> callback) {
        StringBuilder builder = new StringBuilder();
        // The body asks for page start 1 with size Integer.MAX_VALUE. The whole device list
        // therefore comes back in one reply, and the counts below cover every device, not just one
        // page.
        builder.append("{\"shopIdList\":[").append(shopId).append("],\"modelMode\":false,\"start\":1,\"size\":2147483647}");
        Call call = getRequestCall(UrlUtil.toUrl(new StringBuilder().append(CommonConstants.getBaseUrl())
                        .append(CommonConstants.getString(R.string.get_44_device_list))),
                getCookie(), builder.toString());
        call.enqueue(new CodeJsonCallback<List<Integer>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                JSONArray jsonArray = dataJsonObject.getJSONArray("data");
                if (ArrayUtil.isEmpty(jsonArray)) {
                    callback.onSuccess(null);
                    return;
                }
                JSONObject childJsonObject;
                int status;
                int onCount = 0;
                int offCount = 0;
                int versionCount = 0;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    childJsonObject = jsonArray.getJSONObject(i);
                    status = childJsonObject.getInt("status");
                    // Any status other than 1, including unexpected values, goes into offCount, so
                    // onCount plus offCount always equals the array length. A missing status key
                    // makes getInt throw, and the whole parse fails.
                    if (1 == status) {
                        onCount++;
                    } else {
                        offCount++;
                    }

                    // Counted separately from status: a device can add to versionCount whichever
                    // of the first two counters it joined.
                    if (!ArrayUtil.isEmpty(JsonUtil.getJSONArrayFromJSON(childJsonObject, "verIdList"))) {
                        versionCount++;
                    }
                }
                List<Integer> list = new ArrayList<>();
                list.add(onCount);
                list.add(offCount);
                list.add(versionCount);
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Summarizes the shop's device list into a total count, a count with status 1, and whether any
     * device has the UR_ROUTER custom type. Unlike getDeviceListOfShop, an empty list returns a
     * DeviceCountBean with its unset defaults rather than null.
     */
    @Override
    public void getDeviceCountOfShop(final long shopId, final OasisCallback<DeviceCountBean> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop),
                getCookie(), new DeviceListOfShopRequest(shopId));
        call.enqueue(new CodeJsonCallback<DeviceCountBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataObject, "data");
                DeviceCountBean deviceCountBean = new DeviceCountBean();
                if (ArrayUtil.isEmpty(jsonArray)) {
                    callback.onSuccess(deviceCountBean);
                    return;
                }
                // allCount is the raw array length, so every row counts toward the total.
                int allCount = jsonArray.length();
                int onCount = 0;
                JSONObject childJsonObject;
                DeviceBean deviceBean;
                boolean isContainUr = false;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    childJsonObject = jsonArray.getJSONObject(i);
                    deviceBean = getObjectFromJson(childJsonObject, DeviceBean.class);
                    if (deviceBean.getStatus() == 1) {
                        onCount++;
                    }
                    // The flag is checked first, so the custom-type lookup is skipped once a UR
                    // router has been seen. The flag never returns to false.
                    if (!isContainUr && deviceBean.getDeviceCustomType() == DeviceCustomType.UR_ROUTER) {
                        isContainUr = true;
                    }
                }
                deviceCountBean.setAllCount(allCount);
                deviceCountBean.setOnCount(onCount);
                deviceCountBean.setContainsUR(isContainUr);
                callback.onSuccess(deviceCountBean);
            }
        });
    }

    /**
     * Posts the same shop device request as getDeviceCountOfShop, but hands back the full
     * DeviceBean list mapped through getObjListFromJson. An empty or missing array gives
     * onSuccess(null).
     */
    @Override
    public void getDeviceListOfShop(final long shopId, final OasisCallback<List<DeviceBean>> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop),
                getCookie(), new DeviceListOfShopRequest(shopId));
        call.enqueue(new CodeJsonCallback<List<DeviceBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObject = JsonUtil.getJSONObjectFromJSON(jsonObject, "data");
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataObject, "data");
                if (ArrayUtil.isEmpty(jsonArray)) {
                    callback.onSuccess(null);
                    return;
                }
                callback.onSuccess(getObjListFromJson(jsonArray, DeviceBean.class));
            }
        });
    }

    /**
     * Fetches one page of alarm history for the shop, ten items per page, optionally filtered by
     * severity. Every returned AlarmMessage is stamped with the page number and page size of the
     * request that fetched it.
     */
    @Override
    public void getAlarmMessage(final long shopId,
                                final int page,
                                final int severityLevel,
                                final long startTime,
                                final long endTime,
                                final String timeType,
                                final OasisCallback<List<AlarmMessage>> callback) {
        // Page size shared by the body's limit and size fields and by every returned alarm's
        // appRequestLimit, so changing it changes all three.
        final int limitNum = 10;
        //设置查询条件
        StringBuilder builder = new StringBuilder();
        // The body is assembled by hand. Page 3 gives offset (3 - 1) * 10 = 20, start 3, and limit
        // and size 10; page 1 gives offset 0. Pages are 1-based, so page 0 would produce a
        // negative offset. A severityLevel of zero or below leaves out the level field, so no
        // severity filter is sent. A positive level such as 2 appends ,"level":2 before the
        // closing brace. timeType is written between quotes exactly as given.
        builder.append("{");

        //起止时间
        builder.append("\"endTime\":").append(endTime).append(",");
        builder.append("\"startTime\":").append(startTime).append(",");

        //每页大小
        builder.append("\"limit\":").append(limitNum).append(",");

        //偏移量
        builder.append("\"offset\":").append((page - 1) * limitNum).append(",");

        //每页大小
        builder.append("\"size\":").append(limitNum).append(",");

        //页面切换参数
        builder.append("\"pageChangeFlag\":\"number\",");


        //门店信息
        builder.append("\"shopIds\":[").append(shopId).append("],");

        //排序
        builder.append("\"sort\":\"\",");

        //第几页
        builder.append("\"start\":").append(page).append(",");
        //时间
        builder.append("\"timeType\":\"").append(timeType).append("\"");

        //报警等级
        String body = JsonBodyBuilder.append(builder, severityLevel <= 0 ? "" : ",\"level\":" + severityLevel, "}");

        // RequestUrls.buildUrl appends the alarmSrc=app query to the resource URL. The request
        // uses the alarm-specific cookie rather than the default one.
        StringBuilder urlBuilder = new StringBuilder();
        String url;
        //告警条件
        String limitStr1 = "?alarmSrc=app";
        //构造URL
        url = RequestUrls.buildUrl(R.string.get_alarm_message, urlBuilder, limitStr1);

        //访问网络
        Call call = getRequestCall(url, getCookie("NM.Messages.Alarms"), body);
        call.enqueue(new CodeJsonCallback<List<AlarmMessage>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray dataJsonArray = JsonUtil.getJSONArrayFromJSON(dataObject, "historyList");

                // An empty or missing historyList gives onSuccess(null), not an empty list.
                if (ArrayUtil.isEmpty(dataJsonArray)) {
                    callback.onSuccess(null);
                    return;
                }
                JSONObject childJsonObject;
                AlarmMessage alarm;
                List<AlarmMessage> list = new ArrayList<>();
                for (int i = 0; i < dataJsonArray.length(); ++i) {
                    childJsonObject = dataJsonArray.getJSONObject(i);
                    alarm = getObjectFromJson(childJsonObject, AlarmMessage.class);
                    // Every alarm in the reply carries the same page number and page size that
                    // built the request.
                    alarm.setAppRequestPage(page);
                    alarm.setAppRequestLimit(limitNum);
                    list.add(alarm);
                }
                callback.onSuccess(list);
            }
        });
    }

    /**
     * Asks for the shop's alarm count from the start of today until the moment of the call, with
     * alarmSrc app and readStatus 1, and returns data.alarmCount as an integer. Both ends of the
     * window are fixed when the body is built, so a later refresh needs a new call to move the end
     * time.
     */
    @Override
    public void getUnreadAlarmCountOfShop(long shopId, OasisCallback<Integer> callback) {
        //设置查询条件
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_getAlarmCount),
                getCookie(), JsonUtil.getJsonObject("alarmSrc",
                        "app",
                        "shopIds", JsonUtil.getJsonArray(shopId),
                        "startTime", TimeUtil2.getTodayStartTimeMillisecond(),
                        "endTime", System.currentTimeMillis(),
                        "readStatus", 1).toString());
        call.enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                int alarmCount = dataObject.getInt("alarmCount");
                callback.onSuccess(alarmCount);
            }
        });
    }

    /**
     * Returns the raw reply object for the shop's wired network without parsing it. The
     * getFailureMessage override turns the reply's code into decimal text, so code 5 becomes "5"
     * and the caller can branch on it. If code is absent or not an int, the base class message is
     * used instead.
     */
    @Override
    public void getWiredNetwork(final long shopId, final OasisCallback<JSONObject> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_get_wired_network) + shopId,
                getCookie());
        call.enqueue(new CodeJsonCallback<JSONObject>(callback, R.string.oasis_get_failure) {
            @Override
            public String getFailureMessage(JSONObject jsonObject) {
                if (jsonObject.has("code")) {
                    try {
                        return "" + jsonObject.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return super.getFailureMessage(jsonObject);
            }

            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }
        });
    }

    /**
     * Mirror of getWiredNetwork for the wireless endpoint. It passes the raw reply through on
     * success and uses the same code-as-text failure message, so callers can handle both replies
     * alike.
     */
    @Override
    public void getWirelessNetwork(final long shopId, final OasisCallback<JSONObject> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_get_wireless_network) + shopId,
                getCookie());
        call.enqueue(new CodeJsonCallback<JSONObject>(callback, R.string.oasis_get_failure) {
            @Override
            public String getFailureMessage(JSONObject jsonObject) {
                if (jsonObject.has("code")) {
                    try {
                        return "" + jsonObject.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return super.getFailureMessage(jsonObject);
            }

            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }
        });
    }

    /**
     * Counts newly discovered devices in the shop. shopId is sent both as a query parameter and in
     * the body, with current 1 and limit 10000. Only data.count is returned, so the limit does not
     * itself cap the number the caller sees.
     */
    @Override
    public void requestNewDiscoverDevice(long shopId, final OasisCallback<Integer> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_new_discover_device) + "?shopId=" + shopId,
                getCookie(),
                JsonUtil.getJsonObject("current", 1, "limit", 10000, "query", "", "shopId", shopId).toString());
        call.enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                int count = dataObject.getInt("count");
                callback.onSuccess(count);
            }
        });
    }

    /**
     * Starts a topology rebuild and returns the task key to poll with getRebuildTopoStatus. It
     * reads the raw reply itself so that a non-zero code can still count as success when a rebuild
     * is already running.
     */
    @Override
    public void requestRebuildTopo(long shopId, final OasisCallback<String> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_rebuild_topo) + "?shopId=" + shopId,
                getCookie());
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network error is passed to checkNetworkIsAvailable with the request-failure
                // string after the base class has handled it.
                checkNetworkIsAvailable(e, callback, R.string.oasis_request_failure);
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseStr = getResponseResult(response);
                    JSONObject responseObj = new JSONObject(responseStr);
                    int code = responseObj.getInt("code");
                    // Code 0 carries the task key directly as the data string.
                    if (code == 0) {
                        String taskKey = responseObj.getString("data");
                        callback.onSuccess(taskKey);
                        return;
                    } else {
                        String errorMsg = responseObj.getString("message");
                        // A non-zero code whose message contains this fixed phrase (topology still
                        // being calculated) is treated as success. The key of the running task is
                        // rebuilt from the shop id, so shop 42 gives
                        // LongTimeTask:commonTopo:rebuild:shopId:42 and polling can go ahead. Any
                        // other message is passed to the caller unchanged.
                        if (errorMsg.contains("拓扑正在计算中")) {
                            String taskKey = "LongTimeTask:commonTopo:rebuild:shopId:" + shopId;
                            callback.onSuccess(taskKey);
                            return;
                        }
                        callback.onFailure(errorMsg);
                        return;
                    }
                } catch (Exception e) {
                }
                // Reached only when parsing threw, for example on an unparseable body or a missing
                // code, message or data field. All such cases collapse into the generic
                // get-failure text.
                callback.onFailure(getString(R.string.oasis_get_failure));
            }

            @Override
            public String getResultLogTag() {
                return "RebuildTopo";
            }
        });
    }

    /**
     * Polls a long-running task by key, sent as a one-element key array, and returns data.status
     * as an integer, leaving its meaning to the caller. Any parse problem becomes the generic
     * get-failure message, and network errors are handled as in requestRebuildTopo.
     */
    @Override
    public void getRebuildTopoStatus(String taskKey, final OasisCallback<Integer> callback) {
        String body = StringConcat.concat("{\"key\":[\"", taskKey, "\"]}");
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_long_time_task_status),
                getCookie(), body);
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                checkNetworkIsAvailable(e, callback, R.string.oasis_request_failure);
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String responseStr = getResponseResult(response);
                    JSONObject responseObj = new JSONObject(responseStr);
                    JSONObject dataObject = responseObj.getJSONObject("data");
                    int status = dataObject.getInt("status");
                    callback.onSuccess(status);
                    return;
                } catch (Exception e) {
                }
                callback.onFailure(getString(R.string.oasis_get_failure));
            }

            @Override
            public String getResultLogTag() {
                return "RebuildTopo";
            }
        });
    }

    /**
     * Builds the shop's summary topology tree from the topo-devices reply. It then sends a second
     * request for the shop's device list, whose TopoDiscoverCallback receives the finished tree,
     * every parsed device and all non-root nodes. Codes 0 and 2 are both accepted; any other code
     * reports failure with an empty message.
     */
    @Override
    public void getShopSummaryTopo(final long shopId, final OasisCallback<DeviceSummaryTopoBean> callback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", TextConcatUtil.concat(shopId, ""));
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_getTopoDevices, builder),
                getCookie(), jsonObject.toString());
        call.enqueue(new StringCallback<DeviceSummaryTopoBean>(callback) {
            @Override
            public void onResponseSuccess(String responseStr) throws JSONException {
                JSONObject responseJSON = new JSONObject(responseStr);
                int code = responseJSON.getInt("code");
                if (code == 0 || code == 2) {
                    JSONObject dataJSON = responseJSON.getJSONObject("data");
                    //生成拓扑
                    int heightCount = 1;
                    // Identity that the first tier's nodes attach to. It stays Integer.MAX_VALUE
                    // when no gateway is parsed, so the first tier then hangs directly under the
                    // root.
                    int gatewayId = Integer.MAX_VALUE;
                    TopoBean topoBean = new TopoBean();
                    TopoDeviceBean gatewayDev = new TopoDeviceBean();
                    topoBean.setDeviceBean(gatewayDev);
                    gatewayDev.setL(0);
                    gatewayDev.setLevel(1);
                    gatewayDev.setIdentity(Integer.MAX_VALUE);
                    // The root's alias and type description come from string resources, and its
                    // type is the fixed text oasis.
                    gatewayDev.setDevAlias(getString(R.string.cloud_net_model_oasis));
                    gatewayDev.setDevType("oasis");
                    gatewayDev.setDevTypeDes(getString(R.string.cloud_net_model_oasis_cloud));
                    TopoDeviceBean parent = topoBean.getDeviceBean();
                    parent.setLevel(1);
                    ArrayList<TopoDeviceBean> deviceBeanList = new ArrayList<>();
                    ArrayList<TopoDeviceBean> devices = new ArrayList<>();
                    //网关
                    TopoDeviceBean child = null;
                    // The gateway object is optional. A parse error here is swallowed, and the
                    // rest of the topology is still built.
                    try {
                        JSONObject gatewayJSON = dataJSON.getJSONObject("gateway");
                        child = new TopoDeviceBean();
                        child.setDevSn(gatewayJSON.getString("devSN"));
                        child.setDevAlias(gatewayJSON.getString("name"));
                        String type = gatewayJSON.optString("type");
                        child.setDevType(type);
                        child.setDevModel(gatewayJSON.optString("model"));
                        if (TextUtils.isEmpty(type)) {
                            child.setDeviceCustomType(DeviceCustomType.ROUTER);//没有type字段时默认为ROUTER
                        } else {
                            // Gateway types are matched case-insensitively. ac, merrouter and
                            // cloudgateway get their own custom types, and anything else, like an
                            // empty type, falls back to ROUTER. The custom type's label is then
                            // appended to the name in parentheses.
                            switch (type.toLowerCase()) {
                                case "ac":
                                    child.setDeviceCustomType(DeviceCustomType.AC);
                                    break;
                                case "merrouter":
                                    child.setDeviceCustomType(DeviceCustomType.MER_ROUTER);
                                    break;
                                case "cloudgateway":
                                    child.setDeviceCustomType(DeviceCustomType.CLOUD_GATEWAY);
                                    break;
                                default:
                                    child.setDeviceCustomType(DeviceCustomType.ROUTER);
                                    break;
                            }
                        }
                        String oldAlias = child.getDevAlias();
                        oldAlias += String.format("(%s)", child.getDeviceCustomType().getCustomTypeStr());
                        child.setDevAlias(oldAlias);
                        child.setGateway(true);
                    } catch (Exception e) {
                    }
                    // A parsed gateway gets the fixed identity 11 at level 2 under the root. It is
                    // added both to the nodes waiting to be attached and to the flat device list.
                    if (child != null) {
                        heightCount++;
                        gatewayId = 11;
                        TopoParentBean parentBean = new TopoParentBean();
                        parentBean.setParentId(parent.getIdentity());
                        child.addParentBean(parentBean);
                        child.setIdentity(gatewayId);
                        deviceBeanList.add(child);
                        devices.add(child);
                        child.setLevel(2);
                    }
                    // Captures the gateway node, possibly null, before child is reused for tier
                    // nodes, so the summary bean receives the gateway rather than the last node
                    // built.
                    final TopoDeviceBean gatewayBean = child;
                    //其他拓扑
                    JSONArray levelJsonArray = dataJSON.getJSONArray("level");
                    // Each entry of level is one tier, and identities come from the tier index i:
                    // switch (i + 1) * 100 + 11, AC +12, AP +13. Tier 0 gives 111, 112 and 113,
                    // and tier 1 gives 211, 212 and 213. Every node of a tier points to
                    // preLevelId, the anchor chosen from the tier above.
                    if (!ArrayUtil.isEmpty(levelJsonArray)) {
                        int preLevelId = gatewayId;
                        for (int i = 0; i < levelJsonArray.length(); i++) {
                            JSONObject levelJson = levelJsonArray.getJSONObject(i);
                            JSONArray switchJSONArray = levelJson.getJSONArray("switch");
                            JSONArray acJSONArray = levelJson.getJSONArray("ac");
                            JSONArray apJSONArray = levelJson.getJSONArray("ap");
                            JSONArray cloudapJSONArray = levelJson.getJSONArray("cloudap");
                            // A tier with no switch, AC, AP or cloud AP devices ends the walk, and
                            // later tiers are ignored. All four keys must be present, or
                            // getJSONArray throws.
                            if (ArrayUtil.isEmpty(switchJSONArray) && ArrayUtil.isEmpty(acJSONArray)
                                    && ArrayUtil.isEmpty(apJSONArray) && ArrayUtil.isEmpty(cloudapJSONArray)) {
                                break;
                            }
                            heightCount++;
                            List<TopoDeviceBean> deviceBeen;
                            int tempTopoId = 0;
                            int tempLevelId;
                            TopoParentBean parentBean;
                            String model, alias;
                            if (!ArrayUtil.isEmpty(switchJSONArray)) {
                                deviceBeen = parseDevices(switchJSONArray);
                                devices.addAll(deviceBeen);
                                DeviceCustomType tempType = DeviceCustomType.SWITCH;
                                // All switches of the tier collapse into one node. Its alias is
                                // the first device's model plus the type label in parentheses. If
                                // any later switch's model differs, ignoring case, the alias
                                // becomes the oasis_more_s format instead; a null model on a later
                                // device also counts as different.
                                tempLevelId = (i + 1) * 100 + 11;
                                tempTopoId = tempLevelId;
                                TopoDeviceBean firstDev = deviceBeen.get(0);
                                child = new TopoDeviceBean();
                                child.setIdentity(tempLevelId);
                                child.setDevType("switch");
                                child.setDeviceList(deviceBeen);
                                child.setDeviceCustomType(tempType);
                                parentBean = new TopoParentBean();
                                parentBean.setParentId(preLevelId);
                                child.addParentBean(parentBean);
                                model = null == firstDev.getDevModel() ? "" : firstDev.getDevModel();
                                alias = StringBuilderUtil.startBuilder(model).append(String.format("(%s)", tempType.getCustomTypeStr())).toString();
                                for (int j = 1; j < deviceBeen.size(); j++) {
                                    if (!model.equalsIgnoreCase(deviceBeen.get(j).getDevModel())) {
                                        alias = StringBuilderUtil.startBuilder(model).append(String.format(getString(R.string.oasis_more_s), DeviceCustomType.SWITCH.getCustomTypeStr())).toString();
                                    }
                                }
                                child.setDevAlias(alias);
                                child.setLevel(heightCount);
                                deviceBeanList.add(child);
                            }
                            if (!ArrayUtil.isEmpty(acJSONArray)) {
                                deviceBeen = parseDevices(acJSONArray);
                                devices.addAll(deviceBeen);
                                DeviceCustomType tempType = DeviceCustomType.AC;
                                tempLevelId = (i + 1) * 100 + 11 + 1;
                                // When the tier has a switch node, that node anchors the next
                                // tier; the AC node anchors it only when the tier has no switch.
                                // AC aliases follow the same model rule as switches.
                                if (0 == tempTopoId) {
                                    tempTopoId = tempLevelId;
                                }
                                TopoDeviceBean firstDev = deviceBeen.get(0);
                                child = new TopoDeviceBean();
                                child.setIdentity(tempLevelId);
                                child.setDevType("ac");
                                child.setDeviceList(deviceBeen);
                                parentBean = new TopoParentBean();
                                parentBean.setParentId(preLevelId);
                                child.addParentBean(parentBean);
                                child.setDeviceCustomType(tempType);
                                model = null == firstDev.getDevModel() ? "" : firstDev.getDevModel();
                                alias = StringBuilderUtil.startBuilder(model).append(String.format("(%s)", tempType.getCustomTypeStr())).toString();
                                for (int j = 1; j < deviceBeen.size(); j++) {
                                    if (!model.equalsIgnoreCase(deviceBeen.get(j).getDevModel())) {
                                        alias = StringBuilderUtil.startBuilder(model).append(String.format(getString(R.string.oasis_more_s), DeviceCustomType.AC.getCustomTypeStr())).toString();
                                    }
                                }
                                child.setDevAlias(alias);
                                child.setLevel(heightCount);
                                deviceBeanList.add(child);
                            }
                            // AP and cloud AP devices are merged into one node of type CLOUD_AP
                            // with the AP identity. Its alias is the first device's model followed
                            // by (AP), or the oasis_more_s format when models differ. This node
                            // never anchors the next tier.
                            deviceBeen = new ArrayList<>();
                            if (!ArrayUtil.isEmpty(apJSONArray)) {
                                deviceBeen.addAll(parseDevices(apJSONArray));
                            }
                            if (!ArrayUtil.isEmpty(cloudapJSONArray)) {
                                deviceBeen.addAll(parseDevices(cloudapJSONArray));
                            }
                            if (!ArrayUtil.isEmpty(deviceBeen)) {
                                child = new TopoDeviceBean();
                                tempLevelId = (i + 1) * 100 + 11 + 2;
                                child.setIdentity(tempLevelId);
                                child.setDevType("ap");
                                child.setDeviceList(deviceBeen);
                                devices.addAll(deviceBeen);
                                TopoDeviceBean firstDev = deviceBeen.get(0);
                                child.setDeviceCustomType(DeviceCustomType.CLOUD_AP);
                                parentBean = new TopoParentBean();
                                parentBean.setParentId(preLevelId);
                                child.addParentBean(parentBean);
                                model = null == firstDev.getDevModel() ? "" : firstDev.getDevModel();
                                alias = StringConcatenator.concat(model, "(AP)");
                                for (int j = 1; j < deviceBeen.size(); j++) {
                                    if (!model.equalsIgnoreCase(deviceBeen.get(j).getDevModel())) {
                                        alias = StringBuilderUtil.startBuilder(model).append(String.format(getString(R.string.oasis_more_s), "AP")).toString();
                                    }
                                }
                                child.setDevAlias(alias);
                                child.setLevel(heightCount);
                                deviceBeanList.add(child);
                            }
                            // If the tier had neither a switch nor an AC, there is no node to hang
                            // the next tier from, so the walk stops after this tier even when more
                            // tiers follow.
                            if (0 == tempTopoId) {
                                break;
                            } else {
                                preLevelId = tempTopoId;
                            }
                        }
                    }
                    // Copy kept for the follow-up callback, because the attach loop below empties
                    // deviceBeanList.
                    List<TopoDeviceBean> allChilds = new ArrayList<>(deviceBeanList);
                    //设置拓扑parent
                    int lastCount;
                    // Repeated passes try to attach every pending node under the root. Attached
                    // nodes are removed, and the index advances only on a miss. A pass that
                    // attaches nothing ends the loop, so it cannot spin forever. Nodes are added
                    // parent-first, so one pass normally attaches them all.
                    while (deviceBeanList.size() > 0) {
                        lastCount = deviceBeanList.size();
                        for (int i = 0; i < deviceBeanList.size(); ) {
                            if (attachDevice(gatewayDev, deviceBeanList.get(i))) {
                                deviceBeanList.remove(i);
                            } else {
                                ++i;
                            }
                        }
                        if (lastCount == deviceBeanList.size()) {
                            break;
                        }
                    }
                    // Any node left unattached has a parent identity that matches nothing in the
                    // tree. This throws instead of delivering a partial tree.
                    if (deviceBeanList.size() > 0) {
                        throw new RuntimeException("后台返回数据有误");
                    }

                    DeviceSummaryTopoBean deviceSummaryTopoBean = new DeviceSummaryTopoBean();
                    topoBean.setHeightCount(heightCount);

                    deviceSummaryTopoBean.setTopoBean(topoBean);
                    deviceSummaryTopoBean.setGatewayBean(gatewayBean);
                    // The second request is sent on the UI thread. It is skipped if the model has
                    // been released or has no call list by then, and in that case the callback is
                    // never called.
                    runOnUiThread(() -> {
                        if (isRelease || null == callList) {
                            return;
                        }
                        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_device_of_shop,
                                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(),
                                new DeviceListOfShopRequest(shopId));
                        call.enqueue(new TopoDiscoverCallback(MinModeShopManageModel.this, callback, deviceSummaryTopoBean,
                                devices, allChilds));
                    });
                } else {
                    callback.onFailure("");
                }
            }

            // Turns one device array into TopoDeviceBean rows with serial, name, type and model.
            // Each key is read with getString, so a missing key fails the whole topology parse.
            private ArrayList<TopoDeviceBean> parseDevices(JSONArray jsonArray) throws JSONException {
                JSONObject childJSON;
                ArrayList<TopoDeviceBean> deviceBeen = new ArrayList<>();
                TopoDeviceBean deviceBean;
                for (int i = 0; i < jsonArray.length(); i++) {
                    childJSON = jsonArray.getJSONObject(i);
                    deviceBean = new TopoDeviceBean();
                    deviceBean.setDevSn(childJSON.getString("devSN"));
                    deviceBean.setDevAlias(childJSON.getString("name"));
                    deviceBean.setDevType(childJSON.getString("type"));
                    deviceBean.setDevModel(childJSON.getString("model"));
                    deviceBeen.add(deviceBean);
                }

                return deviceBeen;
            }

            // Depth-first search from parent for the node whose identity equals the child's first
            // parent id; only that first parent entry is consulted. The child is appended to the
            // first match and true is returned. False means no node in this subtree matched.
            private boolean attachDevice(final TopoDeviceBean parent, final TopoDeviceBean child) throws RuntimeException {
                TopoParentBean parentBean = child.getParentList().get(0);
                if (parent.getIdentity() == parentBean.getParentId()) {
                    if (null == parent.getChildList()) {
                        parent.setChildList(new ArrayList<>());
                    }
                    parent.getChildList().add(child);
                    return true;
                } else {
                    if (null != parent.getChildList() && parent.getChildList().size() > 0) {
                        boolean set = false;
                        for (TopoDeviceBean p : parent.getChildList()) {
                            set = attachDevice(p, child);
                            if (set) {
                                break;
                            }
                        }
                        return set;
                    } else {
                        return false;
                    }
                }
            }


        });
    }

    /**
     * Two-step lookup that first reads the shop's enable switch. If the first entry's switch is
     * not 1, the bean is returned with only shop id and switch status set. If it is 1, a second
     * request for the analysis score is sent on the UI thread, with the shop id and the logged-in
     * user name, and ShopHealthCallback completes the bean.
     */
    @Override
    public void getShopHealthScore(final long shopId, final OasisCallback<ShopHealthBean> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_enable_switch), getCookie(),
                    "{\"shops\":[\"" + shopId + "\"]}");
            call.enqueue(new CodeJsonCallback<ShopHealthBean>(callback, R.string.oasis_get_failure) {
                @Override
                public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Only the first element of data is read; an empty array makes getJSONObject
                    // throw.
                    JSONObject childJsonObject = jsonArray.getJSONObject(0);
                    int switchState = childJsonObject.getInt("switch");
                    final ShopHealthBean shopHealthBean = new ShopHealthBean();
                    shopHealthBean.setShopId(shopId);
                    shopHealthBean.setSwitchStatus(switchState);
                    if (switchState != 1) {
                        //不支持健康度评分就完成了
                        callback.onSuccess(shopHealthBean);
                    } else {
                        //需要请求门店的健康评分
                        runOnUiThread(() -> {
                            // As in getShopSummaryTopo, nothing is sent once the model is
                            // released, and the callback then stays uncalled.
                            if (isRelease || null == callList) {
                                return;
                            }
                            StringBuilder builder = new StringBuilder();
                            builder.append("{\"acList\":[], \"shops\":[\"").append(shopHealthBean.getShopId())
                                    .append("\"],\"user\":\"").append(LoginState.getInstance().getUserName()).append("\"}");
                            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_get_analysis_score), getCookie(), builder.toString());
                            call.enqueue(new ShopHealthCallback(MinModeShopManageModel.this, callback,
                                    R.string.oasis_get_failure, shopHealthBean));
                        });
                    }
                }
            });
    }

    /**
     * Maps the shop info reply into a ShopBean. shopName, id, regionId and customType are
     * required, and the typed getters throw if any is missing. trailProjectType is set only when
     * present, and firstTime is read through JsonUtil.
     */
    @Override
    public void getShopInfoById(long shopId, final OasisCallback<ShopBean> callback) {
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_shop_info_by_shop_id)
                + shopId, getCookie());
        call.enqueue(new CodeJsonCallback<ShopBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                ShopBean shopBean = new ShopBean();
                shopBean.setShopName(dataJsonObject.getString("shopName"));
                shopBean.setShopId(dataJsonObject.getLong("id"));
                shopBean.setRegionId(dataJsonObject.getLong("regionId"));
                shopBean.setCustomType(dataJsonObject.getInt("customType"));
                if (dataJsonObject.has("trailProjectType")) {
                    shopBean.setTrailProjectType(dataJsonObject.getString("trailProjectType"));
                }
                shopBean.setFirstTime(JsonUtil.getStringFromJSON(dataJsonObject, "firstTime"));
                callback.onSuccess(shopBean);
            }
        });
    }

    /**
     * Fetches today's client health history for the shop and turns it into a stacked bar chart
     * plus the per-point beans. The body covers the start of today up to now, both formatted as
     * UTC, with an empty devSN and type ALL.
     */
    @Override
    public void getClientHealthTrendData(final long shopId, final OasisCallback<TrendClientHealthBean> callback) {
        //设置查询条件
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        //门店ID
        builder.append("\"shopId\":\"").append(shopId).append("\",");

        builder.append("\"devSN\":\"\",");

        //时间选择：今天
        builder.append("\"timeType\":\"today\",");

        //起止时间
        builder.append("\"startTime\":\"");
        builder.append(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
        builder.append("\",");

        builder.append("\"endTime\":\"");
        builder.append(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        builder.append("\",");

        //类型
        builder.append("\"type\":\"ALL\"");

        builder.append("}");

        //访问网络
        StringBuilder sb = new StringBuilder();
        sb.append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_getHistoryStaScore, sb),
                getCookie(), builder.toString());
        call.enqueue(new CodeJsonCallback<TrendClientHealthBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                // An empty data array counts as a failure rather than an empty chart.
                if (ArrayUtil.isEmpty(dataJsonArray)) {
                    callback.onFailure(getString(R.string.oasis_get_failure));
                    return;
                }
                JSONObject childJsonObject;
                int goodCount, normalCount, badCount, freeCount, totalCount;
                List<BarEntry> entryList = new ArrayList<>();
                List<ClientHealthPointBean> clientHealthPointBeanList = new ArrayList<>();
                int maxCount = 0;
                ClientHealthPointBean clientHealthPointBean;
                for (int i = 0; i < dataJsonArray.length(); ++i) {
                    childJsonObject = dataJsonArray.getJSONObject(i);
                    clientHealthPointBean = new ClientHealthPointBean();
                    clientHealthPointBean.setGood(JsonUtil.getIntFromJSON(childJsonObject, "good"));
                    clientHealthPointBean.setNormal(JsonUtil.getIntFromJSON(childJsonObject, "normal"));
                    clientHealthPointBean.setBad(JsonUtil.getIntFromJSON(childJsonObject, "bad"));
                    clientHealthPointBean.setFree(JsonUtil.getIntFromJSON(childJsonObject, "free"));
                    clientHealthPointBean.setTotal(JsonUtil.getIntFromJSON(childJsonObject, "total"));
                    clientHealthPointBean.setTime(TimeUtil2.transUtcTimeToZoneTime(childJsonObject.getString("time"), "HH:mm"));

                    // Negative values are clamped to 0 for the bars and the Y maximum, while the
                    // bean list keeps the values as read.
                    goodCount = Math.max(clientHealthPointBean.getGood(), 0);
                    normalCount = Math.max(clientHealthPointBean.getNormal(), 0);
                    badCount = Math.max(clientHealthPointBean.getBad(), 0);
                    freeCount = Math.max(clientHealthPointBean.getFree(), 0);
                    totalCount = Math.max(clientHealthPointBean.getTotal(), 0);

                    clientHealthPointBeanList.add(clientHealthPointBean);
                    // The Y maximum follows the total field, not the sum of the four stacked
                    // parts.
                    maxCount = Math.max(maxCount, totalCount);

                    // Stack segments are ordered bad, normal, good, free, at x equal to the point
                    // index.
                    entryList.add(new BarEntry(i, new float[] {badCount, normalCount, goodCount, freeCount}));
                }

                TrendClientHealthBean trendClientHealthBean = new TrendClientHealthBean();
                // The observed peak goes through calculateMaxCount, and the same result is stored
                // both as maxValue and as maxY.
                maxCount = trendClientHealthBean.calculateMaxCount(maxCount);
                trendClientHealthBean.setBarEntryList(entryList);
                trendClientHealthBean.setMaxValue(maxCount);
                trendClientHealthBean.setMaxY(maxCount);
                trendClientHealthBean.setBeanList(clientHealthPointBeanList);
                // Points per day are derived as in getClientLinkTrendData: 30-minute spacing gives
                // 86,400,000 / 1,800,000 = 48. A spacing of zero or below leaves the count unset.
                long millis = TimeUtil2.getTrendPointDuration(dataJsonArray, "time");
                if (millis > 0) {
                    trendClientHealthBean.setPointCount((int) (86400000L / millis));
                }

                //回调前端
                callback.onSuccess(trendClientHealthBean);
            }
        });
    }

    /**
     * Reads whether the switch is on for the shop from the first element of data and wraps the
     * integer in BoolIntBean. An empty data array makes getJSONObject throw.
     */
    @Override
    public void getEnableSwitch(long shopId, final OasisCallback<BoolIntBean> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"shops\":[\"").append(shopId).append("\"]}");
        StringBuilder sb = new StringBuilder();
        sb.append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_enable_switch, sb), getCookie(),
                builder.toString());
        call.enqueue(new CodeJsonCallback<BoolIntBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                JSONObject childJsonObject = jsonArray.getJSONObject(0);
                int switchState = childJsonObject.getInt("switch");
                BoolIntBean responseBean = new BoolIntBean(switchState);
                callback.onSuccess(responseBean);
            }
        });
    }

    /**
     * Sets the switch for one shop. The body carries the switch value, the shop id as a string in
     * a one-element array, and the shop name in a one-element array. On success the callback
     * receives null; failures use the operate-failure text.
     */
    @Override
    public void setEnableSwitch(long shopId, String shopName, int enable, final OasisCallback<Object> callback) {
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray shopJsonArray = new JSONArray();
            shopJsonArray.put("" + shopId);
            JSONArray shopNameJsonArray = new JSONArray();
            shopNameJsonArray.put(shopName);
            jsonObject.put("switch", enable).put("shops", shopJsonArray).put("shopName", shopNameJsonArray);
            body = jsonObject.toString();
        } catch (Exception e) {
        }

        StringBuilder sb = new StringBuilder();
        sb.append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.set_enable_switch, sb), getCookie(),
                body);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Builds a mirrored WAN speed chart from the trend reply, with one series above the axis and
     * the other below it. Each series gets its own unit and Y maximum. The series with the smaller
     * peak is rescaled so both share one value range.
     */
    @Override
    public void getWanSpeedTrendData(TrendRequest request, final OasisCallback<TrendSpeedBean> callback) {
        //访问网络
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_trend, builder), getCookie(),
                request);
        call.enqueue(new CodeJsonCallback<TrendSpeedBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJsonObject = JsonUtil.getJSONObjectFromJSON(jsonObject, "data");
                // A missing data object and an empty dataStat are both failures; the empty
                // dataStat case reports the literal text dataStat == null.
                if (null == dataJsonObject) {
                    callback.onFailure(getString(R.string.oasis_get_failure));
                    return;
                }
                JSONArray dataJsonArray = JsonUtil.getJSONArrayFromJSON(dataJsonObject, "dataStat");
                if (ArrayUtil.isEmpty(dataJsonArray)) {
                    callback.onFailure("dataStat == null");
                    return;
                }
                JSONObject childJsonObject;
                float outWardSpeed, inWardSpeed;
                String tempTime;
                float inWardMaxValue = 0, outWardMaxValue = 0;
                SpeedPointBean inWardSpeedPoint, outWardSpeedPoint;

                //上行数据列表
                List<Entry> inWardList = new ArrayList<>();
                //下行数据列表
                List<Entry> outWardList = new ArrayList<>();

                for (int i = 0; i < dataJsonArray.length(); ++i) {
                    childJsonObject = dataJsonArray.getJSONObject(i);
                    //出站
                    outWardSpeed = JsonUtil.getFloatFromJSON(childJsonObject, "US");
                    //入站
                    inWardSpeed = JsonUtil.getFloatFromJSON(childJsonObject, "DS");
                    //时间
                    tempTime = JsonUtil.getStringFromJSON(childJsonObject, "TM");
                    tempTime = TimeUtil2.transUtcTimeToZoneTime(tempTime, "HH:mm");

                    //上行点
                    inWardSpeedPoint = new SpeedPointBean();
                    //下行点
                    outWardSpeedPoint = new SpeedPointBean();

                    // Each US reading goes into the list later passed to setUpEntryList, and each
                    // DS reading into the list passed to setDownEntryList.
                    inWardSpeedPoint.setSpeed(outWardSpeed);
                    outWardSpeedPoint.setSpeed(inWardSpeed);

                    inWardSpeedPoint.setTime(tempTime);
                    outWardSpeedPoint.setTime(tempTime);

                    inWardSpeedPoint.setX(i);
                    outWardSpeedPoint.setX(i);

                    // Upward points are at least 0.0001, and downward points are negated and at
                    // most -0.0001, so a zero reading still draws just off the axis on its own
                    // side. For US 5 and DS 3 this gives y values 5 and -3.
                    inWardSpeedPoint.setY(Math.max(outWardSpeed, 0.0001f));
                    outWardSpeedPoint.setY(Math.min(-inWardSpeed, -0.0001f));

                    // outWardMaxValue tracks the US peak and inWardMaxValue the DS peak, both
                    // taken from the unclamped readings.
                    outWardMaxValue = Math.max(outWardMaxValue, outWardSpeed);
                    inWardMaxValue = Math.max(inWardMaxValue, inWardSpeed);
                    inWardList.add(inWardSpeedPoint);
                    outWardList.add(outWardSpeedPoint);
                }

                TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                // Unit labels are picked by the second element returned from computeYAndUnit,
                // which must fall between 0 and 3 for these four labels.
                String[] units = new String[]{getString(R.string.unit_kbps), getString(R.string.unit_mbps),
                        getString(R.string.unit_gbps), getString(R.string.unit_tbps)
                };

                //入站图相关
                int[] inWardYAndUnits = TrendSpeedBean.computeYAndUnit(inWardMaxValue);
                trendSpeedBean.setDownMaxY(inWardYAndUnits[0]);
                trendSpeedBean.setDownUnit(units[inWardYAndUnits[1]]);
                //出站图相关
                int[] outWardYAndUnits = TrendSpeedBean.computeYAndUnit(outWardMaxValue);
                trendSpeedBean.setUpMaxY(outWardYAndUnits[0]);
                trendSpeedBean.setUpUnit(units[outWardYAndUnits[1]]);

                // Chooses the shared maximum. If both peaks are zero or below, it is 1. Otherwise
                // it comes from the axis of the larger peak, and when the smaller peak is positive
                // its series is rescaled by the ratio of the two axis maxima; axis maxima of 10
                // and 2 give a ratio of 5.
                if (inWardMaxValue <= 0 && outWardMaxValue <= 0) {
                    trendSpeedBean.setMaxValue(1);
                } else if (outWardMaxValue > inWardMaxValue) {
                    float maxValue = TrendSpeedBean.getMaxValue(outWardYAndUnits);
                    trendSpeedBean.setMaxValue(maxValue);
                    if (inWardMaxValue > 0) {
                        float ratio = maxValue / TrendSpeedBean.getMaxValue(inWardYAndUnits);
                        // This list holds the DS points, whose peak is the smaller one here. The
                        // loop index advances only by the value scaleYAndSum returns.
                        for (int i = 0; i < outWardList.size(); i = ChartEntryUtil.scaleYAndSum(outWardList.get(i), ratio, i, 1));
                    }
                } else if (inWardMaxValue > outWardMaxValue) {
                    float maxValue = TrendSpeedBean.getMaxValue(inWardYAndUnits);
                    trendSpeedBean.setMaxValue(maxValue);
                    if (outWardMaxValue > 0) {
                        float ratio = maxValue / TrendSpeedBean.getMaxValue(outWardYAndUnits);
                        // Mirror case: the list holding the US points is rescaled, and the index
                        // again advances by scaleYAndSum's return value.
                        for (int i = 0; i < inWardList.size(); i = ChartEntryUtil.scaleYAndSum(inWardList.get(i), ratio, i, 1));
                    }
                } else {
                    // Equal positive peaks share the US axis maximum, and neither series is
                    // rescaled.
                    trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(outWardYAndUnits));
                }

                trendSpeedBean.setUpEntryList(inWardList);
                trendSpeedBean.setDownEntryList(outWardList);

                //回调前端
                callback.onSuccess(trendSpeedBean);
            }
        });
    }

    /**
     * For callbacks of this model that need a string resource.
     */
    public static String getStringById(MinModeShopManageModel model, int resId) {
        return model.getString(resId);
    }
}
