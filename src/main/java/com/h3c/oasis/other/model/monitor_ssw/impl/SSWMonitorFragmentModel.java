/*
 * Wraps the monitoring requests for one switch: interface lists, management IP, run info, speed
 * trends, PoE power totals, port data, and the reset, restart and PoE-restart operations. Each
 * public method builds a request URL or body from the device serial and shop id, enqueues an
 * OkHttp call, and hands the parsed result to the caller's OasisCallback. The port list runs as a
 * chain: the status request is parsed and sorted, then a SSWPortRequest fetches the panel layout
 * and afterwards two more requests in parallel. A synchronized counter waits for both before the
 * merged list goes out once.
 */
package com.h3c.oasis.other.model.monitor_ssw.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWMonitorFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * Stateless apart from what DeviceManageModel supplies (getRequestCall, getCookie, runOnUiThread,
 * isRelease, callList), so one instance can serve overlapping requests; per-request state lives
 * only in the callbacks and in SSWPortRequest.
 */
public final class SSWMonitorFragmentModel extends DeviceManageModel implements ISSWMonitorFragmentModel {

    @Override
    public void getDeviceIfList(String devSn, OasisCallback<DeviceInterfaceBean> callback) { {
            // The whole response body goes to DeviceInterfaceCallback as a string, which maps it
            // straight onto DeviceInterfaceBean without checking a result code here.
            Call call = getRequestCall(RequestUrls.buildUrl(R.string.get_all_interfaces, new StringBuilder(), devSn), getCookie());
            call.enqueue(new DeviceInterfaceCallback(callback));
        }

    }

    @Override
    public void getDeviceManageIp(long shopId, String devSn, OasisCallback<String> callback) { {
            // The builder returns a StringBuilder, so devSn is appended after the call and lands
            // right after the "&devSN=" key. Shop id comes first and the serial last in the query.
            String url = UrlBuilder.buildUrl(R.string.url_get_device_manage_ip, new StringBuilder(),
                    "?shopId=", shopId, "&devSN=").append(devSn).toString();
            Call call = getRequestCall(url, getCookie());
            call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
                @Override
                public void onResponseSuccess(JSONObject responseObj) {
					//数据解析
                    String ip = JsonUtil.getStringFromJSON(responseObj, "data");
					//回调返回
                    callback.onSuccess(ip);
                }
            });
        }

    }

    @Override
    public void getDeviceRunInfo(long shopId, String devSn, OasisCallback<DeviceRunInfoBean> callback) { {
            Call call = getRequestCall(RequestUrls.buildUrl(R.string.get_device_run_info, new StringBuilder(), devSn), getCookie());
            call.enqueue(new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
                @Override
                public void onResponseSuccess(JSONObject response) throws JSONException {
                    //数据解析
                    JSONObject responseObj = response.getJSONObject("data");
                    DeviceRunInfoBean model = new DeviceRunInfoBean();
                    // The raw integer ratios are passed through the bean's own getRatioValue
                    // before being stored, so the model holds the converted form rather than the
                    // server value.
                    model.setCpuRatio(model.getRatioValue(JsonUtil.getIntFromJSON(responseObj, "cpuRatio")));
                    model.setMemoryRatio(model.getRatioValue(JsonUtil.getIntFromJSON(responseObj, "memoryRatio")));
                    // getSpeedAndUnit returns a two-element array, the number in slot 0 and its
                    // unit in slot 1; upstream and downstream are converted separately, so they
                    // can end up in different units.
                    String[] upArr = model.getSpeedAndUnit(JsonUtil.getLongFromJSON(responseObj, "speed_up"));
                    model.setUpSpeed(upArr[0]);
                    model.setUpUnit(upArr[1]);

                    String[] downArr = model.getSpeedAndUnit(JsonUtil.getLongFromJSON(responseObj, "speed_down"));
                    model.setDownSpeed(downArr[0]);
                    model.setDownUnit(downArr[1]);
                    //回调返回
                    callback.onSuccess(model);
                }
            });
        }

    }

    @Override
    public void getIfSpeedTrend(String devSN, String ifName, int rangeSeconds, OasisCallback<TrendSpeedBean> callback) { {
            // The trend window runs from getRangeStartMillis(rangeSeconds) to the current time, so
            // one rangeSeconds value always covers the period ending now.
            long beginMillis = JsonBeanParser.getRangeStartMillis(rangeSeconds);
            DeviceInterfaceTrendRequest trendRequest = new DeviceInterfaceTrendRequest(devSN, ifName,
                    beginMillis, System.currentTimeMillis());
            // The request object is passed as a third argument to getRequestCall, unlike the
            // URL-only reads above, and the response is parsed by SpeedTrendV2Callback.
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_device_interface_trend), getCookie(), trendRequest);
            call.enqueue(new SpeedTrendV2Callback(callback, R.string.oasis_get_failure));
        }
    }

    @Override
    public void getPoeOverAll(String devSn, OasisCallback<int[]> callback) { {
            // The serial is concatenated straight into the query string after the resolved base
            // URL.
            String url = CommonConstants.getReqUrl(R.string.url_getPoeOverAll) + "?devSN=" + devSn;
            Call call = getRequestCall(url, getCookie());
            call.enqueue(new CodeJsonCallback<int[]>(callback, R.string.oasis_get_failure) {
                @Override
                public void onResponseSuccess(JSONObject responseObj) throws JSONException {
                    // "data" must be an object. The two power figures are returned in a fixed
                    // order, used first and available second, so callers index the array rather
                    // than reading named fields.
                    JSONObject jsonObj = responseObj.getJSONObject("data");
                    int[] data = new int[2];
                    data[0] = JsonUtil.getIntFromJSON(jsonObj, "usedPower");//已使用功率
                    data[1] = JsonUtil.getIntFromJSON(jsonObj, "availPower");//可用功率
                    //返回
                    callback.onSuccess(data);
                }
            });
        }

    }

    @Override
    public void getSSWPortList(boolean refreshPort, String devSn, long shopId, OasisCallback<List<Object>> callback) { {
            // First step of the port-list chain: this request fetches the physical interface
            // status list that every later step matches against by ifIndex.
            Call call = getRequestCall(ReqUrlBuilder.buildUrl(R.string.get_phy_interface_status_2, new StringBuilder(),
                    "devSN=", devSn, "&shopId=").append(shopId).toString(), getCookie());
            // The callback keeps shopId, devSn and refreshPort so it can start the follow-up
            // SSWPortRequest once the status list is parsed.
            call.enqueue(new PhyIfStatusCallback(callback, R.string.oasis_get_failure,
                    shopId, devSn, refreshPort));
        }

    }

    @Override
    public void getSpeedTrend(String devSN, int rangeSeconds, OasisCallback<TrendSpeedBean> callback) { {
            long beginMillis = JsonBeanParser.getRangeStartMillis(rangeSeconds);
            TrendRequest trendRequest = TrendRequest.getRateTrendRequest(devSN, beginMillis, System.currentTimeMillis());
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), trendRequest);
            call.enqueue(new SpeedTrendCallback(callback, R.string.oasis_get_failure));
        }

    }

    @Override
    public void resetConnection(String devSn, OasisCallback<Object> callback) { {
            // The body is a one-field JSON object holding only the serial; getCookie is given an
            // argument here, unlike the read requests above.
            JSONObject jsonObject = JsonUtil.getJsonObject("devSN", devSn);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.device_reset_connection), getCookie("NM.Maintain.Maintenance"), jsonObject.toString());
            // The anonymous JsonCallback adds no override, so success and failure handling come
            // from the base class, keyed on "retCode" and using the reset-failure message id.
            call.enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_reset_dev_link_fail) {
            });
        }

    }

    @Override
    public void restartDevice(String devSn, int saveConfig, OasisCallback<Object> callback) { {
            // The body is built by hand. JSONObject.quote escapes the serial, so a quote or
            // backslash in it cannot break the JSON. The serial goes inside a one-element array
            // and saveConfig is written as a bare number.
            String json = "{\"devSN\":[" + JSONObject.quote(devSn) + "],\"saveConfig\":" + saveConfig + "}";
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.v3_device_reset), getCookie("NM.Maintain.Maintenance"), json);
            call.enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_restart_failure) {
            });
        }

    }

    @Override
    public void restartSwitchPoePorts(long shopId, String devSN, int deviceType, int ifIndex, OasisCallback<Object> callback) {
        // Only devSN and ifIndex go into the body; shopId and deviceType are accepted but not
        // sent.
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", devSN, "ifIndex", ifIndex);
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.restart_poe_ports_2), getCookie("NM.Settings.Switches.BasicSettings"), jsonObject.toString());
        // No override is added, so CodeJsonCallback alone decides success or failure and reports
        // the generic operate-failure message id.
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {
        });
    }


    /**
     * Receives the raw body as a string and deserialises it into DeviceInterfaceBean with
     * getObjectFromJson.
     */
    private class DeviceInterfaceCallback extends StringCallback<DeviceInterfaceBean> {
        public DeviceInterfaceCallback(OasisCallback<DeviceInterfaceBean> callback) {
            super(callback);
        }

        @Override
        public void onResponseSuccess(String response) {
            //数据解析
			DeviceInterfaceBean data = getObjectFromJson(response, DeviceInterfaceBean.class);
			//回调返回
            callback.onSuccess(data);
        }
    }

    /**
     * Turns the "dataStat" samples into separate up and down point lists plus their maxima for
     * chart display. An empty or missing array yields onSuccess(null) rather than a failure.
     */
    private class SpeedTrendCallback extends CodeJsonCallback<TrendSpeedBean> {

        public SpeedTrendCallback(OasisCallback<TrendSpeedBean> callback, int failCodeId) {
            super(callback, failCodeId);
        }

        @Override
        public void onResponseSuccess(JSONObject responseObj) throws JSONException {
            //数据解析
            TrendSpeedBean data = null;
            JSONObject jsonObj = responseObj.getJSONObject("data");
            // A missing "dataStat" is handled through ArrayUtil.isEmpty below, while a missing
            // "data" object throws from getJSONObject.
            JSONArray rateArray = JsonUtil.getJSONArrayFromJSON(jsonObj, "dataStat");
            if (!ArrayUtil.isEmpty(rateArray)) {
                List<SpeedPointBean> pointUpList = new ArrayList<>();
                List<SpeedPointBean> pointDownList = new ArrayList<>();
                // Both maxima start at 0 and grow only with the raw sample values, so all-zero or
                // negative samples leave them at 0.
                float maxUpRate = 0, maxDownRate = 0, sx, sy;
                for (int i = 0; i < rateArray.length(); i++) {
                    JSONObject item = rateArray.getJSONObject(i);
                    sx = JsonUtil.getFloatFromJSON(item, "US");
                    sy = JsonUtil.getFloatFromJSON(item, "DS");
                    String stamp = JsonUtil.getStringFromJSON(item, "TM");
                    // The plotted up value is clamped to at least 0.0001 while the raw sx is kept
                    // as well. For example, sx = 0 plots at 0.0001, and sx = 3.5 plots at 3.5.
                    SpeedPointBean point1 = JsonBeanParser.buildSpeedPoint(sx, stamp, i, Math.max(sx, 0.0001f));
                    // Down samples are negated so they sit below the axis and are clamped to at
                    // most -0.0001. For example, sy = 5 plots at -5, and sy = 0 plots at -0.0001.
                    SpeedPointBean point2 = JsonBeanParser.buildSpeedPoint(sy, stamp, i, Math.min(-sy, -0.0001f));
                    // The maxima use the raw values, not the clamped ones, so they match the
                    // figures the server sent.
                    maxUpRate = Math.max(maxUpRate, sx);
                    maxDownRate = Math.max(maxDownRate, sy);
                    pointUpList.add(point1);
                    // The index i is shared by both lists, so entry i in the up list and entry i
                    // in the down list always come from the same sample and timestamp.
                    pointDownList.add(point2);
                }
				//数据封装
                data = JsonBeanParser.buildSpeedTrend(new String[]{
                        getString(R.string.unit_kbps),
                        getString(R.string.unit_mbps),
                        getString(R.string.unit_gbps),
                        getString(R.string.unit_tbps),
                }, maxUpRate, pointUpList, maxDownRate, pointDownList);
			}
            //回调返回
            callback.onSuccess(data);
        }

    }

    /**
     * Gathers the data for one port-list request. The panel layout is fetched first, then the PoE
     * (or refresh) request and the interface-page request run in parallel, and the results are
     * merged onto the sorted status list. The result is delivered through callback at most once.
     */
    public class SSWPortRequest {
        /**
         * Created empty in the constructor. The panel request fills either its panel list or a
         * failure status, and it is always the first element of the delivered list.
         */
        private final SwitchPanelBean switchPanelBean;
        /**
         * Not final because onTheRequestFinish clears it after delivering, which makes any later
         * finish call a no-op.
         */
        private OasisCallback<List<Object>> callback;
        /**
         * Sorted by ifIndex by PhyIfStatusCallback before it gets here. Panel cells and merged
         * list entries point at beans from this list.
         */
        private final List<PhyIfStatusBean> phyIfStatusBeanList;
        private final long shopId;
        private final String devSn;
        private final boolean refresh;
        /**
         * Stays null when the interface-page response holds no list; arrangePortListData then
         * leaves every entry without an interface bean.
         */
        private List<PhyInterfaceBean> phyInterfaceBeanList;
        /**
         * Filled by whichever of getPoePorts or refreshPorts ran; it stays null when that
         * response's data array is empty.
         */
        private List<PoePortsBean> poePortsBeanList;
        /**
         * requestCount counts the parallel requests still pending; requestStatus holds the highest
         * status reported so far, where only 1 counts as success.
         */
        private int requestStatus, requestCount;

        public SSWPortRequest(OasisCallback<List<Object>> callback, List<PhyIfStatusBean> phyIfStatusBeanList,
                              long shopId, String devSn, boolean refresh) {
            this.callback = callback;
            this.phyIfStatusBeanList = phyIfStatusBeanList;
            this.shopId = shopId;
            this.devSn = devSn;
            this.refresh = refresh;
            this.switchPanelBean = new SwitchPanelBean();
        }

        /**
         * Entry point. With no status beans there is nothing to merge, so the caller gets
         * onSuccess(null) and no network request is made.
         */
        final void requestPortData() {
            if (ArrayUtil.isEmpty(phyIfStatusBeanList)) {
                callback.onSuccess(null);
            } else {
                getSwitchPanelInfo(shopId, devSn);
            }
        }

        /**
         * Runs only after the panel request has finished either way, so the panel result is
         * already in switchPanelBean before the merge.
         */
        private void requestPortListOtherData() {
            // Must be set before either request is enqueued, or the first response to arrive would
            // see a count of 0 or 1 and deliver early.
            requestCount = 2;//待完成的请求数
            // refresh picks refreshPorts instead of getPoePorts. Both parse the same response
            // shape into poePortsBeanList, so exactly one of them runs.
            if (refresh) {
                refreshPorts(shopId, devSn);
            } else {
                getPoePorts(shopId, devSn);
            }
            getPhyIfPage(shopId, devSn);
        }

        /**
         * Called once by each parallel request. It is synchronized because responses can arrive on
         * different threads, and the decrement and final merge must not overlap.
         */
        private synchronized void onTheRequestFinish(int status, String... msg) {
            if (status == 2) {
                if (msg != null && msg.length >= 1) {
                    LogUtil.e("SwitchPanel", msg[0] + "请求失败");
                }
            }
            // Taking the maximum lets any failure status (2, 3, 5 or 6) override a success (1),
            // whichever order the two replies arrive in. For example, 1 then 5 leaves 5, so the
            // request fails.
            requestStatus = Math.max(requestStatus, status);
            // The first of the two finishes only counts down. The second one falls through with
            // requestCount still 1 and delivers the result.
            if (requestCount > 1) {
                requestCount--;
                return;
            }
            // Only when both requests reported 1 are the list and panel merged. The delivered list
            // is the panel bean followed by one InterfaceManageBean per status bean, in ifIndex
            // order.
            if (callback != null && requestStatus == 1) {
                List<InterfaceManageBean> list = arrangePortListData();
                arrangePortPanelData();
                List<Object> objectList = new ArrayList<>();
                objectList.add(switchPanelBean);
                objectList.addAll(list);
                callback.onSuccess(objectList);
            } else if (callback != null) {
                callback.onFailure(getString(R.string.oasis_get_failure));
            }
            // Clearing the callback guarantees one delivery. A stray extra finish would reach this
            // point with callback null and do nothing.
            callback = null;
        }

        /**
         * Loads the panel layout for the device. Whatever happens, success, server code or
         * exception, it goes on to requestPortListOtherData, so a panel problem shows up only as a
         * status on switchPanelBean.
         */
        private void getSwitchPanelInfo(long shopId, String devSN) {
            JSONObject jsonObject = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSN);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo_2), getCookie(), jsonObject.toString());
            call.enqueue(new OkHttpCallback() {
                // Linear scan of the sorted status list. An ifIndex with no matching bean returns
                // null, and that null is stored in the panel cell.
                private PhyIfStatusBean getPhyIfStatusBean(int ifIndex) {
                    for (PhyIfStatusBean phyIfStatusBean : phyIfStatusBeanList) {
                        if (ifIndex == phyIfStatusBean.getIfIndex()) {
                            return phyIfStatusBean;
                        }
                    }
                    return null;
                }

                // Builds one board from the "port" rows. Each row gives an up and a down group,
                // either as an object with "up" and "down" keys or as a two-element array. Its
                // cells are paired column by column.
                private SwitchPanel.Board parseBoard(JSONArray rowArray) {
                    SwitchPanel.Board board = new SwitchPanel.Board();
                    try {
                        List<Object> dataList = new ArrayList<>();
                        JSONArray rowPair;
                        boolean noUp = true, noDown = true;
                        for (int l = 0; l < rowArray.length(); l++) {
                            Object objPair = rowArray.get(l);
                            JSONObject upJObj, downJObj;
                            // Both row encodings are accepted. An element that is neither a
                            // JSONObject nor a JSONArray fails the cast and ends up in the catch
                            // below.
                            if (objPair instanceof JSONObject) {
                                JSONObject objPairObj = (JSONObject) objPair;
                                upJObj = objPairObj.getJSONObject("up");
                                downJObj = objPairObj.getJSONObject("down");
                            } else {
                                rowPair = (JSONArray) objPair;
                                upJObj = rowPair.getJSONObject(0);
                                downJObj = rowPair.getJSONObject(1);
                            }
                            int upCount = JsonUtil.getIntFromJSON(upJObj, "ifcount");
                            List<PhyIfStatusBean> phyIfUpList = new ArrayList<>(), phyIfDownList = new ArrayList<>();
                            if (upCount > 0) {
                                noUp = false;
                                int step = upJObj.getInt("step");
                                int ifNum = upJObj.getInt("ifnum");
                                for (int j = 0; j < upCount; j++) {
                                    // Interface indexes are derived arithmetically from the group.
                                    // For example, ifnum 0, step 2 and ifcount 3 give indexes 1, 3
                                    // and 5, each looked up in the status list.
                                    int index = j * step + ifNum + 1;
                                    phyIfUpList.add(getPhyIfStatusBean(index));
                                }
                            }
                            int downCount = JsonUtil.getIntFromJSON(downJObj, "ifcount");
                            if (downCount > 0) {
                                noDown = false;
                                int step = downJObj.getInt("step");
                                int ifNum = downJObj.getInt("ifnum");
                                for (int j = 0; j < downCount; j++) {
                                    int index = j * step + ifNum + 1;
                                    phyIfDownList.add(getPhyIfStatusBean(index));
                                }
                            }
                            // Cells are paired by position, so unequal groups still line up. For
                            // example, 3 up and 2 down give three cells, and the third has only an
                            // up bean.
                            int countMax = Math.max(phyIfUpList.size(), phyIfDownList.size());
                            for (int j = 0; j < countMax; j++) {
                                PanelPortBean panelPortBean = new PanelPortBean();
                                if (j < phyIfUpList.size()) {
                                    panelPortBean.setUpBean(phyIfUpList.get(j));
                                }
                                if (j < phyIfDownList.size()) {
                                    panelPortBean.setDownBean(phyIfDownList.get(j));
                                }
                                dataList.add(panelPortBean);
                            }
                            // A bare Object is inserted between rows but not after the last one;
                            // arrangePortPanelData skips it through its instanceof check.
                            if (l < rowArray.length() - 1) {
                                dataList.add(new Object());//增加一个对象作为行分隔
                            }
                        }
                        // noUp and noDown are cleared by any row with a positive count, so the
                        // one-sided flag is set only when a side is empty across the whole board.
                        if (noUp && noDown) {
                            board.setOneSidePort(3);//no upLink downLink
                        } else if (noUp) {
                            board.setOneSidePort(2);//no upLink
                        } else if (noDown) {
                            board.setOneSidePort(1);//no downLink
                        }
                        board.setPanelDataList(dataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return board;
                }

                // Only one board is produced, from the top-level "port" array. When that array is
                // missing, the exception is caught and the panel keeps whatever fields were
                // already set.
                private SwitchPanel parseSwitchPanel(JSONObject data) {
                    SwitchPanel panel = new SwitchPanel();
                    try {
                        panel.setMemberName(data.getString("devModel"));
                        panel.setPortCount(data.getInt("portCount"));

                        List<SwitchPanel.Board> boardList = new ArrayList<>();
                        JSONArray rowArray = data.getJSONArray("port");
                        if (!ArrayUtil.isEmpty(rowArray)) {
                            SwitchPanel.Board board = parseBoard(rowArray);
                            boardList.add(board);
                            panel.setBoardList(boardList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return panel;
                }

                // Network failure sets status 4 on the panel bean and still continues to the port
                // requests on the UI thread.
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    switchPanelBean.setPortPanelStatus(4);
                    // The follow-up runs on the UI thread and only while isRelease is false and
                    // callList is non-null; otherwise the chain stops here and the callback never
                    // fires.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            requestPortListOtherData();
                        }
                    });
                }

                // A parse error on the outer body and a parse error inside "data" both record
                // status 6. A non-zero code records 5. A panel list is set only on success.
                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String result = getResponseResult(response);
                        JSONObject jsonObject = new JSONObject(result);
                        int retCode = jsonObject.getInt("code");
                        if (retCode == 0) {
                            try {
                                JSONObject data = jsonObject.getJSONObject("data");
                                List<SwitchPanel> list = new ArrayList<>();
                                SwitchPanel panel = parseSwitchPanel(data);
                                list.add(panel);
                                switchPanelBean.setSwitchPanelList(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                switchPanelBean.setPortPanelStatus(6);//数据格式解析异常
                            }
                        } else {
                            // Any non-zero code is treated alike here, with no mapping by code
                            // value as in the other requests.
                            switchPanelBean.setPortPanelStatus(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        switchPanelBean.setPortPanelStatus(6);//数据格式解析异常
                    }
                    // Runs after every path of the response handling, mirroring onFailure, so the
                    // two remaining requests are always attempted once this one has ended.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            requestPortListOtherData();
                        }
                    });
                }
            });
        }

        /**
         * Fetches interface configuration for every port and reports to onTheRequestFinish,
         * counting as one of the two parallel requests.
         */
        private void getPhyIfPage(long shopId, String devSN) {
            Call call = getRequestCall(ReqUrlBuilder.buildUrl(R.string.get_phy_interface_page_2, new StringBuilder(),
                    "devSN=", devSN, "&shopId=").append(shopId).toString(), getCookie());
            call.enqueue(new OkHttpCallback() {
                // Missing "data" throws, which lands in the caller's catch and finishes with 3. An
                // empty "list" returns early and still counts as success.
                private void handleSimpleSwitchData(JSONObject jsonObject) throws JSONException {
                    // 交换机
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray list = JsonUtil.getJSONArrayFromJSON(data, "list");
                    if (ArrayUtil.isEmpty(list)) {
                        //请求结束由调用方统一通知
                        return;
                    }
                    // The list is created only once there are entries, so an empty response leaves
                    // the field null rather than an empty list.
                    phyInterfaceBeanList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jo = list.getJSONObject(i);
                        PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                        phyInterfaceBean.setAdminStatus(JsonUtil.getIntFromJSON(jo, "AdminStatus"));
                        phyInterfaceBean.setConfigDuplex(JsonUtil.getIntFromJSON(jo, "ConfigDuplex"));
                        phyInterfaceBean.setConfigSpeed(JsonUtil.getIntFromJSON(jo, "ConfigSpeed"));
                        phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(jo, "Description"));
                        phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(jo, "IfIndex"));
                        phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(jo, "LinkType"));
                        phyInterfaceBean.setName(JsonUtil.getStringFromJSON(jo, "Name"));
                        phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(jo, "OperStatus"));
                        phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(jo, "PVID"));
                        JsonUtil.getIntFromJSON(jo, "PermitVlanList");
                        phyInterfaceBeanList.add(phyInterfaceBean);
                    }
                }

                // Any transport failure reports 2 through the same counter, so a lost request
                // still lets the other one complete the chain.
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    onTheRequestFinish(2);
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        final String result = getResponseResult(response);
                        final JSONObject jsonObject = new JSONObject(result);
                        final int retCode = jsonObject.getInt("code");
                        if (retCode == 0) {
                            handleSimpleSwitchData(jsonObject);
                            onTheRequestFinish(1);
                        } else {
                            // Code 17 maps to status 5, 18181 to 6, and any other non-zero code to
                            // 2. All of these exceed 1, so each one makes the whole port request
                            // fail.
                            int failCodeId = 17 == retCode ? 5 :
                                    18181 == retCode ? 6 : 2;
                            onTheRequestFinish(failCodeId);
                        }
                    } catch (Exception e) {
                        // Parse errors, including those thrown from handleSimpleSwitchData, report
                        // 3, which also fails the combined request.
                        onTheRequestFinish(3);
                    }
                }
            });
        }

        /**
         * Fetches PoE port details and fills poePortsBeanList. It is one of the two parallel
         * requests, used when refresh is false.
         */
        private void getPoePorts(long shopId, String devSN) {
            Call call = getRequestCall(ReqUrlBuilder.buildUrl(R.string.get_poe_ports_2, new StringBuilder(),
                    "devSN=", devSN, "&shopId=").append(shopId).toString(), getCookie());
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    onTheRequestFinish(2);
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        final String result = getResponseResult(response);
                        final JSONObject jsonObject = new JSONObject(result);
                        final int retCode = jsonObject.getInt("code");
                        if (retCode == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // An empty data array is still success; poePortsBeanList stays null,
                            // and no entry gets a PoE bean during the merge.
                            if (ArrayUtil.isEmpty(data)) {
                                onTheRequestFinish(1);
                                return;
                            }
                            poePortsBeanList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo = data.getJSONObject(i);
                                PoePortsBean portsBean = new PoePortsBean();
                                // adminEnable is read as a number and only the value 1 counts as
                                // enabled; every other value gives false.
                                portsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jo, "adminEnable") == 1);
                                portsBean.setAveragePower(JsonUtil.getIntFromJSON(jo, "averagePower"));
                                portsBean.setCurrentPower(JsonUtil.getIntFromJSON(jo, "currentPower"));
                                portsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jo, "detectionStatus"));
                                portsBean.setIfIndex(JsonUtil.getIntFromJSON(jo, "ifIndex"));
                                portsBean.setPeakPower(JsonUtil.getIntFromJSON(jo, "peakPower"));
                                portsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jo, "portName"));
                                portsBean.setPriority(JsonUtil.getIntFromJSON(jo, "priority"));
                                poePortsBeanList.add(portsBean);
                            }
                            onTheRequestFinish(1);
                        } else {
                            // Uses the same code-to-status mapping as getPhyIfPage, so a failing
                            // PoE request fails the whole port list.
                            int failCodeId = 17 == retCode ? 5 :
                                    18181 == retCode ? 6 : 2;
                            onTheRequestFinish(failCodeId);
                        }
                    } catch (Exception e) {
                        onTheRequestFinish(3);
                    }
                }
            });
        }

        /**
         * Chosen instead of getPoePorts when refresh is true. It calls a different endpoint but
         * parses the reply into the same poePortsBeanList with identical field handling.
         */
        private void refreshPorts(long shopId, String devSN) {
            Call call = getRequestCall(ReqUrlBuilder.buildUrl(R.string.refresh_ports_2, new StringBuilder(),
                    "devSN=", devSN, "&shopId=").append(shopId).toString(), getCookie());
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    onTheRequestFinish(2);
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        final String result = getResponseResult(response);
                        final JSONObject jsonObject = new JSONObject(result);
                        final int retCode = jsonObject.getInt("code");
                        // Success with data leaves poePortsBeanList replaced by a new list;
                        // success with no data leaves it as it was.
                        if (retCode == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (ArrayUtil.isEmpty(data)) {
                                onTheRequestFinish(1);
                                return;
                            }
                            poePortsBeanList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jo = data.getJSONObject(i);
                                PoePortsBean portsBean = new PoePortsBean();
                                portsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jo, "adminEnable") == 1);
                                portsBean.setAveragePower(JsonUtil.getIntFromJSON(jo, "averagePower"));
                                portsBean.setCurrentPower(JsonUtil.getIntFromJSON(jo, "currentPower"));
                                portsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jo, "detectionStatus"));
                                portsBean.setIfIndex(JsonUtil.getIntFromJSON(jo, "ifIndex"));
                                portsBean.setPeakPower(JsonUtil.getIntFromJSON(jo, "peakPower"));
                                portsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jo, "portName"));
                                portsBean.setPriority(JsonUtil.getIntFromJSON(jo, "priority"));
                                poePortsBeanList.add(portsBean);
                            }
                            onTheRequestFinish(1);
                        } else {
                            int failCodeId = 17 == retCode ? 5 :
                                    18181 == retCode ? 6 : 2;
                            onTheRequestFinish(failCodeId);
                        }
                    } catch (Exception e) {
                        onTheRequestFinish(3);
                    }
                }
            });
        }

        /**
         * Builds one InterfaceManageBean per status bean, in the status list's ifIndex order, and
         * attaches the first interface bean and the first PoE bean with the same ifIndex. Each
         * lookup is a linear scan.
         */
        private synchronized List<InterfaceManageBean> arrangePortListData() {
            List<InterfaceManageBean> list = new ArrayList<>();
            if (!ArrayUtil.isEmpty(phyIfStatusBeanList)) {
                for (PhyIfStatusBean phyIfStatusBean : phyIfStatusBeanList) {
                    InterfaceManageBean interfaceBean = new InterfaceManageBean();
                    list.add(interfaceBean);
                    interfaceBean.setPhyIfStatusBean(phyIfStatusBean);
                    // Matching is by ifIndex alone. For example, status bean 5 gets the interface
                    // bean with IfIndex 5 and the PoE bean with ifIndex 5; either stays unset when
                    // no match exists.
                    if (!ArrayUtil.isEmpty(phyInterfaceBeanList)) {
                        for (PhyInterfaceBean phyInterfaceBean : phyInterfaceBeanList) {
                            if (phyInterfaceBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                interfaceBean.setPhyInterfaceBean(phyInterfaceBean);
                                break;
                            }
                        }
                    }
                    if (!ArrayUtil.isEmpty(poePortsBeanList)) {
                        for (PoePortsBean poePortsBean : poePortsBeanList) {
                            if (poePortsBean.getIfIndex() == phyIfStatusBean.getIfIndex()) {
                                interfaceBean.setPoePortsBean(poePortsBean);
                                break;
                            }
                        }
                    }
                }
            }
            return list;
        }

        /**
         * Points each panel cell at the matching status bean, copying vendorType and parentRelPos
         * from the cell's current bean first. It runs only when the panel request did not record a
         * failure status.
         */
        private synchronized void arrangePortPanelData() {
            // The failure statuses set by getSwitchPanelInfo (4, 5 and 6) are all at least 3, so
            // after any of them the panel is left as it is.
            if (switchPanelBean.getPortPanelStatus() >= 3) {//已经赋值
                return;
            }
            List<SwitchPanel> switchPanelList = switchPanelBean.getSwitchPanelList();
            // Each level checks its list for null, because a board or panel left incomplete by a
            // caught parse error may lack its list.
            for (int i = 0; switchPanelList != null && i < switchPanelList.size(); i++) {
                SwitchPanel panel = switchPanelList.get(i);
                List<SwitchPanel.Board> boardList = panel.getBoardList();
                for (int j = 0; boardList != null && j < boardList.size(); j++) {
                    SwitchPanel.Board board = boardList.get(j);
                    List<Object> panelDataList = board.getPanelDataList();
                    for (int k = 0; panelDataList != null && k < panelDataList.size(); k++) {
                        Object panelData = panelDataList.get(k);
                        // Row separators and anything else that is not a PanelPortBean are
                        // skipped, so only real cells are updated.
                        if (panelData instanceof PanelPortBean) {
                            PanelPortBean portBean = (PanelPortBean) panelData;
                            PhyIfStatusBean up = portBean.getUpBean();
                            PhyIfStatusBean down = portBean.getDownBean();
                            if (up != null) {
                                for (int l = 0; l < phyIfStatusBeanList.size(); l++) {
                                    PhyIfStatusBean panelBean = phyIfStatusBeanList.get(l);
                                    // A match needs the same ifIndex and a case-insensitive name
                                    // match. A cell bean with a null name is never replaced.
                                    if (up.getIfIndex() == panelBean.getIfIndex()
                                            && up.getName() != null
                                            && up.getName().equalsIgnoreCase(panelBean.getName())) {
                                        panelBean.setVendorType(up.getVendorType());
                                        panelBean.setParentRelPos(up.getParentRelPos());
                                        portBean.setUpBean(panelBean);
                                    }
                                }
                            }
                            if (down != null) {
                                for (int l = 0; l < phyIfStatusBeanList.size(); l++) {
                                    PhyIfStatusBean panelBean = phyIfStatusBeanList.get(l);
                                    if (down.getIfIndex() == panelBean.getIfIndex()
                                            && down.getName() != null
                                            && down.getName().equalsIgnoreCase(panelBean.getName())) {
                                        panelBean.setVendorType(down.getVendorType());
                                        panelBean.setParentRelPos(down.getParentRelPos());
                                        portBean.setDownBean(panelBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the interface status list and, on the UI thread, starts SSWPortRequest with it. An
     * empty list ends the chain at once with onSuccess(null).
     */
    private class PhyIfStatusCallback extends CodeJsonCallback<List<Object>> {

        private final long shopId;
        private final String devSn;
        private final boolean refresh;

        public PhyIfStatusCallback(OasisCallback<List<Object>> callback, int failCodeId, long shopId, String devSn, boolean refresh) {
            super(callback, failCodeId);
            this.shopId = shopId;
            this.devSn = devSn;
            this.refresh = refresh;
        }

        @Override
        public void onResponseSuccess(JSONObject responseObj) throws JSONException {
            JSONObject data = responseObj.getJSONObject("data");
            JSONArray list = data.getJSONArray("list");
            // Both "data" and "list" must be present, because getJSONObject and getJSONArray throw
            // when they are missing; an existing but empty list counts as no ports.
            if (ArrayUtil.isEmpty(list)) {
                callback.onSuccess(null);
                return;
            }
            List<PhyIfStatusBean> beanList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject jo = list.getJSONObject(i);
                PhyIfStatusBean phyIfStatusBean = new PhyIfStatusBean();
                phyIfStatusBean.setAdminStatus(JsonUtil.getIntFromJSON(jo, "AdminStatus"));
                phyIfStatusBean.setIfIndex(JsonUtil.getIntFromJSON(jo, "IfIndex"));
                phyIfStatusBean.setName(JsonUtil.getStringFromJSON(jo, "Name"));
                // The abbreviated name starts as a copy of the full name; there is no separate
                // field for it in this response.
                phyIfStatusBean.setAbbreviatedName(phyIfStatusBean.getName());
                phyIfStatusBean.setOperStatus(JsonUtil.getIntFromJSON(jo, "OperStatus"));
                phyIfStatusBean.setType(JsonUtil.getIntFromJSON(jo, "type"));
                phyIfStatusBean.setUplink(JsonUtil.getIntFromJSON(jo, "uplink"));
                beanList.add(phyIfStatusBean);
            }
            // Sorting by ifIndex fixes the order of the merged list that is delivered and of the
            // scans done by getPhyIfStatusBean.
            Collections.sort(beanList, (o1, o2) -> o1.getIfIndex() - o2.getIfIndex());
            // The follow-up is skipped once the model is released or callList is null, and in that
            // case the caller is never notified.
            runOnUiThread(() -> {
                if (!isRelease && callList != null) {
                    SSWPortRequest portRequest = new SSWPortRequest(callback, beanList, shopId, devSn, refresh);
                    portRequest.requestPortData();
                }
            });
        }
    }

    /**
     * Parses the interface trend response, which uses the same "dataStat" layout as the
     * device-wide trend. The US, DS and TM keys, the clamping and the unit list are handled
     * exactly as in SpeedTrendCallback.
     */
    private class SpeedTrendV2Callback extends CodeJsonCallback<TrendSpeedBean> {
        public SpeedTrendV2Callback(OasisCallback<TrendSpeedBean> callback, int failCodeId) {
            super(callback, failCodeId);
        }

        @Override
        public void onResponseSuccess(JSONObject responseObj) throws JSONException {
            //数据解析
            TrendSpeedBean data = null;
            JSONObject jsonObj = responseObj.getJSONObject("data");
            JSONArray rateArray = JsonUtil.getJSONArrayFromJSON(jsonObj, "dataStat");
            // An empty or missing sample array delivers onSuccess(null), so callers must treat
            // null as no data rather than as an error.
            if (!ArrayUtil.isEmpty(rateArray)) {
                List<SpeedPointBean> pointUpList = new ArrayList<>();
                List<SpeedPointBean> pointDownList = new ArrayList<>();
                float maxUpRate = 0, maxDownRate = 0, sx, sy;
                for (int i = 0; i < rateArray.length(); i++) {
                    JSONObject item = rateArray.getJSONObject(i);
                    sx = JsonUtil.getFloatFromJSON(item, "US");
                    sy = JsonUtil.getFloatFromJSON(item, "DS");
                    String stamp = JsonUtil.getStringFromJSON(item, "TM");
                    // The same ±0.0001 clamps keep up points above the axis and down points below
                    // it. For example, US 0 and DS 2 plot at 0.0001 and -2.
                    SpeedPointBean point1 = JsonBeanParser.buildSpeedPoint(sx, stamp, i, Math.max(sx, 0.0001f));
                    SpeedPointBean point2 = JsonBeanParser.buildSpeedPoint(sy, stamp, i, Math.min(-sy, -0.0001f));
                    maxUpRate = Math.max(maxUpRate, sx);
                    maxDownRate = Math.max(maxDownRate, sy);
                    pointUpList.add(point1);
                    pointDownList.add(point2);
                }
                //数据封装
                data = JsonBeanParser.buildSpeedTrend(new String[]{
                        getString(R.string.unit_kbps),
                        getString(R.string.unit_mbps),
                        getString(R.string.unit_gbps),
                        getString(R.string.unit_tbps),
                }, maxUpRate, pointUpList, maxDownRate, pointDownList);
            }
            //回调返回
            callback.onSuccess(data);
        }
    }
}
