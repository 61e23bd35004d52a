/*
 * Builds the HTTP requests behind a firewall device's monitor screen and turns the JSON replies
 * into chart, count and port-panel beans for an OasisCallback. Most methods build a URL, get a
 * Call from the inherited getRequestCall with the cookie, and enqueue a callback. CPU, memory and
 * speed trends use separate callback classes in this package, which reach the model through the
 * static accessors here; other replies are parsed inline. Two flows chain requests: AP counts feed
 * a client-count request, and SingleTrendDataRequest runs CPU, memory and speed in turn into one
 * shared bean. Each chained step runs only while isRelease is false and callList is non-null.
 */
package com.h3c.oasis.other.model.monitor_xbfw;

import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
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
import java.util.List;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.device.DeviceManageModel;
import fenbevel.device.JsonBeanParser;
import fenbevel.shophealth.StringResUtil;
import fenbevel.format.TextConcatHelper;
import fenbevel.minmode.model.UrlBuilder;
import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.model.RequestUrls;
import fenbevel.clientcount2.ClientCountCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小贝防火墙 监控 fragment 通用 model
 */
final public class XBFWMonitorFragmentModel extends DeviceManageModel implements IXBFWMonitorFragmentModel {

    /**
     * 供同包的回调类读取字符串资源
     */
    static String getModelString(XBFWMonitorFragmentModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * 供同包的回调类解析接口列表
     */
    static Object parseDeviceInterface(XBFWMonitorFragmentModel model, String json) throws JsonSyntaxException {
        // Returns Object, so callers must cast the result. A JsonSyntaxException from a malformed
        // body is passed on to the caller rather than handled here.
        return model.getObjectFromJson(json, DeviceInterfaceBean.class);
    }

    @Override
    public void getCpuTrend(String devSN, int rangeInt,
                            OasisCallback<TrendCountBean> callback) {
        // The window starts at the time derived from rangeInt and ends now, so two calls with the
        // same rangeInt cover different absolute times.
        long startTime = JsonBeanParser.getRangeStartMillis(rangeInt);
        long endTime = System.currentTimeMillis();
        TrendRequest request = TrendRequest.getCpuTrendRequest(devSN, startTime, endTime);
        StringBuilder urlSb = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The CPU, memory and speed trends all post to the same get_trend path on the base URL.
        // Only the TrendRequest factory differs between them, together with the callback that
        // reads the reply.
        getRequestCall(StringResUtil.appendRes(R.string.get_trend, urlSb), getCookie(), request)
                .enqueue(new CpuTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getMemoryTrend(String devSN, int rangeInt,
                               OasisCallback<TrendCountBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(rangeInt);
        long endTime = System.currentTimeMillis();
        TrendRequest request = TrendRequest.getMemoryTrendRequest(devSN, startTime, endTime);
        StringBuilder urlSb = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendRes(R.string.get_trend, urlSb), getCookie(), request)
                .enqueue(new MemoryTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getSpeedTrend(String devSN, int rangeInt,
                              OasisCallback<TrendSpeedBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(rangeInt);
        long endTime = System.currentTimeMillis();
        TrendRequest request = TrendRequest.getRateTrendRequest(devSN, startTime, endTime);
        StringBuilder urlSb = new StringBuilder().append(CommonConstants.getBaseUrl());
        // SpeedTrendCallback turns each US/DS pair into one positive up point and one negative
        // down point.
        getRequestCall(StringResUtil.appendRes(R.string.get_trend, urlSb), getCookie(), request)
                .enqueue(new SpeedTrendCallback(this, callback, R.string.oasis_get_failure));
    }


    @Override
    public void getDeviceRunInfo(String devSN, final OasisCallback<DeviceRunInfoBean> callback) {
        StringBuilder urlSb = new StringBuilder();
        String url = ReqUrlBuilder.buildUrl(R.string.get_device_run_info, urlSb, devSN);
        getRequestCall(url, getCookie()).enqueue(
                new CodeJsonCallback<DeviceRunInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject object) throws JSONException {
                        // getJSONObject throws JSONException when data is absent, so in that case
                        // the success callback is never reached.
                        JSONObject jsonObject = object.getJSONObject("data");
                        DeviceRunInfoBean runInfoBean = new DeviceRunInfoBean();
                        int cpuRatio = JsonUtil.getIntFromJSON(jsonObject, "cpuRatio");
                        // The raw integer ratio goes through the bean's own getRatioValue before
                        // it is stored, so the stored form is decided by DeviceRunInfoBean.
                        runInfoBean.setCpuRatio(runInfoBean.getRatioValue(cpuRatio));

                        int memoryRatio = JsonUtil.getIntFromJSON(jsonObject,
                                "memoryRatio");
                        runInfoBean.setMemoryRatio(runInfoBean.getRatioValue(memoryRatio));
                        long speedUp = JsonUtil.getLongFromJSON(jsonObject,
                                "speed_up");
                        // getSpeedAndUnit returns a two-element array. Index 0 is the shown number
                        // and index 1 its unit; the up and down halves are stored separately.
                        String[] speedAndUnitUp = runInfoBean.getSpeedAndUnit(speedUp);
                        runInfoBean.setUpSpeed(speedAndUnitUp[0]);
                        runInfoBean.setUpUnit(speedAndUnitUp[1]);
                        long speedDown = JsonUtil.getLongFromJSON(jsonObject,
                                "speed_down");
                        String[] speedAndUnitDown = runInfoBean.getSpeedAndUnit(speedDown);
                        runInfoBean.setDownSpeed(speedAndUnitDown[0]);
                        runInfoBean.setDownUnit(speedAndUnitDown[1]);
                        callback.onSuccess(runInfoBean);
                    }
                }
        );
    }

    @Override
    public void getDeviceIfList(String devSN, final OasisCallback<DeviceInterfaceBean> callback) {
        StringBuilder urlSb = new StringBuilder();
        String url = ReqUrlBuilder.buildUrl(R.string.get_all_interfaces, urlSb, devSN);
        Call call = getRequestCall(url, getCookie());
        // The callback receives the raw body and binds the whole of it to DeviceInterfaceBean
        // through parseDeviceInterface.
        call.enqueue(new DeviceInterfaceCallback(this, callback));
    }

    @Override
    public void getApClientCountOfDevice(final ApCountOfDeviceRequest bean, final OasisCallback<ApCountOfDeviceBean> callback) {
        String url = CommonConstants.getReqUrl(R.string.get_ap_count_of_device);
        Call call = getRequestCall(url, getCookie(), bean);
        final ApCountOfDeviceBean countOfDeviceBean = new ApCountOfDeviceBean();
        // Every count starts at -1, so a failed, unparsable or non-zero reply still passes on a
        // bean marked with -1 rather than real zeros. clientCount stays -1 here in every case.
        countOfDeviceBean.setOnline(-1).setOffline(-1).setTotal(-1).setClientCount(-1);
        call.enqueue(new OkHttpCallback() {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    String result = getResponseResult(response);
                    JSONObject object = new JSONObject(result);
                    // Only code 0 fills the counts; any other code keeps the -1 defaults. Negative
                    // server values are clamped to 0, so online -3 is stored as 0.
                    if (0 == object.getInt("code")) {
                        JSONObject data = object.getJSONObject("data");
                        int onlineCount = JsonUtil.getIntFromJSON(data, "online");
                        countOfDeviceBean.setOnline(Math.max(onlineCount, 0));

                        int offline = JsonUtil.getIntFromJSON(data, "offline");
                        countOfDeviceBean.setOffline(Math.max(offline, 0));

                        int total = JsonUtil.getIntFromJSON(data, "total");
                        countOfDeviceBean.setTotal(Math.max(total, 0));
                    }
                } catch (Exception ignore) {
                }

                // Reached after success, a non-zero code and a swallowed exception alike, so the
                // client-count request is always tried next with whatever counts were set.
                runFinished();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure also moves on to the client-count step, with all counts still
                // -1.
                super.onFailure(call, e);
                runFinished();
            }

            private void runFinished() {
                // Hops to the UI thread and re-checks that the model is live. If it was released
                // in the meantime, nothing more runs and the caller's callback is never invoked.
                runOnUiThread(() -> {
                    if (!isRelease && callList != null) {
                        requestClientCount(countOfDeviceBean, bean.getDevSN(), callback);
                    }
                });
            }
        });
    }

    /**
     * 获取 AP 数量后 ，再次请求用户数量
     */
    private void requestClientCount(final ApCountOfDeviceBean bean, String devSn, final OasisCallback callback) {
        StringBuilder urlSb = new StringBuilder();
        String url = ReqUrlBuilder.buildUrl(R.string.get_client_count_of_device, urlSb, devSn);
        Call call = getRequestCall(url, getCookie());
        // Second half of getApClientCountOfDevice. ClientCountCallback gets the partly filled bean
        // and the original callback, so the final result reaches the caller from there.
        call.enqueue(new ClientCountCallback(callback, bean));
    }

    @Override
    public void getPortSpeedTrend(String devSN, String ifName, int rangeInt,
                                  OasisCallback<TrendSpeedBean> callback) {
        long startTime = JsonBeanParser.getRangeStartMillis(rangeInt);
        long endTime = System.currentTimeMillis();
        // Unlike the device-wide trends, this request names one interface through ifName and goes
        // to the interface-trend endpoint, so it returns that port's up and down rates.
        DeviceInterfaceTrendRequest request = new DeviceInterfaceTrendRequest(devSN, ifName, startTime, endTime);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_interface_trend), getCookie(), request)
                .enqueue(new PortSpeedTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getXBFWPortPanel(String devSN, OasisCallback<Object> callback) {
        String baseUrl = CommonConstants.getBaseUrl();
        String urlPath = CommonConstants.getString(R.string.url_ac_getDevicePanel);
        // devSN is appended to the query string exactly as given.
        String url = baseUrl + urlPath + "?devSN=" + devSN;
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject data = object.getJSONObject("data");
                // When panelSupport is false the reply ends with onSuccess(false). The Object
                // callback therefore receives either a List of AcPanelBean or Boolean false, and
                // must check which one it got.
                if (data.getBoolean("panelSupport")) {
                    JSONArray devices = data.getJSONArray("devices");
                    List<AcPanelBean> panelList = new ArrayList<>();
                    // Builds one AcPanelBean per device. Each element of that device's panel array
                    // becomes one row of ports.
                    for (int i = 0; i < devices.length(); i++) {
                        // 存储设备的面板信息
                        AcPanelBean acDevPanelBean = new AcPanelBean();
                        // 这台设备的面板对象
                        JSONObject deviceObject = devices.getJSONObject(i);
                        JSONArray panelArray = deviceObject.getJSONArray("panel");
                        ArrayList<AcPanel> panelList_ = new ArrayList<>();
                        // 保存设备的最大行数
                        int maximumRows = 1;
                        for (int j = 0; j < panelArray.length(); j++) {
                            JSONObject panelObject = panelArray.getJSONObject(j);
                            // portRowNum and portNameSort choose the reordering below. maximumRows
                            // ends as the largest row count over the device's rows and is never
                            // below 1.
                            int rowNum = panelObject.getInt("portRowNum");
                            int portNameSort = panelObject.getInt("portNameSort");
                            // 以最大行数 为准
                            maximumRows = Math.max(maximumRows, rowNum);
                            // 端口图标
                            String iconName = panelObject.getString("portIcon");
                            // The prefix and model description are read leniently and the prefix
                            // may be null, which is handled below. portIcon and portNameRange are
                            // read with throwing getters.
                            String prefix = JsonUtil.getStringFromJSON(panelObject, "portNamePrefix");
                            String portModelDesc = JsonUtil.getStringFromJSON(panelObject, "portModelDesc");
                            JSONArray nameRange = panelObject.getJSONArray("portNameRange");
                            // portNameRange is an inclusive pair of numbers, so [1, 4] yields four
                            // names.
                            int start = nameRange.getInt(0);
                            int end = nameRange.getInt(1);
                            // 存储端口名字的集合
                            List<String> nameList = new ArrayList<>();
                            // 面板上的所有端口 信息
                            JSONArray portsArray = panelObject.getJSONArray("ports");
                            // 端口信息列表
                            List<JSONObject> portsList = new ArrayList<>();
                            // Ports are copied into a List so they can be reordered in step with
                            // the names. After reordering, name i is shown on port i.
                            for (int k = 0; k < portsArray.length(); k++) {
                                JSONObject portJson = portsArray.getJSONObject(k);
                                portsList.add(portJson);
                            }
                            // With prefix GE and range [1, 4] the names are GE1, GE2, GE3 and GE4.
                            // Without a prefix each name comes from TextConcatHelper given k and
                            // an empty string.
                            for (int k = start; k <= end; k++) {
                                String value;
                                if (null == prefix) {
                                    value = TextConcatHelper.concat(k, "");
                                } else {
                                    value = prefix + k;
                                }
                                nameList.add(value);
                            }
                            // 面板名字 与 端口之间的关系
                            if (rowNum == 1) {
                                // A single-row panel only reacts to sort 1, which reverses both
                                // names and ports. Any other sort value keeps the order given.
                                if (portNameSort == 1) {
                                    // 逆序
                                    Collections.reverse(nameList);
                                    Collections.reverse(portsList);
                                }
                            } else {
                                // 处理多行的端口
                                List<String> reverseList = new ArrayList<>();
                                List<JSONObject> reversePortList = new ArrayList<>();
                                // The multi-row orders work on pairs, so an odd name count is
                                // padded with an "unknown" name and a copy of the first port. Each
                                // list grows by one entry, and the ports array must not be empty.
                                if (nameList.size() % 2 == 1) {
                                    nameList.add("unknown");
                                    portsList.add(portsList.get(0));
                                }
                                // Sort 1 swaps neighbours: names 1,2,3,4 become 2,1,4,3, and the
                                // ports move the same way.
                                if (portNameSort == 1) {
                                    for (int k = 0; k < nameList.size(); k = k + 2) {
                                        if (k < nameList.size() - 1) {
                                            Collections.swap(nameList, k, k + 1);
                                            Collections.swap(portsList, k, k + 1);
                                        }
                                    }
                                }
                                // Sort 2 interleaves the first and second halves. With six names k
                                // is 3, and 1..6 become 1,4,2,5,3,6.
                                if (portNameSort == 2) {
                                    // 角标
                                    int k = nameList.size() / 2;
                                    if (nameList.size() % 2 == 1) {
                                        k++;
                                    }
                                    for (int l = 0; l < k; l++) {
                                        reverseList.add(nameList.get(l));
                                        reversePortList.add(portsList.get(l));
                                        if (l + k < nameList.size()) {
                                            reverseList.add(nameList.get(k + l));
                                            reversePortList.add(portsList.get(k + l));
                                        }
                                    }
                                }
                                // Sort 3 interleaves with the second half first: 1..6 become
                                // 4,1,5,2,6,3.
                                if (portNameSort == 3) {
                                    int k = nameList.size() / 2;
                                    if (nameList.size() % 2 == 1) {
                                        k++;
                                    }
                                    for (int l = 0; l < k; l++) {
                                        if (l + k < nameList.size()) {
                                            reverseList.add(nameList.get(k + l));
                                            reversePortList.add(portsList.get(k + l));
                                        }
                                        reverseList.add(nameList.get(l));
                                        reversePortList.add(portsList.get(l));
                                    }
                                }
                                // Sort 4 reverses the list and then swaps neighbours: 1..6 become
                                // 6..1, then 5,6,3,4,1,2.
                                if (portNameSort == 4) {
                                    Collections.reverse(nameList);
                                    Collections.reverse(portsList);
                                    if (nameList.size() % 2 == 1) {
                                        for (int k = 1; k < nameList.size(); k = k + 2) {
                                            Collections.swap(nameList, k, k + 1);
                                            Collections.swap(portsList, k, k + 1);
                                        }
                                    } else {
                                        for (int k = 0; k < nameList.size(); k = k + 2) {
                                            Collections.swap(nameList, k, k + 1);
                                            Collections.swap(portsList, k, k + 1);
                                        }
                                    }
                                }

                                // Sort 5 is a plain reversal: 1..6 become 6,5,4,3,2,1.
                                if (portNameSort == 5) {
                                    // 逆序
                                    Collections.reverse(nameList);
                                    Collections.reverse(portsList);
                                }

                                // Sort 7 is sort 2 reversed: 1..6 first become 1,4,2,5,3,6, then
                                // 6,3,5,2,4,1.
                                if (portNameSort == 7) {
                                    int k = nameList.size() / 2;
                                    if (nameList.size() % 2 == 1) {
                                        k++;
                                    }
                                    for (int l = 0; l < k; l++) {
                                        reverseList.add(nameList.get(l));
                                        reversePortList.add(portsList.get(l));
                                        if (l + k < nameList.size()) {
                                            reverseList.add(nameList.get(k + l));
                                            reversePortList.add(portsList.get(k + l));
                                        }
                                    }
                                    // 倒序
                                    Collections.reverse(reverseList);
                                    Collections.reverse(reversePortList);
                                }

                                // Sort 6 is sort 3 reversed: 4,1,5,2,6,3 becomes 3,6,2,5,1,4.
                                if (portNameSort == 6) {
                                    int k = nameList.size() / 2;
                                    if (nameList.size() % 2 == 1) {
                                        k++;
                                    }
                                    for (int l = 0; l < k; l++) {
                                        if (l + k < nameList.size()) {
                                            reverseList.add(nameList.get(k + l));
                                            reversePortList.add(portsList.get(k + l));
                                        }
                                        reverseList.add(nameList.get(l));
                                        reversePortList.add(portsList.get(l));
                                    }
                                    // 倒序
                                    Collections.reverse(reverseList);
                                    Collections.reverse(reversePortList);
                                }
                                // Only sorts 2, 3, 6 and 7 fill the new lists. Sorts 1, 4 and 5
                                // have already reordered in place, and any other value leaves the
                                // order unchanged.
                                if (reverseList.size() > 0) {
                                    nameList = reverseList;
                                    portsList = reversePortList;
                                }
                            }
                            // 存储每一行的端口信息
                            ArrayList<AcPanelPort> acPanelRowList = new ArrayList<>();
                            // Walks the reordered ports and takes the name at the same index, so
                            // the name range must hold at least as many names as there are ports.
                            for (int k = 0; k < portsList.size(); k++) {
                                JSONObject acPortObject = portsList.get(k);
                                // Every field except combo is required. getString and getInt throw
                                // JSONException when one is missing, which aborts the parse of the
                                // whole reply.
                                String portName = acPortObject.getString("interfaceName");
                                int laggId = acPortObject.getInt("laggId");
                                int combo = 0;
                                // 部分端口才返回 combo 字段
                                if (acPortObject.has("combo")) {
                                    combo = acPortObject.getInt("combo");
                                }
                                int type = acPortObject.getInt("type");
                                int ifType = acPortObject.getInt("ifType");
                                int ifIndex = acPortObject.getInt("ifIndex");
                                int status = acPortObject.getInt("status");

                                AcPanelPort acPanelPort = new AcPanelPort();
                                acPanelPort.setDisplayName(nameList.get(k + 0));
                                acPanelPort.setInterfaceName(portName);
                                acPanelPort.setLaggId(laggId);
                                acPanelPort.setCombo(combo);
                                acPanelPort.setType(type);
                                acPanelPort.setIfType(ifType);
                                acPanelPort.setIfIndex(ifIndex);
                                acPanelPort.setStatus(status);
                                acPanelRowList.add(acPanelPort);
                            }
                            // 表示一个设备的一行数据
                            AcPanel acPanelRow = new AcPanel();
                            // 设置 port 口的类型 1 光口(默认)，2 电口
                            acPanelRow.setPortType("electricPort".equals(iconName) ? 2 : 1);
                            acPanelRow.setPanelRow(rowNum);
                            acPanelRow.setPortNameSort(portNameSort);
                            acPanelRow.setPortModelDesc(portModelDesc);
                            acPanelRow.setPortList(acPanelRowList);
                            panelList_.add(acPanelRow);
                        }
                        // 记录行数
                        acDevPanelBean.setMaximumRows(maximumRows);
                        // 这台设备有几行数据
                        acDevPanelBean.setPortPanelList(panelList_);
                        // 表示支持面板
                        acDevPanelBean.setPanelSupport(1);
                        // Every panel built here is marked as supported and tagged as XIAO_BEI_FW,
                        // whatever the device.
                        acDevPanelBean.setDevType(DeviceCustomType.XIAO_BEI_FW);
                        // 多个 lagg 口数据集合
                        JSONArray laggIdArray = JsonUtil.getJSONArrayFromJSON(deviceObject, "laggId");
                        // The device-level laggId array is optional. The lagg list is set only
                        // when it has entries; otherwise the bean keeps its default.
                        if (!ArrayUtil.isEmpty(laggIdArray)) {
                            ArrayList<String> laggIdList = new ArrayList<>();
                            for (int k = 0; k < laggIdArray.length(); k++) {
                                String laggId = laggIdArray.getString(k);
                                laggIdList.add(laggId);
                            }
                            acDevPanelBean.setLaggIdList(laggIdList);
                        }
                        panelList.add(acDevPanelBean);
                    }
                    // 最终的数据
                    callback.onSuccess(panelList);
                } else {
                    callback.onSuccess(false);
                }
            }
        });
    }

    @Override
    public void getTrendData(String deviceMac, int rangeInt,
                             OasisCallback<MinModeMonitorTrendBean> callback) {
        // deviceMac is used as the devSN of all three trend requests. One SingleTrendDataRequest
        // object carries a single time window and result bean through the chain.
        SingleTrendDataRequest request = new SingleTrendDataRequest(deviceMac, rangeInt, callback);
        request.requestTrendData();
    }

    @Override
    public void getSupportRadioModels(String shopId, OasisCallback<BaseJsonResponse<List<String>>> callback) {
        // The request body is a JSON object holding only shopId.
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", shopId);
        String body = jsonObject.toString();
        StringBuilder urlSb = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendRes(R.string.url_getSupportRadioModels, urlSb);
        Call call = getRequestCall(url, getCookie(), body);
        call.enqueue(
                new CodeJsonCallback<BaseJsonResponse<List<String>>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject object) {
                        Gson gson = new Gson();
                        // A raw BaseJsonResponse.class is passed, so Gson never sees the List of
                        // String type argument. The content is whatever Gson builds for the
                        // declared field type.
                        BaseJsonResponse<List<String>> result = gson.fromJson(object.toString(), BaseJsonResponse.class);
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Runs CPU, memory and speed trend requests one after another and collects them into one
     * MinModeMonitorTrendBean. A failed step leaves its part null and the chain carries on, so the
     * caller gets a partial bean rather than an error.
     */
    public class SingleTrendDataRequest {
        private final String devSN;
        private final long startTime;
        private final long endTime;
        /**
         * Not final, because onTheRequestFinish clears it after the one delivery.
         */
        private OasisCallback<MinModeMonitorTrendBean> callback;

        /**
         * Shared result that each step fills in turn; it is delivered only when the speed step
         * ends.
         */
        private final MinModeMonitorTrendBean trendBean;

        public SingleTrendDataRequest(String devSN, int rangeInt,
                                      OasisCallback<MinModeMonitorTrendBean> callback) {
            this.devSN = devSN;
            // The window is fixed once here, so all three series share the same start and end
            // times, unlike the standalone trend methods.
            this.startTime = JsonBeanParser.getRangeStartMillis(rangeInt);
            this.endTime = System.currentTimeMillis();
            this.callback = callback;
            this.trendBean = new MinModeMonitorTrendBean();
        }

        private void requestTrendData() {
            // Each step starts the next from its own callback, so the three requests never
            // overlap.
            getCpuTrend();
        }

        private void getCpuTrend() {
            TrendRequest request = TrendRequest.getCpuTrendRequest(devSN, startTime, endTime);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), request);
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // A failure stores null for CPU and still moves on to memory. The next step
                    // runs only on the UI thread and only while the model is live; if it has been
                    // released, the chain stops and the callback never fires.
                    trendBean.setCpuBean(null);
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getMemoryTrend();
                        }
                    });
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String json = getResponseResult(response);
                        JSONObject data = new JSONObject(json).getJSONObject("data");
                        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
                        // countBean stays null when dataStat is empty, so an empty CPU series is
                        // stored as null.
                        TrendCountBean countBean = null;
                        if (!ArrayUtil.isEmpty(dataStat)) {
                            int maxCount = 0;
                            ArrayList<Entry> cpuList = new ArrayList<>();
                            for (int i = 0; i < dataStat.length(); i++) {
                                JSONObject jsonObject = dataStat.getJSONObject(i);
                                String time = jsonObject.getString("TM");
                                int count = jsonObject.getInt("CR");
                                CountPointBean pointBean = new CountPointBean();
                                pointBean.setCount(count);
                                pointBean.setTime(time);
                                cpuList.add(pointBean);
                                maxCount = Math.max(maxCount, count);
                                pointBean.setX(i);
                                pointBean.setY(count);
                            }
                            countBean = new TrendCountBean();
                            // calculateMaxCount turns the largest CR value into the chart's Y
                            // limit; maxCount starts at 0, so it never goes below 0.
                            int y = TrendCountBean.calculateMaxCount(maxCount);
                            countBean.setEntryList(cpuList);
                            countBean.setMaxY(y);
                            long duration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
                            if (duration > 0) {
                                // 86400000 ms (24 h) divided by the spacing between points gives
                                // the point count for one day. For example, a spacing of 300000 ms
                                // gives a maxX of 288. When the duration is 0 or less, maxX is not
                                // set.
                                int maxX = (int) (86400000L / duration);
                                countBean.setMaxX(maxX);
                            }
                        }
                        trendBean.setCpuBean(countBean);
                    } catch (Exception e) {
                        trendBean.setCpuBean(null);
                    }
                    // Reached after success and after a caught exception alike, so the memory step
                    // always follows unless the model has been released.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getMemoryTrend();
                        }
                    });
                }
            });
        }

        private void getMemoryTrend() {
            TrendRequest request = TrendRequest.getMemoryTrendRequest(devSN, startTime, endTime);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), request);
            call.enqueue(new OkHttpCallback() {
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
                        String json = getResponseResult(response);
                        JSONObject data = new JSONObject(json).getJSONObject("data");
                        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
                        // Unlike the CPU step, an empty dataStat leaves memBean untouched instead
                        // of setting it to null.
                        if (!ArrayUtil.isEmpty(dataStat)) {
                            int maxCount = 0;
                            ArrayList<Entry> memList = new ArrayList<>();
                            for (int i = 0; i < dataStat.length(); i++) {
                                JSONObject jsonObject = dataStat.getJSONObject(i);
                                String time = jsonObject.getString("TM");
                                int count = jsonObject.getInt("MR");
                                CountPointBean pointBean = new CountPointBean();
                                pointBean.setCount(count);
                                pointBean.setTime(time);
                                memList.add(pointBean);
                                maxCount = Math.max(maxCount, count);
                                pointBean.setX(i);
                                pointBean.setY(count);
                            }
                            TrendCountBean trendCountBean = new TrendCountBean();
                            int maxY = TrendCountBean.calculateMaxCount(maxCount);
                            trendCountBean.setEntryList(memList);
                            trendCountBean.setMaxY(maxY);
                            long duration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
                            if (duration > 0) {
                                int maxX = (int) (86400000L / duration);
                                trendCountBean.setMaxX(maxX);
                            }
                            trendBean.setMemBean(trendCountBean);
                        }
                    } catch (Exception e) {
                        trendBean.setMemBean(null);
                    }
                    // The memory step moves on to speed under the same UI-thread and release check
                    // as the CPU step.
                    runOnUiThread(() -> {
                        if (!isRelease && callList != null) {
                            getSpeedTrend();
                        }
                    });
                }
            });
        }

        private void getSpeedTrend() {
            TrendRequest request = TrendRequest.getRateTrendRequest(devSN, startTime, endTime);
            Call call = getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), request);
            call.enqueue(new OkHttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    trendBean.setSpeedBean(null);
                    // The speed step ends the chain directly. Delivery runs on this callback's
                    // thread, with no runOnUiThread hop and no release check.
                    onTheRequestFinish();
                }

                @Override
                public void onRequestResponse(Call call, Response response) {
                    try {
                        String json = getResponseResult(response);
                        JSONObject data = new JSONObject(json).getJSONObject("data");
                        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
                        // As with memory, an empty dataStat leaves speedBean untouched.
                        if (!ArrayUtil.isEmpty(dataStat)) {
                            int length = dataStat.length();
                            ArrayList<Entry> upEntryList = new ArrayList<>();
                            ArrayList<Entry> downEntryList = new ArrayList<>();
                            // 统计最大值
                            float maxUp = 0, maxDown = 0;
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = dataStat.getJSONObject(i);
                                float upSpeed = JsonUtil.getFloatFromJSON(jsonObject, "US");
                                float downSpeed = JsonUtil.getFloatFromJSON(jsonObject, "DS");
                                String time = JsonUtil.getStringFromJSON(jsonObject, "TM");
                                SpeedPointBean upPointBean = new SpeedPointBean();
                                SpeedPointBean downPointBean = new SpeedPointBean();
                                upPointBean.setSpeed(upSpeed);
                                downPointBean.setSpeed(downSpeed);
                                upPointBean.setTime(time);
                                downPointBean.setTime(time);
                                upPointBean.setX(i);
                                downPointBean.setX(i);

                                // Y 值：上行为正，下行为负
                                float upValue = Math.max(upSpeed, 0.0001f);
                                // The up Y value is floored at 0.0001 and the down Y value is
                                // capped at -0.0001, so each side keeps its sign even at zero. An
                                // upSpeed of 0 plots at 0.0001 and a downSpeed of 3 plots at -3.
                                upPointBean.setY(upValue);
                                float downValue = Math.min(-downSpeed, -0.0001f);
                                downPointBean.setY(downValue);

                                // 记录最大值
                                maxUp = Math.max(maxUp, upSpeed);
                                maxDown = Math.max(maxDown, downSpeed);

                                // 点的集合
                                upEntryList.add(upPointBean);
                                downEntryList.add(downPointBean);
                            }
                            TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                            // 单位
                            String[] units = {
                                    getString(R.string.unit_kbps), getString(R.string.unit_mbps),
                                    getString(R.string.unit_gbps), getString(R.string.unit_tbps)
                            };
                            // down
                            int[] yAndUnitDown = TrendSpeedBean.computeYAndUnit(maxDown);
                            // computeYAndUnit returns {max Y, unit index}. The index selects from
                            // the four units above, so it must lie between 0 and 3.
                            trendSpeedBean.setDownMaxY(yAndUnitDown[0]);
                            trendSpeedBean.setDownUnit(units[yAndUnitDown[1]]);
                            // up
                            int[] yAndUnitUp = TrendSpeedBean.computeYAndUnit(maxUp);
                            trendSpeedBean.setUpMaxY(yAndUnitUp[0]);
                            trendSpeedBean.setUpUnit(units[yAndUnitUp[1]]);

                            float maxValue;
                            // When there is no traffic in either direction, the shared maximum is
                            // 1.
                            if (maxDown <= 0 && maxUp <= 0) {
                                maxValue = 1;
                            } else if (maxUp > maxDown) {
                                // 最大值在 up
                                maxValue = TrendSpeedBean.getMaxValue(yAndUnitUp);
                                // 需要对 down 按比例缩放
                                if (maxDown > 0) {
                                    float maxDownValue = TrendSpeedBean.getMaxValue(yAndUnitDown);
                                    // The smaller side is rescaled onto the larger side's axis.
                                    // For example, if getMaxValue gave 100 for up and 10 for down,
                                    // scale would be 10 and a down point at -5 would become -50.
                                    float scale = maxValue / maxDownValue;
                                    for (int i = 0; i < downEntryList.size(); i++) {
                                        Entry entry = downEntryList.get(i);
                                        entry.setY(entry.getY() * scale);
                                    }
                                }
                            } else if (maxDown > maxUp) {
                                // 最大值在 down
                                maxValue = TrendSpeedBean.getMaxValue(yAndUnitDown);
                                // 需要对 up 按比例缩放
                                if (maxUp > 0) {
                                    float maxUpValue = TrendSpeedBean.getMaxValue(yAndUnitUp);
                                    // The mirror case of the branch above: up points are scaled
                                    // onto the down side's axis.
                                    float scale = maxValue / maxUpValue;
                                    for (int i = 0; i < upEntryList.size(); i++) {
                                        Entry entry = upEntryList.get(i);
                                        entry.setY(entry.getY() * scale);
                                    }
                                }
                            } else {
                                // 最大值相等
                                maxValue = TrendSpeedBean.getMaxValue(yAndUnitUp);
                            }
                            // When both maxima are equal, no scaling happens and the up side's max
                            // value is used.
                            trendSpeedBean.setMaxValue(maxValue);
                            trendSpeedBean.setUpEntryList(upEntryList);
                            trendSpeedBean.setDownEntryList(downEntryList);
                            trendBean.setSpeedBean(trendSpeedBean);
                        }
                    } catch (Exception e) {
                        trendBean.setSpeedBean(null);
                    }
                    onTheRequestFinish();
                }
            });
        }

        /**
         * Being synchronized and clearing callback means the bean is delivered at most once. A
         * second call finds callback null and does nothing.
         */
        private synchronized void onTheRequestFinish() {
            if (callback != null) {
                callback.onSuccess(trendBean);
            }
            callback = null;
        }

    }

    @Override
    public void resetConnection(String devSN, final OasisCallback<Object> callback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("devSN", devSN);
        // Uses the cookie obtained with the NM.Maintain.Maintenance argument, not the plain cookie
        // used by the read requests.
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.device_reset_connection),
                getCookie("NM.Maintain.Maintenance"), jsonObject.toString());
        // JsonCallback is given retCode as its status key. The empty anonymous body adds no
        // overrides.
        call.enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_reset_dev_link_fail) {
        });
    }

    @Override
    public void restartDevice(String devSN, int saveConfig, final OasisCallback<Object> callback) {
        // The body is built by hand. devSN A1 with saveConfig 1 gives
        // {"devSN":["A1"],"saveConfig":1}, with devSN wrapped in a one-element array.
        String data = "{\"devSN\":[\"" + devSN + "\"],\"saveConfig\":" + saveConfig + "}";
        Call call = getRequestCall(CommonConstants.getReqUrl(R.string.v3_device_reset),
                getCookie("NM.Maintain.Maintenance"),
                data);
        call.enqueue(new JsonCallback<Object>(callback, "retCode", R.string.oasis_restart_failure) {
        });
    }

    @Override
    public void getDeviceManageIp(long shopId, String devSN, final OasisCallback<String> callback) {
        StringBuilder urlSb = new StringBuilder();
        // The query is ?shopId=<shopId>&devSN=<devSN>. devSN is appended after UrlBuilder returns
        // and is not encoded.
        String url = UrlBuilder.appendUrl(R.string.url_get_device_manage_ip, urlSb,
                "?shopId=", shopId,
                "&devSN=").append(devSN).toString();
        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) {
                String data = JsonUtil.getStringFromJSON(object, "data");
                // data is read as a string and passed on as it is.
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean,
                                    final OasisCallback<IntStrBean> callback) {
        StringBuilder urlSb = new StringBuilder();
        // The query is built in this order: shopId, DevSN, shopName, devName and Version. The two
        // appenders receive the shop info and the separator for the next key. The alias and the
        // software version are URL-encoded; devSn is not.
        String url = ShopNameAppender.appendShopName(shopInfoBean,
                ShopIdAppender.appendShopId(shopInfoBean,
                        ReqUrlBuilder.appendReqUrl(R.string.url_check_other_is_support, urlSb, "?shopId="),
                        "&DevSN=")
                        .append(deviceInfoBean.getDevSn()).append("&shopName="),
                "&devName=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getDevAlias())).append("&Version=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getSoftVer())).toString();

        Call call = getRequestCall(url, getCookie());
        call.enqueue(new StringCallback<IntStrBean>(callback) {
            @Override
            public void onResponseSuccess(String responseStr) throws JSONException {
                JSONObject jsonObject = new JSONObject(responseStr);
                // The code and message are passed on as an IntStrBean whatever the code is, so the
                // caller must check the code itself. A JSONException from a malformed body leaves
                // onResponseSuccess.
                int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                String result = JsonUtil.getStringFromJSON(jsonObject, "message");
                IntStrBean response = new IntStrBean(code, result);
                callback.onSuccess(response);
            }
        });
    }

}
