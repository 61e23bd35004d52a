/*
 * Loads monitoring data for one device over asynchronous HTTP calls and hands parsed results to
 * OasisCallback listeners: trend series for charts, client totals, run info, addresses and the
 * front-panel port layout, plus two maintenance commands. Every request is built with
 * getRequestCall and a cookie from getCookie, then enqueued, so results arrive later on the
 * callback. getTrendData drives the nested SingleTrendDataRequest, which sends the CPU, memory and
 * rate queries one after another over one time window and fills one shared
 * MinModeMonitorTrendBean. The standalone CPU, memory and rate queries use the separate callback
 * classes of this package, which reach this model's string lookup and JSON parsing through the
 * static accessors at the end.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.AcPanel;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.device.DeviceManageModel;
import fenbevel.device.JsonBeanParser;
import fenbevel.format.TextConcatHelper;
import fenbevel.minmode.model.UrlBuilder;
import fenbevel.model.RequestUrls;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CGMonitorFragmentModel extends DeviceManageModel implements ICGMonitorFragmentModel {

    /**
     * Starts the chained CPU, memory and rate queries; the callback receives one
     * MinModeMonitorTrendBean when the rate step ends, with any part whose request failed set to
     * null.
     */
    @Override
    public void getTrendData(String devSn, int timeRange, OasisCallback<MinModeMonitorTrendBean> callback) {
        new SingleTrendDataRequest(devSn, timeRange, callback).requestTrendData();
    }

    /**
     * Holds the state of one chained trend load: the time window, the bean being filled and the
     * pending callback. Work starts at requestTrendData, which runs getCpuTrend, and each step's
     * handlers start the next step, so one query is in flight at a time and only the rate step
     * delivers the result.
     */
    public class SingleTrendDataRequest {
        /**
         * Both bounds are fixed at construction, so the three queries cover the same window even
         * though they are sent at different moments.
         */
        private final long startTime;
        private final long endTime;
        private final String devSn;
        /**
         * Shared by all three steps; each step writes only its own part, and onTheRequestFinish
         * hands the whole bean to the callback.
         */
        private final MinModeMonitorTrendBean trendBean;
        /**
         * Not final because onTheRequestFinish clears it after the first delivery.
         */
        private OasisCallback<MinModeMonitorTrendBean> callback;

        public SingleTrendDataRequest(String devSn, int timeRange, OasisCallback<MinModeMonitorTrendBean> callback) {
            this.devSn = devSn;
            // JsonBeanParser turns the timeRange code into a start time in milliseconds; the end
            // of the window is the current time.
            this.startTime = JsonBeanParser.getRangeStartMillis(timeRange);
            this.endTime = System.currentTimeMillis();
            this.callback = callback;
            trendBean = new MinModeMonitorTrendBean();
        }

        /**
         * First step: queries CPU usage points, then schedules getMemoryTrend on the UI thread
         * whether the query succeeded, returned no points or failed.
         */
        private void getCpuTrend() {
            TrendRequest trendRequest = TrendRequest.getCpuTrendRequest(devSn, startTime, endTime);
            Call cpuTrendCall = getRequestCall(
                    CommonConstants.getReqUrl(R.string.get_trend),
                    getCookie(),
                    trendRequest);
            cpuTrendCall.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // A network failure leaves no CPU series but does not stop the chain.
                    trendBean.setCpuBean(null);
                    runOnUiThread(() -> {
                        // The next step is posted only while isRelease is false and callList is
                        // non-null, so once the model is released the chain stops here and the
                        // callback is never called.
                        if (!isRelease && callList != null) {
                            getMemoryTrend();
                        }
                    });
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String result = getResponseResult(response);
                        JSONObject json = new JSONObject(result);
                        JSONObject data = json.getJSONObject("data");
                        JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
                        TrendCountBean countBean = null;
                        // An empty or missing dataStat array leaves countBean null, and that null
                        // is stored as the CPU part.
                        if (!ArrayUtil.isEmpty(jsonArray)) {
                            List<Entry> list = new ArrayList<>();
                            int maxCount = 0;
                            // Each point becomes a chart entry whose x is its index in the array
                            // and whose y is its CR value; the raw TM string is kept on the entry
                            // for display.
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject pointJson = jsonArray.getJSONObject(i);
                                String time = pointJson.getString("TM");
                                int count = pointJson.getInt("CR");
                                CountPointBean pointBean = new CountPointBean();
                                pointBean.setCount(count);
                                pointBean.setTime(time);
                                list.add(pointBean);
                                // maxCount starts at 0, so data that is all zero or negative
                                // passes 0 to calculateMaxCount.
                                maxCount = Math.max(maxCount, count);
                                pointBean.setX(i);
                                pointBean.setY(count);
                            }
                            countBean = new TrendCountBean();
                            // TrendCountBean.calculateMaxCount turns the largest value into the
                            // y-axis upper bound.
                            int yRange = TrendCountBean.calculateMaxCount(maxCount);
                            countBean.setEntryList(list);
                            countBean.setMaxY(yRange);
                            //CPU 取时间差作为时间间隔
                            long timeDiff = TimeUtil2.getTrendPointDuration(jsonArray, "TM");
                            // When the point spacing is positive, maxX is the number of such
                            // intervals in a day: with points 300000 ms apart it is 86400000 /
                            // 300000 = 288. The constant product fits in an int, and a zero or
                            // negative spacing leaves maxX unset instead of dividing by zero.
                            if (timeDiff > 0)
                                countBean.setMaxX((int) (24 * 60 * 60 * 1000 / timeDiff));
                        }


                        trendBean.setCpuBean(countBean);
                    } catch (Exception e) {
                        trendBean.setCpuBean(null);
                    }
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getMemoryTrend();
                        }
                    });

                }
            });


        }

        /**
         * Second step: parses the response like the CPU step but reads the MR field, then posts
         * getSpeedTrend under the same release check.
         */
        private void getMemoryTrend() {
            TrendRequest trendRequest = TrendRequest.getMemoryTrendRequest(devSn, startTime, endTime);
            Call cpuTrendCall = getRequestCall(
                    CommonConstants.getReqUrl(R.string.get_trend),
                    getCookie(),
                    trendRequest);
            cpuTrendCall.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    trendBean.setMemBean(null);
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getSpeedTrend();
                        }
                    });
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String result = getResponseResult(response);
                        JSONObject json = new JSONObject(result);
                        JSONObject data = json.getJSONObject("data");
                        JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
                        if (!ArrayUtil.isEmpty(jsonArray)) {
                            List<Entry> list = new ArrayList<>();
                            int maxCount = 0;
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject pointJson = jsonArray.getJSONObject(i);
                                String time = pointJson.getString("TM");
                                int count = pointJson.getInt("MR");
                                CountPointBean pointBean = new CountPointBean();
                                pointBean.setCount(count);
                                pointBean.setTime(time);
                                list.add(pointBean);
                                maxCount = Math.max(maxCount, count);
                                pointBean.setX(i);
                                pointBean.setY(count);
                            }
                            TrendCountBean countBean = new TrendCountBean();
                            int yRange = TrendCountBean.calculateMaxCount(maxCount);
                            countBean.setEntryList(list);
                            countBean.setMaxY(yRange);
                            //内存 取时间差作为时间间隔
                            long timeDiff = TimeUtil2.getTrendPointDuration(jsonArray, "TM");
                            if (timeDiff > 0)
                                countBean.setMaxX((int) (24 * 60 * 60 * 1000 / timeDiff));
                            trendBean.setMemBean(countBean);
                        }
                    } catch (Exception e) {
                        trendBean.setMemBean(null);
                    }
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getSpeedTrend();
                        }
                    });

                }
            });

        }

        /**
         * Last step: builds the upload and download series from US and DS and ends the chain
         * through onTheRequestFinish on success, on failure and on parse errors.
         */
        private void getSpeedTrend() {
            TrendRequest trendRequest = TrendRequest.getRateTrendRequest(devSn, startTime, endTime);
            Call cpuTrendCall = getRequestCall(
                    CommonConstants.getReqUrl(R.string.get_trend),
                    getCookie(),
                    trendRequest);
            cpuTrendCall.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    trendBean.setSpeedBean(null);
                    onTheRequestFinish();
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String result = getResponseResult(response);
                        JSONObject json = new JSONObject(result);
                        JSONObject data = json.getJSONObject("data");
                        JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
                        if (!ArrayUtil.isEmpty(jsonArray)) {
                            int length = jsonArray.length();
                            List<Entry> uploadList = new ArrayList<>();
                            List<Entry> downloadList = new ArrayList<>();
                            float maxUp = 0f;
                            float maxDown = 0f;
                            for (int i = 0; i < length; ++i) {
                                JSONObject pointJson = jsonArray.getJSONObject(i);
                                // Values come through the JsonUtil getters here, unlike the CPU
                                // and memory steps, which use the JSONObject getters that throw on
                                // a missing key.
                                float upload = JsonUtil.getFloatFromJSON(pointJson, "US");
                                float download = JsonUtil.getFloatFromJSON(pointJson, "DS");
                                String time = JsonUtil.getStringFromJSON(pointJson, "TM");
                                SpeedPointBean uploadBean = new SpeedPointBean();
                                SpeedPointBean downloadBean = new SpeedPointBean();
                                uploadBean.setSpeed(upload);
                                downloadBean.setSpeed(download);
                                uploadBean.setTime(time);
                                downloadBean.setTime(time);
                                uploadBean.setX(i);
                                downloadBean.setX(i);
                                // Upload is drawn above the axis and download below it as a
                                // negative value. Both stay at least 1E-4 away from zero, so a 0
                                // upload is drawn at 1E-4 and a 0 download at -1E-4, while the
                                // speed field keeps the raw value.
                                float positiveDown = Math.max(upload, 1E-4f);
                                //因为是负值，所以取最小（大）值
                                float negativeDown = Math.min(-download, -1E-4f);
                                uploadBean.setY(positiveDown);
                                downloadBean.setY(negativeDown);
                                // maxUp and maxDown track the raw peaks starting from 0 and decide
                                // the units and the rescaling below.
                                maxUp = Math.max(maxUp, upload);
                                maxDown = Math.max(maxDown, download);
                                uploadList.add(uploadBean);
                                downloadList.add(downloadBean);
                            }
                            TrendSpeedBean speedBean = new TrendSpeedBean();
                            // The order of this array must match the unit index that
                            // computeYAndUnit returns in element 1, which has to lie in 0 to 3.
                            String[] units = new String[]{
                                    getString(R.string.unit_kbps),
                                    getString(R.string.unit_mbps),
                                    getString(R.string.unit_gbps),
                                    getString(R.string.unit_tbps)
                            };
                            // computeYAndUnit gives each direction its own axis bound in element 0
                            // and unit index in element 1, so upload and download can show
                            // different units.
                            int[] downYAndUnit = TrendSpeedBean.computeYAndUnit(maxDown);
                            speedBean.setDownMaxY(downYAndUnit[0]);
                            speedBean.setDownUnit(units[downYAndUnit[1]]);

                            int[] upYAndUnit = TrendSpeedBean.computeYAndUnit(maxUp);
                            speedBean.setUpMaxY(upYAndUnit[0]);
                            speedBean.setUpUnit(units[upYAndUnit[1]]);
                            //如果都是0，则 maxValue 给1
                            //如果最大的值是上传，那么就用上传的最大值，在调整下载
                            //如果最大的值是下载，那么就用下载的最大值，在调整上传
                            if (maxDown <= 0f && maxUp <= 0f) {
                                // Both peaks are zero or below: the chart maximum is fixed at 1
                                // and no entry is rescaled.
                                speedBean.setMaxValue(1f);
                            } else if (maxUp > maxDown) {
                                // Upload has the larger peak, so its bound from getMaxValue
                                // becomes the chart maximum and the download entries are rescaled
                                // to it.
                                float maxYValue = TrendSpeedBean.getMaxValue(upYAndUnit);
                                speedBean.setMaxValue(maxYValue);
                                if (maxDown > 0f) {
                                    // scale is the ratio of the two bounds: if upload's is 100 and
                                    // download's is 20, scale is 5 and a download y of -4 becomes
                                    // -20, so both series fill the same height. The maxDown check
                                    // skips the rescaling when download has no positive peak.
                                    float scale = maxYValue / TrendSpeedBean.getMaxValue(downYAndUnit);
                                    for (int i = 0; i < downloadList.size(); ++i) {
                                        Entry entry = downloadList.get(i);
                                        entry.setY(entry.getY() * scale);
                                    }
                                }

                            } else if (maxDown > maxUp) {
                                // Mirror case: download's bound becomes the maximum and the upload
                                // entries are multiplied by the ratio of the bounds.
                                float maxYValue = TrendSpeedBean.getMaxValue(downYAndUnit);
                                speedBean.setMaxValue(maxYValue);
                                if (maxUp > 0f) {
                                    float scale = maxYValue / TrendSpeedBean.getMaxValue(upYAndUnit);
                                    for (int i = 0; i < uploadList.size(); ++i) {
                                        Entry entry = uploadList.get(i);
                                        entry.setY(entry.getY() * scale);
                                    }
                                }
                            } else {
                                // Equal positive peaks pass the same input to computeYAndUnit, so
                                // both sides get the same bound and no rescaling is needed.
                                speedBean.setMaxValue(TrendSpeedBean.getMaxValue(upYAndUnit));
                            }
                            speedBean.setUpEntryList(uploadList);
                            speedBean.setDownEntryList(downloadList);

                            trendBean.setSpeedBean(speedBean);
                        }
                    } catch (Exception e) {
                        trendBean.setSpeedBean(null);
                    }
                    // Reached after success, after an empty array and after a parse error, so the
                    // caller gets the bean in each of those cases.
                    onTheRequestFinish();
                }
            });
        }

        /**
         * Synchronized, and clears callback after use, so the bean is delivered at most once even
         * if this is entered twice.
         */
        private synchronized void onTheRequestFinish() {
            if (callback != null)
                callback.onSuccess(trendBean);
            callback = null;
        }


        /**
         * Only getCpuTrend is called here because each step starts the next one itself.
         */
        private void requestTrendData() {
            getCpuTrend();
        }
    }

    /**
     * Fetches the device's client list and reports the sum of every entry's totalCount; an empty
     * clientList reports 0.
     */
    @Override
    public void getClientCount(String devSn, OasisCallback<Integer> callback) {
        StringBuilder urlBuilder = new StringBuilder();
        String url = RequestUrls.buildUrl(R.string.get_client_count_of_device, urlBuilder, devSn);
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Network failures report the request-failure text; parse errors below report the
                // data-error text instead.
                callback.onFailure(getString(R.string.oasis_request_failure));
            }

            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String result = getResponseResult(response);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("clientList");
                    int total = 0;
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject eJson = jsonArray.getJSONObject(i);
                        // getInt throws when an entry lacks totalCount, which turns the whole
                        // result into the data-error failure.
                        total += eJson.getInt("totalCount");
                    }
                    callback.onSuccess(total);
                } catch (Exception e) {
                    callback.onFailure(getString(R.string.oasis_data_error));
                }

            }
        });
    }

    /**
     * Fetches the rate trend of one named interface of the device and builds the TrendSpeedBean
     * the same way as the chained rate step, except that an empty dataStat is reported as a
     * failure.
     */
    @Override
    public void getIfSpeedTrend(String devSn, String name, int timeRange, OasisCallback<TrendSpeedBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(timeRange);
        DeviceInterfaceTrendRequest request = new DeviceInterfaceTrendRequest(devSn, name, startTime, System.currentTimeMillis());
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_device_interface_trend), getCookie(), request);
        call.enqueue(new CodeJsonCallback<TrendSpeedBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "dataStat");
                // No points means nothing to chart, so the caller gets the get-failure text
                // instead of an empty bean.
                if (ArrayUtil.isEmpty(jsonArray)) {
                    callback.onFailure(getString(R.string.oasis_get_failure));
                    return;
                }
                int length = jsonArray.length();
                List<Entry> uploadList = new ArrayList<>();
                List<Entry> downloadList = new ArrayList<>();
                float maxUp = 0f;
                float maxDown = 0f;
                for (int i = 0; i < length; ++i) {
                    JSONObject pointJson = jsonArray.getJSONObject(i);
                    float upload = JsonUtil.getFloatFromJSON(pointJson, "US");
                    float download = JsonUtil.getFloatFromJSON(pointJson, "DS");
                    String time = JsonUtil.getStringFromJSON(pointJson, "TM");
                    SpeedPointBean uploadBean = new SpeedPointBean();
                    SpeedPointBean downloadBean = new SpeedPointBean();
                    uploadBean.setSpeed(upload);
                    downloadBean.setSpeed(download);
                    uploadBean.setTime(time);
                    downloadBean.setTime(time);
                    uploadBean.setX(i);
                    downloadBean.setX(i);
                    // Same floors as the chained step: upload y is at least 1E-4 and download y at
                    // most -1E-4.
                    float positiveDown = Math.max(upload, 1E-4f);
                    //因为是负值，所以取最小（大）值
                    float negativeDown = Math.min(-download, -1E-4f);
                    uploadBean.setY(positiveDown);
                    downloadBean.setY(negativeDown);
                    maxUp = Math.max(maxUp, upload);
                    maxDown = Math.max(maxDown, download);
                    uploadList.add(uploadBean);
                    downloadList.add(downloadBean);
                }
                TrendSpeedBean speedBean = new TrendSpeedBean();
                String[] units = new String[]{
                        getString(R.string.unit_kbps),
                        getString(R.string.unit_mbps),
                        getString(R.string.unit_gbps),
                        getString(R.string.unit_tbps)
                };
                int[] downYAndUnit = TrendSpeedBean.computeYAndUnit(maxDown);
                speedBean.setDownMaxY(downYAndUnit[0]);
                speedBean.setDownUnit(units[downYAndUnit[1]]);

                int[] upYAndUnit = TrendSpeedBean.computeYAndUnit(maxUp);
                speedBean.setUpMaxY(upYAndUnit[0]);
                speedBean.setUpUnit(units[upYAndUnit[1]]);
                //如果都是0，则 maxValue 给1
                //如果最大的值是上传，那么就用上传的最大值，在调整下载
                //如果最大的值是下载，那么就用下载的最大值，在调整上传
                if (maxDown <= 0f && maxUp <= 0f) {
                    speedBean.setMaxValue(1f);
                } else if (maxUp > maxDown) {
                    float maxYValue = TrendSpeedBean.getMaxValue(upYAndUnit);
                    speedBean.setMaxValue(maxYValue);
                    if (maxDown > 0f) {
                        // Download entries are multiplied by the ratio of the upload bound to the
                        // download bound so both series reach the same height.
                        float scale = maxYValue / TrendSpeedBean.getMaxValue(downYAndUnit);
                        for (int i = 0; i < downloadList.size(); ++i) {
                            Entry entry = downloadList.get(i);
                            entry.setY(entry.getY() * scale);
                        }
                    }

                } else if (maxDown > maxUp) {
                    float maxYValue = TrendSpeedBean.getMaxValue(downYAndUnit);
                    speedBean.setMaxValue(maxYValue);
                    if (maxUp > 0f) {
                        float scale = maxYValue / TrendSpeedBean.getMaxValue(upYAndUnit);
                        for (int i = 0; i < uploadList.size(); ++i) {
                            Entry entry = uploadList.get(i);
                            entry.setY(entry.getY() * scale);
                        }
                    }
                } else {
                    speedBean.setMaxValue(TrendSpeedBean.getMaxValue(upYAndUnit));
                }
                speedBean.setUpEntryList(uploadList);
                speedBean.setDownEntryList(downloadList);

                // The bean is delivered only on this path; the empty-array return above sends a
                // failure instead.
                callback.onSuccess(speedBean);
            }
        });
    }

    /**
     * Standalone rate trend for the whole device; SpeedTrendCallback parses the points and picks
     * the units, using this model for its string lookups.
     */
    @Override
    public void getSpeedTrend(String devSn, int timeRange, OasisCallback<TrendSpeedBean> callback) {
        TrendRequest trendRequest = TrendRequest.getRateTrendRequest(devSn, JsonBeanParser.getRangeStartMillis(timeRange), System.currentTimeMillis());
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest);
        CodeJsonCallback trendCallback =
                new SpeedTrendCallback(this, callback, R.string.oasis_get_failure);
        call.enqueue(trendCallback);
    }

    /**
     * Standalone memory trend; MemoryTrendCallback builds the series from the MR field.
     */
    @Override
    public void getMemoryTrend(String devSn, int timeRange, OasisCallback<TrendCountBean> callback) {
        TrendRequest trendRequest = TrendRequest.getMemoryTrendRequest(devSn, JsonBeanParser.getRangeStartMillis(timeRange), System.currentTimeMillis());
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest);
        CodeJsonCallback trendCallback =
                new MemoryTrendCallback(this, callback, R.string.oasis_get_failure);
        call.enqueue(trendCallback);
    }

    /**
     * Standalone CPU trend; CpuTrendCallback builds the series from the CR field.
     */
    @Override
    public void getCpuTrend(String devSn, int timeRange, OasisCallback<TrendCountBean> callback) {
        TrendRequest trendRequest = TrendRequest.getCpuTrendRequest(devSn, JsonBeanParser.getRangeStartMillis(timeRange), System.currentTimeMillis());
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest);
        CodeJsonCallback trendCallback =
                new CpuTrendCallback(this, callback, R.string.oasis_get_failure);
        call.enqueue(trendCallback);
    }


    /**
     * Fetches all interfaces of the device; DeviceInterfaceCallback maps the raw response text to
     * a DeviceInterfaceBean through this model's JSON parser.
     */
    @Override
    public void getDeviceIfList(String devSN, OasisCallback<DeviceInterfaceBean> callback) {
        StringBuilder builder = new StringBuilder();
        String url = RequestUrls.buildUrl(R.string.get_all_interfaces, builder, devSN);
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new DeviceInterfaceCallback(this, callback));
    }

    /**
     * Reads the current CPU and memory ratios and the up and down speeds from data and reports
     * them as display-ready values.
     */
    @Override
    public void getDeviceRunInfo(String devSN, OasisCallback<DeviceRunInfoBean> callback) {
        StringBuilder builder = new StringBuilder();
        String url = RequestUrls.buildUrl(R.string.get_device_run_info, builder, devSN);
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject data = response.getJSONObject("data");
                DeviceRunInfoBean infoBean = new DeviceRunInfoBean();
                int cpu = JsonUtil.getIntFromJSON(data, "cpuRatio");
                int memory = JsonUtil.getIntFromJSON(data, "memoryRatio");
                long upSpeed = JsonUtil.getLongFromJSON(data, "speed_up");
                long downSpeed = JsonUtil.getLongFromJSON(data, "speed_down");
                // Ratios pass through DeviceRunInfoBean.getRatioValue before being stored.
                infoBean.setCpuRatio(infoBean.getRatioValue(cpu));
                infoBean.setMemoryRatio(infoBean.getRatioValue(memory));

                //upSpeed.speedAndUnit
                String[] upSpeedUnit = infoBean.getSpeedAndUnit(upSpeed);
                // getSpeedAndUnit returns the formatted number in element 0 and its unit in
                // element 1; download is split the same way below.
                infoBean.setUpSpeed(upSpeedUnit[0]);
                infoBean.setUpUnit(upSpeedUnit[1]);
                //downSpeed.speedAndUnit
                String[] downUnit = infoBean.getSpeedAndUnit(downSpeed);
                infoBean.setDownSpeed(downUnit[0]);
                infoBean.setDownUnit(downUnit[1]);
                callback.onSuccess(infoBean);
            }
        });
    }

    /**
     * Looks up the management IP of a device within a shop and reports the data field as a string.
     */
    @Override
    public void getDeviceManageIp(long shopId, String sn, OasisCallback<String> callback) {
        StringBuilder builder = new StringBuilder();
        // The query is built as ?shopId= followed by shopId, then &devSN= followed by sn, with sn
        // appended as given.
        String url = UrlBuilder.appendUrl(R.string.url_get_device_manage_ip, builder, "?shopId=", shopId, "&devSN=").append(sn).toString();
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                String ip = JsonUtil.getStringFromJSON(response, "data");
                callback.onSuccess(ip);
            }
        });
    }

    /**
     * Asks for the device platform with a body holding one devSN field and reports the integer at
     * message.platform wrapped in an IntStrBean.
     */
    @Override
    public void getDeviceSoftType(String SN, OasisCallback<IntStrBean> callback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", SN);
        Call call = getRequestCall(
                CommonConstants.getReqUrl(R.string.get_device_plat),
                getCookie(),
                jsonObject.toString()
        );
        call.enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject message = response.getJSONObject("message");
                int type = JsonUtil.getIntFromJSON(message, "platform");
                callback.onSuccess(new IntStrBean(type));
            }
        });
    }

    /**
     * Sends a restart request for one device, with period sent as the saveConfig value;
     * JsonCallback judges success from the retCode field and reports the restart-failure text
     * otherwise.
     */
    @Override
    public void restartDevice(String devSn, int period, OasisCallback<Object> callback) {
        // The JSON is built by concatenation: devSN is a one-element array holding devSn, and
        // saveConfig takes period as a number.
        String body = "{\"devSN\":[\"" + devSn + "\"],\"saveConfig\":" + period + "}";
        Call call = getRequestCall(
                CommonConstants.getReqUrl(R.string.v3_device_reset),
                getCookie("NM.Maintain.Maintenance"),
                body
        );
        JsonCallback<Object> deviceCallback =
                new JsonCallback<Object>(callback, "retCode", R.string.oasis_restart_failure) {
                };
        call.enqueue(deviceCallback);
    }

    /**
     * Requests a reset of the device's connection with a body holding devSN; success is judged by
     * retCode as in restartDevice, and the link-reset failure text is reported otherwise.
     */
    @Override
    public void resetConnection(String SN, OasisCallback<Object> callback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", SN);
        Call call = getRequestCall(
                CommonConstants.getReqUrl(R.string.device_reset_connection),
                getCookie("NM.Maintain.Maintenance"),
                jsonObject.toString()
        );
        JsonCallback<Object> deviceCallback =
                new JsonCallback<Object>(callback, "retCode", R.string.oasis_reset_dev_link_fail) {
                };
        call.enqueue(deviceCallback);
    }

    /**
     * Reads the front-panel layout of a device. When panelSupport is false the callback gets
     * Boolean false; otherwise it gets a list with one AcPanelBean per entry in devices, each
     * holding one AcPanel per panel entry with its ports reordered by portNameSort and given
     * display names.
     */
    @Override
    public void getCGPortPanel(String sn, OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_ac_getDevicePanel) + "?devSN=" + sn;
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject dataObject = response.getJSONObject("data");
                // getBoolean throws when panelSupport is missing, so the flag is required.
                boolean panelSupport = dataObject.getBoolean("panelSupport");
                if (panelSupport) {
                    JSONArray array = dataObject.getJSONArray("devices");
                    List<AcPanelBean> acPanelList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        AcPanelBean acPanelBean = new AcPanelBean();
                        JSONObject obj = array.getJSONObject(i);
                        JSONArray panelArray = obj.getJSONArray("panel");
                        List<AcPanel> acPanels = new ArrayList<>();
                        //面板排列数据
                        int panelLength = panelArray.length();
                        // maxRow starts at 1, so a device with no panels still reports one row.
                        int maxRow = 1;
                        for (int j = 0; j < panelLength; j++) {
                            JSONObject panelObj = panelArray.getJSONObject(j);
                            int portRowNum = panelObj.getInt("portRowNum");
                            int nameSort = panelObj.getInt("portNameSort");
                            maxRow = Math.max(maxRow, portRowNum);
                            String portIcon = panelObj.getString("portIcon");
                            String portNamePrefix = JsonUtil.getStringFromJSON(panelObj, "portNamePrefix");
                            String portModelDesc = JsonUtil.getStringFromJSON(panelObj, "portModelDesc");
                            JSONArray portNameArray = panelObj.getJSONArray("portNameRange");
                            // portNameRange holds the first and last port numbers, both inclusive.
                            int endPort = portNameArray.getInt(1);
                            List<String> portNameList = new ArrayList<>();
                            JSONArray portArray = panelObj.getJSONArray("ports");
                            List<JSONObject> portList = new ArrayList<>();
                            for (int k = 0; k < portArray.length(); k++) {
                                JSONObject portObj = portArray.getJSONObject(k);
                                portList.add(portObj);
                            }
                            //按 portNameRange 生成端口名，默认正序
                            for (int m = portNameArray.getInt(0); m <= endPort; m++) {
                                // Each name is the prefix followed by the number, so prefix GE
                                // with range [1, 4] gives GE1 to GE4; with no prefix,
                                // TextConcatHelper builds the name from the number alone.
                                String cg = portNamePrefix == null ? TextConcatHelper.concat(m, "") : portNamePrefix + m;
                                portNameList.add(cg);
                            }
                            // portNameList and portList go through the same steps throughout, so
                            // the name at index n always labels the port object at index n.
                            if (portRowNum == 1) {
                                // A single row is reordered only for portNameSort 1, which
                                // reverses it.
                                if (nameSort == 1) {
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                }
                            } else {
                                // Layouts with more rows: sorts 2, 3, 6 and 7 build their new
                                // order in these lists, while sorts 1, 4 and 5 reorder the
                                // originals in place.
                                List<String> downCgNameList = new ArrayList<>();
                                List<JSONObject> dowmPortList = new ArrayList<>();
                                //端口数为奇数时补一个占位端口
                                if (portNameList.size() % 2 == 1) {
                                    // An odd count is padded to even with a placeholder name and a
                                    // copy of the first port object, so the pairwise steps below
                                    // always have whole pairs; this needs ports to be non-empty.
                                    portNameList.add("unknown");
                                    portList.add(portList.get(0));
                                }
                                //双排端口按 portNameSort 重新排列
                                if (nameSort == 1) {
                                    // Sort 1 swaps each adjacent pair: ports 1 to 8 become
                                    // 2,1,4,3,6,5,8,7.
                                    for (int m = 0; m < portNameList.size(); m = m + 2) {
                                        if (m < portNameList.size() - 1) {
                                            Collections.swap(portNameList, m, m + 1);
                                            Collections.swap(portList, m, m + 1);
                                        }
                                    }
                                }
                                if (nameSort == 2) {
                                    // Sort 2 interleaves the first half with the second: ports 1
                                    // to 8 become 1,5,2,6,3,7,4,8.
                                    int nameSize1 = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        nameSize1++;
                                    }
                                    for (int m = 0; m < nameSize1; m++) {
                                        downCgNameList.add(portNameList.get(m));
                                        dowmPortList.add(portList.get(m));
                                        int x = m + nameSize1;
                                        if (x < portNameList.size()) {
                                            downCgNameList.add(portNameList.get(x));
                                            dowmPortList.add(portList.get(x));
                                        }
                                    }
                                }
                                if (nameSort == 3) {
                                    // Sort 3 interleaves with the second half first: ports 1 to 8
                                    // become 5,1,6,2,7,3,8,4.
                                    int nameSize3 = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        nameSize3++;
                                    }
                                    for (int m = 0; m < nameSize3; m++) {
                                        int x = m + nameSize3;
                                        if (x < portNameList.size()) {
                                            downCgNameList.add(portNameList.get(x));
                                            dowmPortList.add(portList.get(x));
                                        }
                                        downCgNameList.add(portNameList.get(m));
                                        dowmPortList.add(portList.get(m));
                                    }
                                }
                                if (nameSort == 4) {
                                    // Sort 4 reverses and then swaps adjacent pairs: ports 1 to 8
                                    // become 8,7,6,5,4,3,2,1 and then 7,8,5,6,3,4,1,2.
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                    if (portNameList.size() % 2 == 1) {
                                        for (int m = 1; m < portNameList.size(); m += 2) {
                                            Collections.swap(portNameList, m, m + 1);
                                            Collections.swap(portList, m, m + 1);
                                        }
                                    } else {
                                        for (int m = 0; m < portNameList.size(); m = m + 2) {
                                            Collections.swap(portNameList, m, m + 1);
                                            Collections.swap(portList, m, m + 1);
                                        }
                                    }

                                }
                                if (nameSort == 5) {
                                    // Sort 5 is a plain reversal: ports 1 to 8 become
                                    // 8,7,6,5,4,3,2,1.
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                }
                                if (nameSort == 7) {
                                    // Sort 7 is sort 2 reversed: 1,5,2,6,3,7,4,8 becomes
                                    // 8,4,7,3,6,2,5,1.
                                    int size = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        size++;
                                    }
                                    for (int m = 0; m < size; m++) {
                                        downCgNameList.add(portNameList.get(m));
                                        dowmPortList.add(portList.get(m));
                                        int last = m + size;
                                        if (last < portNameList.size()) {
                                            downCgNameList.add(portNameList.get(last));
                                            dowmPortList.add(portList.get(last));
                                        }
                                    }
                                    Collections.reverse(downCgNameList);
                                    Collections.reverse(dowmPortList);
                                }
                                if (nameSort == 6) {
                                    // Sort 6 is sort 3 reversed: 5,1,6,2,7,3,8,4 becomes
                                    // 4,8,3,7,2,6,1,5.
                                    int size = portNameList.size() / 2;
                                    if (portNameList.size() % 2 == 1) {
                                        size++;
                                    }
                                    for (int m = 0; m < size; m++) {
                                        int last = m + size;
                                        if (last < portNameList.size()) {
                                            downCgNameList.add(portNameList.get(last));
                                            dowmPortList.add(portList.get(last));
                                        }
                                        downCgNameList.add(portNameList.get(m));
                                        dowmPortList.add(portList.get(m));
                                    }
                                    Collections.reverse(downCgNameList);
                                    Collections.reverse(dowmPortList);
                                }
                                //有重排结果时替换原列表
                                if (downCgNameList.size() > 0) {
                                    // Only sorts 2, 3, 6 and 7 fill the new lists; for sort values
                                    // outside 1 to 7 the names and ports stay in range order.
                                    portNameList = downCgNameList;
                                    portList = dowmPortList;
                                }
                            }
                            // Each port object becomes an AcPanelPort labelled with the name at
                            // the same index, so the range must yield at least as many names as
                            // there are ports; the fields read with getInt or getString throw when
                            // absent.
                            List<AcPanelPort> portIds = new ArrayList<>();
                            for (int n = 0; n < portList.size(); n++) {
                                JSONObject portObj = portList.get(n);
                                String interfaceName = portObj.getString("interfaceName");
                                int laggId = portObj.getInt("laggId");
                                int combo;
                                // combo is optional and defaults to 0.
                                if (portObj.has("combo")) {
                                    combo = portObj.getInt("combo");
                                } else {
                                    combo = 0;
                                }
                                int type = portObj.getInt("type");
                                int ifType = portObj.getInt("ifType");
                                int ifIndex = portObj.getInt("ifIndex");
                                int status = portObj.getInt("status");
                                AcPanelPort portId = new AcPanelPort();
                                portId.setDisplayName(portNameList.get(n + 0));
                                portId.setInterfaceName(interfaceName);
                                portId.setLaggId(laggId);
                                portId.setCombo(combo);
                                portId.setType(type);
                                portId.setIfType(ifType);
                                portId.setIfIndex(ifIndex);
                                portId.setStatus(status);
                                portIds.add(portId);
                            }
                            AcPanel acPanel = new AcPanel();
                            // Port type 2 marks the electricPort icon; any other icon value gives
                            // 1.
                            acPanel.setPortType("electricPort".equals(portIcon) ? 2 : 1);
                            //排列行数
                            acPanel.setPanelRow(portRowNum);
                            //端口排列顺序
                            acPanel.setPortNameSort(nameSort);
                            acPanel.setPortModelDesc(portModelDesc);
                            acPanel.setPortList(portIds);
                            acPanels.add(acPanel);
                        }
                        // maxRow ends as the largest portRowNum over all panels of this device.
                        acPanelBean.setMaximumRows(maxRow);
                        acPanelBean.setPortPanelList(acPanels);
                        acPanelBean.setPanelSupport(1);
                        acPanelBean.setDevType(DeviceCustomType.CLOUD_GATEWAY);
                        // The device-level laggId array is optional; its values are kept as
                        // strings, and the list is set only when it is non-empty.
                        JSONArray laggIdArray = JsonUtil.getJSONArrayFromJSON(obj, "laggId");
                        if (!ArrayUtil.isEmpty(laggIdArray)) {
                            List<String> laggIdList = new ArrayList<>();
                            for (int x = 0; x < laggIdArray.length(); x++) {
                                laggIdList.add(laggIdArray.getString(x));
                            }
                            acPanelBean.setLaggIdList(laggIdList);
                        }
                        acPanelList.add(acPanelBean);
                    }
                    // The result is delivered as Object, a List of AcPanelBean here and Boolean
                    // false in the unsupported branch, so callers have to check the type.
                    callback.onSuccess(acPanelList);
                } else {
                    //设备不支持面板
                    callback.onSuccess(false);
                }
            }
        });
    }

    //region accessors for the trend callbacks in this package

    public static String getMemoryFailureText(CGMonitorFragmentModel self, int messageId) {
        // These static accessors let the separate callback classes in this package reach the
        // model's getString and getObjectFromJson; every text accessor just returns the string for
        // the given resource id, and the names differ only by caller.
        return self.getString(messageId);
    }

    public static String getSpeedFailureText(CGMonitorFragmentModel self, int messageId) {
        return self.getString(messageId);
    }

    public static String getKbpsUnitText(CGMonitorFragmentModel self, int messageId) {
        return self.getString(messageId);
    }

    public static String getMbpsUnitText(CGMonitorFragmentModel self, int messageId) {
        return self.getString(messageId);
    }

    public static String getGbpsUnitText(CGMonitorFragmentModel self, int messageId) {
        return self.getString(messageId);
    }

    public static String getTbpsUnitText(CGMonitorFragmentModel self, int messageId) {
        return self.getString(messageId);
    }

    public static String getCpuFailureText(CGMonitorFragmentModel self, int messageId) {
        return self.getString(messageId);
    }

    /**
     * Parses the raw response into a DeviceInterfaceBean with the model's JSON parser; a malformed
     * body raises JsonSyntaxException to the caller.
     */
    public static Object parseInterfaceBean(CGMonitorFragmentModel self, String responseJson) throws JsonSyntaxException {
        return self.getObjectFromJson(responseJson, DeviceInterfaceBean.class);
    }

    //endregion
}
