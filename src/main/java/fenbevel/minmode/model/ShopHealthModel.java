/*
 * Fetches the health data shown for one shop from the server: device counts, online rate, upgrade
 * and resource status, alarm count, client trends and the shop health score. It hands each result
 * to an OasisCallback, parsed into beans or short display strings. Every public method follows the
 * same path: take CommonConstants.getBaseUrl(), append a string resource path, send the request
 * with getCookie(), and let a CodeJsonCallback subclass parse the reply's data member. The nested
 * callbacks are static; they reach the model through model.super(...) and a stored model field,
 * which they use for strings, parsing helpers and follow-up requests. Two flows chain requests:
 * the health score first reads a switch and then, on the UI thread, asks one of two endpoints; the
 * device list is filtered and sorted before run info is requested for its first device.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.model.min_mode.IMinModeHealthFragmentModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.assist.TextConcatUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.minmode.TimestampUtil;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;
import fenbevel.listener.CommandBuilder;

/**
 * Apart from two constants it holds no fields of its own, so its public methods are independent of
 * each other, and each result arrives only through the callback passed to that call.
 */
public final class ShopHealthModel extends BaseListModel implements IMinModeHealthFragmentModel {

    /**
     * 总版本
     */
    private static final int TOTAL_VERSION = 0;

    /**
     * UTC时间转换模式
     */
    private static final String UTC_TO_ZONE_TIME_FORMAT = "HH:mm";

    /**
     * Reports true when the shop's device list has at least one row. Only data.rowCount is read,
     * so the endpoint used by getDeviceListOfShop also serves as an existence check. The request's
     * extra arguments are 1 and 1 here, and 1 and 10000 in getDeviceRunTime.
     */
    @Override
    public void checkShopContainsDevice(final long shopId, final OasisCallback<Boolean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_device_of_shop, builder),
                       getCookie(),
                       new DeviceListOfShopRequest(shopId, 1, 1))
                .enqueue(new CodeJsonCallback<Boolean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(final JSONObject responseJS) throws JSONException {
                        // Example: a rowCount of 3 gives true and 0 gives false. getJSONObject
                        // throws JSONException when data itself is absent.
                        int rowCount = JsonUtil.getIntFromJSON(responseJS.getJSONObject("data"), "rowCount");// 设备总数
                        callback.onSuccess(rowCount > 0);
                    }
                });
    }

    /**
     * Produces a display string for today's alarms of the shop. The body is a JSON array with the
     * id quoted as text, e.g. shop 42 gives ["42"]. The time window starts at today's start in
     * milliseconds.
     */
    @Override
    public void getAlarmCount(final long shopId, final OasisCallback<String> callback) {// 获取当日的报警数量描述
        //获取报警数量
        String params = "[\"" + shopId + "\"]";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The built text ends with &endTime= and is passed to TimestampUtil.appendTimestamp to
        // form the final URL, so no end value is set in this method.
        String url = TimestampUtil.appendTimestamp(
                StringAppender.appendResource(R.string.get_today_alarm_count_by_shop_id, builder, "startTime=")
                        .append(TimeUtil2.getTodayStartTimeMillisecond()).append("&endTime="));
        // AlarmCountCallback sums the per-level counts of the reply and turns the sum into text.
        getRequestCall(url, getCookie(), params)
                .enqueue(new AlarmCountCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Asks for the shop's client details; ClientDetailCallback maps each entry of data.All to a
     * TendClientBean.
     */
    @Override
    public void getClientDetail(long shopId, OasisCallback<List<TendClientBean>> callback) {// 获取客户端的使用情况
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_client_detail_info, builder), getCookie(),
                       new DeviceListOfShopRequest(shopId))
                .enqueue(new ClientDetailCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Requests today's client health history for every device of the shop: devSN is empty and type
     * is ALL. startTime is today's start and endTime is the current time, both converted to UTC
     * strings. The body is concatenated by hand, so shopId appears as a quoted string.
     */
    @Override
    public void getClientHealthTrendData(long shopId, OasisCallback<TrendClientHealthBean> callback) {
        //获取客户端健康度 -> 运行情况
        String requestBody = "{\"shopId\":\"" + shopId + "\","
                + "\"devSN\":\"\","
                + "\"timeType\":\"today\","
                + "\"startTime\":\""
                + TimeUtil2.formatTimeStampToUtc(TimeUtil2.getTodayStartTimeMillisecond()) + "\","
                + "\"endTime\":\""
                + TimeUtil2.formatTimeStampToUtc(System.currentTimeMillis()) + "\","
                + "\"type\":\"ALL\"}";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // ClientHealthTrendCallback turns the returned points into stacked bar entries and point
        // beans.
        getRequestCall(ResourceStrings.appendResource(R.string.url_getHistoryStaScore, builder), getCookie(),
                       requestBody)
                .enqueue(new ClientHealthTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Requests the hourly client count history; ClientLinkTrendCallback converts it into line
     * chart points.
     */
    @Override
    public void getClientLinkTrendData(final long shopId,// 获取客户端实时情况的数据
                                       final int locationPage,
                                       final OasisCallback<TrendCountBean> callback) {
        // The shop id goes in as a one-element string array. The third argument is true only when
        // locationPage equals 16; any other value sends false.
        CurrentClientRequest paramsRequest = new CurrentClientRequest(new String[]{TextConcatUtil.concat(shopId, "")},
                                                                      "relevance",
                                                                      16 == locationPage);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_history_hour_client_count_detail, builder),
                       getCookie(), paramsRequest)
                .enqueue(new ClientLinkTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Loads all devices of the shop. DeviceListCallback filters and sorts them. When devices
     * remain, it hands this callback on to a run-info request instead of answering here.
     */
    @Override
    public void getDeviceListOfShop(final long shopId, final OasisCallback<List<DeviceBean>> callback) {// 获取门店下的设备列表
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_device_of_shop, builder),
                       getCookie(),
                       new DeviceListOfShopRequest(shopId))
                .enqueue(new DeviceListCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Produces a sentence about version upgrades for the shop's devices.
     * StringResUtil.appendResourceAndId puts the shop id into the URL, and the request has no
     * body.
     */
    @Override
    public void getDeviceNeedUpgrade(final long shopId, final OasisCallback<String> callback) {// 获取设备是否可以升级的状态描述
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceAndId(R.string.get_dev_ver_upgrade_by_shop_id, builder, shopId);
        getRequestCall(url, getCookie())
                .enqueue(new DeviceUpgradeCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Returns a two-element list, always ordered as total devices then offline devices; e.g.
     * allCount 10 and offCount 2 give [10, 2]. Callers index into it, so this order must stay as
     * built.
     */
    @Override
    public void getDeviceOnlineRate(final long shopId, final OasisCallback<List<Integer>> callback) {// 设备的在线率(1.设备总数 2.离线设备数)
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceAndId(R.string.get_device_online_rate_by_shop_id, builder, shopId);
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<List<Integer>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(final JSONObject responseBody) throws JSONException {
                        final JSONObject data = responseBody.getJSONObject("data");
                        // getInt throws JSONException when a key is missing, so a partial reply
                        // never produces a list with fewer than two items.
                        final int allCount = data.getInt("allCount");
                        final int offCount = data.getInt("offCount");
                        final ArrayList<Integer> result = new ArrayList<>();
                        result.add(allCount);
                        result.add(offCount);
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Fetches one device's run info by serial number; CommandBuilder.appendString puts
     * the serial into the URL as text.
     */
    @Override
    public void getDeviceRunInfo(final String devSn, final OasisCallback<DeviceRunInfoBean> callback) {// 获取设备的运行信息
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(CommandBuilder.appendString(R.string.get_device_run_info, builder, devSn), getCookie())
                .enqueue(new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
                        JSONObject data = responseJO.getJSONObject("data");
                        Gson gson = new Gson();
                        // Gson maps the whole data object onto DeviceRunInfoBean. The serial is
                        // then set from the argument, so the bean carries the serial that was
                        // requested.
                        DeviceRunInfoBean runInfoBean = gson.fromJson(data.toString(), DeviceRunInfoBean.class);
                        runInfoBean.setDevSn(devSn);
                        callback.onSuccess(runInfoBean);
                    }
                });
    }

    /**
     * Same endpoint as getDeviceListOfShop but with the arguments 1 and 10000.
     * DeviceRunTimeCallback passes the parsed list through without filtering or sorting.
     */
    @Override
    public void getDeviceRunTime(final long shopId, final OasisCallback<List<DeviceBean>> callback) {// 获取设备的运行时长
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_device_of_shop, builder),
                       getCookie(),
                       new DeviceListOfShopRequest(shopId, 1, 10000))
                .enqueue(new DeviceRunTimeCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Produces a sentence on resource use of the shop's devices, based on how many entries
     * data.devList holds.
     */
    @Override
    public void getDeviceSystemUseRate(final long shopId, final OasisCallback<String> callback) {
        // 获取设备的资源利用率状态描述
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceAndId(R.string.get_system_use_rate_by_shop_id, builder, shopId);
        getRequestCall(url, getCookie())
                .enqueue(new SystemUseRateCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Starts the two-step health score flow. This request sends {"shops":["id"]} to read the
     * health switch, and ShopHealthCallback picks the scoring request from it. The shop id is also
     * given to that callback to seed the result bean.
     */
    @Override
    public void getShopHealthScore(final long shopId, final OasisCallback<ShopHealthBean> callback) {// 获取门店健康度
        String shopIdStr = "{\"shops\":[\"" + shopId + "\"]}";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_enable_switch, builder), getCookie(), shopIdStr)
                .enqueue(new ShopHealthCallback(this, callback, R.string.oasis_get_failure, shopId));
    }

    /**
     * Builds a ShopInfoBean from four members of data. getString, getLong and getInt throw when
     * shopName, id, regionId or customType is missing, and the callback is called only after all
     * four are set.
     */
    @Override
    public void getShopInfoById(final long shopId, final OasisCallback<ShopInfoBean> callback) {// 根据门店id 查询门店信息
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        final String url = StringResUtil.appendResourceAndId(R.string.get_shop_info_by_shop_id, builder, shopId);
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<ShopInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(final JSONObject responseBody) throws JSONException {
                        final JSONObject data = responseBody.getJSONObject("data");
                        final ShopInfoBean shopInfoBean = new ShopInfoBean();
                        shopInfoBean.setShopName(data.getString("shopName"));
                        shopInfoBean.setShopId(data.getLong("id"));
                        shopInfoBean.setRegionId(data.getLong("regionId"));
                        shopInfoBean.setCustomType(data.getInt("customType"));
                        callback.onSuccess(shopInfoBean);
                    }
                });
    }

    /**
     * Fetches summary figures and the alarm count for one shop. The body wraps a JSON array
     * holding the id as text under the key shopId, and ShopInfoPagerCallback reads only the first
     * returned entry.
     */
    @Override
    public void getShopSomeInfoByShopId(final long shopId, final OasisCallback<ShopInfoPagerBean> callback) {
        // 根据shopId 查询门店部分基本信息 以及报警消息
        final JSONArray shopIds = JsonUtil.getJsonArray("" + shopId);
        final JSONObject requestBody = JsonUtil.getJsonObject("shopId", shopIds);
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(ResourceStrings.appendResource(R.string.get_shop_some_info_by_id, builder), getCookie(),
                       requestBody.toString())
                .enqueue(new ShopInfoPagerCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * 解析客户端健康度趋势
     */
    private static final class ClientHealthTrendCallback extends CodeJsonCallback<TrendClientHealthBean> {

        /**
         * Kept so this static class can call getString on the model.
         */
        private final ShopHealthModel model;

        ClientHealthTrendCallback(final ShopHealthModel model,
                                  final OasisCallback<TrendClientHealthBean> callback, int msgResId) {
            // The qualified super call supplies the model as the enclosing instance that
            // CodeJsonCallback requires, since a static nested class has none of its own. Every
            // callback below repeats this pattern and also stores the model for strings and
            // helpers.
            model.super(callback, msgResId);
            this.model = model;
        }

        /**
         * Turns each data point into a ClientHealthPointBean and a stacked BarEntry at x = index,
         * and tracks the largest total for the y-axis. It derives the number of points in a day
         * from the spacing of the time values.
         */
        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            JSONArray dataJA = responseJO.getJSONArray("data");
            // An empty reply is reported as a failure, not as an empty chart.
            if (ArrayUtil.isEmpty(dataJA)) {// 客户端的运行情况请求数据为空
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }

            ArrayList<BarEntry> trendList = new ArrayList<>();// 堆积柱状图的信息集合
            ArrayList<ClientHealthPointBean> beanList = new ArrayList<>();// 客户端健康信息集合
            JSONObject timeObj;
            int maxTotalCount = 0;
            ClientHealthPointBean clientHealthPointBean;
            // 遍历获取状态信息
            for (int index = 0, size = dataJA.length(); index < size; index++) {
                timeObj = dataJA.getJSONObject(index);
                clientHealthPointBean = new ClientHealthPointBean();
                String time = timeObj.getString("time");
                clientHealthPointBean.setTime(time);

                int good = JsonUtil.getIntFromJSON(timeObj, "good");// 良好数量
                // Each count is clamped at zero, so a negative value never shrinks a stacked bar;
                // e.g. good -1 is stored and drawn as 0.
                if (good < 0) {
                    good = 0;
                }
                int normal = JsonUtil.getIntFromJSON(timeObj, "normal");// 一般数量
                if (normal < 0) {
                    normal = 0;
                }
                int bad = JsonUtil.getIntFromJSON(timeObj, "bad");// 不良数量
                if (bad < 0) {
                    bad = 0;
                }
                int free = JsonUtil.getIntFromJSON(timeObj, "free");// free数量
                if (free < 0) {
                    free = 0;
                }
                int total = JsonUtil.getIntFromJSON(timeObj, "total");// 总数
                if (total < 0) {
                    total = 0;
                }

                clientHealthPointBean.setGood(good);// 在良好信息中添加数量
                clientHealthPointBean.setNormal(normal);// 在一般信息中添加数量
                clientHealthPointBean.setBad(bad);// 在不良信息中添加数量
                clientHealthPointBean.setFree(free);// 在free信息中添加数量
                clientHealthPointBean.setTotal(total);// 在总数信息中添加数量
                // The raw UTC time stored above is replaced by local time in HH:mm form; the raw
                // value serves only as input to this conversion.
                clientHealthPointBean.setTime(TimeUtil2.transUtcTimeToZoneTime(clientHealthPointBean.getTime(),
                                                                               UTC_TO_ZONE_TIME_FORMAT));

                // Beans keep response order, so index i in beanList matches the bar at x = i. The
                // bar stacks bad, normal, good and free in that order, while the axis maximum
                // comes from total rather than from the sum of the four parts.
                beanList.add(clientHealthPointBean);
                // 获取总数信息集合中数量最大值
                maxTotalCount = Math.max(maxTotalCount, clientHealthPointBean.getTotal());
                // 添加柱状图信息
                trendList.add(new BarEntry(index,
                                           new float[]{bad, normal, good, free}));
            }

            TrendClientHealthBean healthBean = new TrendClientHealthBean();
            // calculateMaxCount receives the largest total seen, which is 0 when every total was
            // missing or negative. Its result serves as both maxValue and maxY.
            int maxCount = healthBean.calculateMaxCount(maxTotalCount);
            healthBean.setBarEntryList(trendList);// 设置堆积柱状图的信息集合
            healthBean.setMaxValue(maxCount);// 设置堆积柱状图数量信息集合的最大值
            healthBean.setMaxY(maxCount);// 设置堆积柱状图的最大值
            healthBean.setBeanList(beanList);
            // 86400000 is the number of milliseconds in a day, so a spacing of 300000 ms gives 288
            // points and 3600000 ms gives 24. When the spacing is not positive, pointCount is left
            // unset.
            long interval = TimeUtil2.getTrendPointDuration(dataJA, "time");
            if (interval > 0) {
                int pointCount = (int) (86400000L / interval);// 一天内的点数
                healthBean.setPointCount(pointCount);
            }

            callback.onSuccess(healthBean);
        }
    }

    /**
     * 获取门店下的设备列表(用于设备运行时长)
     */
    private static final class DeviceRunTimeCallback extends CodeJsonCallback<List<DeviceBean>> {

        private final ShopHealthModel model;

        DeviceRunTimeCallback(final ShopHealthModel model, final OasisCallback<List<DeviceBean>> callback, int msgResId) {
            model.super(callback, msgResId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            // Reads the nested data.data array and converts it with getObjListFromJson; the list
            // reaches the caller exactly as parsed.
            JSONObject dataJO = responseJO.getJSONObject("data");
            JSONArray dataJA = JsonUtil.getJSONArrayFromJSON(dataJO, "data");
            List<DeviceBean> deviceBeans = model.getObjListFromJson(dataJA, DeviceBean.class);
            callback.onSuccess(deviceBeans);
        }
    }

    /**
     * 解析门店设备版本升级状态描述
     */
    private static final class DeviceUpgradeCallback extends CodeJsonCallback<String> {

        private final ShopHealthModel model;

        DeviceUpgradeCallback(final ShopHealthModel model, final OasisCallback<String> callback, int msgResId) {
            model.super(callback, msgResId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            // getInt throws when any of the three counts is missing.
            JSONObject dataJO = responseJO.getJSONObject("data");
            final int streamVersionCount = dataJO.getInt("upgradeAble");// 可升级版本
            final int nos = dataJO.getInt("upgradeNeedless");// 无需升级版本
            final int unknownVersion = dataJO.getInt("unknown");// 未知版本
            int totalVersion = streamVersionCount + nos + unknownVersion;

            String result;
            // Example: upgradeAble 3, upgradeNeedless 5 and unknown 2 give a total of 10; since 5
            // + 2 is less than 10, the text is "3" followed by the upgrade message. With
            // upgradeAble 0 the second branch applies, and a total of 0 or less gives the
            // no-device text.
            if (TOTAL_VERSION >= totalVersion) {
                result = model.getString(R.string.shop_health_no_device);
            } else if ((nos + unknownVersion) >= totalVersion) {
                result = model.getString(R.string.shop_health_all_new_version);
            } else {
                result = IntBuilderUtil.toStringBuilder(streamVersionCount)
                        .append(model.getString(R.string.shop_health_some_need_upgrade_version))
                        .toString();
            }
            callback.onSuccess(result);
        }
    }

    /**
     * 解析门店总览
     */
    private static final class ShopInfoPagerCallback extends CodeJsonCallback<ShopInfoPagerBean> {

        private final ShopHealthModel model;

        ShopInfoPagerCallback(final ShopHealthModel model,
                              final OasisCallback<ShopInfoPagerBean> callback, int msgResId) {
            model.super(callback, msgResId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            // Only the first element of data is used; an empty array is reported as a failure.
            JSONArray dataJA = responseJO.getJSONArray("data");
            if (ArrayUtil.isEmpty(dataJA)) {// 門店信息列表为空
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            JSONObject dataJO = dataJA.getJSONObject(0);
            ShopInfoPagerBean shopInfoBean = new ShopInfoPagerBean();
            long shopId = dataJO.getLong("shopId");
            shopInfoBean.setShopId(shopId);
            int allCount = JsonUtil.getIntFromJSON(dataJO, "devTotalCount");// 设备总数
            // Counts pass through StringUtil.formatIntToThousandStr before being stored, so the
            // bean holds display strings, not numbers.
            shopInfoBean.setDeviceAllCount(StringUtil.formatIntToThousandStr(allCount));
            int onLineCount = JsonUtil.getIntFromJSON(dataJO, "devOnlineCount");// 设备在线数量
            shopInfoBean.setDeviceOnlineCount(StringUtil.formatIntToThousandStr(onLineCount));
            int workStaCount = JsonUtil.getIntFromJSON(dataJO, "staOnlineCount");// 当前在线客户端数
            shopInfoBean.setClientCount(StringUtil.formatIntToThousandStr(workStaCount));
            // The ratio is a fraction: 0.856 becomes 85.6 and the pattern #.# formats it as
            // "85.6". 1.0 gives "100" because #.# drops a zero fraction, and 0.8567 rounds to
            // "85.7". getDouble throws when apOnlineRatio is missing.
            Double rate = dataJO.getDouble("apOnlineRatio");
            String formatPattern = "#.#";
            DecimalFormat decimalFormat = new DecimalFormat(formatPattern);
            String avePointStr =
                    decimalFormat.format(rate * 100.0) + model.getString(R.string.unit_percent);
            shopInfoBean.setApOnlineRate(avePointStr);// 设备在线率
            // alarmCount is kept as the string JsonUtil returns, without thousands formatting.
            String warningCount = JsonUtil.getStringFromJSON(dataJO, "alarmCount");
            shopInfoBean.setWarningCount(warningCount);// 当前报警数量
            callback.onSuccess(shopInfoBean);
        }
    }

    /**
     * 解析设备系统以及运行情况的资源利用率状态
     */
    private static final class SystemUseRateCallback extends CodeJsonCallback<String> {

        private final ShopHealthModel model;

        SystemUseRateCallback(final ShopHealthModel model, final OasisCallback<String> callback, int msgResId) {
            model.super(callback, msgResId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            JSONObject dataJO = responseJO.getJSONObject("data");
            dataJO.getInt("grade");

            JSONArray devListJA = JsonUtil.getJSONArrayFromJSON(dataJO, "devList");
            String result;
            // A devList with no entries gives the good-run text. Otherwise the entry count
            // prefixes the bad-run text; e.g. three entries give "3" followed by that text.
            if (ArrayUtil.isEmpty(devListJA)) {
                result =
                        model.getString(R.string.shop_health_device_run_good);
            } else {
                result = devListJA.length() + model.getString(R.string.shop_health_some_device_run_bad);
            }
            callback.onSuccess(result);
        }
    }

    /**
     * 解析门店设备列表, 并获取排序后前5个设备的运行信息
     */
    private static final class DeviceListCallback extends CodeJsonCallback<List<DeviceBean>> {

        private final ShopHealthModel model;

        DeviceListCallback(final ShopHealthModel model, final OasisCallback<List<DeviceBean>> callback, int msgResId) {
            model.super(callback, msgResId);
            this.model = model;
        }

        /**
         * Parses the device list, drops devices without a custom type, sorts the rest and requests
         * run info for at most five of them. An empty result is answered directly; a non-empty one
         * hands the callback on to fetchRunInfoForDevices.
         */
        @Override
        public void onResponseSuccess(final JSONObject response) throws JSONException {
            JSONObject dataObj = response.getJSONObject("data");
            JSONArray dataArr = JsonUtil.getJSONArrayFromJSON(dataObj, "data");
            List<DeviceBean> allDevices = model.getObjListFromJson(dataArr, DeviceBean.class);
            if (null != allDevices) {
                // The index advances only when nothing is removed, because remove shifts the next
                // device into position i and advancing anyway would skip it. A null list skips
                // this loop.
                for (int i = 0; i < allDevices.size(); ) {//  去除设备列表中没有设备类型的设备
                    DeviceBean device = allDevices.get(i);
                    String customType = device.getCustomType();
                    if (TextUtils.isEmpty(customType)) {// 不带设备类型
                        allDevices.remove(device);
                    } else {
                        i++;
                    }
                }
            }
            if (ArrayUtil.isEmpty(allDevices)) {// 剩余的设备列表为空
                // When no device remains, the list is returned as is and no run-info request is
                // made.
                callback.onSuccess(allDevices);
            } else {
                //设备根据设备类型排序
                Collections.sort(allDevices, // 降序排列设备集合
                                 (o1, o2) -> o2.getCustomTypeSortValue() - o1.getCustomTypeSortValue());
                // Sorting is descending by getCustomTypeSortValue, so values 1, 3, 2 become 3, 2,
                // 1. When more than five remain, only the first five after sorting are copied into
                // a new list; devices beyond the fifth are not passed on.
                int deviceSize = allDevices.size();
                int maxNum = 5;
                if (deviceSize > maxNum) {
                    List<DeviceBean> devices = new ArrayList<>();
                    for (int i = 0; i < maxNum; i++) {
                        devices.add(allDevices.get(i));
                    }
                    fetchRunInfoForDevices(devices, callback);
                } else {
                    fetchRunInfoForDevices(allDevices, callback);
                }
            }
        }

        /**
         * 从设备集合中第一个设备开始获取设备运行信息
         *
         * @param devices  需要获取运行信息的设备集合
         * @param callback 将设备运行信息返回的回调
         */
        private void fetchRunInfoForDevices(final List<DeviceBean> devices,
                                            final OasisCallback<List<DeviceBean>> callback) {
            // Only the first device of the list is requested here. The whole list, that serial and
            // the caller's callback go to DeviceRunInfoCallback. The list is never empty here,
            // since onResponseSuccess calls this only when devices remain.
            DeviceBean request = devices.get(0);
            String devSn = request.getDevSn();
            StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
            model.getRequestCall(CommandBuilder.appendString(R.string.get_device_run_info, builder, devSn),
                                 model.getCookie())
                    .enqueue(new DeviceRunInfoCallback(callback, devices, devSn));
        }
    }

    /**
     * 查询指定门店客户端详细信息
     */
    private static final class ClientDetailCallback extends CodeJsonCallback<List<TendClientBean>> {

        private final ShopHealthModel model;

        ClientDetailCallback(final ShopHealthModel model,
                             final OasisCallback<List<TendClientBean>> callback,
                             int failureResId) {
            model.super(callback, failureResId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            JSONObject dataJO = responseJO.getJSONObject("data");
            if (dataJO == null) {// 查無客户端数据
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            // Each element of data.All is cast to JSONObject and mapped with getObjectFromJson,
            // keeping the server's order. A missing All array makes getJSONArray throw.
            JSONArray dataJA = dataJO.getJSONArray("All");
            List<TendClientBean> detailBeanList = new ArrayList<>();
            JSONObject jsonobject;
            for (int index = 0; index < dataJA.length(); index++) {
                jsonobject = (JSONObject) dataJA.get(index);
                TendClientBean detailBean = model.getObjectFromJson(jsonobject, TendClientBean.class);
                detailBeanList.add(detailBean);
            }
            callback.onSuccess(detailBeanList);
        }
    }

    /**
     * 解析客户端数量趋势数据
     */
    private static final class ClientLinkTrendCallback extends CodeJsonCallback<TrendCountBean> {

        private final ShopHealthModel model;

        ClientLinkTrendCallback(final ShopHealthModel model,
                                final OasisCallback<TrendCountBean> callback,
                                int failureResId) {
            model.super(callback, failureResId);
            this.model = model;
        }

        /**
         * Builds one CountPointBean per point, with x = index, y = client count and a local HH:mm
         * time label. CountPointBean is added to a list of Entry, so it is itself an Entry.
         */
        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            JSONArray dataJA = responseJO.getJSONArray("data");
            if (ArrayUtil.isEmpty(dataJA)) {// 客户端数量趋势数据为空
                callback.onFailure(model.getString(R.string.oasis_get_failure));
                return;
            }
            ArrayList<Entry> countList = new ArrayList<>();// 折线图的信息集合
            JSONObject timeObj;
            String time;
            int clientCount;
            CountPointBean countPointBean;
            int maxCount = 0;
            for (int index = 0; index < dataJA.length(); index++) {
                timeObj = dataJA.getJSONObject(index);
                time = timeObj.getString("time");
                clientCount = timeObj.getInt("clientCount");

                countPointBean = new CountPointBean();
                countPointBean.setCount(clientCount);
                countPointBean.setTime(TimeUtil2.transUtcTimeToZoneTime(time, UTC_TO_ZONE_TIME_FORMAT));
                countList.add(countPointBean);

                maxCount = Math.max(maxCount, clientCount);

                countPointBean.setX(index);
                countPointBean.setY(clientCount);
            }

            TrendCountBean countBean = new TrendCountBean();
            // The y-axis maximum comes from TrendCountBean.calculateMaxCount applied to the
            // largest count; e.g. counts 4, 9 and 7 pass 9.
            int maxCountTotal = TrendCountBean.calculateMaxCount(maxCount);
            countBean.setEntryList(countList);
            countBean.setMaxY(maxCountTotal);

            // maxX is the number of points in a day; e.g. 3600000 ms between times gives 24. It
            // stays unset when the spacing is not positive.
            long interval = TimeUtil2.getTrendPointDuration(dataJA, "time");
            if (interval > 0) {
                int pointCount = (int) (86400000L / interval);// 一天内的点数
                countBean.setMaxX(pointCount);
            }
            callback.onSuccess(countBean);
        }
    }

    /**
     * 获取门店健康度开关, 再根据开关获取门店健康度
     */
    static final class ShopHealthCallback extends CodeJsonCallback<ShopHealthBean> {

        /**
         * Used for strings, the cookie, request calls and the hop to the UI thread.
         */
        private final ShopHealthModel model;
        /**
         * Seeds the result bean before any score has arrived.
         */
        private final long shopId;

        /**
         * @param model     发起请求的model
         * @param callback  对外提供的回调接口
         * @param msgResId  获取失败提示信息的资源Id
         * @param shopId    门店id
         */
        ShopHealthCallback(final ShopHealthModel model,
                           final OasisCallback<ShopHealthBean> callback,
                           int msgResId,
                           long shopId) {
            model.super(callback, msgResId);
            this.model = model;
            this.shopId = shopId;
        }

        @Override
        public void onResponseSuccess(final JSONObject responseJO) throws JSONException {
            // Only the first entry of data is read, and its switch value decides which scoring
            // request follows. A missing entry or switch throws JSONException.
            JSONArray jsonArray = responseJO.getJSONArray("data");
            JSONObject obj = jsonArray.getJSONObject(0);
            final int switchStatus = obj.getInt("switch");// 门店健康度开关
            ShopHealthBean shopHealthBean = new ShopHealthBean();
            shopHealthBean.setShopId(shopId);
            // The follow-up request is started through model.runOnUiThread, so the release check
            // in startHealthCheck runs on that thread.
            shopHealthBean.setSwitchStatus(switchStatus);
            // 在UI线程中继续请求
            model.runOnUiThread(() -> startHealthCheck(switchStatus, shopHealthBean));
        }

        private void startHealthCheck(final int switchStatus, final ShopHealthBean shopHealthBean) {

            // Nothing more is sent once the model is released or has no callList, and then the
            // callback is never called. A switch of 1 selects the analysis-score request with an
            // empty acList, the shop id and the logged-in user name; any other value uses
            // requestShopHealth.
            if (!model.isRelease && model.callList != null) {
                if (switchStatus == 1) {// 开关开启
                    StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
                    String url = ResourceStrings.appendResource(R.string.url_get_analysis_score, builder);
                    // 查询门店健康度
                    LoginState loginState = LoginState.getInstance();
                    StringBuilder body = StringBuilderUtil.startBuilder("{\"acList\":[], \"shops\":[\"");

                    body.append(shopHealthBean.getShopId())
                            .append("\"],\"user\":\"")
                            .append(loginState.getUserName())
                            .append("\"}");
                    // ShopHealthScoreCallback receives this ShopHealthCallback, the outer callback
                    // and the bean that already holds the shop id and switch.
                    model.getRequestCall(url, model.getCookie(), body.toString())
                            .enqueue(new ShopHealthScoreCallback(this, callback, R.string.oasis_get_failure,
                                                                 shopHealthBean));
                } else {
                    requestShopHealth(shopHealthBean, callback);// 获取门店健康度
                }
            }
        }

        /**
         * The model of the loader; ShopHealthScoreCallback is bound to it.
         */
        static ShopHealthModel modelOf(ShopHealthCallback loader) {
            return loader.model;
        }

        /**
         * Used by ShopHealthScoreCallback when no analysis score exists: falls back to the
         * scenario health-score request for the same bean and callback.
         */
        static void startHealthCheck(OasisCallback<ShopHealthBean> callback, ShopHealthBean bean,
                                     ShopHealthCallback loader) {
            loader.requestShopHealth(bean, callback);
        }

        /**
         * Sends method scenarioHealthScore, type Wlan and the shop id as a one-element scenarioId
         * array. ShopHealthFetchCallback parses the reply as raw text.
         */
        void requestShopHealth(final ShopHealthBean shopHealthBean,
                               final OasisCallback<ShopHealthBean> callback) {
            // 请求门店健康度
            JSONArray jsonArray = JsonUtil.getJsonArray("" + shopHealthBean.getShopId());
            JSONObject jsonObj = JsonUtil.getJsonObject("method", "scenarioHealthScore", "type", "Wlan",
                                                        "scenarioId", jsonArray);
            final String body = jsonObj.toString();
            StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
            model.getRequestCall(ResourceStrings.appendResource(R.string.get_shop_health, builder), model.getCookie(),
                                 body)
                    .enqueue(new ShopHealthFetchCallback(model, callback, shopHealthBean));
        }

        /**
         * 解析门店健康度评分
         */
        private static final class ShopHealthFetchCallback extends StringCallback<ShopHealthBean> {

            private final ShopHealthModel model;
            private final ShopHealthBean bean;

            ShopHealthFetchCallback(final ShopHealthModel model,
                                    final OasisCallback<ShopHealthBean> callback,
                                    final ShopHealthBean shopHealthBean) {
                model.super(callback);
                this.model = model;
                bean = shopHealthBean;
            }

            /**
             * Only a message equal to success leads to a score, taken from the first entry of
             * Info. The shop id from the reply overwrites the one in the bean, and scoreType is
             * set to 2 before the bean is returned.
             */
            @Override
            public void onResponseSuccess(final String responseBody) throws JSONException {
                JSONObject info = new JSONObject(responseBody);
                String scoreInfo = JsonUtil.getStringFromJSON(info, "message");// 查詢結果
                if ("success".equals(scoreInfo)) {// 查詢結果為success
                    JSONArray jsonArray = info.getJSONArray("Info");
                    if (ArrayUtil.isEmpty(jsonArray)) {// Info為空
                        callback.onFailure(
                                model.getString(R.string.oasis_get_failure));
                        return;
                    }
                    JSONObject object = jsonArray.getJSONObject(0);
                    long shopId = object.getLong("shopId");// 门店ID
                    int scenaroScore = JsonUtil.getIntFromJSON(object, "scenaroScore");// 健康度评分
                    bean.setShopId(shopId);
                    bean.setScenaroScore(scenaroScore);
                    int pro = 2;
                    bean.setScoreType(pro);
                    callback.onSuccess(bean);
                } else {
                    // Any other message becomes the failure text; an empty message is replaced by
                    // the generic failure string.
                    if (TextUtils.isEmpty(scoreInfo)) {// 无提示信息
                        scoreInfo =
                                model.getString(R.string.oasis_get_failure);
                    }
                    callback.onFailure(scoreInfo);
                }
            }
        }
    }

    /**
     * 解析当日报警数量描述
     */
    private static final class AlarmCountCallback extends CodeJsonCallback<String> {

        private final ShopHealthModel model;

        AlarmCountCallback(final ShopHealthModel model, final OasisCallback<String> callback, int msgResId) {
            model.super(callback, msgResId);
            this.model = model;
        }

        /**
         * Adds levelCount over all entries; e.g. entries with 2 and 3 give 5. A total of 0, which
         * includes an empty array, gives the no-alarm text. Otherwise each "-" in the has-alarm
         * string is replaced by the total.
         */
        @Override
        public void onResponseSuccess(final JSONObject response) throws JSONException {
            JSONArray jsonArray = response.getJSONArray("data");
            int totalCount = 0;
            String alarmStr;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                totalCount += object.getInt("levelCount");
            }
            if (totalCount == 0) {
                alarmStr = model.getString(R.string.shop_health_no_alarm);
            } else {
                alarmStr = model.getString(R.string.shop_health_has_alarm).replace("-", "" + totalCount);
            }
            callback.onSuccess(alarmStr);
        }
    }
}
