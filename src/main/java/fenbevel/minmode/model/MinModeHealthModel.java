/*
 * Fetches the data behind one shop's health screen: alarm counts and lists, device and AP status,
 * client counts and trends, and the enable switch. Each public method builds a request body or URL
 * from the shop id and a time window, usually from today's local midnight to now. It then gets an
 * okhttp Call from the inherited getRequestCall with a cookie and enqueues it with a callback.
 * Responses are parsed in CodeJsonCallback subclasses, either anonymous ones here or separate
 * callback classes that reach back into this model through the static helpers at the bottom. Chart
 * results pair a per-point bean list with BarEntry stacks and an axis maximum, and
 * ClientCountAggregator joins the three client-count requests into one callback.
 */
package fenbevel.minmode.model;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.AdvancedFilter;
import com.h3c.oasis.other.domain.min_mode.ApEvent;
import com.h3c.oasis.other.domain.min_mode.FindAccurate;
import com.h3c.oasis.other.domain.min_mode.RequestCurrentClientBriefInfo;
import com.h3c.oasis.other.domain.min_mode.RequestHistoryClientCount;
import com.h3c.oasis.other.domain.min_mode.RequestNumberOfEventsPerAP;
import com.h3c.oasis.other.domain.min_mode.RequestStaUpUsedTime;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryAccessUnusualStaTop;
import com.h3c.oasis.other.domain.min_mode.ResponseStaUpUsedTime;
import com.h3c.oasis.other.domain.min_mode.ResuestApRadioInfoDetail;
import com.h3c.oasis.other.domain.min_mode.health.Ap24OnOffBean;
import com.h3c.oasis.other.domain.min_mode.health.ApCensusBean;
import com.h3c.oasis.other.domain.min_mode.health.ApOfflineRestartBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientCountBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;
import com.h3c.oasis.other.domain.min_mode.health.ClientLinkDurationBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceVersionBean;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest2;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.ApHealthPointBean;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.TrendApHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.model.min_mode.IMinModeHealthFragment2Model;
import fenbevel.model.RequestUrls;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;
import fenbevel.minmode.TimestampUtil;
import fenbevel.util.JsonBodyBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every interface method returns as soon as its call is enqueued, and results arrive only through
 * the OasisCallback passed in.
 */
public final class MinModeHealthModel extends BaseListModel implements IMinModeHealthFragment2Model {
    /**
     * getClientCensusData creates a fresh aggregator for each call, so the result bean and the
     * counter belong to one round of three requests. Being an inner class, it carries the
     * enclosing model, which owner() hands to the static call builders.
     */
    public final class ClientCountAggregator { // 对三个客户端数请求的结果进行聚合
        public final OasisCallback<ClientCountBean> callback;
        /**
         * A single bean shared across the three requests; getResult exposes it, and
         * decrementAndNotify delivers this same instance.
         */
        public final ClientCountBean result;
        /**
         * Number of requests still outstanding; requestAllCounts sets it to 3, and after that it
         * changes only under the aggregator's lock.
         */
        public int pendingCount;

        public ClientCountAggregator(OasisCallback<ClientCountBean> callback) {
            this.callback = callback;
            result = new ClientCountBean();
        }

        /**
         * Gives code that holds only the aggregator access to the shared bean.
         */
        public static ClientCountBean getResult(ClientCountAggregator aggregator) {
            return aggregator.result;
        }

        // 最后一个请求返回时回调聚合结果
        public static void decrementAndNotify(ClientCountAggregator aggregator) {
            // Locking on the aggregator makes the read-decrement-write step atomic, so two
            // responses finishing together cannot both see the same count. Trace: 3 becomes 2,
            // then 1, and the third call sees 1, resets the counter to 0 and delivers the result.
            // A call beyond the third also lands in the else branch and delivers again, so each
            // request must report exactly once.
            synchronized (aggregator) {
                int pending = aggregator.pendingCount;
                if (pending > 1) {
                    aggregator.pendingCount = pending - 1;
                } else {
                    aggregator.pendingCount = 0;
                    aggregator.callback.onSuccess(aggregator.result);
                }
            }
        }

        /**
         * Fires three requests for one shop without waiting between them, each with its own
         * callback class that is handed the aggregator.
         */
        public static void requestAllCounts(ClientCountAggregator aggregator, long shopId) {
            // The counter is set before any call is enqueued; if it were set afterwards, an early
            // response could find 0 and deliver a half-filled result.
            aggregator.pendingCount = 3;
            RequestHistoryClientCount countRequest = new RequestHistoryClientCount();
            // shopId + "" turns the long into its decimal string, because these request beans take
            // the id as text.
            countRequest.setShopId(shopId + "");
            countRequest.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
            countRequest.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
            countRequest.setTimeType("today");
            countRequest.setDevSN("");
            // URLs are formed by appending a string resource to the base URL through
            // StringResUtil; the cookie helpers used here all return the same getCookie() value.
            Call cumulativeCall = createUniqueClientCountCall(aggregator.owner(),
                    StringResUtil.appendResourceString(R.string.get_no_duplication_client_count,
                            new StringBuilder().append(CommonConstants.getBaseUrl())),
                    readAuthCookie(aggregator.owner()), countRequest);
            cumulativeCall.enqueue(new CumulativeClientCountCallback(aggregator));
            // The second history request carries the same today window, timeType and empty devSN
            // as the first; the two differ only in URL resource and callback class.
            RequestHistoryClientCount countRequest2 = new RequestHistoryClientCount();
            countRequest2.setShopId(shopId + "");
            countRequest2.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
            countRequest2.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
            countRequest2.setTimeType("today");
            countRequest2.setDevSN("");
            Call peakCall = createHistoryClientCountCall(aggregator.owner(),
                    StringResUtil.appendResourceString(R.string.get_history_client_count_oneday,
                            new StringBuilder().append(CommonConstants.getBaseUrl())),
                    readCookie(aggregator.owner()), countRequest2);
            peakCall.enqueue(new PeakClientCountCallback(aggregator));
            // The current-count request has no time window, only the shop id and an empty devSN.
            RequestCurrentClientBriefInfo nowRequest = new RequestCurrentClientBriefInfo();
            nowRequest.setShopId(shopId + "");
            nowRequest.setDevSN("");
            Call nowCall = createCurrentClientBriefCall(aggregator.owner(),
                    StringResUtil.appendResourceString(R.string.get_current_client_brief_info,
                            new StringBuilder().append(CommonConstants.getBaseUrl())),
                    readSessionCookie(aggregator.owner()), nowRequest);
            nowCall.enqueue(new NowClientCountCallback(aggregator));
        }

        /**
         * Returns the enclosing model, which the static helpers need because they take the model
         * as an explicit argument.
         */
        private MinModeHealthModel owner() {
            return MinModeHealthModel.this;
        }
    }

    /**
     * The static helpers below wrap the model's inherited members so that the separate callback
     * classes in this package can use them through a model reference. parseObjectList returns a
     * raw List.
     */
    public static List parseObjectList(MinModeHealthModel model, JSONArray array, Class clazz)
            throws JSONException, JsonSyntaxException {
        return model.getObjListFromJson(array, clazz);
    }

    /**
     * readCookie, readSessionCookie and readAuthCookie all return the same default getCookie()
     * value.
     */
    public static String readCookie(MinModeHealthModel model) {
        return model.getCookie();
    }

    public static String readSessionCookie(MinModeHealthModel model) {
        return model.getCookie();
    }

    /**
     * resolveHint, resolveLabel, resolveMessage and resolveTitle are interchangeable; each returns
     * getString for the given resource id.
     */
    public static String resolveHint(MinModeHealthModel model, int resId) {
        return model.getString(resId);
    }

    @Override
    public void getAlarmCount(final long shopId, final OasisCallback<String> callback) {
        String body = JsonUtil.getJsonArray(shopId + "").toString();
        // The query sets startTime to today's midnight in epoch milliseconds and ends with an
        // empty endTime= before TimestampUtil.appendTimestamp receives the builder.
        // AlarmCountCallback sums the reply into a display string.
        String url = TimestampUtil.appendTimestamp(StringAppender.appendResource(R.string.get_today_alarm_count_by_shop_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()), "startTime=")
                .append(TimeUtil2.getTodayStartTimeMillisecond()).append("&endTime="));
        Call call = getRequestCall(url, getCookie(), body);
        Callback oasisCallback = new AlarmCountCallback(this,
                callback, R.string.oasis_get_failure);
        call.enqueue(oasisCallback);
    }

    @Override
    public void getAlarmMessage(long shopId, final int page, int alarmLevel, long startTime, long endTime, String timeType, final OasisCallback<List<AlarmMessage>> callback) {
        // The body is hand-built JSON. Paging uses a fixed page size of 9999 for limit, size and
        // the offset step, so offset is (page - 1) * 9999: page 1 starts at 0 and page 2 at 9999.
        // start carries the 1-based page number itself.
        StringBuilder requestBody = new StringBuilder("{");
        requestBody.append("\"endTime\":").append(endTime);
        requestBody.append(",\"startTime\":").append(startTime);
        requestBody.append(",\"limit\":").append(9999);
        requestBody.append(",\"offset\":").append((page - 1) * 9999);
        requestBody.append(",\"size\":").append(9999);
        requestBody.append(",\"pageChangeFlag\":\"number\"");
        requestBody.append(",\"shopIds\":[").append(shopId).append("]");
        requestBody.append(",\"sort\":\"\"");
        requestBody.append(",\"start\":").append(page);
        requestBody.append(",\"timeType\":\"").append(timeType).append("\"");
        // A level filter is added only for a positive alarmLevel; 0 or a negative value leaves
        // level out. For example, level 2 appends ,"level":2 before the closing brace.
        String body = JsonBodyBuilder.concat(requestBody, alarmLevel <= 0 ? "" : ",\"level\":" + alarmLevel, "}");
        String url = RequestUrls.buildUrl(R.string.get_alarm_message, new StringBuilder(), "?alarmSrc=app");
        // Unlike the other requests, this one uses the cookie that getCookie returns for the
        // "NM.Messages.Alarms" key. page is passed on to the callback so that each parsed message
        // records the page it came from.
        Call call = getRequestCall(url, getCookie("NM.Messages.Alarms"), body);
        Callback oasisCallback = new AlarmMessageCallback(this,
                callback, R.string.oasis_get_failure, page);
        call.enqueue(oasisCallback);
    }

    @Override
    public void getAllDeviceOfShop(long shopId, OasisCallback<List<DeviceBean>> callback) {
        // The DeviceListOfShopRequest object goes to getRequestCall directly, not as a pre-built
        // string. DeviceListCallback turns the reply's data.data array into DeviceBean objects.
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_device_of_shop,
                new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(), new DeviceListOfShopRequest(shopId));
        Callback oasisCallback = new DeviceListCallback(this,
                callback, R.string.oasis_get_failure);
        call.enqueue(oasisCallback);
    }

    @Override
    public void getAp24OnOffInfoData(long shopId, final OasisCallback<Ap24OnOffBean> resultCallback) {
        // 设置起始时间和结束时间
        long end = System.currentTimeMillis();
        String endTime = TimeUtil2.formatTimeStampToUtc(end);
        // This window is a rolling 24 hours ending now, not today since midnight as in most other
        // requests. 24 * 60 * 60 * 1000 = 86,400,000 fits in an int and is widened when it is
        // subtracted from the long end.
        int dayOfMill = 24 * 60 * 60 * 1000;
        long startMill = end - dayOfMill;
        String startTime = TimeUtil2.formatTimeStampToUtc(startMill);

        // Keys and values are passed as alternating pairs; devSn is empty and shopId goes in as
        // text.
        String body = JsonUtil.getJsonObject("devSn", "",
                "shopId", shopId + "",
                "startTime", startTime,
                "endTime", endTime).toString();
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_health_ap_24_on_off_info,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), body.toString());
        Callback oasisCallback = new CodeJsonCallback<Ap24OnOffBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                // Reads onlineTimes into ac24Count and offlineTimes into off24Count. A missing
                // data object makes getJSONObject throw JSONException out of onResponseSuccess.
                JSONObject data = json.getJSONObject("data");
                int ac24Count = JsonUtil.getIntFromJSON(data, "onlineTimes");
                int off24Count = JsonUtil.getIntFromJSON(data, "offlineTimes");
                Ap24OnOffBean bean = new Ap24OnOffBean();
                bean.setOnlineTimes(ac24Count);
                bean.setOfflineTimes(off24Count);
                callback.onSuccess(bean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getApCensusData(long shopId, final OasisCallback<ApCensusBean> resultCallback) {
        // The branch picks the request class and URL resource by CommonConstants.isCloudNetApp().
        // Both replies are parsed the same way, from data.total, data.online and data.offline.
        if (CommonConstants.isCloudNetApp()) {
            CurrentApCountRequest request = new CurrentApCountRequest(shopId);
            Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_health_ap_census,
                    new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request);
            Callback oasisCallback = new CodeJsonCallback<ApCensusBean>(resultCallback,
                    R.string.oasis_get_failure) {
                @Override
                public void onResponseSuccess(JSONObject json) throws JSONException {
                    JSONObject data = json.getJSONObject("data");
                    // getInt throws JSONException when a key is missing or cannot be read as a
                    // number, so all three counts must be present for onSuccess to run.
                    int total = data.getInt("total");
                    int online = data.getInt("online");
                    int offline = data.getInt("offline");
                    ApCensusBean apCensusBean = new ApCensusBean();
                    apCensusBean.setTotal(total);
                    apCensusBean.setOnline(online);
                    apCensusBean.setOffline(offline);
                    callback.onSuccess(apCensusBean);
                }
            };
            call.enqueue(oasisCallback);
        } else {
            CurrentApCountRequest2 request = new CurrentApCountRequest2(shopId);
            Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_health_ap_census_2,
                    new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request);
            Callback oasisCallback = new CodeJsonCallback<ApCensusBean>(resultCallback,
                    R.string.oasis_get_failure) {
                @Override
                public void onResponseSuccess(JSONObject json) throws JSONException {
                    JSONObject data = json.getJSONObject("data");
                    int total = data.getInt("total");
                    int online = data.getInt("online");
                    int offline = data.getInt("offline");
                    ApCensusBean apCensusBean = new ApCensusBean();
                    apCensusBean.setTotal(total);
                    apCensusBean.setOnline(online);
                    apCensusBean.setOffline(offline);
                    callback.onSuccess(apCensusBean);
                }
            };
            call.enqueue(oasisCallback);
        }
    }

    @Override
    public void getApHealthTrendData(long shopId, final OasisCallback<TrendApHealthBean> resultCallback) {
        // Asks for today's AP score history, from local midnight to now, with an empty devSN.
        RequestStaUpUsedTime requestBean = new RequestStaUpUsedTime();
        requestBean.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
        requestBean.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestBean.setShopId(shopId + "");
        requestBean.setDevSN("");
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_history_ap_score,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestBean);
        Callback oasisCallback = new CodeJsonCallback<TrendApHealthBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray dataArray = json.getJSONArray("data");
                // When ArrayUtil.isEmpty reports the data array empty, the callback gets null
                // instead of an empty bean, so callers must handle a null result.
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                ArrayList<BarEntry> barEntryList = new ArrayList<>();
                ArrayList<ApHealthPointBean> pointBeanList = new ArrayList<>();
                int maxCount = 0;
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject dataJson = dataArray.getJSONObject(i);
                    ApHealthPointBean pointBean = new ApHealthPointBean();
                    pointBean.setGood(JsonUtil.getIntFromJSON(dataJson, "good"));
                    pointBean.setNormal(JsonUtil.getIntFromJSON(dataJson, "normal"));
                    pointBean.setBad(JsonUtil.getIntFromJSON(dataJson, "bad"));
                    String time = dataJson.getString("time");
                    // Each point's UTC time string is converted to local HH:mm for the axis label.
                    time = TimeUtil2.transUtcTimeToZoneTime(time, "HH:mm");
                    pointBean.setTime(time);

                    // Negative counts are clamped to zero for the bar and the maximum, while the
                    // point bean keeps the raw values.
                    int good = Math.max(pointBean.getGood(), 0);
                    int normal = Math.max(pointBean.getNormal(), 0);
                    int bad = Math.max(pointBean.getBad(), 0);
                    pointBeanList.add(pointBean);
                    // maxCount tracks the tallest stacked bar. For good 5, normal 3 and bad -1,
                    // the stack is {0, 3, 5} and the candidate is 8.
                    maxCount = Math.max(maxCount, good + normal + bad);
                    // The stack order from the bottom is bad, normal, good, with the array index
                    // as x.
                    barEntryList.add(new BarEntry(i, new float[]{bad, normal, good}));
                }
                TrendApHealthBean trendApHealthBean = new TrendApHealthBean();
                // calculateMaxCount derives the axis ceiling from the tallest stack, and the same
                // value is used for both maxValue and maxY.
                int maxValue = trendApHealthBean.calculateMaxCount(maxCount);
                trendApHealthBean.setBarEntryList(barEntryList);
                trendApHealthBean.setMaxValue(maxValue);
                trendApHealthBean.setMaxY(maxValue);
                trendApHealthBean.setBeanList(pointBeanList);

                // 根据相邻点的时间间隔计算一天内的点数
                long pointMinuteNum = TimeUtil2.getTrendPointDuration(dataArray, "time");
                // The point count is 86,400,000 divided by the value getTrendPointDuration finds
                // between adjacent points: a result of 3,600,000 gives 24, and 900,000 gives 96.
                // When the result is 0 or less, the bean keeps its default point count, and the
                // guard also prevents division by zero.
                if (pointMinuteNum > 0) {
                    int countOfOneDay = (int) (86400000L / pointMinuteNum);
                    trendApHealthBean.setPointCount(countOfOneDay);
                }
                callback.onSuccess(trendApHealthBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getApLinkMoreClientData(long shopId, String band, int minCount, final OasisCallback<ApOfflineRestartBean> resultCallback) {
        ResuestApRadioInfoDetail requestBean = new ResuestApRadioInfoDetail();
        requestBean.setShopId(shopId + "");
        FindAccurate findAccurate = new FindAccurate();
        // The band string gets a GHz suffix, so "5" becomes "5GHz". minCount becomes the min of a
        // single advanced filter.
        findAccurate.setRdTp(band + "GHz");
        requestBean.setFindAccurate(findAccurate);
        AdvancedFilter advancedFilter = new AdvancedFilter();
        advancedFilter.setMin(minCount);
        ArrayList<AdvancedFilter> advancedFilterList = new ArrayList<>();
        advancedFilterList.add(advancedFilter);
        requestBean.setAdvancedFilter(advancedFilterList);

        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_ap_radio_info_detail,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestBean);
        Callback oasisCallback = new CodeJsonCallback<ApOfflineRestartBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject resultJson = json.getJSONObject("data");
                // Radios are read from data.radioList; an empty list gives onSuccess(null).
                JSONArray dataArray = resultJson.getJSONArray("radioList");
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                ArrayList<BarEntry> barEntryList = new ArrayList<>();
                ArrayList<ApEvent> apEventList = new ArrayList<>();
                int maxCount = 0;
                int length = dataArray.length();
                // Only the first five radios are charted, in server order; a list of 8 gives 5
                // bars at x 0 to 4.
                for (int i = 0; i < length && i < 5; i++) {
                    JSONObject dataJson = dataArray.getJSONObject(i);
                    ApEvent apEvent = new ApEvent();
                    String apName = dataJson.getString("apName");
                    String deviceSn = dataJson.getString("apSN");
                    // RdC holds the count for each radio; negatives clamp to 0, and each bar has a
                    // single value.
                    int count = JsonUtil.getIntFromJSON(dataJson, "RdC");
                    count = Math.max(count, 0);
                    apEvent.setApName(apName);
                    apEvent.setApSN(deviceSn);
                    apEvent.setCount(count);
                    apEventList.add(apEvent);
                    maxCount = Math.max(maxCount, count);
                    barEntryList.add(new BarEntry(i, new float[]{count}));
                }
                ApOfflineRestartBean resultBean = new ApOfflineRestartBean();
                int maxValue = resultBean.calculateMaxCount(maxCount);
                resultBean.setBarEntryList(barEntryList);
                resultBean.setMaxValue(maxValue);
                resultBean.setMaxY(maxValue);
                resultBean.setBeanList(apEventList);
                callback.onSuccess(resultBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getClientCensusData(long shopId, final OasisCallback<ClientCountBean> callback) {
        // A new aggregator per call keeps concurrent census requests from sharing a counter. The
        // callback fires from ClientCountAggregator.decrementAndNotify once its counter runs out.
        ClientCountAggregator.requestAllCounts(new ClientCountAggregator(callback), shopId);
    }

    @Override
    public void getClientExceptionData(long shopId, final OasisCallback<ClientExceptionBean> callback) {
        RequestStaUpUsedTime requestBean = new RequestStaUpUsedTime();
        requestBean.setType("1");
        long end = System.currentTimeMillis();
        // The pattern zeroes minutes and seconds, so the window starts at the top of the current
        // hour: at 10:37 it covers 10:00 to 10:37 as formatted by formatTimeStampToUtc. type is
        // "1", and limit asks for at most 10 entries.
        requestBean.setStartTime(TimeUtil2.formatTimeStampToUtc(end, "yyyy-MM-dd'T'HH:00:00.000'Z'"));
        requestBean.setEndTime(TimeUtil2.formatTimeStampToUtc(end));
        requestBean.setShopId(shopId + "");
        requestBean.setDevSN("");
        requestBean.setLimit(10);
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_history_access_unusual_sta_top,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestBean);
        // ClientExceptionCallback turns each entry's count into a bar.
        Callback oasisCallback = new ClientExceptionCallback(this,
                callback, R.string.oasis_get_failure);
        call.enqueue(oasisCallback);
    }

    @Override
    public void getClientHealthTrendData(final long shopId, final OasisCallback<TrendClientHealthBean> resultCallback) {
        long dayMillis = TimeUtil2.getTodayStartTimeMillisecond();
        // Today's client score history, from local midnight to now, with type ALL and timeType
        // today. The body is assembled from name/value pairs.
        String body = JsonUtil.getJsonObject("shopId", shopId + "",
                "devSN", "",
                "type", "ALL",
                "timeType", "today",
                "startTime", TimeUtil2.formatTimeStampToUtc(dayMillis),
                "endTime", TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis())).toString();
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_getHistoryStaScore,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), body);
        Callback oasisCallback = new CodeJsonCallback<TrendClientHealthBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray dataArray = json.getJSONArray("data");
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                ArrayList<BarEntry> barEntryList = new ArrayList<>();
                ArrayList<ClientHealthPointBean> pointBeanList = new ArrayList<>();
                int maxCount = 0;
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject dataJson = dataArray.getJSONObject(i);
                    ClientHealthPointBean pointBean = new ClientHealthPointBean();
                    pointBean.setGood(JsonUtil.getIntFromJSON(dataJson, "good"));
                    pointBean.setNormal(JsonUtil.getIntFromJSON(dataJson, "normal"));
                    pointBean.setBad(JsonUtil.getIntFromJSON(dataJson, "bad"));
                    pointBean.setFree(JsonUtil.getIntFromJSON(dataJson, "free"));
                    pointBean.setTotal(JsonUtil.getIntFromJSON(dataJson, "total"));
                    String time = dataJson.getString("time");
                    time = TimeUtil2.transUtcTimeToZoneTime(time, "HH:mm");
                    pointBean.setTime(time);

                    int good = Math.max(pointBean.getGood(), 0);
                    int normal = Math.max(pointBean.getNormal(), 0);
                    int bad = Math.max(pointBean.getBad(), 0);
                    int free = Math.max(pointBean.getFree(), 0);
                    // Negative values, including total, are clamped to zero before use.
                    int total = Math.max(pointBean.getTotal(), 0);
                    pointBeanList.add(pointBean);
                    // Unlike the AP trend, the axis maximum comes from each point's total rather
                    // than the sum of the stacked parts. For total 20 with good 8, normal 4, bad 2
                    // and free 3, the candidate is 20.
                    maxCount = Math.max(maxCount, total);
                    // This is a four-part stack, from the bottom: bad, normal, good, free.
                    barEntryList.add(new BarEntry(i, new float[]{bad, normal, good, free}));
                }
                TrendClientHealthBean trendHealthBean = new TrendClientHealthBean();
                int maxValue = trendHealthBean.calculateMaxCount(maxCount);
                trendHealthBean.setBarEntryList(barEntryList);
                trendHealthBean.setMaxValue(maxValue);
                trendHealthBean.setMaxY(maxValue);
                trendHealthBean.setBeanList(pointBeanList);
                // 根据相邻点的时间间隔计算一天内的点数
                long pointMinuteNum = TimeUtil2.getTrendPointDuration(dataArray, "time");
                if (pointMinuteNum > 0) {
                    int countOfOneDay = (int) (86400000L / pointMinuteNum);
                    trendHealthBean.setPointCount(countOfOneDay);
                }
                callback.onSuccess(trendHealthBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getDeviceNeedUpgrade(long shopId, final OasisCallback<DeviceVersionBean> resultCallback) {
        // ResourceStrings.appendResourceAndId attaches the shop id to the resource path, and the
        // call uses the two-argument getRequestCall with no body.
        String url = ResourceStrings.appendResourceAndId(R.string.get_dev_ver_upgrade_by_shop_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()), shopId);
        Call call = getRequestCall(url, getCookie());
        Callback oasisCallback = new CodeJsonCallback<DeviceVersionBean>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject dataJson = json.getJSONObject("data");
                // upgradeAble, upgradeNeedless and unknown are required ints; if any is missing,
                // getInt throws JSONException.
                int upgradeAble = dataJson.getInt("upgradeAble");
                int upgradeNeedless = dataJson.getInt("upgradeNeedless");
                int unknown = dataJson.getInt("unknown");
                DeviceVersionBean versionBean = new DeviceVersionBean();
                versionBean.setUpgradeAble(upgradeAble);
                versionBean.setUpgradeNeedless(upgradeNeedless);
                versionBean.setUnknown(unknown);
                callback.onSuccess(versionBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getDeviceOnlineRate(final long shopId, final OasisCallback<DeviceCountBean> resultCallback) {
        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // Only allCount and offCount are read here, so onCount stays at the bean default.
        // getDeviceStatusData, by contrast, derives offCount from the online count.
        String url = ResourceStrings.appendResourceAndId(R.string.get_device_online_rate_by_shop_id, urlBuilder, shopId);
        Call call = getRequestCall(url, getCookie());
        Callback oasisCallback = new CodeJsonCallback<DeviceCountBean>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject dataJson = json.getJSONObject("data");
                int allCount = dataJson.getInt("allCount");
                int offCount = dataJson.getInt("offCount");
                DeviceCountBean deviceBean = new DeviceCountBean();
                deviceBean.setAllCount(allCount);
                deviceBean.setOffCount(offCount);
                callback.onSuccess(deviceBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getDeviceStatusData(final long shopId, final OasisCallback<DeviceCountBean> resultCallback) {
        // The URL is concatenated by hand, with the shop id as the id query parameter.
        Call call = getRequestCall(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_health_dev_status) + "?id=" + shopId, getCookie());
        Callback oasisCallback = new CodeJsonCallback<DeviceCountBean>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject resultJson = json.getJSONObject("data");
                // The counts sit one level deeper, at data.data.total, as an array of [all,
                // online]. For example, [12, 9] gives offCount 3.
                resultJson = resultJson.getJSONObject("data");
                JSONArray dataArray = resultJson.getJSONArray("total");
                int allCount = dataArray.getInt(0);
                int onCount = dataArray.getInt(1);
                DeviceCountBean deviceBean = new DeviceCountBean();
                deviceBean.setAllCount(allCount);
                deviceBean.setOnCount(onCount);
                deviceBean.setOffCount(allCount - onCount);
                callback.onSuccess(deviceBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getDeviceSystemUseRate(long shopId, final OasisCallback<String> callback) {
        String url = ResourceStrings.appendResourceAndId(R.string.get_system_use_rate_by_shop_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()), shopId);
        Call call = getRequestCall(url, getCookie());
        // DeviceRunStatusCallback returns a text summary rather than a bean.
        Callback oasisCallback = new DeviceRunStatusCallback(this, callback, R.string.oasis_get_failure);
        call.enqueue(oasisCallback);
    }

    @Override
    public void getEnableSwitch(long shopId, final OasisCallback<BoolIntBean> resultCallback) {
        // The body is an object whose shops array holds the shop id string.
        String body = JsonUtil.getJsonObject("shops", JsonUtil.getJsonArray(shopId + "")).toString();
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_enable_switch,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), body);
        Callback oasisCallback = new CodeJsonCallback<BoolIntBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray arrayData = json.getJSONArray("data");
                // Only the first entry of data is read; an empty array makes getJSONObject(0)
                // throw JSONException. The raw switch int is wrapped in a BoolIntBean.
                JSONObject jsonObject = arrayData.getJSONObject(0);
                int switchValue = jsonObject.getInt("switch");
                callback.onSuccess(new BoolIntBean(switchValue));
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getNumberOfEventsPerAP(long shopId, String eventType, final OasisCallback<ApOfflineRestartBean> resultCallback) {
        RequestNumberOfEventsPerAP requestBean = new RequestNumberOfEventsPerAP();
        // Today's events, from local midnight to now, filtered by the eventType string passed in.
        requestBean.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
        requestBean.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestBean.setShopId(shopId + "");
        requestBean.setEventType(eventType);
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_number_of_events_per_ap,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestBean);
        Callback oasisCallback = new CodeJsonCallback<ApOfflineRestartBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject resultJson = json.getJSONObject("data");
                JSONArray dataArray = resultJson.getJSONArray("eventList");
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                ArrayList<BarEntry> barEntryList = new ArrayList<>();
                ArrayList<ApEvent> apEventList = new ArrayList<>();
                int maxCount = 0;
                int length = dataArray.length();
                // As with radio clients, at most the first five APs become bars. Each entry's own
                // eventType int is kept on its ApEvent.
                for (int i = 0; i < length && i < 5; i++) {
                    JSONObject dataJson = dataArray.getJSONObject(i);
                    ApEvent apEvent = new ApEvent();
                    String apName = dataJson.getString("apName");
                    String deviceSn = dataJson.getString("apSN");
                    int count = JsonUtil.getIntFromJSON(dataJson, "count");
                    count = Math.max(count, 0);
                    int eventType = JsonUtil.getIntFromJSON(dataJson, "eventType");
                    apEvent.setApName(apName);
                    apEvent.setApSN(deviceSn);
                    apEvent.setCount(count);
                    apEvent.setEventType(eventType);
                    apEventList.add(apEvent);
                    maxCount = Math.max(maxCount, count);
                    barEntryList.add(new BarEntry(i, new float[]{count}));
                }
                ApOfflineRestartBean resultBean = new ApOfflineRestartBean();
                int maxValue = resultBean.calculateMaxCount(maxCount);
                resultBean.setBarEntryList(barEntryList);
                resultBean.setMaxValue(maxValue);
                resultBean.setMaxY(maxValue);
                resultBean.setBeanList(apEventList);
                callback.onSuccess(resultBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getShopHealthScore(final long shopId, final OasisCallback<ShopHealthBean> resultCallback) {
        // Sends an empty acList, the single shop id, and the logged-in user name from UserManager.
        String body = JsonUtil.getJsonObject("acList", JsonUtil.getJsonArray(),
                "shops", JsonUtil.getJsonArray(shopId + ""),
                "user", UserManager.getUserName()).toString();
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.url_get_analysis_score,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), body);
        Callback oasisCallback = new CodeJsonCallback<ShopHealthBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject dataJson = json.getJSONObject("data");
                // The score is stored through setScenaroScore, and no other field of the bean is
                // set.
                int score = JsonUtil.getIntFromJSON(dataJson, "score");
                ShopHealthBean bean = new ShopHealthBean();
                bean.setScenaroScore(score);
                callback.onSuccess(bean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getShopInfoById(long shopId, final OasisCallback<ShopInfoBean> resultCallback) {
        String url = ResourceStrings.appendResourceAndId(R.string.get_shop_info_by_shop_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()), shopId);
        Call call = getRequestCall(url, getCookie());
        Callback oasisCallback = new CodeJsonCallback<ShopInfoBean>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONObject dataJson = json.getJSONObject("data");
                ShopInfoBean shopInfoBean = new ShopInfoBean();
                // All four fields are required; getString, getLong and getInt throw JSONException
                // if any of them is absent.
                shopInfoBean.setShopName(dataJson.getString("shopName"));
                shopInfoBean.setShopId(dataJson.getLong("id"));
                shopInfoBean.setRegionId(dataJson.getLong("regionId"));
                shopInfoBean.setCustomType(dataJson.getInt("customType"));
                callback.onSuccess(shopInfoBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void getStaUpUsedTimeData(long shopId, final OasisCallback<ClientLinkDurationBean> resultCallback) {
        RequestStaUpUsedTime requestBean = new RequestStaUpUsedTime();
        // Link-time data for today; unlike the other today requests, this bean gets no devSN.
        requestBean.setStartTime(TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()));
        requestBean.setEndTime(TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()));
        requestBean.setShopId(shopId + "");
        Call call = getRequestCall(StringResUtil.appendResourceString(R.string.get_sta_up_used_time,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestBean);
        Callback oasisCallback = new CodeJsonCallback<ClientLinkDurationBean>(resultCallback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray dataArray = json.getJSONArray("data");
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                ArrayList<BarEntry> barEntryList = new ArrayList<>();
                ArrayList<ResponseStaUpUsedTime> staUpUsedTimeBeanList = new ArrayList<>();
                int maxCount = 0;
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject dataJson = dataArray.getJSONObject(i);
                    ResponseStaUpUsedTime upUsedTimeBean = new ResponseStaUpUsedTime();
                    String time = dataJson.getString("time");
                    // AuET is stored as the raw string and never parsed.
                    String aet = dataJson.getString("AET");
                    String auet = dataJson.getString("AuET");
                    // Times are shown as local MM-dd.
                    time = TimeUtil2.transUtcTimeToZoneTime(time, "MM-dd");
                    upUsedTimeBean.setTime(time);
                    upUsedTimeBean.setAuET(auet);
                    int count;
                    // A numeric AET sets the bar height and gets an "ms" suffix for display. Any
                    // other text is kept as it is with a bar of 0: "120" gives 120 and "120ms",
                    // while "--" gives 0 and "--".
                    try {
                        count = Integer.parseInt(aet);
                        upUsedTimeBean.setAET(aet + "ms");
                    } catch (Exception e) {
                        count = 0;
                        upUsedTimeBean.setAET(aet);
                    }
                    maxCount = Math.max(maxCount, count);
                    staUpUsedTimeBeanList.add(upUsedTimeBean);
                    barEntryList.add(new BarEntry(i, new float[]{count}));
                }
                ClientLinkDurationBean durationBean = new ClientLinkDurationBean();
                int maxValue = durationBean.calculateMaxCount(maxCount);
                durationBean.setBarEntryList(barEntryList);
                durationBean.setMaxValue(maxValue);
                durationBean.setMaxY(maxValue);
                durationBean.setBeanList(staUpUsedTimeBeanList);
                callback.onSuccess(durationBean);
            }
        };
        call.enqueue(oasisCallback);
    }

    @Override
    public void setEnableSwitch(long shopId, String shopName, final OasisCallback<Object> resultCallback) {
        // The request always sends switch 1. shops and shopName are one-element arrays built from
        // the id string and the name.
        JSONArray shopArray = JsonUtil.getJsonArray(shopId + "");
        JSONArray shopNameArray = JsonUtil.getJsonArray(shopName);
        String body = JsonUtil.getJsonObject("switch", 1,
                "shops", shopArray,
                "shopName", shopNameArray).toString();
        Call call = getRequestCall(
                StringResUtil.appendResourceString(R.string.set_enable_switch,
                        new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), body);
        Callback oasisCallback = new CodeJsonCallback<Object>(
                resultCallback, R.string.oasis_open_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) {
                callback.onSuccess(null);
            }
        };
        call.enqueue(oasisCallback);
    }

    public static String resolveLabel(MinModeHealthModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * The three create...Call helpers pass straight through to getRequestCall and differ only in
     * the request bean type they accept.
     */
    public static Call createHistoryClientCountCall(MinModeHealthModel model, String url, String cookie,
            RequestHistoryClientCount request) {
        return model.getRequestCall(url, cookie, request);
    }

    public static String resolveMessage(MinModeHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String readAuthCookie(MinModeHealthModel model) {
        return model.getCookie();
    }

    public static String resolveTitle(MinModeHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static Call createUniqueClientCountCall(MinModeHealthModel model, String url, String cookie,
            RequestHistoryClientCount request) {
        return model.getRequestCall(url, cookie, request);
    }

    public static Call createCurrentClientBriefCall(MinModeHealthModel model, String url, String cookie,
            RequestCurrentClientBriefInfo request) {
        return model.getRequestCall(url, cookie, request);
    }

    /**
     * Both parse helpers go through getObjectFromJson and return Object. parseAccessUnusualStaTop
     * fixes the target class, and ClientExceptionCallback casts its result.
     */
    public static Object parseObjectFromJson(MinModeHealthModel model, JSONObject json, Class clazz)
            throws JsonSyntaxException {
        return model.getObjectFromJson(json, clazz);
    }

    public static Object parseAccessUnusualStaTop(MinModeHealthModel model, JSONObject json)
            throws JsonSyntaxException {
        return model.getObjectFromJson(json, ResponseHistoryAccessUnusualStaTop.class);
    }
}
