/*
 * Loads router monitoring data for one device over HTTP and turns the JSON replies into the beans
 * the monitor screen draws. Every method builds a URL and sometimes a body, sends it through the
 * base class's getRequestCall with a session cookie, and hands the parsed result or a failure
 * message to the caller's OasisCallback. CPU, memory and speed trends share one parsing scheme:
 * raw points become chart entries indexed by position, and each series gets a rounded axis
 * maximum. SingleTrendDataRequest runs the three trend requests one after another into a single
 * bean. getApClientCountOfDevice chains two requests that fill one shared count bean.
 * getAcPortPanel reorders port names and port objects into panel display order.
 */
package com.h3c.oasis.other.model.monitor_ur;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.AcPanel;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.model.RequestUrls;
import fenbevel.device.ChartEntryUtil;
import fenbevel.device.DeviceManageModel;
import fenbevel.device.JsonBeanParser;
import fenbevel.shophealth.StringResUtil;
import fenbevel.format.TextConcatHelper;
import fenbevel.minmode.model.UrlBuilder;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.strings.StringAppender;
import fenbevel.clientcount.ClientCountCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 路由器监控的逻辑层
 */
public final class URMonitorFragmentModel extends DeviceManageModel implements IURMonitorFragmentModel {

    /**
     * Fetches CPU, memory and speed trends for one device in a fixed order: CPU, then memory, then
     * speed. Each step starts only when the previous one ends. All three steps write into one
     * shared trendBean. The caller's callback receives that bean once, after the speed step ends.
     * A failed or empty step leaves its part of the bean null instead of stopping the chain.
     * Instances are single-use: requestTrendData starts the chain and onTheRequestFinish ends it.
     */
    public class SingleTrendDataRequest {

        private final String devSn;
        /**
         * startTime and endTime are fixed in the constructor, so all three requests ask for the
         * same time window even though they are sent at different moments.
         */
        private final long startTime;
        private final long endTime;

        /**
         * Shared result that each step fills in turn; it is handed to the callback as a whole, so
         * steps that failed show up as null fields.
         */
        private final MinModeMonitorTrendBean trendBean;
        /**
         * Not final because onTheRequestFinish clears it after the first delivery, so the callback
         * fires at most once.
         */
        private OasisCallback<MinModeMonitorTrendBean> callback;

        public SingleTrendDataRequest(String devSn, int type, OasisCallback<MinModeMonitorTrendBean> callback) {
            this.devSn = devSn;
            // The window runs from a start derived from the range type to the moment of
            // construction.
            startTime = JsonBeanParser.getRangeStartMillis(type);
            endTime = System.currentTimeMillis();
            this.callback = callback;
            trendBean = new MinModeMonitorTrendBean();
        }

        /**
         * First step of the chain. Both the failure and the response path store a CPU result
         * (possibly null), then move on to getMemoryTrend.
         */
        private void getCpuTrend() {
            TrendRequest trendRequest = TrendRequest.getCpuTrendRequest(devSn, startTime, endTime);
            getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest).enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // A network failure still advances the chain, so the caller gets a bean with a
                    // null cpuBean rather than no answer.
                    trendBean.setCpuBean(null);
                    URMonitorFragmentModel.this.runOnUiThread(() -> {
                        // The next step runs on the UI thread, and only while the model is not
                        // released and callList is non-null. Otherwise the chain stops here and
                        // the caller's callback is never called.
                        if (URMonitorFragmentModel.this.isRelease || URMonitorFragmentModel.this.callList == null) return;
                        getMemoryTrend();
                    });
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        // A missing "data" object, a bad body or a missing "CR" or "TM" field
                        // throws. The catch below then turns the whole CPU result into null.
                        JSONObject jsonObject = new JSONObject(getResponseResult(response));
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(dataJSON, "dataStat");
                        TrendCountBean entryList = null;
                        // An empty or absent dataStat array leaves entryList null, which is stored
                        // as a null cpuBean.
                        if (!ArrayUtil.isEmpty(dataStat)) {
                            List<Entry> countPointBeanList = new ArrayList<>();
                            int temp = 0;
                            for (int n = 0; n < dataStat.length(); ++n) {
                                JSONObject object = dataStat.getJSONObject(n);
                                String time = object.getString("TM");
                                // getInt and getString are strict here, so one point without "CR"
                                // or "TM" discards every point, not just that one.
                                int count = object.getInt("CR");
                                CountPointBean pointBean = new CountPointBean();
                                pointBean.setCount(count);
                                pointBean.setTime(time);
                                countPointBeanList.add(pointBean);
                                // The running maximum starts at 0, so all-negative counts still
                                // yield a maximum of 0 for the axis calculation.
                                temp = Math.max(temp, count);

                                // X is the point's position in the array, not its timestamp, so
                                // points are drawn evenly spaced in reply order. The time text is
                                // kept only on the bean.
                                pointBean.setX(n);
                                pointBean.setY(count);
                            }

                            entryList = new TrendCountBean();
                            // The axis top comes from TrendCountBean.calculateMaxCount applied to
                            // the largest count, not from the raw maximum itself.
                            int maxValue = TrendCountBean.calculateMaxCount(temp);
                            entryList.setEntryList(countPointBeanList);
                            entryList.setMaxY(maxValue);
                            // The interval between points is worked out by TimeUtil2 from the
                            // array using the "TM" key; a result of 0 or less leaves maxX unset.
                            long trendDuration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
                            if (trendDuration > 0) {
                                // maxX is how many points of this interval fit in one day. For
                                // example, an interval of 300000 ms (5 minutes) gives 86400000 /
                                // 300000 = 288. The positive check above keeps this from dividing
                                // by zero.
                                int maxX = (int) ((24 * 60 * 60 * 1000L) / trendDuration);
                                entryList.setMaxX(maxX);
                            }
                        }
                        trendBean.setCpuBean(entryList);
                    } catch (Exception e) {
                        trendBean.setCpuBean(null);
                    }
                    // Runs after both success and parse failure, so a bad CPU reply never blocks
                    // the memory and speed steps.
                    URMonitorFragmentModel.this.runOnUiThread(() -> {
                        if (URMonitorFragmentModel.this.isRelease || URMonitorFragmentModel.this.callList == null) return;
                        getMemoryTrend();
                    });
                }
            });
        }

        /**
         * Second step. It reads "MR" instead of "CR" but otherwise parses like the CPU step, then
         * moves on to getSpeedTrend under the same release guard.
         */
        private void getMemoryTrend() {
            TrendRequest trendRequest = TrendRequest.getMemoryTrendRequest(devSn, startTime, endTime);
            getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest).enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    trendBean.setMemBean(null);
                    URMonitorFragmentModel.this.runOnUiThread(() -> {
                        if (URMonitorFragmentModel.this.isRelease || URMonitorFragmentModel.this.callList == null) return;
                        getSpeedTrend();
                    });
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(getResponseResult(response));
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(dataJSON, "dataStat");
                        // Unlike the CPU step, an empty dataStat here skips setMemBean entirely,
                        // so memBean keeps whatever the bean already held.
                        if (!ArrayUtil.isEmpty(dataStat)) {
                            List<Entry> countPointBeanList = new ArrayList<>();
                            int temp = 0;
                            for (int n = 0; n < dataStat.length(); ++n) {
                                JSONObject object = dataStat.getJSONObject(n);
                                String time = object.getString("TM");
                                // Memory usage is read from "MR"; a point without it throws and
                                // the catch sets memBean to null.
                                int count = object.getInt("MR");
                                CountPointBean pointBean = new CountPointBean();
                                pointBean.setCount(count);
                                pointBean.setTime(time);
                                countPointBeanList.add(pointBean);
                                temp = Math.max(temp, count);

                                pointBean.setX(n);
                                pointBean.setY(count);
                            }

                            TrendCountBean entryList = new TrendCountBean();
                            int maxValue = TrendCountBean.calculateMaxCount(temp);
                            entryList.setEntryList(countPointBeanList);
                            entryList.setMaxY(maxValue);
                            long trendDuration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
                            if (trendDuration > 0) {
                                int maxX = (int) ((24 * 60 * 60 * 1000L) / trendDuration);
                                entryList.setMaxX(maxX);
                            }
                            // The bean is stored only after every point has parsed, so a throw
                            // mid-loop never leaves a partial list in memBean.
                            trendBean.setMemBean(entryList);
                        }
                    } catch (Exception e) {
                        trendBean.setMemBean(null);
                    }
                    URMonitorFragmentModel.this.runOnUiThread(() -> {
                        if (URMonitorFragmentModel.this.isRelease || URMonitorFragmentModel.this.callList == null) return;
                        getSpeedTrend();
                    });
                }
            });
        }

        /**
         * Last step. Its failure and response paths both end in onTheRequestFinish, which delivers
         * the bean.
         */
        private void getSpeedTrend() {
            TrendRequest trendRequest = TrendRequest.getRateTrendRequest(devSn, startTime, endTime);
            getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest).enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    trendBean.setSpeedBean(null);
                    // Unlike the earlier steps, completion is reported directly from this
                    // callback, without the runOnUiThread hop or the release check.
                    onTheRequestFinish();
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(getResponseResult(response));
                        JSONObject dataJSON = jsonObject.getJSONObject("data");
                        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(dataJSON, "dataStat");
                        if (!ArrayUtil.isEmpty(dataStat)) {

                            // Each reply point produces two entries at the same x: one for upload
                            // above the axis and one for download below it.
                            int len = dataStat.length();
                            List<Entry> upEntryList = new ArrayList<>();
                            List<Entry> downEntryList = new ArrayList<>();
                            float downMax = 0, upMax = 0;
                            JSONObject object = null;
                            for (int n = 0; n < len; ++n) {
                                object = dataStat.getJSONObject(n);
                                // These JsonUtil getters are used instead of strict getFloat and
                                // getString, so here a single point with a missing field does not
                                // make the parse throw.
                                float upSpeed = JsonUtil.getFloatFromJSON(object, "US");
                                float downSpeed = JsonUtil.getFloatFromJSON(object, "DS");
                                String time = JsonUtil.getStringFromJSON(object, "TM");
                                SpeedPointBean upPointBean = new SpeedPointBean();
                                SpeedPointBean downPointBean = new SpeedPointBean();
                                upPointBean.setSpeed(upSpeed);
                                downPointBean.setSpeed(downSpeed);
                                upPointBean.setTime(time);
                                downPointBean.setTime(time);

                                upPointBean.setX(n);
                                downPointBean.setX(n);
                                // Upload is kept slightly above zero, so a speed of 0 is drawn at
                                // y = 0.0001 while 3.5 stays at 3.5.
                                upPointBean.setY(Math.max(upSpeed, 0.0001f));
                                // Download is negated so it is drawn below the axis, and kept
                                // slightly below zero. A download of 5 becomes y = -5, and 0
                                // becomes y = -0.0001.
                                downPointBean.setY(Math.min(-downSpeed, -0.0001f));
                                upEntryList.add(upPointBean);
                                downEntryList.add(downPointBean);
                                // The maxima track the raw speeds, not the clamped chart values,
                                // and start at 0, so they are never negative.
                                upMax = Math.max(upMax, upSpeed);
                                downMax = Math.max(downMax, downSpeed);
                            }

                            TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                            // The order of this array matters: the unit index returned by
                            // computeYAndUnit selects kbps, Mbps, Gbps or Tbps by position 0 to 3.
                            String[] units = {
                                    URMonitorFragmentModel.this.getString(R.string.unit_kbps),
                                    URMonitorFragmentModel.this.getString(R.string.unit_mbps),
                                    URMonitorFragmentModel.this.getString(R.string.unit_gbps),
                                    URMonitorFragmentModel.this.getString(R.string.unit_tbps)
                            };
                            // computeYAndUnit returns a pair: element 0 is the axis maximum in the
                            // chosen unit, and element 1 is the index into units. Each direction
                            // gets its own unit and axis maximum.
                            int[] yUnits = TrendSpeedBean.computeYAndUnit(downMax);
                            trendSpeedBean.setDownMaxY(yUnits[0]);
                            trendSpeedBean.setDownUnit(units[yUnits[1]]);
                            // yUnits is reused for upload. From here on it holds the upload
                            // result, which the equal-maxima branch below relies on.
                            yUnits = TrendSpeedBean.computeYAndUnit(upMax);
                            trendSpeedBean.setUpMaxY(yUnits[0]);
                            trendSpeedBean.setUpUnit(units[yUnits[1]]);
                            //以上是为了计算y轴单位

                            if (downMax <= 0 && upMax <= 0) {
                                // With no traffic in either direction, the shared chart maximum is
                                // pinned to 1, so the axis still has a range.
                                trendSpeedBean.setMaxValue(1f);
                            } else if (upMax > downMax) {
                                // Upload is larger, so its rounded maximum becomes the shared
                                // scale. Download entries are then stretched to that scale, so
                                // each half of the chart fills its own axis.
                                int[] yUnitsDn = TrendSpeedBean.computeYAndUnit(downMax);
                                int[] yUnitsUp = TrendSpeedBean.computeYAndUnit(upMax);
                                float maxValue = TrendSpeedBean.getMaxValue(yUnitsUp);
                                trendSpeedBean.setMaxValue(maxValue);
                                if (downMax > 0) {
                                    // The coefficient is the ratio of the two rounded maxima. For
                                    // example, if getMaxValue gives 100 for upload and 10 for
                                    // download, the coefficient is 10 and a download entry of -5
                                    // becomes -50. The downMax check keeps this from dividing by a
                                    // zero-traffic maximum.
                                    float coefficient = maxValue / TrendSpeedBean.getMaxValue(yUnitsDn);
                                    for (int n = 0; n < downEntryList.size(); ++n) {
                                        Entry entry = downEntryList.get(n);
                                        // Only the y drawn on the chart changes; the speed stored
                                        // on each SpeedPointBean keeps the raw value for labels.
                                        entry.setY(entry.getY() * coefficient);
                                    }
                                }
                            } else if (downMax > upMax) {
                                // Mirror of the branch above: download sets the shared scale and
                                // upload entries are stretched to it, only when upload had any
                                // traffic.
                                int[] yUnitsDn = TrendSpeedBean.computeYAndUnit(downMax);
                                int[] yUnitsUp = TrendSpeedBean.computeYAndUnit(upMax);
                                float maxValue = TrendSpeedBean.getMaxValue(yUnitsDn);
                                trendSpeedBean.setMaxValue(maxValue);
                                if (upMax > 0) {
                                    float coefficient = maxValue / TrendSpeedBean.getMaxValue(yUnitsUp);
                                    for (int n = 0; n < upEntryList.size(); ++n) {
                                        Entry entry = upEntryList.get(n);
                                        entry.setY(entry.getY() * coefficient);
                                    }
                                }
                            } else {
                                // Equal maxima need no rescaling. yUnits here holds the upload
                                // result, which matches download because the inputs are equal.
                                trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(yUnits));
                            }

                            trendSpeedBean.setUpEntryList(upEntryList);
                            trendSpeedBean.setDownEntryList(downEntryList);
                            trendBean.setSpeedBean(trendSpeedBean);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing drops the whole speed result, so the caller
                        // sees a null speedBean.
                        trendBean.setSpeedBean(null);
                    }
                    // Called on every path out of the response handler, so the chain always
                    // reaches delivery once this step has a reply.
                    onTheRequestFinish();
                }
            });
        }

        /**
         * synchronized with the callback cleared after use, so even if this were reached twice the
         * caller is notified at most once.
         */
        private synchronized void onTheRequestFinish() {
            if (callback != null) callback.onSuccess(trendBean);
            callback = null;
        }

        /**
         * Starting from the CPU step is what gives the fixed CPU, memory, speed order; calling a
         * later step directly would skip the earlier ones.
         */
        private void requestTrendData() {
            getCpuTrend();
        }

    }

    /**
     * Hands the raw reply string to the base class's getObjectFromJson and passes the typed result
     * on without checking any code field.
     */
    private class DeviceInterfaceCallback extends StringCallback<DeviceInterfaceBean> {

        private DeviceInterfaceCallback(OasisCallback<DeviceInterfaceBean> callback) {
            super(callback);
        }

        @Override
        public void onResponseSuccess(String response) {
            // The cast is needed because getObjectFromJson's declared return type is not
            // DeviceInterfaceBean.
            DeviceInterfaceBean bean = URMonitorFragmentModel.this.getObjectFromJson(response, DeviceInterfaceBean.class);
            callback.onSuccess(bean);
        }
    }

    /**
     * Standalone CPU trend parser. Unlike the chained version, an empty dataStat is reported as a
     * failure with the generic "get failure" text instead of a null result.
     */
    private class CpuTrendCallback extends CodeJsonCallback<TrendCountBean> {

        private CpuTrendCallback(OasisCallback<TrendCountBean> callback, int failureStringRes) {
            super(callback, failureStringRes);
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // getJSONObject throws JSONException when "data" is missing. The method declares it,
            // so handling is left to CodeJsonCallback.
            JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(jsonObject.getJSONObject("data"), "dataStat");
            if (ArrayUtil.isEmpty(dataStat)) {
                callback.onFailure(URMonitorFragmentModel.this.getString(R.string.oasis_get_failure));
                return;
            }

            List<Entry> countPointBeanList = new ArrayList<>();
            int temp = 0;
            for (int n = 0; n < dataStat.length(); ++n) {
                JSONObject object = dataStat.getJSONObject(n);
                String time = object.getString("TM");
                // Strict getInt, so one point without "CR" ends this parse with a JSONException.
                int count = object.getInt("CR");
                CountPointBean pointBean = new CountPointBean();
                pointBean.setCount(count);
                pointBean.setTime(time);
                countPointBeanList.add(pointBean);
                temp = Math.max(temp, count);

                pointBean.setX(n);
                pointBean.setY(count);
            }

            TrendCountBean entryList = new TrendCountBean();
            // As in the chained version, the axis top comes from calculateMaxCount and the x range
            // from the point interval. For example, 3600000 ms points give maxX = 24.
            int maxValue = TrendCountBean.calculateMaxCount(temp);
            entryList.setEntryList(countPointBeanList);
            entryList.setMaxY(maxValue);
            long trendDuration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
            if (trendDuration > 0) {
                int maxX = (int) ((24 * 60 * 60 * 1000L) / trendDuration);
                entryList.setMaxX(maxX);
            }
            callback.onSuccess(entryList);
        }
    }

    /**
     * Same as CpuTrendCallback except that each point's value comes from "MR" instead of "CR".
     */
    private class MemoryTrendCallback extends CodeJsonCallback<TrendCountBean> {

        private MemoryTrendCallback(OasisCallback<TrendCountBean> callback, int failureStringRes) {
            super(callback, failureStringRes);
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(jsonObject.getJSONObject("data"), "dataStat");
            if (ArrayUtil.isEmpty(dataStat)) {
                callback.onFailure(URMonitorFragmentModel.this.getString(R.string.oasis_get_failure));
                return;
            }

            List<Entry> countPointBeanList = new ArrayList<>();
            int temp = 0;
            for (int n = 0; n < dataStat.length(); ++n) {
                JSONObject object = dataStat.getJSONObject(n);
                String time = object.getString("TM");
                // Memory usage field; a missing "MR" throws JSONException out of this method.
                int count = object.getInt("MR");
                CountPointBean pointBean = new CountPointBean();
                pointBean.setCount(count);
                pointBean.setTime(time);
                countPointBeanList.add(pointBean);
                temp = Math.max(temp, count);

                pointBean.setX(n);
                pointBean.setY(count);
            }

            TrendCountBean entryList = new TrendCountBean();
            int maxValue = TrendCountBean.calculateMaxCount(temp);
            entryList.setEntryList(countPointBeanList);
            entryList.setMaxY(maxValue);
            long trendDuration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
            if (trendDuration > 0) {
                int maxX = (int) ((24 * 60 * 60 * 1000L) / trendDuration);
                entryList.setMaxX(maxX);
            }
            callback.onSuccess(entryList);
        }
    }

    /**
     * Parses a per-interface traffic trend into the same two-sided up/down chart bean as the
     * device speed trend.
     */
    private class PortSpeedTrendCallback extends CodeJsonCallback<TrendSpeedBean> {
        private PortSpeedTrendCallback(OasisCallback<TrendSpeedBean> callback, int failureStringRes) {
            super(callback, failureStringRes);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // Strict lookup: a reply without "data" throws JSONException, whereas
            // SpeedTrendCallback checks for it and reports a failure instead.
            JSONObject dataJSON = response.getJSONObject("data");
            JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(dataJSON, "dataStat");
            if (ArrayUtil.isEmpty(dataStat)) {
                callback.onFailure(URMonitorFragmentModel.this.getString(R.string.oasis_get_failure));
                return;
            }

            int len = dataStat.length();
            List<Entry> upEntryList = new ArrayList<>();
            List<Entry> downEntryList = new ArrayList<>();
            float downMax = 0, upMax = 0;
            JSONObject object = null;
            for (int n = 0; n < len; ++n) {
                object = dataStat.getJSONObject(n);
                float upSpeed = JsonUtil.getFloatFromJSON(object, "US");
                float downSpeed = JsonUtil.getFloatFromJSON(object, "DS");
                String time = JsonUtil.getStringFromJSON(object, "TM");
                SpeedPointBean upPointBean = new SpeedPointBean();
                SpeedPointBean downPointBean = new SpeedPointBean();
                upPointBean.setSpeed(upSpeed);
                downPointBean.setSpeed(downSpeed);
                upPointBean.setTime(time);
                downPointBean.setTime(time);

                upPointBean.setX(n);
                downPointBean.setX(n);
                // Same clamping as the device speed trend: upload stays at least 0.0001 and
                // download is negated and kept at most -0.0001.
                upPointBean.setY(Math.max(upSpeed, 0.0001f));
                downPointBean.setY(Math.min(-downSpeed, -0.0001f));
                upEntryList.add(upPointBean);
                downEntryList.add(downPointBean);
                upMax = Math.max(upMax, upSpeed);
                downMax = Math.max(downMax, downSpeed);
            }

            TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
            String[] units = {
                    URMonitorFragmentModel.this.getString(R.string.unit_kbps),
                    URMonitorFragmentModel.this.getString(R.string.unit_mbps),
                    URMonitorFragmentModel.this.getString(R.string.unit_gbps),
                    URMonitorFragmentModel.this.getString(R.string.unit_tbps)
            };
            // Each direction gets its own unit and axis maximum from computeYAndUnit. units is
            // indexed by element 1, so that element must stay within 0 to 3.
            int[] yUnits = TrendSpeedBean.computeYAndUnit(downMax);
            trendSpeedBean.setDownMaxY(yUnits[0]);
            trendSpeedBean.setDownUnit(units[yUnits[1]]);
            yUnits = TrendSpeedBean.computeYAndUnit(upMax);
            trendSpeedBean.setUpMaxY(yUnits[0]);
            trendSpeedBean.setUpUnit(units[yUnits[1]]);

            // Zero traffic in both directions pins the shared maximum to 1, as in the other speed
            // parsers.
            if (downMax <= 0 && upMax <= 0) {
                trendSpeedBean.setMaxValue(1f);
            } else if (upMax > downMax) {
                int[] yUnitsDn = TrendSpeedBean.computeYAndUnit(downMax);
                int[] yUnitsUp = TrendSpeedBean.computeYAndUnit(upMax);
                float maxValue = TrendSpeedBean.getMaxValue(yUnitsUp);
                trendSpeedBean.setMaxValue(maxValue);
                if (downMax > 0) {
                    float coefficient = maxValue / TrendSpeedBean.getMaxValue(yUnitsDn);
                    // The loop body is empty: n advances only through the int returned by
                    // ChartEntryUtil.scaleYAndSum, which receives the current entry, the
                    // coefficient, n and a step of 1. The loop therefore ends only if that return
                    // value grows toward the list size.
                    for (int n = 0; n < downEntryList.size(); n = ChartEntryUtil.scaleYAndSum(downEntryList.get(n), coefficient, n, 1)) {
                    }
                }
            } else if (downMax > upMax) {
                int[] yUnitsDn = TrendSpeedBean.computeYAndUnit(downMax);
                int[] yUnitsUp = TrendSpeedBean.computeYAndUnit(upMax);
                float maxValue = TrendSpeedBean.getMaxValue(yUnitsDn);
                trendSpeedBean.setMaxValue(maxValue);
                if (upMax > 0) {
                    float coefficient = maxValue / TrendSpeedBean.getMaxValue(yUnitsUp);
                    // Same index-advancing pattern for the upload list, used when download has the
                    // larger maximum and upload had some traffic.
                    for (int n = 0; n < upEntryList.size(); n = ChartEntryUtil.scaleYAndSum(upEntryList.get(n), coefficient, n, 1)) {
                    }
                }
            } else {
                // Equal maxima: yUnits holds the upload result at this point, and no series is
                // rescaled.
                trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(yUnits));
            }

            trendSpeedBean.setUpEntryList(upEntryList);
            trendSpeedBean.setDownEntryList(downEntryList);

            callback.onSuccess(trendSpeedBean);
        }
    }

    /**
     * Device-level speed trend parser for the standalone getSpeedTrend call. It reports failure
     * instead of throwing when "data" or "dataStat" is absent.
     */
    private class SpeedTrendCallback extends CodeJsonCallback<TrendSpeedBean> {
        private SpeedTrendCallback(OasisCallback<TrendSpeedBean> callback, int failureStringRes) {
            super(callback, failureStringRes);
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // The lenient getter returns null rather than throwing, which is why the null check
            // below is needed.
            JSONObject dataJSON = JsonUtil.getJSONObjectFromJSON(jsonObject, "data");
            if (dataJSON == null) {
                callback.onFailure(URMonitorFragmentModel.this.getString(R.string.oasis_get_failure));
                return;
            }

            JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(dataJSON, "dataStat");
            if (ArrayUtil.isEmpty(dataStat)) {
                // An empty or absent array is reported with this literal text, not the localized
                // failure string used above.
                callback.onFailure("dataStat == null");
                return;
            }

            int len = dataStat.length();
            List<Entry> upEntryList = new ArrayList<>();
            List<Entry> downEntryList = new ArrayList<>();
            float downMax = 0, upMax = 0;
            JSONObject object = null;
            for (int n = 0; n < len; ++n) {
                object = dataStat.getJSONObject(n);
                float upSpeed = JsonUtil.getFloatFromJSON(object, "US");
                float downSpeed = JsonUtil.getFloatFromJSON(object, "DS");
                String time = JsonUtil.getStringFromJSON(object, "TM");
                SpeedPointBean upPointBean = new SpeedPointBean();
                SpeedPointBean downPointBean = new SpeedPointBean();
                upPointBean.setSpeed(upSpeed);
                downPointBean.setSpeed(downSpeed);
                upPointBean.setTime(time);
                downPointBean.setTime(time);

                upPointBean.setX(n);
                downPointBean.setX(n);
                // Clamping keeps upload entries strictly above zero and download entries strictly
                // below zero, so the two halves never overlap at the axis.
                upPointBean.setY(Math.max(upSpeed, 0.0001f));
                downPointBean.setY(Math.min(-downSpeed, -0.0001f));
                upEntryList.add(upPointBean);
                downEntryList.add(downPointBean);
                upMax = Math.max(upMax, upSpeed);
                downMax = Math.max(downMax, downSpeed);
            }

            TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
            String[] units = {
                    URMonitorFragmentModel.this.getString(R.string.unit_kbps),
                    URMonitorFragmentModel.this.getString(R.string.unit_mbps),
                    URMonitorFragmentModel.this.getString(R.string.unit_gbps),
                    URMonitorFragmentModel.this.getString(R.string.unit_tbps)
            };
            // The units and axis maximum are chosen per direction; the shared scale is picked
            // afterwards from whichever direction peaks higher.
            int[] yUnits = TrendSpeedBean.computeYAndUnit(downMax);
            trendSpeedBean.setDownMaxY(yUnits[0]);
            trendSpeedBean.setDownUnit(units[yUnits[1]]);
            yUnits = TrendSpeedBean.computeYAndUnit(upMax);
            trendSpeedBean.setUpMaxY(yUnits[0]);
            trendSpeedBean.setUpUnit(units[yUnits[1]]);
            //以上是为了计算y轴单位

            if (downMax <= 0 && upMax <= 0) {
                trendSpeedBean.setMaxValue(1f);
            } else if (upMax > downMax) {
                int[] yUnitsDn = TrendSpeedBean.computeYAndUnit(downMax);
                int[] yUnitsUp = TrendSpeedBean.computeYAndUnit(upMax);
                float maxValue = TrendSpeedBean.getMaxValue(yUnitsUp);
                trendSpeedBean.setMaxValue(maxValue);
                if (downMax > 0) {
                    float coefficient = maxValue / TrendSpeedBean.getMaxValue(yUnitsDn);
                    // Rescales the smaller download series through ChartEntryUtil.scaleYAndSum,
                    // whose return value is the next index.
                    for (int n = 0; n < downEntryList.size(); n = ChartEntryUtil.scaleYAndSum(downEntryList.get(n), coefficient, n, 1)) {
                    }
                }
            } else if (downMax > upMax) {
                int[] yUnitsDn = TrendSpeedBean.computeYAndUnit(downMax);
                int[] yUnitsUp = TrendSpeedBean.computeYAndUnit(upMax);
                float maxValue = TrendSpeedBean.getMaxValue(yUnitsDn);
                trendSpeedBean.setMaxValue(maxValue);
                if (upMax > 0) {
                    float coefficient = maxValue / TrendSpeedBean.getMaxValue(yUnitsUp);
                    // Rescales the smaller upload series in the same way when download peaks
                    // higher.
                    for (int n = 0; n < upEntryList.size(); n = ChartEntryUtil.scaleYAndSum(upEntryList.get(n), coefficient, n, 1)) {
                    }
                }
            } else {
                trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(yUnits));
            }

            trendSpeedBean.setUpEntryList(upEntryList);
            trendSpeedBean.setDownEntryList(downEntryList);
            callback.onSuccess(trendSpeedBean);
        }
    }


    /**
     * Asks the server whether a device with this serial, model, type and version is available.
     * Only a reply code of 0 counts as success.
     */
    @Override
    public void checkAvailable(String devSn, String deviceModel, String deviceType, String version, OasisCallback<BaseResponse> callback) {
        // The JSON body is built by string concatenation, so each value is inserted exactly as
        // given, and a null argument appears as the text null.
        String requestString = "{\"devSN\":\"" + devSn + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType + "\",\"version\":\"" + version + "\"}";
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String checkavailable = StringResUtil.appendResourceString(R.string.checkavailable, builder);
        // StringCallback passes the raw body to onResponseSuccess; the code check is done here.
        getRequestCall(checkavailable, getCookie(), requestString).enqueue(new StringCallback<BaseResponse>(callback) {

                    @Override
                    public void onResponseSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Gson g = new Gson();
                            // The body is parsed into BaseResponse with Gson, and the whole
                            // response object is returned on success.
                            BaseResponse res = g.fromJson(response, BaseResponse.class);
                            if (res.getCode() == 0) {
                                callback.onSuccess(res);
                            } else {
                                // Both a non-zero code and an empty body report failure with an
                                // empty message, so the caller cannot tell them apart from the
                                // text.
                                callback.onFailure("");
                            }
                        } else {
                            callback.onFailure("");
                        }
                    }
                });
    }

    /**
     * Queries whether another vendor's device is supported, with the shop and device identity in
     * the query string.
     */
    @Override
    public void checkOtherIsSupport(ShopInfoBean shopInfo, DeviceInfoBean deviceBean, OasisCallback<IntStrBean> callback) {
        //?shopId=&DevSN=&shopName=&devName=&Version=
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The appender helpers are nested, so the innermost call writes first. The resource path
        // and "?shopId=" come first, then the shop id, then the serial, then the shop name, then
        // the encoded alias and version.
        String url = ShopNameAppender.appendShopName(shopInfo,
                ShopIdAppender.appendShopId(shopInfo,
                        StringAppender.appendResource(R.string.url_check_other_is_support, builder, "?shopId="), "&DevSN=")
                        .append(deviceBean.getDevSn()).append("&shopName="), "&devName=")
                .append(CommonConstants.urlEncode(deviceBean.getDevAlias()))
                .append("&Version=").append(CommonConstants.urlEncode(deviceBean.getSoftVer())).toString();
        // No body is sent; everything travels in the URL built above.
        getRequestCall(url, getCookie()).enqueue(new StringCallback<IntStrBean>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                JSONObject json = new JSONObject(response);
                // code and message are passed through whatever their values; the caller decides
                // what a non-zero code means.
                int code = JsonUtil.getIntFromJSON(json, "code");
                String message = JsonUtil.getStringFromJSON(json, "message");
                callback.onSuccess(new IntStrBean(code, message));
            }
        });
    }

    /**
     * 获取面板
     *
     * @param devSN
     * @param callback //返回AcPanelBean列表或Boolean
     */
    @Override
    public void getAcPortPanel(String devSN, OasisCallback<Object> callback) {
        // The serial is appended to the query without URL encoding.
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_ac_getDevicePanel)
                + "?devSN=" + devSN;
        getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataJO = jsonObject.getJSONObject("data");
                // Strict lookups: a reply without "panelSupport" throws, so CodeJsonCallback
                // handles it as a failure rather than a false.
                boolean panelSupport = dataJO.getBoolean("panelSupport");
                if (panelSupport) {
                    JSONArray devices = dataJO.getJSONArray("devices");
                    List<AcPanelBean> panelBeans = new ArrayList<>();
                    // One AcPanelBean is produced per entry in "devices", in reply order.
                    for (int k = 0; k < devices.length(); ++k) {
                        AcPanelBean ap = new AcPanelBean();
                        JSONObject deviceJO = devices.getJSONObject(k);
                        JSONArray panelJA = deviceJO.getJSONArray("panel");
                        List<AcPanel> panelList = new ArrayList<>();
                        // The row count starts at 1 and grows to the largest portRowNum of any
                        // panel, so a device with no panels still reports one row.
                        int maxRow = 1;
                        for (int i = 0; i < panelJA.length(); i++) {
                            JSONObject panelObj = panelJA.getJSONObject(i);
                            int portRowNum = panelObj.getInt("portRowNum");
                            int portNameSort = panelObj.getInt("portNameSort");
                            maxRow = Math.max(maxRow, portRowNum);
                            String portIcon = panelObj.getString("portIcon");
                            String portNamePrefix = JsonUtil.getStringFromJSON(panelObj, "portNamePrefix");//portNamePrefix字段有可能还没加
                            String portModelDesc = JsonUtil.getStringFromJSON(panelObj, "portModelDesc");

                            JSONArray rangeJA = panelObj.getJSONArray("portNameRange");
                            // portNameRange holds a first and a last port number, and both are
                            // inclusive. length is the last number, not a count.
                            int length = rangeJA.getInt(1);
                            List<String> portNameList = new ArrayList<>();
                            JSONArray portJA = panelObj.getJSONArray("ports");
                            List<JSONObject> portList = new ArrayList<>();
                            for (int j = 0; j < portJA.length(); ++j) {
                                portList.add(portJA.getJSONObject(j));
                            }
                            // Port names are generated for every number in the range. For example,
                            // a range of [1, 6] with prefix "GE" gives GE1 through GE6, six names.
                            for (int j = rangeJA.getInt(0); j <= length; ++j) {
                                // Without a prefix the number is turned into text by
                                // TextConcatHelper; with a prefix the two are simply joined.
                                portNameList.add(portNamePrefix == null ? TextConcatHelper.concat(j, "") : (portNamePrefix + j));
                            }
                            // Single-row panels are only ever reversed, for sort 1; every other
                            // sort value keeps reply order.
                            if (portRowNum == 1) {
                                if (portNameSort == 1) {
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                }
                            } else {
                                List<String> newList = new ArrayList<>();
                                List<JSONObject> newPortList = new ArrayList<>();
                                // add unknown to list so the count is even
                                if (portNameList.size() % 2 == 1) {
                                    portNameList.add("unknown");
                                    // The first port object is duplicated as a filler, so portList
                                    // keeps the same length as portNameList. This requires "ports"
                                    // to be non-empty, since get(0) throws otherwise.
                                    portList.add(portList.get(0));
                                }
                                // Sort 1 swaps each adjacent pair in place. For six names 1..6 the
                                // order becomes 2,1,4,3,6,5.
                                if (portNameSort == 1) {
                                    for (int j = 0; j < portNameList.size(); j += 2) {
                                        if (j < portNameList.size() - 1) {
                                            Collections.swap(portNameList, j, j + 1);
                                            Collections.swap(portList, j, j + 1);
                                        }
                                    }
                                }
                                // Sort 2 interleaves the first half with the second half. The
                                // padding above makes the size even, so for six names half is 3
                                // and the order becomes 1,4,2,5,3,6.
                                if (portNameSort == 2) {
                                    int half = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        half++;
                                    }
                                    for (int j = 0; j < half; j++) {
                                        newList.add(portNameList.get(j));
                                        newPortList.add(portList.get(j));

                                        if ((j + half) < portNameList.size()) {
                                            newList.add(portNameList.get(j + half));
                                            newPortList.add(portList.get(j + half));
                                        }
                                    }
                                }
                                // Sort 3 interleaves with the second half first. For six names,
                                // half is 3 and the order becomes 4,1,5,2,6,3.
                                if (portNameSort == 3) {
                                    int half = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        half++;
                                    }

                                    for (int j = 0; j < half; j++) {
                                        if ((j + half) < portNameList.size()) {
                                            newList.add(portNameList.get(j + half));
                                            newPortList.add(portList.get(j + half));
                                        }

                                        newList.add(portNameList.get(j));
                                        newPortList.add(portList.get(j));
                                    }
                                }
                                // Sort 4 reverses the list, then swaps adjacent pairs. For six
                                // names the reversal gives 6,5,4,3,2,1 and the swaps give
                                // 5,6,3,4,1,2.
                                if (portNameSort == 4) {
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                    if (portNameList.size() % 2 == 1) {
                                        for (int j = 1; j < portNameList.size(); j += 2) {
                                            Collections.swap(portNameList, j, j + 1);
                                            Collections.swap(portList, j, j + 1);
                                        }
                                    } else {
                                        for (int j = 0; j < portNameList.size(); j += 2) {
                                            Collections.swap(portNameList, j, j + 1);
                                            Collections.swap(portList, j, j + 1);
                                        }
                                    }
                                }
                                // Sort 5 is a plain reversal done in place, so 1..6 becomes 6..1.
                                if (portNameSort == 5) {
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                }
                                // Sort 7 builds the sort 2 interleave and then reverses it. For
                                // six names 1,4,2,5,3,6 becomes 6,3,5,2,4,1.
                                if (portNameSort == 7) {
                                    int half = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        half++;
                                    }
                                    for (int j = 0; j < half; j++) {
                                        newList.add(portNameList.get(j));
                                        newPortList.add(portList.get(j));
                                        if ((j + half) < portNameList.size()) {
                                            newList.add(portNameList.get(j + half));
                                            newPortList.add(portList.get(j + half));
                                        }
                                    }
                                    Collections.reverse(newList);
                                    Collections.reverse(newPortList);
                                }
                                // Sort 6 builds the sort 3 interleave and then reverses it. For
                                // six names 4,1,5,2,6,3 becomes 3,6,2,5,1,4.
                                if (portNameSort == 6) {
                                    int half = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        half++;
                                    }
                                    for (int j = 0; j < half; j++) {
                                        if ((j + half) < portNameList.size()) {
                                            newList.add(portNameList.get(j + half));
                                            newPortList.add(portList.get(j + half));
                                        }

                                        newList.add(portNameList.get(j));
                                        newPortList.add(portList.get(j));
                                    }
                                    Collections.reverse(newList);
                                    Collections.reverse(newPortList);
                                }
                                // Only sorts 2, 3, 6 and 7 fill newList. The in-place sorts 1, 4
                                // and 5, and any other value, keep the lists as modified above.
                                if (newList.size() > 0) {
                                    portNameList = newList;
                                    portList = newPortList;
                                }
                            }

                            List<AcPanelPort> ports = new ArrayList<>();
                            // Names are matched to ports by position, so the name list must have
                            // at least as many entries as portList. Otherwise portNameList.get
                            // throws.
                            for (int j = 0; j < portList.size(); j++) {
                                JSONObject portObj = portList.get(j);
                                // interfaceName, laggId, type, ifType, ifIndex and status are
                                // required: a port missing any of them throws JSONException and
                                // fails the whole panel reply.
                                String name = portObj.getString("interfaceName");
                                int laggId = portObj.getInt("laggId");
                                int combo = 0;
                                // combo is optional and defaults to 0 when the port object lacks
                                // it.
                                if (portObj.has("combo")) combo = portObj.getInt("combo");
                                int type = portObj.getInt("type");
                                int ifType = portObj.getInt("ifType");
                                int ifIndex = portObj.getInt("ifIndex");
                                int status = portObj.getInt("status");

                                AcPanelPort port = new AcPanelPort();
                                String displayName = portNameList.get(j + 0);
                                port.setDisplayName(displayName);
                                port.setInterfaceName(name);
                                port.setLaggId(laggId);
                                port.setCombo(combo);
                                port.setType(type);
                                port.setIfType(ifType);
                                port.setIfIndex(ifIndex);
                                port.setStatus(status);
                                ports.add(port);
                            }

                            // Any portIcon other than the electric value, including a missing or
                            // unknown one, is mapped to type 1.
                            AcPanel panel = new AcPanel();
                            //portType : 1为光口 2为电口
                            //portIcon : electricPort 为电口 opticalPort 为光口
                            panel.setPortType("electricPort".equals(portIcon) ? 2 : 1);
                            panel.setPanelRow(portRowNum);
                            panel.setPortNameSort(portNameSort);
                            panel.setPortModelDesc(portModelDesc);

                            panel.setPortList(ports);
                            panelList.add(panel);
                        }
                        // The row count stored on the bean is the largest across all of this
                        // device's panels, not per panel.
                        ap.setMaximumRows(maxRow);
                        ap.setPortPanelList(panelList);
                        // Every bean built here is marked as panel-supported and typed as a UR
                        // router, whatever the device reports.
                        ap.setPanelSupport(1);
                        ap.setDevType(DeviceCustomType.UR_ROUTER);
                        JSONArray laggIdJA = JsonUtil.getJSONArrayFromJSON(deviceJO, "laggId");//确定面板是否支持聚合
                        // The lagg id list is set only when the device reply has a non-empty
                        // array; otherwise the bean keeps its default.
                        if (!ArrayUtil.isEmpty(laggIdJA)) {
                            List<String> laggIdList = new ArrayList<>();
                            for (int s = 0; s < laggIdJA.length(); ++s) {
                                laggIdList.add(laggIdJA.getString(s));
                            }
                            ap.setLaggIdList(laggIdList);
                        }
                        panelBeans.add(ap);
                    }
                    // The success value is a List<AcPanelBean>, while the unsupported case below
                    // passes a Boolean, so callers must check the runtime type.
                    callback.onSuccess(panelBeans);
                } else {
                    callback.onSuccess(false);//不支持面板
                }
            }

        });
    }

    @Override
    public void getTrendData(String devSn, int type, OasisCallback<MinModeMonitorTrendBean> callback) {
        // A new request object is created on every call, so concurrent calls never share a
        // trendBean or a callback.
        new SingleTrendDataRequest(devSn, type, callback).requestTrendData();
    }


    @Override
    public void getCpuTrend(String devSn, int type, OasisCallback<TrendCountBean> callback) {
        // Standalone CPU trend for the window from the range start to now. Parsing and empty-data
        // handling are done by CpuTrendCallback.
        long startTime = JsonBeanParser.getRangeStartMillis(type);
        TrendRequest trendRequest = TrendRequest.getCpuTrendRequest(devSn, startTime, System.currentTimeMillis());
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_trend, builder), getCookie(), trendRequest)
                .enqueue(new CpuTrendCallback(callback, R.string.oasis_get_failure));
    }

    @Override
    public void getMemoryTrend(String devSn, int type, OasisCallback<TrendCountBean> callback) {
        // Same request shape as getCpuTrend, but with the memory request, parsed by
        // MemoryTrendCallback.
        long startTime = JsonBeanParser.getRangeStartMillis(type);
        TrendRequest trendRequest = TrendRequest.getMemoryTrendRequest(devSn, startTime, System.currentTimeMillis());
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_trend, builder), getCookie(), trendRequest)
                .enqueue(new MemoryTrendCallback(callback, R.string.oasis_get_failure));
    }

    @Override
    public void getSpeedTrend(String devSn, int type, OasisCallback<TrendSpeedBean> callback) {
        // Device rate trend parsed by SpeedTrendCallback, which reports a missing "data" as a
        // failure instead of throwing.
        long startTime = JsonBeanParser.getRangeStartMillis(type);
        TrendRequest trendRequest = TrendRequest.getRateTrendRequest(devSn, startTime, System.currentTimeMillis());
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_trend, builder), getCookie(), trendRequest)
                .enqueue(new SpeedTrendCallback(callback, R.string.oasis_get_failure));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDeviceIfList(String devSN, OasisCallback<DeviceInterfaceBean> callback) {
        // The interface list URL is built by RequestUrls from the resource path and the serial;
        // the reply is parsed wholesale into DeviceInterfaceBean.
        String url = RequestUrls.buildUrl(R.string.get_all_interfaces, new StringBuilder(), devSN);
        getRequestCall(url, getCookie()).enqueue(new DeviceInterfaceCallback(callback));
    }

    @Override
    public void getPortSpeedTrend(String devSn, String port, int type, OasisCallback<TrendSpeedBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(type);
        // The interface trend request carries the serial, the port name and the time window, and
        // the reply is parsed by PortSpeedTrendCallback.
        DeviceInterfaceTrendRequest request = new DeviceInterfaceTrendRequest(devSn, port, startTime, System.currentTimeMillis());
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_interface_trend), getCookie(), request)
                .enqueue(new PortSpeedTrendCallback(callback, R.string.oasis_get_failure));
    }

    /**
     * 获取device信息
     *
     * @param devSN
     * @param callback
     */
    @Override
    public void getDeviceRunInfo(String devSN, OasisCallback<DeviceRunInfoBean> callback) {
        // The run-info URL is built from the serial; the reply's "data" object is required, and
        // its absence throws.
        String url = RequestUrls.buildUrl(R.string.get_device_run_info, new StringBuilder(), devSN);
        getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                DeviceRunInfoBean ap = new DeviceRunInfoBean();
                // The CPU and memory ratios are read leniently as ints and converted by the bean's
                // own getRatioValue before being stored.
                ap.setCpuRatio(ap.getRatioValue(JsonUtil.getIntFromJSON(dataObj, "cpuRatio")));
                ap.setMemoryRatio(ap.getRatioValue(JsonUtil.getIntFromJSON(dataObj, "memoryRatio")));
                // getSpeedAndUnit turns a raw speed into a pair: element 0 is the value text and
                // element 1 is its unit. It is called once for upload and once for download.
                String[] speed = ap.getSpeedAndUnit(JsonUtil.getLongFromJSON(dataObj, "speed_up"));
                ap.setUpSpeed(speed[0]);
                ap.setUpUnit(speed[1]);
                speed = ap.getSpeedAndUnit(JsonUtil.getLongFromJSON(dataObj, "speed_down"));
                ap.setDownSpeed(speed[0]);
                ap.setDownUnit(speed[1]);
                callback.onSuccess(ap);
            }
        });
    }

    @Override
    public void getApClientCountOfDevice(ApCountOfDeviceRequest request, OasisCallback<ApCountOfDeviceBean> callback) {
        // Every count starts at -1. Any field still -1 when the callback fires means no value was
        // obtained for it.
        final ApCountOfDeviceBean countBean = new ApCountOfDeviceBean();
        countBean.setOnline(-1).setOffline(-1).setTotal(-1).setClientCount(-1);
        String url = CommonConstants.getReqUrl(R.string.get_ap_count_of_device);
        getRequestCall(url, getCookie(), request).enqueue(new OkHttpCallback() {
            // Always continues to the client count request on the UI thread, passing along the
            // shared countBean, unless the model has been released.
            private void continueWithClientCount() {
                URMonitorFragmentModel.this.runOnUiThread(() -> {
                    if (URMonitorFragmentModel.this.isRelease || URMonitorFragmentModel.this.callList == null) return;
                    requestApClientCount(countBean, request.getDevSN(), callback);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure still leads to the client count request, with online, offline
                // and total left at -1.
                continueWithClientCount();
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String result = getResponseResult(response);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a code of 0 fills the bean; any other code leaves the -1 values in
                    // place but still continues the chain.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // Each count is clamped to at least 0, so a missing or negative field is
                        // stored as 0 instead of -1.
                        countBean.setOnline(Math.max(JsonUtil.getIntFromJSON(dataObj, "online"), 0));
                        countBean.setOffline(Math.max(JsonUtil.getIntFromJSON(dataObj, "offline"), 0));
                        countBean.setTotal(Math.max(JsonUtil.getIntFromJSON(dataObj, "total"), 0));
                    }
                } catch (Exception ignore) {}
                // Runs after success, a non-zero code and a parse failure alike, so the second
                // request is always attempted once a reply arrives.
                continueWithClientCount();
            }
        });
    }

    /**
     * 请求设备的终端数, 结果写入countBean后回调
     */
    private void requestApClientCount(ApCountOfDeviceBean countBean, String devSn, OasisCallback<ApCountOfDeviceBean> callback) {
        // Second half of getApClientCountOfDevice. It writes into the same bean that the first
        // request filled and never resets it.
        StringBuilder builder = new StringBuilder();
        // ClientCountCallback receives both the caller's callback and countBean, so it delivers
        // the combined result.
        getRequestCall(RequestUrls.buildUrl(R.string.get_client_count_of_device, builder, devSn), getCookie())
                .enqueue(new ClientCountCallback(callback, countBean));
    }

    @Override
    public void getCloudAgentAcess(OasisCallback<HashMap<String, List<String>>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.getcloudagentacess, builder);
        getRequestCall(url, getCookie()).enqueue(new StringCallback<HashMap<String, List<String>>>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    // Gson parses into a raw HashMap, so the declared List<String> values are
                    // whatever Gson builds for untyped JSON. An empty body is reported as a
                    // failure with an empty message.
                    HashMap<String, List<String>> map = new Gson().fromJson(response, HashMap.class);
                    callback.onSuccess(map);
                } else {
                    callback.onFailure("");
                }
            }
        });
    }

    @Override
    public void getDeviceManageIp(long shopId, String devSn, OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder();
        // The shop id is added by UrlBuilder between "?shopId=" and "&devSN="; the serial is
        // appended without encoding.
        String url = UrlBuilder.appendUrl(R.string.url_get_device_manage_ip, builder, "?shopId=", shopId, "&devSN=")
                .append(devSn).toString();
        getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                // The "data" field is read leniently as text and passed on without further checks.
                String data = JsonUtil.getStringFromJSON(jsonObject, "data");
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void getSupportRadioModels(String shopId, OasisCallback<BaseJsonResponse<List<String>>> callback) {
        // The body is a one-field JSON object holding the shop id.
        String jsonStr = JsonUtil.getJsonObject("shopId", shopId).toString();
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.url_getSupportRadioModels, builder);
        getRequestCall(url, getCookie(), jsonStr).enqueue(new CodeJsonCallback<BaseJsonResponse<List<String>>>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                // The reply object is turned back into text and parsed with Gson into the raw
                // BaseJsonResponse class, so Gson is given no element type for the list.
                BaseJsonResponse<List<String>> bodys = new Gson().fromJson(jsonObject.toString(), BaseJsonResponse.class);
                callback.onSuccess(bodys);
            }
        });
    }

    @Override
    public void resetConnection(String devSN, OasisCallback<Object> callback) {
        // The body holds only the serial; the cookie is requested with the maintenance argument
        // instead of the default getCookie().
        String body = JsonUtil.getJsonObject("devSN", devSN).toString();
        String url = CommonConstants.getReqUrl(R.string.device_reset_connection);
        // The empty anonymous subclass means all handling comes from JsonCallback, which is given
        // "retCode" as the code field and the reset-link failure text.
        getRequestCall(url, getCookie("NM.Maintain.Maintenance"), body).enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_reset_dev_link_fail) {});
    }

    /**
     * 设备重启
     */
    @Override
    public void restartDevice(String devSN, int saveConfig, OasisCallback<Object> callback) {
        // The serial is sent as a one-element array and saveConfig as a bare number, both inserted
        // by concatenation.
        String requestBody = "{\"devSN\":[\"" + devSN + "\"],\"saveConfig\":" + saveConfig + "}";
        String url = CommonConstants.getReqUrl(R.string.v3_device_reset);
        // Uses the same maintenance cookie and "retCode" handling as resetConnection, with the
        // restart failure text.
        getRequestCall(url, getCookie("NM.Maintain.Maintenance"), requestBody).enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_restart_failure) {});
    }

    /**
     * 同步其他厂商设备
     */
    @Override
    public void syncDeviceConfig(ShopInfoBean shopInfo, DeviceInfoBean deviceBean, OasisCallback<Object> callback) {
        // The query is built as in checkOtherIsSupport, but starts from a fresh builder and ends
        // with a fixed "&type=0". RequestUrls then joins it to the sync path.
        String params = ShopNameAppender.appendShopName(shopInfo,
                ShopIdAppender.appendShopId(shopInfo, StringBuilderUtil.startBuilder("?shopId="), "&DevSN=").append(deviceBean.getDevSn())
                        .append("&shopName="), "&devName=")
                .append(CommonConstants.urlEncode(deviceBean.getDevAlias())).append("&type=0").toString();
        String url = RequestUrls.buildUrl(R.string.url_other_sync_device, new StringBuilder(), params);
        // The empty callback body leaves success and failure reporting to CodeJsonCallback, which
        // uses the read-config failure text.
        getRequestCall(url, getCookie(), 60).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {});
    }


}
