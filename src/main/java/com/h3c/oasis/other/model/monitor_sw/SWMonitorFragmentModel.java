/*
 * Issues the HTTP requests behind a switch monitoring screen and turns each JSON reply into
 * run-info, chart or port beans for an OasisCallback. Every request is built from a URL resource
 * and a cookie through the inherited getRequestCall and enqueued, so replies arrive in callback
 * objects that parse the body and then call onSuccess or onFailure. All trend replies are parsed
 * the same way: each dataStat point becomes a chart Entry whose x is its array index, and the axis
 * maximum is derived from the largest value. Two inner helpers chain several requests.
 * SingleTrendDataRequest runs the CPU, memory and speed trends one after another into a single
 * bean. SwitchPortRequest fetches the panel layout first, then two port lists in parallel, and
 * merges them by ifIndex.
 */
package com.h3c.oasis.other.model.monitor_sw;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.device.ChartEntryUtil;
import fenbevel.device.DeviceManageModel;
import fenbevel.device.JsonBeanParser;
import fenbevel.device_monitor.ReqUrlBuilder;
import fenbevel.minmode.model.UrlBuilder;
import fenbevel.model.RequestUrls;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 交换机监控Fragment的Model实现类
 * </p>
 */
public final class SWMonitorFragmentModel extends DeviceManageModel implements ISWMonitorFragmentModel {
    /**
     * Fetches every interface of one device. The serial is added to the get_all_interfaces URL,
     * and DeviceInterfaceCallback maps the whole reply onto a DeviceInterfaceBean.
     */
    @Override
    public void getDeviceIfList(String devSn, final OasisCallback<DeviceInterfaceBean> callback) {
        StringBuilder sb = new StringBuilder();
        // Uses the default cookie, unlike the settings and maintenance calls further down, which
        // pass a named cookie scope.
        Call call = getRequestCall(RequestUrls.buildUrl(R.string.get_all_interfaces, sb, devSn), getCookie());
        call.enqueue(new DeviceInterfaceCallback(callback));
    }

    /**
     * Asks for the device's management IP, with shopId and devSN sent as query parameters rather
     * than in a request body.
     */
    @Override
    public void getDeviceManageIp(long shopId, String devSn, final OasisCallback<String> callback) {
        StringBuilder sb = new StringBuilder();
        // With shopId 12 and devSn "SN1" the query part reads ?shopId=12&devSN=SN1, and the serial
        // is appended exactly as given.
        String url = UrlBuilder.appendUrl(R.string.url_get_device_manage_ip, sb, "?shopId=", shopId, "&devSN=").append(devSn).toString();

        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                // The IP is simply the string value of data. No further shape is checked, so the
                // caller receives whatever JsonUtil returns for that key.
                String managerIp = JsonUtil.getStringFromJSON(jsonObject, "data");
                callback.onSuccess(managerIp);
            }
        });
    }

    /**
     * Reads CPU and memory ratios and the up and down speeds from the data object.
     * DeviceRunInfoBean's own helpers turn each ratio into its display value and split each speed
     * into a number string and a unit string.
     */
    @Override
    public void getDeviceRunInfo(String devSn, final OasisCallback<DeviceRunInfoBean> callback) {
        StringBuilder sb = new StringBuilder();
        Call call = getRequestCall(RequestUrls.buildUrl(R.string.get_device_run_info, sb, devSn), getCookie());
        call.enqueue(new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // getJSONObject throws JSONException when data is missing. That exception leaves
                // onResponseSuccess and is handled by the CodeJsonCallback base, not here.
                JSONObject jsonObject = response.getJSONObject("data");
                DeviceRunInfoBean deviceRunInfoBean = new DeviceRunInfoBean();
                //1.解析CPU占用率
                int cpuRatio = JsonUtil.getIntFromJSON(jsonObject, "cpuRatio");
                // The raw integer ratio goes through getRatioValue before it is stored, so the
                // bean holds the converted value and never the plain number.
                deviceRunInfoBean.setCpuRatio(deviceRunInfoBean.getRatioValue(cpuRatio));
                //2.解析内存占用率
                int memoryRatio = JsonUtil.getIntFromJSON(jsonObject, "memoryRatio");
                deviceRunInfoBean.setMemoryRatio(deviceRunInfoBean.getRatioValue(memoryRatio));
                //3.解析上行速率
                long speedUp = JsonUtil.getLongFromJSON(jsonObject, "speed_up");
                // getSpeedAndUnit returns two strings: element 0 is the speed text and element 1
                // is its unit, and each goes to its own setter.
                String[] speedUp2 = deviceRunInfoBean.getSpeedAndUnit(speedUp);
                deviceRunInfoBean.setUpSpeed(speedUp2[0]);
                deviceRunInfoBean.setUpUnit(speedUp2[1]);
                //4.解析下行速率
                long speedDown = JsonUtil.getLongFromJSON(jsonObject, "speed_down");
                String[] speedDown2 = deviceRunInfoBean.getSpeedAndUnit(speedDown);
                deviceRunInfoBean.setDownSpeed(speedDown2[0]);
                deviceRunInfoBean.setDownUnit(speedDown2[1]);
                // onSuccess is reached only after all four fields are parsed, so a JSON error part
                // way through delivers nothing from here.
                callback.onSuccess(deviceRunInfoBean);
            }
        });
    }

    /**
     * A new SingleTrendDataRequest is built for every call. Its time window is fixed at this
     * moment, and its partial results never mix with those of another call.
     */
    @Override
    public void getTrendData(String devSn, int timeRangeType, final OasisCallback<MinModeMonitorTrendBean> callback) {
        new SingleTrendDataRequest(devSn, timeRangeType, callback).requestTrendData();
    }

    /**
     * <p>
     * 封装获取Cpu,Memory,Speed三种数据的请求工具类
     * </p>
     */
    public class SingleTrendDataRequest {
        /**
         * The serial and the time window are fixed in the constructor, so the CPU, memory and
         * speed requests all cover exactly the same period.
         */
        private final String devSn;
        private final long startTime;
        private final long endTime;

        /**
         * Not final, because onTheRequestFinish clears it after the first delivery so the result
         * is handed over at most once.
         */
        private OasisCallback<MinModeMonitorTrendBean> callback;
        /**
         * Collects the three parsed sub-beans. Each step fills its own slot, and a failed step
         * leaves that slot null instead of stopping the chain.
         */
        private final MinModeMonitorTrendBean trendBean;

        public SingleTrendDataRequest(String devSn, int timeRangeType, OasisCallback<MinModeMonitorTrendBean> callback) {
            this.devSn = devSn;
            // The start comes from the range type and the end is the current wall-clock time. Both
            // are epoch milliseconds, as System.currentTimeMillis gives.
            this.startTime = JsonBeanParser.getRangeStartMillis(timeRangeType);
            this.endTime = System.currentTimeMillis();
            this.callback = callback;
            trendBean = new MinModeMonitorTrendBean();
        }

        /**
         * Only the CPU request is started here, because each step's callback starts the next one:
         * CPU, then memory, then speed, then delivery.
         */
        private void requestTrendData() {
            getCpuTrend();
        }

        private void getCpuTrend() {
            TrendRequest requestParam = TrendRequest.getCpuTrendRequest(devSn, startTime, endTime);
            // All three steps post to the same get_trend URL. Only the TrendRequest body, built by
            // its CPU, memory or rate factory, tells the server which series to return.
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), requestParam);
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // A network failure only clears the CPU slot. The chain still moves on, so
                    // memory and speed can still be shown.
                    trendBean.setCpuBean(null);
                    // The next request is started from the UI thread, and only while the model is
                    // not released and callList is non-null. A screen that has gone away therefore
                    // ends the chain and no further requests are sent.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getMemoryTrend();
                        }
                    });
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    TrendCountBean trendCountBean;
                    try {
                        String responseResult = getResponseResult(response);
                        // Any parse problem, such as a missing data object or a point without TM
                        // or CR, throws into the catch below. The catch clears the CPU slot but
                        // still lets the chain continue.
                        JSONObject jsResponse = new org.json.JSONObject(responseResult).getJSONObject("data");
                        JSONArray stats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");
                        if (!ArrayUtil.isEmpty(stats)) {
                            List<Entry> entrys = new ArrayList<>();
                            // Starts at 0, so a series with only negative values passes 0 to
                            // calculateMaxCount as its peak.
                            int maxCr = 0;
                            for (int i = 0; i < stats.length(); i++) {
                                JSONObject point = stats.getJSONObject(i);
                                String time = point.getString("TM");
                                int cr = point.getInt("CR");
                                CountPointBean entry = new CountPointBean();
                                entry.setCount(cr);
                                entry.setTime(time);
                                entrys.add(entry);
                                maxCr = Math.max(maxCr, cr);
                                // x is the point's position in the array, not its timestamp. The
                                // time string is kept on the CountPointBean for display.
                                entry.setX(i);
                                entry.setY(cr);
                            }
                            trendCountBean = new TrendCountBean();
                            // The y-axis maximum comes from calculateMaxCount applied to the raw
                            // peak, not from maxCr directly.
                            int calculateMaxCount = TrendCountBean.calculateMaxCount(maxCr);
                            trendCountBean.setEntryList(entrys);
                            trendCountBean.setMaxY(calculateMaxCount);
                            // getTrendPointDuration reads the spacing between points from the
                            // stats array. A result of zero or less leaves maxX unset, which also
                            // avoids dividing by zero below.
                            long duration = TimeUtil2.getTrendPointDuration(stats, "TM");
                            if (duration > 0) {
                                // 86400000 is the number of milliseconds in a day, so maxX is the
                                // number of points a full day would hold. For example, a spacing
                                // of 300000 ms (five minutes) gives 288.
                                trendCountBean.setMaxX((int) (86400000L / duration));
                            }
                        } else {
                            // An empty or missing dataStat stores null, so the caller gets no CPU
                            // chart rather than an empty one.
                            trendCountBean = null;
                        }
                        trendBean.setCpuBean(trendCountBean);
                    } catch (Exception e) {
                        trendBean.setCpuBean(null);
                    }

                    // Runs after both a successful parse and a caught parse error, so a bad CPU
                    // reply never stops the memory request.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getMemoryTrend();
                        }
                    });
                }
            });
        }

        /**
         * Same parsing as the CPU step, but reads MR. When dataStat is empty this step leaves the
         * memory slot as it was instead of setting it to null.
         */
        private void getMemoryTrend() {
            TrendRequest requestParam = TrendRequest.getMemoryTrendRequest(devSn, startTime, endTime);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), requestParam);
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // A network failure clears only the memory slot, and the chain then moves on
                    // to the speed step in the same guarded way.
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
                        String responseResult = getResponseResult(response);
                        JSONObject jsResponse = new org.json.JSONObject(responseResult).getJSONObject("data");
                        JSONArray stats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");
                        if (!ArrayUtil.isEmpty(stats)) {
                            List<Entry> entrys = new ArrayList<>();
                            int maxMr = 0;
                            for (int i = 0; i < stats.length(); i++) {
                                JSONObject point = stats.getJSONObject(i);
                                String time = point.getString("TM");
                                int mr = point.getInt("MR");
                                CountPointBean entry = new CountPointBean();
                                entry.setCount(mr);
                                entry.setTime(time);
                                entrys.add(entry);
                                maxMr = Math.max(maxMr, mr);
                                entry.setX(i);
                                entry.setY(mr);
                            }

                            TrendCountBean trendCountBean = new TrendCountBean();
                            int calculateMaxCount = TrendCountBean.calculateMaxCount(maxMr);
                            trendCountBean.setEntryList(entrys);
                            trendCountBean.setMaxY(calculateMaxCount);
                            long duration = TimeUtil2.getTrendPointDuration(stats, "TM");
                            if (duration > 0) {
                                trendCountBean.setMaxX((int) (86400000L / duration));
                            }
                            // The slot is written only when points exist. Otherwise it keeps the
                            // value the fresh MinModeMonitorTrendBean started with.
                            trendBean.setMemBean(trendCountBean);
                        }
                    } catch (Exception e) {
                        trendBean.setMemBean(null);
                    }

                    // Runs after both success and a caught parse error, so speed is always
                    // requested unless the model has been released.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getSpeedTrend();
                        }
                    });
                }
            });
        }

        /**
         * Last step of the chain. Unlike the others it ends the chain by delivering, and both its
         * failure path and its response path reach onTheRequestFinish.
         */
        private void getSpeedTrend() {
            TrendRequest requestParam = TrendRequest.getRateTrendRequest(devSn, startTime, endTime);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), requestParam);
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    trendBean.setSpeedBean(null);
                    // Delivery here is called directly, not through runOnUiThread as the earlier
                    // hand-offs are, and it still reports success with whatever slots were filled.
                    onTheRequestFinish();
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    JSONArray dataStats;
                    try {
                        String responseResult = getResponseResult(response);
                        JSONObject jsResponse = new org.json.JSONObject(responseResult).getJSONObject("data");
                        dataStats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");

                        // An empty dataStat leaves the speed slot unset and goes straight to
                        // delivery.
                        if (!ArrayUtil.isEmpty(dataStats)) {
                            int itemNum = dataStats.length();
                            List<Entry> upArray = new ArrayList<>();
                            List<Entry> downArray = new ArrayList<>();

                            float maxUS = 0f;
                            float maxDS = 0f;
                            for (int i = 0; i < itemNum; i++) {
                                JSONObject itemJs = dataStats.getJSONObject(i);
                                float us = JsonUtil.getFloatFromJSON(itemJs, "US");
                                float ds = JsonUtil.getFloatFromJSON(itemJs, "DS");
                                String time = JsonUtil.getStringFromJSON(itemJs, "TM");
                                SpeedPointBean valueUp = new SpeedPointBean();
                                SpeedPointBean valueDown = new SpeedPointBean();
                                valueUp.setSpeed(us);
                                valueDown.setSpeed(ds);
                                valueUp.setTime(time);
                                valueDown.setTime(time);
                                valueUp.setX(i);
                                valueDown.setX(i);
                                // The up line is kept strictly above zero. A speed of 0 becomes
                                // 0.0001, so every up point lies on the positive side of the axis.
                                valueUp.setY(Math.max(us, 0.0001f));
                                // The down line is mirrored below the axis. A DS of 5 becomes -5
                                // and a DS of 0 becomes -0.0001, so the two lines stay on opposite
                                // sides of zero.
                                valueDown.setY(Math.min(-ds, -0.0001f));

                                // The maxima are taken from the raw speeds, not from the clamped Y
                                // values, so they stay 0 when there is no traffic at all.
                                maxUS = Math.max(maxUS, us);
                                maxDS = Math.max(maxDS, ds);
                                upArray.add(valueUp);
                                downArray.add(valueDown);
                            }
                            TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                            // The order must match the unit index that computeYAndUnit returns in
                            // element 1: 0 kbps, 1 mbps, 2 gbps, 3 tbps. Any index outside 0 to 3
                            // throws ArrayIndexOutOfBoundsException, which the catch below turns
                            // into a null speed slot.
                            String[] speedUnits = new String[]{getString(R.string.unit_kbps), getString(R.string.unit_mbps), getString(R.string.unit_gbps), getString(R.string.unit_tbps)};
                            // computeYAndUnit returns {axis maximum, unit index}, so each
                            // direction gets its own axis maximum and unit label.
                            int[] downYAndUnit = TrendSpeedBean.computeYAndUnit(maxDS);
                            trendSpeedBean.setDownMaxY(downYAndUnit[0]);
                            trendSpeedBean.setDownUnit(speedUnits[downYAndUnit[1]]);
                            int[] upYAndUnit = TrendSpeedBean.computeYAndUnit(maxUS);
                            trendSpeedBean.setUpMaxY(upYAndUnit[0]);
                            trendSpeedBean.setUpUnit(speedUnits[upYAndUnit[1]]);
                            // With no traffic in either direction the shared scale is set to 1 and
                            // neither series is rescaled.
                            if (maxUS <= 0 && maxDS <= 0) {
                                trendSpeedBean.setMaxValue(1);
                            } else {
                                // The busier direction sets the shared maxValue. The other
                                // direction's Y values are stretched by the ratio of the two axis
                                // maxima, so both lines use the same vertical range on one chart.
                                if (maxUS > maxDS) {
                                    float maxValue = TrendSpeedBean.getMaxValue(upYAndUnit);
                                    trendSpeedBean.setMaxValue(maxValue);
                                    if (maxDS > 0) {
                                        // 需要下行折线图的数据按比例增大y值
                                        float scaleUpDown = maxValue / TrendSpeedBean.getMaxValue(downYAndUnit);
                                        for (int i = 0; i < downArray.size(); i++) {
                                            Entry downEntry = downArray.get(i);
                                            downEntry.setY(downEntry.getY() * scaleUpDown);
                                        }
                                    }
                                } else if (maxDS > maxUS) {
                                    float maxValue = TrendSpeedBean.getMaxValue(downYAndUnit);
                                    trendSpeedBean.setMaxValue(maxValue);
                                    if (maxUS > 0) {
                                        // Mirror of the branch above: down sets the scale, and up
                                        // points are stretched by down's axis maximum divided by
                                        // up's.
                                        float scaleDownUp = maxValue / TrendSpeedBean.getMaxValue(upYAndUnit);
                                        for (int i = 0; i < upArray.size(); i++) {
                                            Entry entry = upArray.get(i);
                                            entry.setY(entry.getY() * scaleDownUp);
                                        }
                                    }
                                } else {
                                    // Equal maxima leave both series unscaled and take the up axis
                                    // value as the shared maximum.
                                    trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(upYAndUnit));
                                }
                            }
                            trendSpeedBean.setUpEntryList(upArray);
                            trendSpeedBean.setDownEntryList(downArray);
                            trendBean.setSpeedBean(trendSpeedBean);
                        }
                    } catch (Exception e) {
                        // A parse error clears the speed slot but still falls through to delivery
                        // below, so the caller is never left without an answer.
                        trendBean.setSpeedBean(null);
                    }
                    onTheRequestFinish();
                }
            });
        }

        /**
         * Synchronized, and the callback is nulled after use, so the bean is delivered at most
         * once. It is always reported as onSuccess, even when every slot is null.
         */
        private synchronized void onTheRequestFinish() {
            if (callback != null) {
                callback.onSuccess(trendBean);
            }
            callback = null;
        }
    }

    /**
     * The first page reads status from the device endpoint and uses SwitchPortListRetryCallback.
     * Later pages read get_phy_interface_status and use SwitchPortListCallback. Both pass this
     * model, shopId and devSn on to their callback and use the BasicSettings cookie.
     */
    @Override
    public void getSwitchPortList(final String devSn, final long shopId, int pageIndex, final OasisCallback<List<Object>> callback) {
        if (pageIndex == 1) {
            StringBuilder sb = new StringBuilder();
            // pageIndex only chooses the endpoint. It is not sent as a query parameter on either
            // branch.
            String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_if_status_from_device, sb, "devSN=", devSn, "&shopId=").append(shopId).toString();
            Call call = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"));
            call.enqueue(new SwitchPortListRetryCallback(this, callback, R.string.oasis_get_failure, shopId, devSn));
        } else {
            StringBuilder sb = new StringBuilder();
            String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status, sb, "devSN=", devSn, "&shopId=").append(shopId).toString();
            Call call = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"));
            call.enqueue(new SwitchPortListCallback(this, callback, R.string.oasis_get_failure, shopId, devSn));
        }
    }

    @Override
    public void resetConnection(String devSn, final OasisCallback<Object> callback) {
        // The body holds only devSN. The JsonCallback base is given retCode as the key to check
        // and the reset failure text as its error message.
        String requestBody = JsonUtil.getJsonObject("devSN", devSn).toString();
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.device_reset_connection), getCookie("NM.Maintain.Maintenance"), requestBody);
        call.enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_reset_dev_link_fail) {
        });
    }

    @Override
    public void restartDevice(String devSn, int saveConfig, final OasisCallback<Object> callback) {
        StringBuilder sb = new StringBuilder();
        // The body is assembled by hand. With devSn "SN1" and saveConfig 1 it reads
        // {"devSN":["SN1"],"saveConfig":1}, with the serial placed inside an array.
        sb.append("{\"devSN\":[\"").append(devSn).append("\"],");
        sb.append("\"saveConfig\":").append(saveConfig).append("}");
        // Restart and reset both use the Maintenance cookie scope but post to different URLs.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.v3_device_reset), getCookie("NM.Maintain.Maintenance"), sb.toString());
        call.enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_restart_failure) {
        });
    }

    @Override
    public void backupDeviceConfig(DeviceBackupConfigRequest configRequest, final OasisCallback<Object> callback) {
        // 创建请求
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.device_rollback), getCookie("NM.Maintain.Restore"), configRequest, 300);

        //callback适配器
        JsonCallback<Object> callbackAdapter = new JsonCallback<Object>(callback, Integer.MAX_VALUE, R.string.oasis_backup_failure) {
            // Integer.MAX_VALUE is the success code given to the constructor, so a reply counts as
            // success only when result is "success" and errCode is 0. Otherwise the numeric code
            // field is returned, and it matches only if the server sends that exact value.
            @Override
            public int getResultCode(JSONObject jsonObject) {
                String result = JsonUtil.getStringFromJSON(jsonObject, "result");
                int errCode = JsonUtil.getIntFromJSON(jsonObject, "errCode");
                if ("success".equals(result) && errCode == 0) {
                    return Integer.MAX_VALUE;
                }
                // A reply without a code field gets whatever default getIntFromJSON returns, and
                // that is treated as a failure code unless it equals Integer.MAX_VALUE.
                return JsonUtil.getIntFromJSON(jsonObject, "code");
            }
        };
        //请求
        call.enqueue(callbackAdapter);
    }

    /**
     * Sends exactly one port per call. The body holds shopId, devSN and a one-element poePorts
     * array with PseId, ifEnable set to true and ifIndex.
     */
    @Override
    public void restartPoePorts(long shopId, String devSn, int pseId, int ifIndex, final OasisCallback<Object> callback) {
        //1.请求参数
        JSONObject requestBody = JsonUtil.getJsonObject("shopId", shopId,
                "devSN", devSn,
                "poePorts", JsonUtil.getJsonArray(
                        JsonUtil.getJsonObject("PseId", pseId,
                                "ifEnable", true,
                                "ifIndex", ifIndex)));

        //2.创建请求
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.restart_poe_ports), getCookie("NM.Settings.Switches.BasicSettings"), requestBody.toString());

        //3.callback
        CodeJsonCallback<Object> objectCodeJsonCallback = new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {
        };

        //4.请求
        call.enqueue(objectCodeJsonCallback);
    }

    /**
     * Single-series version of the last SingleTrendDataRequest step. It uses the same rate
     * TrendRequest and URL, but SpeedTrendDataCallback reports an empty result through onFailure
     * instead of delivering null.
     */
    @Override
    public void getSpeedTrend(String devSn, int timeRangeType, OasisCallback<TrendSpeedBean> callback) {
        // The window is computed per call the same way as in SingleTrendDataRequest: start from
        // the range type, end at the current time.
        long startTime = JsonBeanParser.getRangeStartMillis(timeRangeType);
        long endTime = System.currentTimeMillis();
        TrendRequest requestParam = TrendRequest.getRateTrendRequest(devSn, startTime, endTime);
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), requestParam);
        call.enqueue(new SpeedTrendDataCallback(callback, R.string.oasis_get_failure));
    }

    /**
     * Per-interface speed trend. The interface name goes into a DeviceInterfaceTrendRequest posted
     * to its own URL, and SpeedTrendCallback applies the same up and down parsing as the
     * device-wide trend.
     */
    @Override
    public void getIfSpeedTrend(String devSN, String ifName, int timeRangeType, OasisCallback<TrendSpeedBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(timeRangeType);
        long endTime = System.currentTimeMillis();
        DeviceInterfaceTrendRequest requestParam = new DeviceInterfaceTrendRequest(devSN, ifName, startTime, endTime);
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_device_interface_trend), getCookie(), requestParam);
        call.enqueue(new SpeedTrendCallback(callback, R.string.oasis_get_failure));
    }

    /**
     * CPU trend on its own. It uses the same request body as the chained CPU step, but
     * CpuTrendCallback turns an empty dataStat into a failure.
     */
    @Override
    public void getCpuTrend(String devSn, int timeRangeType, OasisCallback<TrendCountBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(timeRangeType);
        long endTime = System.currentTimeMillis();
        TrendRequest requestParam = TrendRequest.getCpuTrendRequest(devSn, startTime, endTime);
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), requestParam);
        call.enqueue(new CpuTrendCallback(callback, R.string.oasis_get_failure));
    }

    /**
     * Memory trend on its own, parsed by MemoryTrendCallback with the same MR handling as the
     * chained memory step.
     */
    @Override
    public void getMemoryTrend(String devSn, int timeRangeType, OasisCallback<TrendCountBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(timeRangeType);
        long endTime = System.currentTimeMillis();
        TrendRequest requestParam = TrendRequest.getMemoryTrendRequest(devSn, startTime, endTime);
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), requestParam);
        call.enqueue(new MemoryTrendCallback(callback, R.string.oasis_get_failure));
    }

    @Override
    public void getSupportVersion(long shopId, String devSN, String version, String deviceModel, OasisCallback<IntStrBean> callback) {
        StringBuilder sb = new StringBuilder();
        // Model and version are URL-encoded before they are added to the query, while devSN and
        // shopId are appended as given.
        String url = ReqUrlBuilder.appendReqUrl(R.string.get_support_version, sb, "devSN=", devSN, "&model=").append(urlEncode(deviceModel))
                .append("&shopId=").append(shopId).append("&version=").append(urlEncode(version)).toString();
        //请求
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new StringCallback<IntStrBean>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                // A body that is not valid JSON throws JSONException here and is left to the
                // StringCallback base.
                JSONObject jsonObject = new JSONObject(response);
                int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                String message = JsonUtil.getStringFromJSON(jsonObject, "message");

                // callback
                IntStrBean intStrBean = new IntStrBean(code, message);
                // Delivered through onSuccess whatever the code is. The caller must check the code
                // in the IntStrBean itself, because a non-zero code still arrives as success.
                callback.onSuccess(intStrBean);
            }
        });
    }

    /**
     * Posts {"method":"getLastCfg","devSN":...} to the same device_rollback URL used by
     * backupDeviceConfig. Only this body tells the two calls apart.
     */
    @Override
    public void getDeviceLastBackup(String devSn, final OasisCallback<ConfigBackupInfo> callback) {
        //1.创建参数
        JSONObject jsonObject = JsonUtil.getJsonObject("method", "getLastCfg", "devSN", devSn);
        //创建请求
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.device_rollback), getCookie(), jsonObject.toString());
        call.enqueue(new ConfigBackupInfoCallback(callback));
    }

    /**
     * Standalone memory trend parser. It applies the same MR parsing and axis rules as the chained
     * memory step, but reports an empty dataStat through onFailure.
     */
    public final class MemoryTrendCallback extends CodeJsonCallback<TrendCountBean> {
        public MemoryTrendCallback(OasisCallback<TrendCountBean> callback, int exceptionTextId) {
            super(callback, exceptionTextId);
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // getJSONObject throws when data is missing, so that case goes to the CodeJsonCallback
            // base instead of the onFailure branch below.
            JSONObject jsResponse = jsonObject.getJSONObject("data");
            JSONArray stats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");
            if (ArrayUtil.isEmpty(stats)) {
                callback.onFailure(getString(R.string.oasis_get_failure));
            } else {
                List<Entry> entrys = new ArrayList<>();
                int maxMr = 0;
                for (int i = 0; i < stats.length(); i++) {
                    JSONObject point = stats.getJSONObject(i);
                    String time = point.getString("TM");
                    int mr = point.getInt("MR");
                    CountPointBean entry = new CountPointBean();
                    entry.setCount(mr);
                    entry.setTime(time);
                    entrys.add(entry);
                    maxMr = Math.max(maxMr, mr);
                    entry.setX(i);
                    entry.setY(mr);
                }

                TrendCountBean trendCountBean = new TrendCountBean();
                int calculateMaxCount = TrendCountBean.calculateMaxCount(maxMr);
                trendCountBean.setEntryList(entrys);
                trendCountBean.setMaxY(calculateMaxCount);
                // The same points-per-day rule as the chained steps: maxX is 86400000 divided by
                // the point spacing, and it is set only when the spacing is positive.
                long duration = TimeUtil2.getTrendPointDuration(stats, "TM");
                if (duration > 0) {
                    trendCountBean.setMaxX((int) (86400000L / duration));
                }
                callback.onSuccess(trendCountBean);
            }
        }
    }

    /**
     * Unlike SpeedTrendCallback, reads data leniently through JsonUtil and reports the failure
     * text when data is absent, instead of throwing.
     */
    public final class SpeedTrendDataCallback extends CodeJsonCallback<TrendSpeedBean> {
        public SpeedTrendDataCallback(OasisCallback<TrendSpeedBean> callback, int exceptionTextId) {
            super(callback, exceptionTextId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // getJSONObjectFromJSON is expected to give null for a missing object, and that null
            // is checked right after.
            JSONObject jsResponse = JsonUtil.getJSONObjectFromJSON(response, "data");
            if (jsResponse == null) {
                callback.onFailure(getString(R.string.oasis_get_failure));
                return;
            }
            JSONArray dataStats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");
            if (ArrayUtil.isEmpty(dataStats)) {
                // This path passes the literal text "dataStat == null" to onFailure, not a
                // resource string, and it also covers an array that exists but is empty.
                callback.onFailure("dataStat == null");
            } else {
                int itemNum = dataStats.length();
                List<Entry> upArray = new ArrayList<>();
                List<Entry> downArray = new ArrayList<>();

                float maxUS = 0f;
                float maxDS = 0f;
                for (int i = 0; i < itemNum; i++) {
                    JSONObject itemJs = dataStats.getJSONObject(i);
                    float us = JsonUtil.getFloatFromJSON(itemJs, "US");
                    float ds = JsonUtil.getFloatFromJSON(itemJs, "DS");
                    String time = JsonUtil.getStringFromJSON(itemJs, "TM");
                    SpeedPointBean valueUp = new SpeedPointBean();
                    SpeedPointBean valueDown = new SpeedPointBean();
                    valueUp.setSpeed(us);
                    valueDown.setSpeed(ds);
                    valueUp.setTime(time);
                    valueDown.setTime(time);
                    valueUp.setX(i);
                    valueDown.setX(i);
                    // Same clamping as the chained speed step: up stays at or above 0.0001 and
                    // down is mirrored to at most -0.0001.
                    valueUp.setY(Math.max(us, 0.0001f));
                    valueDown.setY(Math.min(-ds, -0.0001f));

                    maxUS = Math.max(maxUS, us);
                    maxDS = Math.max(maxDS, ds);
                    upArray.add(valueUp);
                    downArray.add(valueDown);
                }
                TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                String[] speedUnits = new String[]{getString(R.string.unit_kbps), getString(R.string.unit_mbps), getString(R.string.unit_gbps), getString(R.string.unit_tbps)};
                int[] downYAndUnit = TrendSpeedBean.computeYAndUnit(maxDS);
                trendSpeedBean.setDownMaxY(downYAndUnit[0]);
                trendSpeedBean.setDownUnit(speedUnits[downYAndUnit[1]]);
                int[] upYAndUnit = TrendSpeedBean.computeYAndUnit(maxUS);
                trendSpeedBean.setUpMaxY(upYAndUnit[0]);
                trendSpeedBean.setUpUnit(speedUnits[upYAndUnit[1]]);
                // Scaling rules match the chained speed step: no traffic gives scale 1, otherwise
                // the busier direction sets maxValue and the other direction is stretched.
                if (maxUS <= 0 && maxDS <= 0) {
                    trendSpeedBean.setMaxValue(1);
                } else {
                    if (maxUS > maxDS) {
                        float maxValue = TrendSpeedBean.getMaxValue(upYAndUnit);
                        trendSpeedBean.setMaxValue(maxValue);
                        if (maxDS > 0) {
                            // 需要下行折线图的数据按比例增大y值
                            float scaleUpDown = maxValue / TrendSpeedBean.getMaxValue(downYAndUnit);
                            // The loop has no body. scaleYAndSum both scales the entry and returns
                            // the next index, so it must return a value above i or the loop never
                            // ends.
                            for (int i = 0; i < downArray.size(); i = ChartEntryUtil.scaleYAndSum(downArray.get(i), scaleUpDown, i, 1)) {
                            }
                        }
                    } else if (maxDS > maxUS) {
                        float maxValue = TrendSpeedBean.getMaxValue(downYAndUnit);
                        trendSpeedBean.setMaxValue(maxValue);
                        if (maxUS > 0) {
                            float scaleDownUp = maxValue / TrendSpeedBean.getMaxValue(upYAndUnit);
                            // Same pattern for the up series when download is the larger one. The
                            // index returned by scaleYAndSum drives the loop.
                            for (int i = 0; i < upArray.size(); i = ChartEntryUtil.scaleYAndSum(upArray.get(i), scaleDownUp, i, 1)) {
                            }
                        }
                    } else {
                        trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(upYAndUnit));
                    }
                }
                trendSpeedBean.setUpEntryList(upArray);
                trendSpeedBean.setDownEntryList(downArray);

                // Delivered only when dataStat held points. Every failure in this callback has
                // already returned through onFailure or thrown.
                callback.onSuccess(trendSpeedBean);
            }
        }
    }

    /**
     * A missing result object is not a failure here. onSuccess receives null, so callers must
     * accept a null ConfigBackupInfo.
     */
    public final class ConfigBackupInfoCallback extends StringCallback<ConfigBackupInfo> {
        public ConfigBackupInfoCallback(OasisCallback<ConfigBackupInfo> callback) {
            super(callback);
        }

        @Override
        public void onResponseSuccess(String response) throws JSONException {
            //1.解析数据
            JSONObject backupInfoJson = new JSONObject(response);
            JSONObject resultJs = JsonUtil.getJSONObjectFromJSON(backupInfoJson, "result");

            ConfigBackupInfo configBackupInfo = null;
            // getObjectFromJson is called only when a result object is present, and its return
            // value is cast straight to ConfigBackupInfo.
            if (resultJs != null) {
                //2.创建ConfigBackupInfo
                configBackupInfo = getObjectFromJson(resultJs, ConfigBackupInfo.class);
            }
            //3.回调
            callback.onSuccess(configBackupInfo);
        }
    }

    /**
     * Maps the whole response string to a DeviceInterfaceBean through getObjectFromJson and passes
     * the result on without a null check.
     */
    public final class DeviceInterfaceCallback extends StringCallback<DeviceInterfaceBean> {
        public DeviceInterfaceCallback(OasisCallback<DeviceInterfaceBean> callback) {
            super(callback);
        }

        @Override
        public void onResponseSuccess(String response) {
            //1.解析数据
            DeviceInterfaceBean bean = getObjectFromJson(response, DeviceInterfaceBean.class);
            //2.回调
            callback.onSuccess(bean);
        }
    }

    /**
     * Uses getJSONObject, so a missing data field throws JSONException to the CodeJsonCallback
     * base instead of reaching the onFailure branch here.
     */
    public final class SpeedTrendCallback extends CodeJsonCallback<TrendSpeedBean> {
        public SpeedTrendCallback(OasisCallback<TrendSpeedBean> callback, int exceptionTextId) {
            super(callback, exceptionTextId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject jsResponse = response.getJSONObject("data");
            JSONArray dataStats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");
            // An empty or missing dataStat reports the generic failure text, not the literal
            // message SpeedTrendDataCallback uses.
            if (ArrayUtil.isEmpty(dataStats)) {
                callback.onFailure(getString(R.string.oasis_get_failure));
            } else {
                int itemNum = dataStats.length();
                List<Entry> upArray = new ArrayList<>();
                List<Entry> downArray = new ArrayList<>();

                float maxUS = 0f;
                float maxDS = 0f;
                for (int i = 0; i < itemNum; i++) {
                    JSONObject itemJs = dataStats.getJSONObject(i);
                    float us = JsonUtil.getFloatFromJSON(itemJs, "US");
                    float ds = JsonUtil.getFloatFromJSON(itemJs, "DS");
                    String time = JsonUtil.getStringFromJSON(itemJs, "TM");
                    SpeedPointBean valueUp = new SpeedPointBean();
                    SpeedPointBean valueDown = new SpeedPointBean();
                    valueUp.setSpeed(us);
                    valueDown.setSpeed(ds);
                    valueUp.setTime(time);
                    valueDown.setTime(time);
                    valueUp.setX(i);
                    valueDown.setX(i);
                    valueUp.setY(Math.max(us, 0.0001f));
                    valueDown.setY(Math.min(-ds, -0.0001f));

                    maxUS = Math.max(maxUS, us);
                    maxDS = Math.max(maxDS, ds);
                    upArray.add(valueUp);
                    downArray.add(valueDown);
                }
                TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                String[] speedUnits = new String[]{getString(R.string.unit_kbps), getString(R.string.unit_mbps), getString(R.string.unit_gbps), getString(R.string.unit_tbps)};
                // Each direction gets its own axis maximum and unit from computeYAndUnit. The unit
                // index again selects from the four-entry array above it.
                int[] downYAndUnit = TrendSpeedBean.computeYAndUnit(maxDS);
                trendSpeedBean.setDownMaxY(downYAndUnit[0]);
                trendSpeedBean.setDownUnit(speedUnits[downYAndUnit[1]]);
                int[] upYAndUnit = TrendSpeedBean.computeYAndUnit(maxUS);
                trendSpeedBean.setUpMaxY(upYAndUnit[0]);
                trendSpeedBean.setUpUnit(speedUnits[upYAndUnit[1]]);
                if (maxUS <= 0 && maxDS <= 0) {
                    trendSpeedBean.setMaxValue(1);
                } else {
                    if (maxUS > maxDS) {
                        float maxValue = TrendSpeedBean.getMaxValue(upYAndUnit);
                        trendSpeedBean.setMaxValue(maxValue);
                        if (maxDS > 0) {
                            // 需要下行折线图的数据按比例增大y值
                            float scaleUpDown = maxValue / TrendSpeedBean.getMaxValue(downYAndUnit);
                            // Empty loop body. scaleYAndSum scales down entries by the up/down
                            // axis ratio and returns the index for the next pass.
                            for (int i = 0; i < downArray.size(); i = ChartEntryUtil.scaleYAndSum(downArray.get(i), scaleUpDown, i, 1)) {
                            }
                        }
                    } else if (maxDS > maxUS) {
                        float maxValue = TrendSpeedBean.getMaxValue(downYAndUnit);
                        trendSpeedBean.setMaxValue(maxValue);
                        if (maxUS > 0) {
                            float scaleDownUp = maxValue / TrendSpeedBean.getMaxValue(upYAndUnit);
                            for (int i = 0; i < upArray.size(); i = ChartEntryUtil.scaleYAndSum(upArray.get(i), scaleDownUp, i, 1)) {
                            }
                        }
                    } else {
                        trendSpeedBean.setMaxValue(TrendSpeedBean.getMaxValue(upYAndUnit));
                    }
                }
                trendSpeedBean.setUpEntryList(upArray);
                trendSpeedBean.setDownEntryList(downArray);

                callback.onSuccess(trendSpeedBean);
            }
        }
    }

    /**
     * Standalone CPU trend parser. It reads TM and CR from each point, and an empty dataStat is
     * reported through onFailure.
     */
    public final class CpuTrendCallback extends CodeJsonCallback<TrendCountBean> {
        public CpuTrendCallback(OasisCallback<TrendCountBean> callback, int exceptionTextId) {
            super(callback, exceptionTextId);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            //1.解析数据
            JSONObject jsResponse = response.getJSONObject("data");
            JSONArray stats = JsonUtil.getJSONArrayFromJSON(jsResponse, "dataStat");
            if (ArrayUtil.isEmpty(stats)) {
                callback.onFailure(getString(R.string.oasis_get_failure));
            } else {
                //2.生成实体类
                List<Entry> entrys = new ArrayList<>();
                // Starts at 0, so the peak passed to calculateMaxCount is never negative.
                int maxCr = 0;
                for (int i = 0; i < stats.length(); i++) {
                    JSONObject point = stats.getJSONObject(i);
                    String time = point.getString("TM");
                    int cr = point.getInt("CR");
                    CountPointBean entry = new CountPointBean();
                    entry.setCount(cr);
                    entry.setTime(time);
                    entrys.add(entry);
                    maxCr = Math.max(maxCr, cr);
                    entry.setX(i);
                    entry.setY(cr);
                }

                TrendCountBean trendCountBean = new TrendCountBean();
                int calculateMaxCount = TrendCountBean.calculateMaxCount(maxCr);
                trendCountBean.setEntryList(entrys);
                trendCountBean.setMaxY(calculateMaxCount);
                // Spacing is read from the points, and maxX is only set when that spacing is
                // positive.
                long duration = TimeUtil2.getTrendPointDuration(stats, "TM");
                if (duration > 0) {
                    trendCountBean.setMaxX((int) (86400000L / duration));
                }
                //3.回调
                callback.onSuccess(trendCountBean);
            }
        }
    }

    /**
     * Builds the switch port page from four sources: the status list given through
     * setPhyIfStatusBeanList, the panel layout, the physical interface page, and PoE data. Set the
     * status list and callback first, then call requestPortData. The panel request runs alone, and
     * only after it succeeds are the interface and PoE (or refresh) requests sent in parallel and
     * joined in onTheRequestFinish.
     */
    public class SwitchPortRequest {
        /**
         * Chooses between the refresh_ports and get_poe_ports requests for the PoE data. Both fill
         * poePortsBeanList the same way.
         */
        private final boolean isRefresh;
        private String devSn;
        private long shopId;
        /**
         * Worst result seen so far: 0 before any reply, 1 for success, 2 for failure. Taking the
         * max keeps a failure once one has been recorded.
         */
        private int requestStatus;
        /**
         * Number of parallel replies still expected. It is set to 2 just before the two requests
         * are sent.
         */
        private int requestCount;
        private List<PhyInterfaceBean> phyInterfaceBeanList;
        private List<PhyIfStatusBean> phyIfStatusBeanList;
        private List<PoePortsBean> poePortsBeanList;
        private List<PhyIfStatusBean> allPanelPortList;

        /**
         * Written by the panel reply before the other requests start, and read when the joined
         * result is built.
         */
        private SwitchPanelBean switchPanelBean;

        /**
         * Cleared by onRequestFailure so a failure is reported only once. The success path leaves
         * it set.
         */
        private OasisCallback<List<Object>> callback;

        public SwitchPortRequest(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void setPhyIfStatusBeanList(List<PhyIfStatusBean> phyIfStatusBeanList) {
            this.phyIfStatusBeanList = phyIfStatusBeanList;
        }

        public void setCallback(OasisCallback<List<Object>> callback) {
            this.callback = callback;
        }

        /**
         * An empty or missing status list ends at once with onSuccess(null) and sends no request.
         * Otherwise shopId and devSn are kept for the later requests, and the panel info is
         * fetched first.
         */
        final void requestPortData(long shopId, String devSn) {
            if (ArrayUtil.isEmpty(phyIfStatusBeanList)) {
                // The callback must already be set, because it is called here without a null
                // check.
                callback.onSuccess(null);
                return;
            }
            this.shopId = shopId;
            this.devSn = devSn;
            getSwitchPanelInfo(shopId, devSn);
        }

        private void requestPortListOtherData() {
            // Set before either request is enqueued. Otherwise a fast reply could reach
            // onTheRequestFinish while the count is 0 and finish the join early.
            requestCount = 2;
            if (isRefresh) {
                refreshPorts(shopId, devSn);
            } else {
                getPoePorts(shopId, devSn);
            }
            // Sent whichever PoE variant was chosen. The two replies can arrive in any order, and
            // only the synchronized join combines them.
            getPhyIfPage(shopId, devSn);
        }

        private void getPhyIfPage(long shopId, String devSn) {
            StringBuilder sb = new StringBuilder();
            String url = ReqUrlBuilder.appendReqUrl(
                    R.string.get_phy_interface_page, sb, "devSN=", devSn, "&shopId=").append(shopId).append("&pageIndex=1&pageSize=10000&sortName=AbbreviatedName&sortType=asc").toString();
            Call call = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"));
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // Network failures report result 2 with a tag for the log line, and still
                    // count toward the two expected replies.
                    onTheRequestFinish(2, "getPhyIfPage");
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String responseResult = getResponseResult(response);
                        JSONObject resJS = new JSONObject(responseResult);
                        // getInt throws if code is missing, and the catch below turns that into a
                        // failure report.
                        int code = resJS.getInt("code");
                        if (code == 0) {
                            JSONArray rightArr = JsonUtil.getJSONArrayFromJSON(resJS.getJSONObject("data"), "list");
                            // An empty list counts as success and leaves phyInterfaceBeanList as
                            // it was, so those ports get no PhyInterfaceBean match when the lists
                            // are merged.
                            if (ArrayUtil.isEmpty(rightArr)) {
                                onTheRequestFinish(1);
                                return;
                            }
                            int length = rightArr.length();
                            // A fresh list is assigned only when items exist, and it is filled
                            // before onTheRequestFinish can read it.
                            phyInterfaceBeanList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                // resJS is reused for each list item, since the outer response is
                                // no longer needed.
                                resJS = rightArr.getJSONObject(i);
                                PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                                phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(resJS, "AbbreviatedName"));
                                phyInterfaceBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(resJS, "Actual64Bandwidth"));
                                phyInterfaceBean.setActualBandwidth(JsonUtil.getIntFromJSON(resJS, "ActualBandwidth"));
                                phyInterfaceBean.setActualDuplex(JsonUtil.getIntFromJSON(resJS, "ActualDuplex"));
                                phyInterfaceBean.setActualSpeed(JsonUtil.getLongFromJSON(resJS, "ActualSpeed"));
                                phyInterfaceBean.setAdminStatus(JsonUtil.getIntFromJSON(resJS, "AdminStatus"));
                                // getBooleanFromJSON returns an int here, and only the value 1
                                // maps to true.
                                phyInterfaceBean.setBPDUDrop(JsonUtil.getBooleanFromJSON(resJS, "BPDUDrop") == 1);
                                phyInterfaceBean.setConfigDuplex(JsonUtil.getIntFromJSON(resJS, "ConfigDuplex"));
                                phyInterfaceBean.setConfigSpeed(JsonUtil.getIntFromJSON(resJS, "ConfigSpeed"));
                                phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(resJS, "Description"));
                                phyInterfaceBean.setFlowControl(JsonUtil.getIntFromJSON(resJS, "FlowControl"));
                                phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(resJS, "IfIndex"));
                                phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(resJS, "LinkType"));
                                phyInterfaceBean.setName(JsonUtil.getStringFromJSON(resJS, "Name"));
                                phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(resJS, "OperStatus"));
                                phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(resJS, "PVID"));
                                phyInterfaceBean.setPhysicalIndex(JsonUtil.getIntFromJSON(resJS, "PhysicalIndex"));
                                phyInterfaceBean.setUntaggedVlanList(JsonUtil.getStringFromJSON(resJS, "UntaggedVlanList"));
                                phyInterfaceBean.setIfTypeExt(JsonUtil.getIntFromJSON(resJS, "ifTypeExt"));
                                phyInterfaceBeanList.add(phyInterfaceBean);
                            }
                            onTheRequestFinish(1);
                        } else {
                            onTheRequestFinish(2, "getPhyIfPage");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onTheRequestFinish(2, "getPhyIfPage");
                    }
                }
            });
        }

        /**
         * Join point for the two parallel replies. The first call only lowers requestCount, and
         * the second builds the result. For example, PoE succeeding (1) and the interface page
         * failing (2) leaves requestStatus at 2, so onRequestFailure runs even though one reply
         * was good.
         */
        private synchronized void onTheRequestFinish(int result, String... msg) {
            if (result == 2) {
                if (msg != null && msg.length > 0) {
                    // Only failures are logged, and only when a tag was passed. Success calls pass
                    // no message.
                    LogUtil.e("SwitchPanel", msg[0] + "请求失败");
                }
            }
            requestStatus = Math.max(requestStatus, result);
            // A count above 1 means another reply is still pending, so this reply is only counted.
            if (requestCount > 1) {
                requestCount--;
            } else {
                // A null callback means a failure was already reported. That case also goes to
                // onRequestFailure, which then does nothing.
                if (callback != null && requestStatus == 1) {
                    // arrangePortListData runs first, but its InterfaceManageBeans hold the same
                    // PhyIfStatusBean objects that arrangePortPanelData then updates, so the panel
                    // fields still appear in the list.
                    List<InterfaceManageBean> interfaceManageBeanList = arrangePortListData();
                    arrangePortPanelData();
                    List<Object> data = new ArrayList<>();
                    // The returned list has the panel bean at index 0, followed by one
                    // InterfaceManageBean per status entry in status-list order.
                    data.add(switchPanelBean);
                    data.addAll(interfaceManageBeanList);
                    callback.onSuccess(data);

                } else {
                    onRequestFailure();
                }
            }
        }

        /**
         * Synchronized with the join. Nulling the callback makes later failure calls do nothing,
         * so the caller hears about a failure only once.
         */
        private synchronized void onRequestFailure() {
            if (callback != null) {
                callback.onFailure(getString(R.string.oasis_get_failure));
                callback = null;
            }
        }

        /**
         * Wraps each status bean and attaches the first physical interface and the first PoE entry
         * that share its ifIndex. A port with no match keeps those fields unset. The cost is the
         * status count times the size of each other list.
         */
        private synchronized List<InterfaceManageBean> arrangePortListData() {
            List<InterfaceManageBean> interfaceManageBeanList = new ArrayList<>();
            if (!ArrayUtil.isEmpty(phyIfStatusBeanList)) {
                for (PhyIfStatusBean phyIfStatusBean : phyIfStatusBeanList) {
                    InterfaceManageBean interfaceManageBean = new InterfaceManageBean();
                    interfaceManageBean.setPhyIfStatusBean(phyIfStatusBean);
                    if (!ArrayUtil.isEmpty(phyInterfaceBeanList)) {
                        for (int i = 0, size = phyInterfaceBeanList.size(); i < size; i++) {
                            PhyInterfaceBean phyInterfaceBean = phyInterfaceBeanList.get(i);
                            // Only the first match is used. If several physical interfaces share
                            // an ifIndex, later ones are ignored.
                            if (phyInterfaceBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                interfaceManageBean.setPhyInterfaceBean(phyInterfaceBean);
                                break;
                            }
                        }
                    }
                    if (!ArrayUtil.isEmpty(poePortsBeanList)) {
                        for (int i = 0, size = poePortsBeanList.size(); i < size; i++) {
                            PoePortsBean poePortsBean = poePortsBeanList.get(i);
                            if (poePortsBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                interfaceManageBean.setPoePortsBean(poePortsBean);
                                break;
                            }
                        }
                    }
                    interfaceManageBeanList.add(interfaceManageBean);
                }
            }
            return interfaceManageBeanList;
        }

        /**
         * Walks panels, boards and their data items, and the loop conditions skip a null list at
         * any level. Only PanelPortBean items are matched against the status list by ifIndex.
         */
        private synchronized void arrangePortPanelData() {
            // switchPanelBean is dereferenced without a check, so the panel parse must have
            // produced a non-null bean before the join completes.
            List<SwitchPanel> switchPanelList = switchPanelBean.getSwitchPanelList();
            for (int i = 0; switchPanelList != null && i < switchPanelList.size(); i++) {
                List<SwitchPanel.Board> boardList = switchPanelList.get(i).getBoardList();
                for (int j = 0; boardList != null && j < boardList.size(); j++) {
                    List<Object> panelDataList = boardList.get(j).getPanelDataList();
                    for (int k = 0; panelDataList != null && k < panelDataList.size(); k++) {
                        Object o = panelDataList.get(k);
                        // Board data can hold other object types. Only port items carry the up and
                        // down beans that are matched here.
                        if (o instanceof PanelPortBean) {
                            PanelPortBean panelPortBean = (PanelPortBean) o;
                            PhyIfStatusBean upBean = panelPortBean.getUpBean();
                            PhyIfStatusBean downBean = panelPortBean.getDownBean();
                            // phyIfStatusBeanList is not empty here, because requestPortData
                            // returned early otherwise.
                            for (int l = 0; l < phyIfStatusBeanList.size(); l++) {
                                PhyIfStatusBean phyIfStatusBean = phyIfStatusBeanList.get(l);
                                // Status flows one way and layout the other. operStatus is copied
                                // onto the panel bean, while vendor type, parent position and
                                // panel port number are copied onto the status bean. Because of
                                // the else-if, a status entry matching both beans is applied only
                                // to the up bean.
                                if (upBean != null && upBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                    // 上行端口
                                    upBean.setOperStatus(phyIfStatusBean.getOperStatus());
                                    if (phyIfStatusBean.getVendorType() == null) {
                                        phyIfStatusBean.setVendorType(upBean.getVendorType());
                                    }
                                    // The vendor type always ends up as the panel bean's value,
                                    // whether or not the status bean already had one.
                                    phyIfStatusBean.setVendorType(upBean.getVendorType());
                                    phyIfStatusBean.setParentRelPos(upBean.getParentRelPos());
                                    phyIfStatusBean.setPanelPortNumber(upBean.getPanelPortNumber());
                                } else if (downBean != null && downBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                    // 下行端口
                                    downBean.setOperStatus(phyIfStatusBean.getOperStatus());
                                    if (phyIfStatusBean.getVendorType() == null) {
                                        phyIfStatusBean.setVendorType(downBean.getVendorType());
                                    }
                                    phyIfStatusBean.setVendorType(downBean.getVendorType());
                                    phyIfStatusBean.setParentRelPos(downBean.getParentRelPos());
                                    phyIfStatusBean.setPanelPortNumber(downBean.getPanelPortNumber());
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reads ports from data with getJSONArray, which throws when the field is missing. That
         * case becomes a failure through the catch below.
         */
        private void getPoePorts(long shopId, String devSn) {
            StringBuilder sb = new StringBuilder();
            String url = ReqUrlBuilder.appendReqUrl(
                    R.string.get_poe_ports, sb, "devSN=", devSn, "&shopId=").append(shopId).toString();
            Call poePortsCall = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"));
            poePortsCall.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // Counts as one of the two expected replies, with result 2 and the getPoePorts
                    // tag for the log line.
                    onTheRequestFinish(2, "getPoePorts");
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String responseResult = getResponseResult(response);
                        JSONObject resJS = new JSONObject(responseResult);
                        // A non-zero code is reported as a failure without reading data.
                        int code = resJS.getInt("code");
                        if (code == 0) {
                            resJS = resJS.getJSONObject("data");
                            JSONArray jsonArray = resJS.getJSONArray("ports");
                            if (ArrayUtil.isEmpty(jsonArray)) {
                                // An empty ports array counts as success and leaves
                                // poePortsBeanList as it was, so no port gets PoE details.
                                onTheRequestFinish(1);
                                return;
                            }
                            int length = jsonArray.length();
                            poePortsBeanList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                resJS = jsonArray.getJSONObject(i);
                                PoePortsBean poePortsBean = new PoePortsBean();
                                poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(resJS, "AbbreviatedName"));
                                poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(resJS, "AveragePower"));
                                poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(resJS, "CurrentPower"));
                                poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(resJS, "DetectionStatus"));
                                poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(resJS, "FaultDescription"));
                                // As with BPDUDrop, only an int value of 1 from getBooleanFromJSON
                                // means enabled.
                                poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(resJS, "IfEnable") == 1);
                                poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(resJS, "IfIndex"));
                                poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(resJS, "PDDescription"));
                                poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(resJS, "PeakPower"));
                                poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(resJS, "PortMaxPowerLower"));
                                poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(resJS, "PortMaxPowerUpper"));
                                poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(resJS, "PowerLimit"));
                                poePortsBean.setPriority(JsonUtil.getIntFromJSON(resJS, "Priority"));
                                poePortsBean.setPseId(JsonUtil.getIntFromJSON(resJS, "PseId"));
                                poePortsBean.setDevSN(JsonUtil.getStringFromJSON(resJS, "devSN"));
                                poePortsBeanList.add(poePortsBean);
                            }
                            // Reported only after the whole list is built, so the join never reads
                            // a half-filled list.
                            onTheRequestFinish(1);
                        } else {
                            onTheRequestFinish(2, "getPoePorts");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onTheRequestFinish(2, "getPoePorts");
                    }
                }
            });
        }

        /**
         * Same parsing as getPoePorts, but against the refresh_ports URL. The array is read
         * through JsonUtil, and an empty result counts as success.
         */
        private void refreshPorts(long shopId, String devSn) {
            StringBuilder sb = new StringBuilder();
            String url = ReqUrlBuilder.appendReqUrl(
                    R.string.refresh_ports, sb, "devSN=", devSn, "&shopId=").append(shopId).toString();

            Call poePortsCall = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"));
            poePortsCall.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // Failure is reported with the refreshPorts tag so the log shows which of the
                    // two parallel requests failed.
                    onTheRequestFinish(2, "refreshPorts");
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String responseResult = getResponseResult(response);
                        JSONObject resJS = new JSONObject(responseResult);
                        int code = resJS.getInt("code");
                        if (code == 0) {
                            resJS = resJS.getJSONObject("data");
                            JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(resJS, "ports");
                            if (ArrayUtil.isEmpty(jsonArray)) {
                                onTheRequestFinish(1);
                                return;
                            }
                            // The list is replaced, not appended to, so each refresh holds only
                            // the ports from this reply.
                            poePortsBeanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                resJS = jsonArray.getJSONObject(i);
                                PoePortsBean poePortsBean = new PoePortsBean();
                                poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(resJS, "AbbreviatedName"));
                                poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(resJS, "AveragePower"));
                                poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(resJS, "CurrentPower"));
                                poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(resJS, "DetectionStatus"));
                                poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(resJS, "FaultDescription"));
                                poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(resJS, "IfEnable") == 1);
                                poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(resJS, "IfIndex"));
                                poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(resJS, "PDDescription"));
                                poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(resJS, "PeakPower"));
                                poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(resJS, "PortMaxPowerLower"));
                                poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(resJS, "PortMaxPowerUpper"));
                                poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(resJS, "PowerLimit"));
                                poePortsBean.setPriority(JsonUtil.getIntFromJSON(resJS, "Priority"));
                                poePortsBean.setPseId(JsonUtil.getIntFromJSON(resJS, "PseId"));
                                poePortsBean.setDevSN(JsonUtil.getStringFromJSON(resJS, "devSN"));
                                poePortsBeanList.add(poePortsBean);
                            }
                            onTheRequestFinish(1);
                        } else {
                            onTheRequestFinish(2, "refreshPorts");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onTheRequestFinish(2, "refreshPorts");
                    }
                }
            });
        }

        /**
         * Runs before requestCount is set, so its failures go straight to onRequestFailure instead
         * of through the join in onTheRequestFinish.
         */
        private void getSwitchPanelInfo(long shopId, String devSn) {
            String requestBody = JsonUtil.getJsonObject("shopId", shopId,
                    "devSN", devSn).toString();

            // The body holds shopId and devSN and uses the default cookie, unlike the port
            // requests that follow, which use the BasicSettings scope.
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo), getCookie(), requestBody);
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    onRequestFailure();
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String responseResult = getResponseResult(response);
                        JSONObject jsResponse = new org.json.JSONObject(responseResult);
                        int code = jsResponse.getInt("code");
                        if (code == 0) {
                            // parseSwitchPanelBean is called with true, and the result is stored
                            // before the follow-up requests that later read it are started.
                            switchPanelBean = JsonBeanParser.parseSwitchPanelBean(jsResponse, true);
                            // The two follow-up requests start from the UI thread, and only while
                            // the model is alive. If it has been released, nothing is sent and the
                            // callback is never called.
                            runOnUiThread(() -> {
                                if (!isRelease && callList != null) {
                                    requestPortListOtherData();
                                }
                            });
                        } else {
                            // A non-zero code from the panel request fails the whole port load,
                            // because the later requests are never sent.
                            onRequestFailure();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onRequestFailure();
                    }
                }
            });
        }
    }

    // Static accessors for SwitchPortListCallback and SwitchPortListRetryCallback: the port list
    // task runs on the UI thread and is dropped once the model is released.
    public static void runPortListTask(SWMonitorFragmentModel model, Runnable task) {
        model.runOnUiThread(task);
    }

    public static void runPortListRetryTask(SWMonitorFragmentModel model, Runnable task) {
        model.runOnUiThread(task);
    }

    public static boolean isPortListCanceled(SWMonitorFragmentModel model) {
        return model.isRelease;
    }

    public static boolean isPortListRetryCanceled(SWMonitorFragmentModel model) {
        return model.isRelease;
    }

    public static List getPortListOwner(SWMonitorFragmentModel model) {
        return model.callList;
    }

    public static List getPortListRetryOwner(SWMonitorFragmentModel model) {
        return model.callList;
    }
}
