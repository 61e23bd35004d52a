/*
 * Fetches client-monitoring statistics and shop details from the server and turns each reply into
 * a bean ready for a chart or list. Every public method seeds a URL builder with the base URL,
 * adds an endpoint named by a string resource, and creates a call with the cookie and, for the
 * statistics calls, the request object. It then enqueues a callback, so results reach the caller
 * only through its OasisCallback. SSID, vendor and history replies go to separate callback
 * classes, which use the static helpers here for list parsing, unit strings and line-chart
 * preparation.
 */
package fenbevel.client_monitor2;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientStayAvgDurationBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientCountBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientStayDurationRatioBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.client_monitor.IClientMonitorFragmentModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;
import fenbevel.enclosure_upload.UserNameFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientMonitorModel extends BaseListModel implements IClientMonitorFragmentModel {
    @Override
    public final void getCurrentClientCount(CurrentClientRequest request,
                                            final OasisCallback<CurrentClientCountBean> resultCallback) {
        // Resource id of the failure message given to the callback; every request in this class
        // passes the same id.
        final int errorResId = R.string.oasis_get_failure;
        // StringResUtil combines the base-URL builder with the endpoint resource; the reply is
        // handled as raw JSON so the counts can be read by key.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_current_client_count,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request)
                .enqueue(new CodeJsonCallback<CurrentClientCountBean>(resultCallback, errorResId) {
                    @Override
                    public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        // org.json throws JSONException when "data" or any of the three integer
                        // keys is absent or not numeric, so a partial reply never reaches
                        // onSuccess from here.
                        JSONObject jsonObjectFromJSON = responseJson.getJSONObject("data");
                        CurrentClientCountBean bean = new CurrentClientCountBean();
                        bean.setNewCount(jsonObjectFromJSON.getInt("new"));
                        bean.setOldCount(jsonObjectFromJSON.getInt("old"));
                        // The total is taken as sent, not computed from new plus old, so it can
                        // differ from their sum.
                        bean.setTotalCount(jsonObjectFromJSON.getInt("total"));
                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public final void getCurrentClientStayAvgDuration(CurrentClientRequest request,
                                                      final OasisCallback<ClientStayAvgDurationBeanData> resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        getRequestCall(StringResUtil.appendResourceString(R.string.get_current_client_stay_avg_duration,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new BeanCallback<ClientStayAvgDurationBeanData>(resultCallback,
                errorResId) {
            @Override
            public final void onResponseSuccess(ClientStayAvgDurationBeanData resultBean) {
                callback.onSuccess(resultBean);
            }
        });
    }

    /**
     * 计算各个时长占比
     */
    @Override
    public final void getCurrentClientStayDurationRatio(CurrentClientRequest request, final
    OasisCallback<CurrentClientStayDurationRatioBeanData> resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        getRequestCall(StringResUtil.appendResourceString(R.string.get_current_client_stay_duration_ratio,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new BeanCallback<CurrentClientStayDurationRatioBeanData>(resultCallback,
                errorResId) {
            @Override
            public final void onResponseSuccess(CurrentClientStayDurationRatioBeanData resultBean) {
                CurrentClientStayDurationRatioBeanData data = resultBean;
                // Sum of the four stay-time buckets, used as the denominator below; for example 1,
                // 3, 4 and 2 give 10.
                int totalCount = 0 + data.getLt5Minutes() + data.getLt30Minutes() + data.getLt120Minutes() +
                        data.getGte120Minutes();
                // The zero check avoids dividing by zero: with every bucket empty no pie data set
                // is attached and all four percentages are the string "0".
                if (totalCount != 0){
                    // Slices go in bucket order lt5, lt30, lt120, gte120 with values only and an
                    // empty label, so the slice index identifies the bucket.
                    List<PieEntry> pieEntries = new ArrayList<>();
                    pieEntries.add(new PieEntry(data.getLt5Minutes()));
                    pieEntries.add(new PieEntry(data.getLt30Minutes()));
                    pieEntries.add(new PieEntry(data.getLt120Minutes()));
                    pieEntries.add(new PieEntry(data.getGte120Minutes()));
                    PieDataSet pieDataSet = new PieDataSet(pieEntries,"");
                    data.setDataSet(pieDataSet);

                    // "#.##" keeps at most two decimals and drops trailing zeros: buckets 1, 1, 1,
                    // 0 print "33.33" three times and "0", so the printed percentages can sum to
                    // 99.99 rather than 100.
                    DecimalFormat formatter = new DecimalFormat("#.##");
                    // Casting to double before dividing matters: integer division would give 0 for
                    // every bucket smaller than the total.
                    data.setLt5MinutesPercent(formatter.format(
                            (double) (data.getLt5Minutes()) / totalCount * 100));
                    data.setLt30MinutesPercent(formatter.format(
                            (double) (data.getLt30Minutes()) / totalCount * 100));
                    data.setLt120MinutesPercent(formatter.format(
                            (double) (data.getLt120Minutes()) / totalCount * 100));
                    data.setGte120MinutesPercent(formatter.format(
                            (double) (data.getGte120Minutes()) / totalCount * 100));
                }else{
                    // These literals match what the formatter itself prints for zero, so the view
                    // sees the same text either way.
                    data.setLt5MinutesPercent("0");
                    data.setLt30MinutesPercent("0");
                    data.setLt120MinutesPercent("0");
                    data.setGte120MinutesPercent("0");
                }
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public final void getCurrentSSIDData(CurrentClientRequest request, final OasisCallback<CurrentSSIDBean>
            resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        // Parsing, pie data and grid rows for the SSID reply are built in CurrentSsidCallback,
        // which is given this model to reach the list parser and the unit string.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_current_ssid_data,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new CurrentSsidCallback(this, resultCallback,
                errorResId));
    }

    @Override
    public final void getCurrentVendorData(CurrentClientRequest request, final OasisCallback<CurrentVendorBean>
            resultCallback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.get_current_vendor_data,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new CurrentVendorCallback(this,
                resultCallback, R.string.oasis_get_failure));
    }

    @Override
    public final void getHistoryDayClientCountDetail(CurrentClientRequest request, final OasisCallback<HistoryClientCountDetailBean> resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        // Day and hour history differ only in endpoint and callback class; both parse the same
        // element type and finish with prepareHistoryChart.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_history_day_client_count_detail,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new HistoryDayCountCallback(this, resultCallback, errorResId));
    }

    @Override
    public final void getHistoryHourClientCountDetail(CurrentClientRequest request, final OasisCallback<HistoryClientCountDetailBean> resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        getRequestCall(StringResUtil.appendResourceString(R.string.get_history_hour_client_count_detail,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new HistoryHourCountCallback(this, resultCallback, errorResId));
    }

    /**
     * These static helpers let the separate callback classes parse through the model's
     * getObjListFromJson; this one yields a raw List of HistoryClientCountDetailBeanData, and
     * JsonSyntaxException is Gson's parse error.
     */
    public static List parseHourCountList(ClientMonitorModel instance, JSONArray jsonArrayFromJSON) throws
            JSONException, JsonSyntaxException {
        return instance.getObjListFromJson(jsonArrayFromJSON, HistoryClientCountDetailBeanData.class);
    }

    public static List parseDayCountList(ClientMonitorModel instance, JSONArray jsonArrayFromJSON) throws
            JSONException, JsonSyntaxException {
        return instance.getObjListFromJson(jsonArrayFromJSON, HistoryClientCountDetailBeanData.class);
    }

    public static List parseVendorList(ClientMonitorModel instance, JSONArray jsonArrayFromJSON) throws
            JSONException, JsonSyntaxException {
        return instance.getObjListFromJson(jsonArrayFromJSON, CurrentVendorBeanData.class);
    }

    public static List parseSsidList(ClientMonitorModel instance, JSONArray jsonArrayFromJSON) throws
            JSONException, JsonSyntaxException {
        return instance.getObjListFromJson(jsonArrayFromJSON, CurrentSSIDBeanData.class);
    }

    /**
     * Fills the bean's chart fields in place from its data list: y-axis maximum, line data set and
     * points per day; a list ArrayUtil reports empty leaves the bean untouched.
     */
    public static void prepareHistoryChart(ClientMonitorModel historyClientCountDetailBeen, HistoryClientCountDetailBean
            clientCountDetailBeanXx) {
        List<HistoryClientCountDetailBeanData> data = clientCountDetailBeanXx.getData();
        if (!ArrayUtil.isEmpty(data)) {
            int maxCount = -1;
            List<Entry> entries = new ArrayList<>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                HistoryClientCountDetailBeanData bean = data.get(i);
                int countTemp = bean.getClientCount();
                if (maxCount < countTemp) {
                    maxCount = countTemp;
                }
                // The x value is the list index, not the time, so points are evenly spaced
                // whatever their timestamps.
                entries.add(new Entry(i, bean.getClientCount()));
            }
            // Rounds up by integer division to the next multiple of ten strictly above the
            // maximum: 37 gives 40, 40 gives 50 and 0 gives 10, leaving headroom above the highest
            // point.
            clientCountDetailBeanXx.setMaxCount((maxCount / 10 + 1) * 10);
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            clientCountDetailBeanXx.setDataSet(lineDataSet);

            // Spacing is taken from the first two samples only, so at least two are needed and the
            // rest are treated as equally spaced.
            if (data.size() >= 2) {
                Long point1 = TimeUtil2.transUtcTimeToTimeStamp(data.get(1).getTime());
                Long point2 = TimeUtil2.transUtcTimeToTimeStamp(data.get(0).getTime());
                long durationPer = point1 - point2;
                // A zero or negative gap, from equal or descending times, is skipped so the
                // division cannot fail; the day point count then keeps whatever value it had.
                if (durationPer > 0 ){
                    // One day is 86,400,000 ms, which fits in an int; hourly samples 3,600,000 ms
                    // apart give 24 points per day and daily samples give 1.
                    long endOfDay = 24 * 60 * 60 * 1000;
                    clientCountDetailBeanXx.setDayPointCount((int) (endOfDay / durationPer));
                }
            }
        }
    }

    /**
     * Returns the model's string for the id; the SSID callback uses it as the unit after each
     * count when the app is not in English.
     */
    public static String getSsidUnit(ClientMonitorModel model, int resId) {
        return model.getString(resId);
    }

    public static String getVendorUnit(ClientMonitorModel model, int resId) {
        return model.getString(resId);
    }

    @Override
    public final void getShopInfoById(long shopId, final OasisCallback<ShopInfoBean> resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        // Unlike the statistics calls, no request object is sent; the shop id is handed to
        // ResourceStrings together with the URL builder.
        getRequestCall(ResourceStrings.appendResourceAndId(R.string.get_shop_info_by_shop_id,
                new StringBuilder().append(CommonConstants.getBaseUrl()), shopId),
                getCookie()).enqueue(new CodeJsonCallback<ShopInfoBean>(resultCallback, errorResId) {
            @Override
            public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
                // The id is read from the key "id" here, whereas the shop list reads "shopId"; any
                // of the four keys missing throws JSONException before onSuccess.
                JSONObject jsonObject = responseJson.getJSONObject("data");
                ShopInfoBean bean = new ShopInfoBean();
                bean.setShopName(jsonObject.getString("shopName"));
                bean.setShopId(jsonObject.getLong("id"));
                bean.setRegionId(jsonObject.getLong("regionId"));
                bean.setCustomType(jsonObject.getInt("customType"));
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public final void getShopList(final OasisCallback<List<ShopInfoBean>> resultCallback) {
        // The get_shop_ids resource is appended to the base URL before UserNameFormatter gets the
        // builder; no request object is sent.
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                        .append(CommonConstants.getString(R.string.get_shop_ids))),
                getCookie()).enqueue(new CodeJsonCallback<List<ShopInfoBean>>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                // When ArrayUtil finds the data array empty the caller receives null, not an empty
                // list, so a null result has to be handled.
                if (ArrayUtil.isEmpty(dataArray)) {
                    callback.onSuccess(null);
                    return;
                }
                int dataCount = dataArray.length();
                List<ShopInfoBean> dataList = null;
                JSONObject data;
                ShopInfoBean bean;
                dataList = new ArrayList<>();
                // One bean per array element in reply order; a missing key in any element throws
                // JSONException, so no partial list is delivered.
                for (int i = 0; i < dataCount; i++) {
                    data = dataArray.getJSONObject(i);
                    bean = new ShopInfoBean();
                    bean.setShopId(data.getLong("shopId"));
                    bean.setShopName(data.getString("shopName"));
                    bean.setCustomType(data.getInt("customType"));
                    bean.setRegionId(data.getLong("regionId"));
                    dataList.add(bean);
                }
                callback.onSuccess(dataList);
            }
        });
    }
}
