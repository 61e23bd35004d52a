/*
 * Fetches the monitoring and maintenance data that the minimal-mode device screens need, and sends
 * their device commands. Each public method builds a URL from the base URL and a string resource,
 * gets a call from the inherited getRequestCall with a cookie and an optional body, and hands the
 * parsed result to an OasisCallback. Some flows chain requests: the AP count is followed by a
 * client count, and the two inner request classes run several calls and merge them into one
 * result. Chained steps move back to the UI thread and stop when the inherited isRelease flag is
 * set or callList is null, so a released screen starts no new requests. AC panel parsing reorders
 * port names and port JSON together so that each display name stays with its port.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.AcPanel;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.min_mode.IMinModeDeviceMonitorFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import fenbevel.device.DeviceManageModel;
import fenbevel.device.JsonBeanParser;
import fenbevel.listener.CommandBuilder;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.minmode.model.ClientBandCountCallback;
import fenbevel.minmode.model.ClientCountCallback;
import fenbevel.minmode.model.UrlBuilder;
import fenbevel.shophealth.StringResUtil;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.strings.StringAppender;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final model that maps the interface methods to concrete endpoints. Its inner request classes are
 * non-static so they can reach this instance's inherited getRequestCall, getCookie, runOnUiThread,
 * isRelease and callList, and each one runs against the state of the model that created it.
 */
public final class MinModeDeviceMonitorFragmentModel extends DeviceManageModel implements IMinModeDeviceMonitorFragmentModel {

    /**
     * Posts the backup request to the device_rollback resource with the NM.Maintain.Restore
     * cookie, passing 300 as the extra getRequestCall argument. Success is decided by the
     * overridden getResultCode rather than a plain code field, because this endpoint reports its
     * outcome through result and errCode.
     */
    @Override
    public final void backupDeviceConfig(DeviceBackupConfigRequest backupConfigRequest, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.device_rollback, builder), getCookie("NM.Maintain.Restore"), backupConfigRequest, 300).enqueue(new BaseListModel.JsonCallback<Object>(callback, Integer.MAX_VALUE, R.string.oasis_backup_failure) {
            @Override
            public int getResultCode(JSONObject rootObject) {
                String result = JsonUtil.getStringFromJSON(rootObject, "result");
                int errCode = JsonUtil.getIntFromJSON(rootObject, "errCode");
                // Returns Integer.MAX_VALUE, the same value passed to the JsonCallback constructor
                // above, only when result is exactly "success" and errCode is 0. For example
                // result "success" with errCode 3 returns the body's code field instead. A missing
                // result makes equals false, so that body also falls through to code.
                return "success".equals(result) && errCode == 0 ? Integer.MAX_VALUE : JsonUtil.getIntFromJSON(rootObject, "code");
            }
        });
    }

    /**
     * Sends the device identity as a JSON body to the checkavailable resource. The callback
     * receives the parsed BaseResponse only when its code is 0; an empty body or any other code
     * gives onFailure with an empty message.
     */
    @Override
    public final void checkAvailable(String devSN, String deviceModel, String deviceType, String version,
                               final OasisCallback<BaseResponse> callback) {
        // The four values are sent under fixed keys as strings; the server checks the model, type
        // and version against the serial.
        String json = JsonUtil.getJsonObject(
                "devSN", devSN,
                "deviceModel", deviceModel,
                "deviceType", deviceType,
                "version", version).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.checkavailable, builder), getCookie(), json)
                .enqueue(new BaseListModel.StringCallback<BaseResponse>(callback) {
            @Override
            public void onResponseSuccess(String body) {
                if (!TextUtils.isEmpty(body)) {
                    // Gson maps the whole body into BaseResponse, so only getCode is checked here;
                    // the rest of the object reaches the caller unchanged.
                    BaseResponse checkResponse = new Gson().fromJson(body, BaseResponse.class);
                    if (checkResponse.getCode() == 0) {
                        callback.onSuccess(checkResponse);
                    } else {
                        callback.onFailure("");
                    }
                } else {
                    callback.onFailure("");
                }
            }
        });
    }

    /**
     * Asks the server whether the device supports this check, with query keys in the order shopId,
     * DevSN, shopName, devName, Version. Any parsable reply counts as success: code and message
     * are wrapped into an IntStrBean, and the caller decides support from the code.
     */
    @Override
    public final void checkOtherIsSupport(ShopInfoBean mShopInfoBean, DeviceInfoBean deviceBean,
                                    OasisCallback<IntStrBean> callback) {
        StringBuilder requestUrlBuilder = new StringBuilder();
        requestUrlBuilder.append(CommonConstants.getBaseUrl());
        StringBuilder shopIdBuilder = ShopIdAppender.appendShopId(mShopInfoBean,
                StringAppender.appendResource(R.string.url_check_other_is_support, requestUrlBuilder, "?shopId="),
                "&DevSN=");
        shopIdBuilder.append(deviceBean.getDevSn());
        shopIdBuilder.append("&shopName=");
        // The device alias and software version go through urlEncode because they are free text
        // that may hold spaces or reserved characters.
        String requestUrl = ShopNameAppender.appendShopName(mShopInfoBean, shopIdBuilder, "&devName=")
                .append(CommonConstants.urlEncode(deviceBean.getDevAlias()))
                .append("&Version=")
                .append(CommonConstants.urlEncode(deviceBean.getSoftVer()))
                .toString();
        getRequestCall(requestUrl, getCookie())
                .enqueue(new BaseListModel.StringCallback<IntStrBean>(callback) {
                    @Override
                    public void onResponseSuccess(String body) throws JSONException {
                        // A malformed body makes the JSONObject constructor throw JSONException,
                        // which onResponseSuccess declares, so no IntStrBean is delivered in that
                        // case.
                        JSONObject rootObject = new JSONObject(body);
                        int code = JsonUtil.getIntFromJSON(rootObject, "code");
                        String msg = JsonUtil.getStringFromJSON(rootObject, "message");
                        IntStrBean intStrBean = new IntStrBean(code, msg);
                        callback.onSuccess(intStrBean);
                    }
                });
    }

    /**
     * Loads the front-panel layout of an AC device and turns each entry of data.devices into one
     * AcPanelBean. When data.panelSupport is false the callback receives Boolean false instead of
     * a list, so callers must check the type of the success value before casting it.
     */
    @Override
    public final void getAcPortPanel(String devSN, OasisCallback<Object> callback) {
        // Only devSN goes into the query string; the request uses the default cookie.
        String url = "?devSN=" + devSN;
        getRequestCall(CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.url_ac_getDevicePanel) + url, getCookie())
                .enqueue(new BaseListModel.CodeJsonCallback<Object>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject jsonMsg) throws JSONException {
                // getJSONObject, getBoolean, getJSONArray, getInt and getString throw
                // JSONException when a key is missing or has the wrong type, so data,
                // panelSupport, devices, panel, portRowNum, portNameSort, portIcon, portNameRange,
                // ports and each port's fields are all required. portNamePrefix, portModelDesc and
                // the device laggId array are read through JsonUtil instead.
                JSONObject reqData = jsonMsg.getJSONObject("data");
                if(reqData.getBoolean("panelSupport")) {
                    JSONArray devices = reqData.getJSONArray("devices");
                    ArrayList<AcPanelBean> acPanelBeans = new ArrayList<>();
                    for (int i = 0; i < devices.length(); i++) {
                        AcPanelBean acPanelBean = new AcPanelBean();
                        JSONObject rawPanelBean = devices.getJSONObject(i);
                        // Each element of panel becomes one AcPanel with its own row count, naming
                        // order, icon type and port list.
                        JSONArray devicePanel = rawPanelBean.getJSONArray("panel");
                        ArrayList<AcPanel> acPanels = new ArrayList<>();
                        int panelSize = devicePanel.length();
                        // [默认每个板卡都是 1row]
                        int maximumRows = 1;
                        for (int j = 0; j < panelSize; j++) {
                            // 每排数据
                            JSONObject rawRowPanel = devicePanel.getJSONObject(j);
                            int currPanelRows = rawRowPanel.getInt("portRowNum");
                            // 端口命名排序方式
                            int portNameSort = rawRowPanel.getInt("portNameSort");

                            // maximumRows ends as the largest portRowNum across this device's
                            // panel entries, and never below 1. With one entry of 1 row and one of
                            // 2 rows it becomes 2.
                            maximumRows = Math.max(maximumRows, currPanelRows);
                            String portIcon = rawRowPanel.getString("portIcon"); // 端口图标类型：electricPort为电口图标
                            String portNamePrefix = JsonUtil.getStringFromJSON(rawRowPanel, "portNamePrefix");
                            String portModelDesc = JsonUtil.getStringFromJSON(rawRowPanel, "portModelDesc");

                            // 端口名称范围
                            JSONArray reqPortNameRange = rawRowPanel.getJSONArray("portNameRange");
                            // portNameRange is a two-element array read as [from, to], both
                            // inclusive. A range of [1, 6] yields six names.
                            int portTo = reqPortNameRange.getInt(1);
                            int portFrom = reqPortNameRange.getInt(0);
                            ArrayList<String> portNameList = new ArrayList<>();
                            JSONArray portArray = rawRowPanel.getJSONArray("ports");
                            ArrayList<JSONObject> portList = new ArrayList<>();
                            // Ports are copied into a plain list so they can be reversed, swapped
                            // and interleaved in step with portNameList. Both lists must receive
                            // exactly the same moves, or names would land on the wrong port.
                            for (int k = 0; k < portArray.length(); k++) {
                                portList.add(portArray.getJSONObject(k));
                            }
                            // 每排的端口号范围数据
                            for (int k = portFrom; k <= portTo; k++) {
                                // A null prefix gives bare numbers. With prefix GE and range [1,
                                // 3] the names are GE1, GE2 and GE3.
                                String portName = (portNamePrefix == null ? "" + k : portNamePrefix + k);
                                portNameList.add(portName);
                            }

                            // With a single row only mode 1 changes the order: names 1 2 3 4
                            // become 4 3 2 1, and ports are reversed the same way. Every other
                            // mode keeps the range order.
                            if (currPanelRows == 1) {
                                if (portNameSort == 1) {// 1=逆序
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                }
                            } else {
                                ArrayList<String> portNameList2 = new ArrayList<>();
                                ArrayList<JSONObject> portList2 = new ArrayList<>();
                                // 2行的情况下特殊处理， 如果奇数个需要为它补足为偶数，方便之后排序。
                                if (portNameList.size()%2 == 1) {
                                    portNameList.add("unknown");
                                    portList.add(portList.get(0));
                                }
                                // Mode 1 swaps neighbours in place: 1 2 3 4 5 6 becomes 2 1 4 3 6
                                // 5, and the padded seven give 2 1 4 3 6 5 unknown 7.
                                if (portNameSort == 1) {// 如： 前 1 2 3 4 5 6 7 后 2 1 4 3 6 5 7
                                    for (int k = 0; k < portNameList.size(); k+=2) {
                                        if(k < portNameList.size() - 1) {
                                            Collections.swap(portNameList, k, k+1);
                                            Collections.swap(portList, k, k+1);
                                        }

                                    }
                                }
                                // Mode 2 alternates the first half and second half into the second
                                // lists. With six names len is 3, and the result is 1 4 2 5 3 6.
                                if (portNameSort == 2) {// 前后两半交错排列
                                    int len = portNameList.size() / 2;
                                    if (portNameList.size()%2 == 1) {
                                        len++;
                                    }
                                    for (int k = 0; k < len; k ++) {
                                        portNameList2.add(portNameList.get(k));
                                        portList2.add(portList.get(k));
                                        if ((k+len) < portNameList.size()) {
                                            portNameList2.add(portNameList.get(k+len));
                                            portList2.add(portList.get(k+len));
                                        }
                                    }
                                }
                                // Mode 3 takes the second-half item first in each pair, so six
                                // names give 4 1 5 2 6 3.
                                if (portNameSort == 3) {// 前后两半交错排列，后半在前
                                    int len = portNameList.size() / 2;
                                    if (portNameList.size()%2 == 1) {
                                        len++;
                                    }
                                    for (int k = 0; k < len; k ++) {
                                        if ((k+len) < portNameList.size()) {
                                            portNameList2.add(portNameList.get(k+len));
                                            portList2.add(portList.get(k+len));
                                        }
                                        portNameList2.add(portNameList.get(k));
                                        portList2.add(portList.get(k));
                                    }
                                }
                                // Mode 4 reverses and then swaps neighbours in place: 1 2 3 4 5 6
                                // becomes 6 5 4 3 2 1 and then 5 6 3 4 1 2. After the padding
                                // above the count is even, so the pair loop that starts at index 0
                                // is the one taken.
                                if (portNameSort == 4) {// 逆序后两两交换
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                    if(portNameList.size()%2 == 1) {
                                        for (int k = 1; k < portNameList.size(); k += 2) {
                                            Collections.swap(portNameList, k, k + 1);
                                            Collections.swap(portList, k, k + 1);
                                        }
                                    } else {
                                        for (int k = 0; k < portNameList.size(); k += 2) {
                                            Collections.swap(portNameList, k, k + 1);
                                            Collections.swap(portList, k, k + 1);
                                        }
                                    }

                                }
                                // Mode 5 is a plain reversal in place: 1 2 3 4 5 6 becomes 6 5 4 3
                                // 2 1, and with padding unknown comes first.
                                if (portNameSort == 5) {// 如： 前 1 2 3 4 5 6 7 后 7 6 5 4 3 2 1
                                    Collections.reverse(portNameList);
                                    Collections.reverse(portList);
                                }
                                // 同排序方式2，结果再逆序
                                if (portNameSort == 7) {
                                    int len = portNameList.size() / 2;
                                    if (portNameList.size()%2 == 1) {
                                        len++;
                                    }
                                    for (int k = 0; k < len; k ++) {
                                        portNameList2.add(portNameList.get(k));
                                        portList2.add(portList.get(k));
                                        if ((k+len) < portNameList.size()) {
                                            portNameList2.add(portNameList.get(k+len));
                                            portList2.add(portList.get(k+len));
                                        }
                                    }
                                    Collections.reverse(portNameList2);
                                    Collections.reverse(portList2);
                                }
                                // Mode 6 reverses the mode 3 result: 4 1 5 2 6 3 becomes 3 6 2 5 1
                                // 4.
                                if (portNameSort == 6) {// 同排序方式3，结果再逆序
                                    int len = portNameList.size() / 2;
                                    if (portNameList.size()%2 == 1) {
                                        len++;
                                    }
                                    for (int k = 0; k < len; k ++) {
                                        if ((k+len) < portNameList.size()) {
                                            portNameList2.add(portNameList.get(k+len));
                                            portList2.add(portList.get(k+len));
                                        }
                                        portNameList2.add(portNameList.get(k));
                                        portList2.add(portList.get(k));
                                    }
                                    Collections.reverse(portNameList2);
                                    Collections.reverse(portList2);
                                }
                                // Modes 2, 3, 6 and 7 fill the second lists, which then replace
                                // the originals. Modes 1, 4 and 5 reorder in place and leave the
                                // second lists empty, and any other mode keeps the padded range
                                // order.
                                if (portNameList2.size() > 0) {
                                    portNameList = portNameList2;
                                    portList = portList2;
                                }
                            }


                            ArrayList<AcPanelPort> ports = new ArrayList<>();
                            // Each port takes the display name at the same index, so portNameList
                            // must hold at least as many names as there are ports. The duplicated
                            // padding port always carries the name unknown, wherever the sort
                            // moves it.
                            for (int k = 0; k < portList.size(); k++) {
                                JSONObject portBean = portList.get(k);
                                String interfaceName = portBean.getString("interfaceName");
                                int laggId = portBean.getInt("laggId");
                                // combo is optional and defaults to 0; every other port field is
                                // required.
                                int combo = 0;
                                if(portBean.has("combo")) {
                                    combo = portBean.getInt("combo");
                                }
                                int type = portBean.getInt("type");
                                int ifType = portBean.getInt("ifType");
                                int ifIndex = portBean.getInt("ifIndex");
                                int status = portBean.getInt("status");
                                AcPanelPort acPanelPort = new AcPanelPort();
                                int m = k+0;
                                acPanelPort.setDisplayName(portNameList.get(m));
                                acPanelPort.setInterfaceName(interfaceName);
                                acPanelPort.setLaggId(laggId);
                                acPanelPort.setCombo(combo);
                                acPanelPort.setType(type);
                                acPanelPort.setIfType(ifType);
                                acPanelPort.setIfIndex(ifIndex);
                                acPanelPort.setStatus(status);
                                ports.add(acPanelPort);
                            }

                            AcPanel acPanel = new AcPanel();
                            // The icon value electricPort maps to port type 2; any other icon,
                            // including an unexpected string, maps to 1.
                            acPanel.setPortType(
                                    "electricPort".equals(portIcon) ? 2 : 1);
                            acPanel.setPanelRow(currPanelRows);
                            acPanel.setPortNameSort(portNameSort);
                            acPanel.setPortModelDesc(portModelDesc);
                            acPanel.setPortList(ports);
                            acPanels.add(acPanel);
                        }
                        // Set once per device after all its panel entries have been read, so the
                        // value covers every row block of that device.
                        acPanelBean.setMaximumRows(maximumRows);
                        acPanelBean.setPortPanelList(acPanels);
                        // [ac一直都是有面板数据的]
                        acPanelBean.setPanelSupport(1);
                        acPanelBean.setDevType(DeviceCustomType.AC);
                        // [laggId数组 做个列表处理]
                        JSONArray reqLaggIds = JsonUtil.getJSONArrayFromJSON(rawPanelBean, "laggId");
                        if(!ArrayUtil.isEmpty(reqLaggIds)) {
                            ArrayList<String> laggIds = new ArrayList<>();
                            for (int j = 0; j < reqLaggIds.length(); j++) {
                                String laggId = reqLaggIds.getString(j);
                                laggIds.add(laggId);
                            }
                            acPanelBean.setLaggIdList(laggIds);
                        }
                        acPanelBeans.add(acPanelBean);
                    }
                    // The list holds one bean per device, in the order of data.devices.
                    callback.onSuccess(acPanelBeans);
                } else {
                    callback.onSuccess(false);
                }
            }
        });
    }

    /**
     * Gets AP online, offline and total counts, then chains a client-count request through
     * enqueueClientCount so the caller receives both figures from ClientCountCallback. The
     * callback is not invoked directly in this method, on either success or failure.
     */
    @Override
    public final void getApClientCountOfDevice(final ApCountOfDeviceRequest countOfDeviceRequest,
                                         final OasisCallback<ApCountOfDeviceBean> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_ap_count_of_device, builder), getCookie(), countOfDeviceRequest)
                .enqueue(new OkHttpCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        // -1 marks a count as unknown. A network failure still chains the
                        // client-count request, but passes null in place of the AP counts.
                        final ApCountOfDeviceBean countOfDeviceBean = new ApCountOfDeviceBean();
                        countOfDeviceBean.setOnline(-1);
                        countOfDeviceBean.setOffline(-1);
                        countOfDeviceBean.setTotal(-1);
                        countOfDeviceBean.setClientCount(-1);
                        //使用主线程操作 防止多线程中操作全局变量
                        runOnUiThread(() -> {
                            //当前页面已经销毁 不再做任何操作
                            if (!isRelease) {
                                // Checked again inside enqueueClientCount. Any change to these
                                // conditions has to stay consistent in both places.
                                if (callList != null) {
                                    // [连续发送两个请求，获取两个数据， 获取到之后返回callback给内存里缓存着的页面实例更新ui]
                                    enqueueClientCount(MinModeDeviceMonitorFragmentModel.this, null,
                                            countOfDeviceRequest.getDevSN(), callback);
                                }
                            }
                        });
                    }

                    @Override
                    public void onRequestResponse(Call call, Response response) {
                        // Every count starts at -1, so a non-zero code or any exception while
                        // parsing leaves them all unknown. clientCount is not set in this method
                        // and stays -1 here.
                        final ApCountOfDeviceBean countOfDeviceBean = new ApCountOfDeviceBean();
                        countOfDeviceBean.setOnline(-1);
                        countOfDeviceBean.setOffline(-1);
                        countOfDeviceBean.setTotal(-1);
                        countOfDeviceBean.setClientCount(-1);
                        try {
                            JSONObject rootObject = new JSONObject(getResponseResult(response));
                            // Only code 0 fills the counts, each clamped to at least 0; a server
                            // value of -3 reads as 0, while a non-zero code keeps -1. Any
                            // exception, including a missing data object, is swallowed so the
                            // chain below still runs.
                            if (rootObject.getInt("code") == 0) {
                                JSONObject jsonObj = rootObject.getJSONObject("data");
                                countOfDeviceBean.setOnline(Math.max(JsonUtil.getIntFromJSON(jsonObj, "online"), 0));
                                countOfDeviceBean.setOffline(Math.max(JsonUtil.getIntFromJSON(jsonObj, "offline"), 0));
                                countOfDeviceBean.setTotal(Math.max(JsonUtil.getIntFromJSON(jsonObj, "total"), 0));
                            }
                        } catch (Exception e) {
                        }
                        //使用主线程操作 防止多线程中操作全局变量
                        runOnUiThread(() -> {
                            //当前页面已经销毁 不再做任何操作
                            if (!isRelease) {
                                if (callList != null) {
                                    // The chained request starts from the UI thread after the
                                    // release check.
                                    enqueueClientCount(MinModeDeviceMonitorFragmentModel.this, countOfDeviceBean,
                                            countOfDeviceRequest.getDevSN(), callback);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the cloud agent access map. Gson fills a raw HashMap, so the declared List<String>
     * value type is not checked at runtime. An empty body is reported as failure with an empty
     * message.
     */
    @Override
    public final void getCloudAgentAcess(OasisCallback<HashMap<String, List<String>>> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.getcloudagentacess, builder), getCookie())
                .enqueue(new BaseListModel.StringCallback<HashMap<String, List<String>>>(callback) {
            @Override
            public void onResponseSuccess(String body) throws JSONException {
                if (!TextUtils.isEmpty(body)) {
                    HashMap<String, List<String>> accessMode = new Gson().fromJson(body, HashMap.class);
                    callback.onSuccess(accessMode);
                } else {
                    callback.onFailure("");
                }

            }
        });
    }

    @Override
    public final void getCloudApType_1_TrendData(long shopId, String apSN, final OasisCallback<MinModeMonitorTrendBean> callback) {
        // The window is today from local-day start to day end, and both bounds are sent as
        // UTC-formatted strings.
        long startTime = TimeUtil2.getTodayStartTimeMillisecond();
        long endTime = TimeUtil2.getTodayEndTimeMillisecond();
        // devSN is sent empty and the shop id as a string; only apSN picks the AP.
        String json = JsonUtil.getJsonObject(
                "shopId", shopId + "",
                "devSN", "",
                "apSN", apSN,
                "startTime",TimeUtil2.formatTimeStampToUtc(startTime) ,
                "endTime", TimeUtil2.formatTimeStampToUtc(endTime)
                ).toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_get_history_ap_info), getCookie(), json)
                .enqueue(new MonitorTrendCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Deprecated single-metric request: JsonBeanParser turns the range resource into a start time,
     * and the window ends at the current clock. getTrendData fetches CPU, memory and speed
     * together instead.
     */
    @Override
    @Deprecated
    public final void getCpuTrend(String devSN, int timeRangeStrResId,
                            final OasisCallback<TrendCountBean> callback) {
        long startMillis = JsonBeanParser.getRangeStartMillis(timeRangeStrResId);
        long endMillis = System.currentTimeMillis();
        TrendRequest cpuTrendRequest = TrendRequest.getCpuTrendRequest(devSN, startMillis, endMillis);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), cpuTrendRequest)
                .enqueue(new TrendCountCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public final void getDeviceIfList(final String devSN, OasisCallback<DeviceInterfaceBean> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        // CommandBuilder places devSN into the get_all_interfaces URL, and DeviceInterfaceCallback
        // handles the reply.
        getRequestCall(CommandBuilder.appendString(R.string.get_all_interfaces, builder, devSN), getCookie())
                .enqueue(new DeviceInterfaceCallback(this, callback));
    }

    /**
     * Uses the same device_rollback resource as backupDeviceConfig. The method field getLastCfg in
     * the body is what sets this request apart from the backup call.
     */
    @Override
    public final void getDeviceLastBackup(final String devSN, final OasisCallback<ConfigBackupInfo> callback) {
        String json = JsonUtil.getJsonObject(
                "method", "getLastCfg",
                "devSN", devSN).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.device_rollback, builder), getCookie(), json)
                .enqueue(new ConfigBackupCallback(this, callback));
    }

    /**
     * Builds the query from shopId and devSN through UrlBuilder, reads the data field as a plain
     * string and returns it as the only field set on a new DeviceBaseInfoBean.
     */
    @Override
    public final void getDeviceManageIp(long shopId, String devSN, final OasisCallback<DeviceBaseInfoBean> callback) {
        StringBuilder builder = new StringBuilder();
        String url = UrlBuilder.appendUrl(R.string.url_get_device_manage_ip, builder, "?shopId=", shopId, "&devSN=")
                .append(devSN).toString();
        getRequestCall(url, getCookie())
                .enqueue(new BaseListModel.CodeJsonCallback<DeviceBaseInfoBean>(callback, R.string.oasis_get_failure) {

                    @Override
                    public void onResponseSuccess(JSONObject jsonMsg) {
                        String ipaddress = JsonUtil.getStringFromJSON(jsonMsg, "data");
                        DeviceBaseInfoBean baseInfoBean = new DeviceBaseInfoBean();
                        baseInfoBean.setIP(ipaddress);
                        callback.onSuccess(baseInfoBean);
                    }
                });
    }

    /**
     * isRefresh, shopId and devSN are handed to DeviceRunInfoCallback together with the callback;
     * the request URL itself carries only devSN.
     */
    @Override
    public final void getDeviceRunInfo(long shopId, String devSN, boolean isRefresh,
                                 final OasisCallback<DeviceRunInfoBean> callback) {
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(CommandBuilder.appendString(R.string.get_device_run_info, builder, devSN), getCookie())
                .enqueue(new DeviceRunInfoCallback(this, callback, R.string.oasis_get_failure, isRefresh, shopId, devSN));
    }

    /**
     * Posts devSN to the get_device_plat resource and returns message.platform as the integer of
     * an IntStrBean. A missing message object makes getJSONObject throw JSONException.
     */
    @Override
    public final void getDeviceSoftType(String devSN, final OasisCallback<IntStrBean> callback) {
        String json = JsonUtil.getJsonObject(
                "devSN", devSN).toString();
        //获取软件授权信息类型
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.get_device_plat, builder), getCookie(), json)
                .enqueue(new BaseListModel.CodeJsonCallback<IntStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonMsg) throws JSONException {
                        JSONObject messageJsonObject = jsonMsg.getJSONObject("message");
                        int needLicense = JsonUtil.getIntFromJSON(messageJsonObject, "platform");
                        callback.onSuccess(new IntStrBean(needLicense));
                    }
                });
    }

    @Override
    public final void getIfSpeedTrend(String devSN, String ifName, int timeRangeStrResId,
                                final OasisCallback<TrendSpeedBean> callback) {
        long startMillis = JsonBeanParser.getRangeStartMillis(timeRangeStrResId);
        long endMillis = System.currentTimeMillis();
        // Interface speed trend for one interface name, covering the range from the resource id up
        // to now.
        DeviceInterfaceTrendRequest deviceInterfaceTrendRequest = new DeviceInterfaceTrendRequest(devSN, ifName, startMillis, endMillis);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_device_interface_trend), getCookie(), deviceInterfaceTrendRequest)
                .enqueue(new SpeedTrendCallback(this, callback, R.string.oasis_get_failure));

    }

    /**
     * Deprecated memory counterpart of getCpuTrend; it uses the memory request and
     * TrendCountAltCallback.
     */
    @Override
    @Deprecated
    public final void getMemoryTrend(String devSN, int timeRangeStrResId,
                               final OasisCallback<TrendCountBean> callback) {
        long startMillis = JsonBeanParser.getRangeStartMillis(timeRangeStrResId);
        long endMillis = System.currentTimeMillis();
        TrendRequest memoryTrendRequest = TrendRequest.getMemoryTrendRequest(devSN, startMillis, endMillis);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), memoryTrendRequest)
                .enqueue(new TrendCountAltCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Posts the shop id as a JSON body and hands the reply to RadioListCallback.
     */
    @Override
    public final void getNetPlanConfig(String shopId, final OasisCallback<List<RadioBean>> callback) {
        final String json = JsonUtil.getJsonObject(
                "shopId", shopId).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.getnetplanconfig, builder), getCookie(), json)
                .enqueue(new RadioListCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Rate counterpart of getCpuTrend; it builds the rate request and uses SpeedTrendAltCallback
     * for the reply.
     */
    @Override
    public final void getSpeedTrend(String devSN, int timeRangeStrResId,
                              final OasisCallback<TrendSpeedBean> callback) {
        long startMillis = JsonBeanParser.getRangeStartMillis(timeRangeStrResId);
        long endMillis = System.currentTimeMillis();
        TrendRequest rateTrendRequest = TrendRequest.getRateTrendRequest(devSN, startMillis, endMillis);
        getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), rateTrendRequest)
                .enqueue(new SpeedTrendAltCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public final void getSupportRadioModels(String shopId,
                                      final OasisCallback<BaseJsonResponse<List<String>>> callback) {
        final String json = JsonUtil.getJsonObject(
                "shopId", shopId).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_getSupportRadioModels, builder), getCookie(), json)
                .enqueue(new BaseListModel.CodeJsonCallback<BaseJsonResponse<List<String>>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonMsg) {
                        // Gson maps the already code-checked JSON into a raw BaseJsonResponse, so
                        // the List<String> payload type is not checked at runtime.
                        BaseJsonResponse<List<String>> jsonResponse = new Gson().fromJson(jsonMsg.toString(), BaseJsonResponse.class);
                        callback.onSuccess(jsonResponse);
                    }
                });
    }

    /**
     * Builds a GET query from devSN, model, shopId and version. Model and version go through
     * urlEncode because they may hold characters not allowed in a query. The reply is always
     * delivered as success with code and message for the caller to judge.
     */
    @Override
    public final void getSupportVersion(long shopId, String devSN, String version, String deviceModel,
                                  final OasisCallback<IntStrBean> callback) {
        //获取支持的软件版本号
        final String urlSuf = CommonConstants.getString(R.string.get_support_version)
                + "devSN=" + devSN
                + "&model=" + urlEncode(deviceModel)
                + "&shopId=" + shopId
                + "&version=" + urlEncode(version);
        getRequestCall(CommonConstants.getBaseUrl() + urlSuf, getCookie())
                .enqueue(new BaseListModel.StringCallback<IntStrBean>(callback) {
                    @Override
                    public void onResponseSuccess(String body) throws JSONException {
                        JSONObject rootObject = new JSONObject(body);
                        int code = JsonUtil.getIntFromJSON(rootObject, "code");
                        String msg = JsonUtil.getStringFromJSON(rootObject, "message");
                        IntStrBean intStrBean = new IntStrBean(code, msg);
                        callback.onSuccess(intStrBean);
                    }
                });
    }

    @Override
    public final void getSwitchPortList(String devSN, long shopId, int panelType,
                                  final OasisCallback<List<Object>> callback) {
        // panelType 1 selects the get_phy_if_status_from_device resource and
        // DeviceMonitorPortListEnabledCallback. Any other value selects get_phy_interface_status
        // and DeviceMonitorPortListCallback. Both branches use the
        // NM.Settings.Switches.BasicSettings cookie and pass shopId and devSN on to their
        // callback.
        if (panelType == 1) {
            final String monitorPortUrlSuf = CommonConstants.getString(R.string.get_phy_if_status_from_device)
                    + "devSN=" + devSN
                    + "&shopId=" + shopId;
            getRequestCall(CommonConstants.getBaseUrl() + monitorPortUrlSuf, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new DeviceMonitorPortListEnabledCallback(this, callback, R.string.oasis_get_failure,
                            shopId, devSN));
        } else {
            final String monitorPortUrlSuf = CommonConstants.getString(R.string.get_phy_interface_status)
                    + "devSN=" + devSN
                    + "&shopId=" + shopId;
            getRequestCall(CommonConstants.getBaseUrl() + monitorPortUrlSuf, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new DeviceMonitorPortListCallback(this, callback, R.string.oasis_get_failure,
                            shopId, devSN));
        }
    }

    @Override
    public final void getTrendData(String devSN, int timeRangeStrResId, final OasisCallback<MinModeMonitorTrendBean> callback) {
        // A new SingleTrendDataRequest for each call keeps that call's partial results and
        // callback apart from any other trend request in flight.
        SingleTrendDataRequest trendDataRequest = new SingleTrendDataRequest(devSN, timeRangeStrResId, callback);
        trendDataRequest.requestTrendData();
    }

    /**
     * Posts devSN with the NM.Maintain.Maintenance cookie. JsonCallback is given the key retCode
     * and the reset-failure message instead of an overridden getResultCode.
     */
    @Override
    public final void resetConnection(String devSN, final OasisCallback<Object> callback) {
        String json = JsonUtil.getJsonObject(
                "devSN", devSN).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.device_reset_connection, builder), getCookie("NM.Maintain.Maintenance"), json)
                .enqueue(new BaseListModel.JsonCallback<Object>(callback, "retCode", R.string.oasis_reset_dev_link_fail) {
                });
    }

    /**
     * devSN is sent as a one-element JSON array, and saveConfig carries necessitySave unchanged.
     * The reply is judged through the retCode key, as in resetConnection.
     */
    @Override
    public final void restartDevice(String devSN, int necessitySave, final OasisCallback<Object> callback) {
        //重启设备
        final String json = JsonUtil.getJsonObject(
                "devSN", new JSONArray().put(devSN),
                "saveConfig", necessitySave).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.v3_device_reset, builder), getCookie("NM.Maintain.Maintenance"), json)
                .enqueue(new BaseListModel.JsonCallback<Object>(callback, "retCode", R.string.oasis_restart_failure) {

                });
    }

    @Override
    public final void restartPoePorts(long shopId, String devSN, int deviceId, int ifIndex,
                                final OasisCallback<Object> callback) {
        // Builds a single poePorts entry with PseId from deviceId, ifEnable true and the port's
        // ifIndex, next to shopId and devSN.
        final String json = JsonUtil.getJsonObject(
                "shopId", shopId,
                "devSN", devSN,
                "poePorts", JsonUtil.getJsonArray(
                        JsonUtil.getJsonObject(
                                "PseId", deviceId,
                                "ifEnable", true,
                                "ifIndex", ifIndex)))
                .toString();
        // CodeJsonCallback judges the reply code and uses the operate-failure message when it
        // fails.
        getRequestCall(CommonConstants.getReqUrl(R.string.restart_poe_ports), getCookie("NM.Settings.Switches.BasicSettings"), json)
                .enqueue(new BaseListModel.CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {});
    }

    @Override
    public final void getShopSummaryTopo(long shopId, final OasisCallback<TopoBean> callback) {
        String json = JsonUtil.getJsonObject(
                "shopId", shopId + "").toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.url_getTopoDevices, builder), getCookie(), json).enqueue(new BaseListModel.StringCallback<TopoBean>(callback) {
            @Override
            public void onResponseSuccess(String body) throws JSONException {
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.getInt("code");
                // Both code 0 and code 2 deliver data parsed as TopoBean; any other code gives
                // onFailure with an empty message. A missing data object under either accepted
                // code makes getJSONObject throw JSONException.
                if (code == 0 || code == 2) {
                    TopoBean bean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), TopoBean.class);
                    callback.onSuccess(bean);
                } else {
                    callback.onFailure("");
                }
            }
        });
    }

    // 获取AP终端类型数量，结果并入运行信息后回调
    static void enqueueApClientTypeCount(MinModeDeviceMonitorFragmentModel model, DeviceRunInfoBean runInfoBean,
                                       long shopId, String devSN, OasisCallback callback) {
        // The model is passed in explicitly because this helper is static. It posts shopId as a
        // string together with devSN and uses the model's default cookie, and
        // ClientBandCountCallback receives both the caller's callback and runInfoBean.
        String json = JsonUtil.getJsonObject(
                "shopId", shopId + "",
                "devSN", devSN).toString();
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        model.getRequestCall(StringResUtil.appendResourceString(R.string.url_get_ap_client_type_count, builder),
                model.getCookie(), json)
                .enqueue(new ClientBandCountCallback(callback, runInfoBean));
    }

    /**
     * Repeats the release and callList checks because it may be reached after the screen has gone.
     * countOfDeviceBean is null after a failed AP-count request, and ClientCountCallback receives
     * it as given.
     */
    private static void enqueueClientCount(MinModeDeviceMonitorFragmentModel model, ApCountOfDeviceBean countOfDeviceBean, String devSN,
                                           OasisCallback callback) {
        if (!model.isRelease) {
            if (model.callList != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(CommonConstants.getBaseUrl());
                model.getRequestCall(CommandBuilder.appendString(R.string.get_client_count_of_device, builder, devSN), model.getCookie())
                        .enqueue(new ClientCountCallback(callback, countOfDeviceBean));
            }
        }
    }

    /**
     * Fetches CPU, memory and speed trends strictly one after another into one shared
     * MinModeMonitorTrendBean and reports it once. A failed or unparsable step stores null for its
     * part and the chain moves on, so the caller sees partial data rather than a failure. If the
     * screen is released between steps the chain stops, and the callback is never called.
     */
    public class SingleTrendDataRequest {
        /*
         * 获取趋势数据要分 Cpu内存速率数据 为了减少流程复杂度
         * 这里简单的三个不同的请求全部串行获取
         * 最后集合起来返回（缺失的数据置空）
         */
        private final MinModeMonitorTrendBean trendBean;
        /**
         * Nulled after the first delivery so the result is reported at most once.
         */
        private OasisCallback<MinModeMonitorTrendBean> callback;
        private final String devSN;
        /**
         * endTime and startTime are fixed at construction, so all three trends cover the same
         * window even though they are requested at different moments.
         */
        private final long endTime;
        private long startTime;

        /**
         * @param timeRangeStrResId R.string.oasis_app_7_day 1周 ; R.string.oasis_app_30_day 1个月 ; 其他为1天
         */
        public SingleTrendDataRequest(String devSN, int timeRangeStrResId, OasisCallback<MinModeMonitorTrendBean> callback) {
            // startTime is today's start, or the start of the day six or twenty-nine days earlier,
            // so the window spans 1, 7 or 30 calendar days including today. Any resource id other
            // than the 7-day and 30-day ones falls back to one day.
            this.devSN = devSN;
            // [1天]
            this.startTime = TimeUtil2.getTodayStartTimeMillisecond();
            // [7天]
            if (timeRangeStrResId == R.string.oasis_app_7_day) {
                // 6天前
                this.startTime = TimeUtil2.getPre6DayStartTimeMillisecond();
            }
            // [1个月]
            else if (timeRangeStrResId == R.string.oasis_app_30_day) {
                // 29天前
                this.startTime = TimeUtil2.getPre29DayStartTimeMillisecond();
            }
            this.endTime = System.currentTimeMillis();
            this.callback = callback;
            this.trendBean = new MinModeMonitorTrendBean();
        }

        /**
         * Synchronized together with the null check, so a late duplicate completion cannot report
         * the bean twice.
         */
        private synchronized void onTheRequestFinish() {
            if (null != callback) {
                callback.onSuccess(trendBean);
            }
            callback = null;
        }

        /**
         * First step of the chain. Its URL is built by appending the get_trend resource to the
         * base URL, while the later steps ask getReqUrl for the same resource.
         */
        private void getCpuTrend() {
            TrendRequest cpuTrendRequest = TrendRequest.getCpuTrendRequest(devSN, startTime, endTime);
            StringBuilder builder = new StringBuilder();
            builder.append(CommonConstants.getBaseUrl());
            getRequestCall(StringResUtil.appendResourceString(R.string.get_trend, builder), getCookie(), cpuTrendRequest)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            // A network failure leaves the CPU part null and still moves on to
                            // memory.
                            trendBean.setCpuBean(null);
                            nextRequestMemTrend();
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                JSONObject rootObject = new JSONObject(getResponseResult(response));
                                // Any exception while reading or parsing the body is caught and
                                // treated the same as a failure.
                                TrendCountBean cpuBeans = JsonBeanParser.parseCrCountTrend(rootObject);
                                trendBean.setCpuBean(cpuBeans);
                            } catch (Exception e) {
                                trendBean.setCpuBean(null);
                            }
                            nextRequestMemTrend();
                        }

                        private void nextRequestMemTrend() {
                            // The next step starts from the UI thread and only while the screen is
                            // alive; otherwise the chain ends without calling back.
                            runOnUiThread(() -> {
                                //当前页面已经销毁 不再做任何操作
                                if (!isRelease) {
                                    if (callList != null) {
                                        getMemoryTrend();
                                    }
                                }
                            });
                        }
                    });
        }

        /**
         * Second step: the memory trend over the same window. A failure or parse error stores null
         * and the chain continues to speed.
         */
        private void getMemoryTrend() {
            TrendRequest memoryTrendRequest = TrendRequest.getMemoryTrendRequest(devSN, startTime, endTime);
            getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), memoryTrendRequest)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            trendBean.setMemBean(null);
                            nextRequestSpeedTrend();
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                JSONObject rootObject = new JSONObject(getResponseResult(response));
                                TrendCountBean memBeans = JsonBeanParser.parseMrCountTrend(rootObject);
                                trendBean.setMemBean(memBeans);
                            } catch (Exception e) {
                                // Storing null here keeps the memory part empty instead of holding
                                // data from an earlier run.
                                trendBean.setMemBean(null);
                            }
                            nextRequestSpeedTrend();
                        }

                        private void nextRequestSpeedTrend() {
                            runOnUiThread(() -> {
                                //当前页面已经销毁 不再做任何操作
                                if (!isRelease) {
                                    if (callList != null) {
                                        getSpeedTrend();
                                    }
                                }
                            });
                        }
                    });
        }

        /**
         * Last step: the speed trend. Both outcomes end in onTheRequestFinish, which delivers the
         * bean with whichever parts succeeded.
         */
        private void getSpeedTrend() {
            TrendRequest rateTrendRequest = TrendRequest.getRateTrendRequest(devSN, startTime, endTime);
            getRequestCall(CommonConstants.getReqUrl(R.string.get_trend), getCookie(), rateTrendRequest)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            trendBean.setSpeedBean(null);
                            onTheRequestFinish();
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                JSONObject rootObject = new JSONObject(getResponseResult(response));
                                TrendSpeedBean speedBean = JsonBeanParser.parseSpeedTrend(rootObject);
                                trendBean.setSpeedBean(speedBean);
                            } catch (Exception e) {
                                trendBean.setSpeedBean(null);
                            }
                            onTheRequestFinish();
                        }
                    });
        }

        /**
         * Entry point. Starting at any other step would skip the earlier parts, because each step
         * only triggers the one after it.
         */
        private void requestTrendData() {
            getCpuTrend();
        }
    }

    /**
     * Merges a switch's panel layout, interface details and PoE data with a given port-status list
     * into one list: the SwitchPanelBean first, then one InterfaceManageBean per status entry.
     * Callers must set the callback and the status list before requestPortData. The panel request
     * runs first, then two requests run in parallel, and the merge happens once both have
     * finished.
     */
    public class SwitchPortRequest {
        private OasisCallback<List<Object>> callback;
        /**
         * Worst outcome so far: 0 before any finish, 1 for success, 2 for failure. Taking the
         * maximum makes any failure stick.
         */
        private int requestStatus;
        private String devSn;
        private long shopId;
        private List<PhyIfStatusBean> panelPortList;
        private List<PhyInterfaceBean> phyInterfaceBeanList;
        private List<PoePortsBean> poePortsBeanList;
        private List<PhyIfStatusBean> portStatusList;
        /**
         * Number of parallel requests still outstanding; it is set to 2 before they are enqueued.
         */
        private int requestCount;
        private SwitchPanelBean swPanelBean;
        /**
         * true swaps the PoE read for the refresh_ports request; both fill poePortsBeanList with
         * the same mapping.
         */
        private final boolean isRefresh;

        public SwitchPortRequest(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        public void setPortStatusList(List<PhyIfStatusBean> portStatusList) {
            this.portStatusList = portStatusList;
        }

        public void setCallback(OasisCallback<List<Object>> callback) {
            this.callback = callback;
        }

        /**
         * Called once by each of the two parallel requests, with 1 or 2. The first call only
         * lowers requestCount from 2 to 1. The second call merges and delivers if both succeeded,
         * and otherwise reports failure. For example, PoE success then interface failure leaves
         * requestStatus at 2 and gives one failure callback.
         */
        private synchronized void onTheRequestFinish(int nowStatus, String... tag) {
            if (nowStatus == 2 && tag != null && tag.length > 0) {
                LogUtil.e("SwitchPanel", tag[0] + "请求失败");
            }
            // [任一请求失败即记为失败]
            requestStatus = Math.max(requestStatus, nowStatus);
            if (requestCount > 1) {
                // [等待另一个请求完成]
                requestCount -= 1;
            } else {
                // [两个end请求都已经结束]
                if (callback != null && requestStatus == 1) {
                    // The panel merge runs first because it writes vendor type, panel position and
                    // port number into the status beans that the list merge then wraps.
                    arrangePortPanelData();
                    List<InterfaceManageBean> portList = arrangePortListData();

                    ArrayList<Object> dataList = new ArrayList<>();
                    // The panel bean always comes first, so consumers can read index 0 as the
                    // panel and the rest as ports.
                    dataList.add(swPanelBean);
                    dataList.addAll(portList);

                    callback.onSuccess(dataList);
                } else {
                    onRequestFailure();
                }
            }

        }

        /**
         * Delivers the failure message once and drops the callback, so any later failure is
         * ignored.
         */
        private synchronized void onRequestFailure() {
            if (callback != null) {
                callback.onFailure(getString(R.string.oasis_get_failure));
                callback = null;
            }
        }

        /**
         * An empty or null status list short-circuits with a null success and no network call,
         * which needs the callback set beforehand. Otherwise shopId and devSn are stored for the
         * later parallel requests, and the panel request starts.
         */
        final void requestPortData(long shopId, String devSn) {
            if (ArrayUtil.isEmpty(portStatusList)) {
                callback.onSuccess(null);
            } else {
                this.shopId = shopId;
                this.devSn = devSn;
                getSwitchPanelInfo(shopId, devSn);
            }
        }

        private void requestPortListOtherData() {
            // requestCount must be set before either request is enqueued, because a reply can
            // arrive on another thread before the second request is enqueued.
            requestCount = 2;
            if (isRefresh) {
                refreshPorts(shopId, devSn);
            } else {
                getPoePorts(shopId, devSn);
            }
            getPhyIfPage(shopId, devSn);
        }

        /**
         * Refresh variant of the PoE read. Code 0 with an empty or missing ports array still
         * counts as success and leaves poePortsBeanList as it was. A non-zero code or any
         * exception reports failure tagged refreshPorts.
         */
        private void refreshPorts(long shopId, String devSn) {
            getRequestCall(CommonConstants.getBaseUrl()
                            + CommonConstants.getString(R.string.refresh_ports)
                            + "devSN=" + devSn
                            + "&shopId=" + shopId,
                    getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2, "refreshPorts");
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String body = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray portArray = JsonUtil.getJSONArrayFromJSON(data, "ports");

                                    if (!ArrayUtil.isEmpty(portArray)) {
                                        int length = portArray.length();
                                        // A fresh list replaces any earlier PoE data before it is
                                        // filled, so entries from a previous run are not mixed in.
                                        poePortsBeanList = new ArrayList<>();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject poePorts = portArray.getJSONObject(i);
                                            PoePortsBean poePortsBean = new PoePortsBean();
                                            poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(poePorts, "AbbreviatedName"));//接口简称
                                            poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(poePorts, "AveragePower"));// 平均功率
                                            poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(poePorts, "CurrentPower"));// 当前功率
                                            poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(poePorts, "DetectionStatus"));// 端口状态
                                            poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(poePorts, "FaultDescription"));// 故障描述
                                            // getBooleanFromJSON gives an int here, and only 1
                                            // counts as enabled.
                                            poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(poePorts, "IfEnable") == 1);// 供电状态
                                            poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(poePorts, "IfIndex"));// 接口索引
                                            poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(poePorts, "PDDescription"));// PD供电设备描述
                                            poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(poePorts, "PeakPower"));// 峰值功率
                                            poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(poePorts, "PortMaxPowerLower"));// Poe分级标准-下限
                                            poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(poePorts, "PortMaxPowerUpper"));// Poe分级标准-上限
                                            poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(poePorts, "PowerLimit"));// 功率限制
                                            poePortsBean.setPriority(JsonUtil.getIntFromJSON(poePorts, "Priority"));// 接口优先级
                                            poePortsBean.setPseId(JsonUtil.getIntFromJSON(poePorts, "PseId"));// PSE Id
                                            poePortsBean.setDevSN(JsonUtil.getStringFromJSON(poePorts, "devSN"));// SN
                                            poePortsBeanList.add(poePortsBean);
                                        }
                                        onTheRequestFinish(1);
                                    } else {
                                        onTheRequestFinish(1);
                                    }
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
         * Same mapping as refreshPorts, but data.ports is read with getJSONArray, so a missing
         * array throws and is reported as failure tagged getPoePorts.
         */
        private void getPoePorts(long shopId, String devSn) {
            getRequestCall(CommonConstants.getBaseUrl()
                            + CommonConstants.getString(R.string.get_poe_ports)
                            + "devSN=" + devSn
                            + "&shopId=" + shopId,
                    getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2, "getPoePorts");
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String body = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray poePortsArray = data.getJSONArray("ports");

                                    if (!ArrayUtil.isEmpty(poePortsArray)) {
                                        int length = poePortsArray.length();
                                        poePortsBeanList = new ArrayList<>();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject poePorts = poePortsArray.getJSONObject(i);
                                            PoePortsBean poePortsBean = new PoePortsBean();
                                            poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(poePorts, "AbbreviatedName"));//接口简称
                                            poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(poePorts, "AveragePower"));// 平均功率
                                            poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(poePorts, "CurrentPower"));// 当前功率
                                            poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(poePorts, "DetectionStatus"));// 端口状态
                                            poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(poePorts, "FaultDescription"));// 故障描述
                                            poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(poePorts, "IfEnable") == 1);// 供电状态
                                            poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(poePorts, "IfIndex"));// 接口索引
                                            poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(poePorts, "PDDescription"));// PD供电设备描述
                                            poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(poePorts, "PeakPower"));// 峰值功率
                                            poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(poePorts, "PortMaxPowerLower"));// Poe分级标准-下限
                                            poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(poePorts, "PortMaxPowerUpper"));// Poe分级标准-上限
                                            poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(poePorts, "PowerLimit"));// 功率限制
                                            poePortsBean.setPriority(JsonUtil.getIntFromJSON(poePorts, "Priority"));// 接口优先级
                                            poePortsBean.setPseId(JsonUtil.getIntFromJSON(poePorts, "PseId"));// PSE Id
                                            poePortsBean.setDevSN(JsonUtil.getStringFromJSON(poePorts, "devSN"));// SN
                                            poePortsBeanList.add(poePortsBean);
                                        }
                                        onTheRequestFinish(1);
                                    } else {
                                        onTheRequestFinish(1);
                                    }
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
         * Requests all physical interfaces as one page of up to 10000 rows, sorted by
         * AbbreviatedName ascending, so no paging loop is needed.
         */
        private void getPhyIfPage(long shopId, String devSn) {
            getRequestCall(CommonConstants.getBaseUrl()
                            + CommonConstants.getString(R.string.get_phy_interface_page)
                            + "devSN=" + devSn
                            + "&shopId=" + shopId
                            + "&pageIndex=1&pageSize=10000&sortName=AbbreviatedName&sortType=asc",
                    getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2, "getPhyIfPage");
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String body = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    JSONArray interfaceArray = JsonUtil.getJSONArrayFromJSON(data, "list");

                                    // An empty list still counts as success; the interfaces then
                                    // get no PhyInterfaceBean in the merge.
                                    if (!ArrayUtil.isEmpty(interfaceArray)) {
                                        int length = interfaceArray.length();
                                        phyInterfaceBeanList = new ArrayList<>();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject phyInterface = interfaceArray.getJSONObject(i);
                                            PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                                            phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(phyInterface, "AbbreviatedName"));// 接口简称
                                            phyInterfaceBean.setActual64Bandwidth(JsonUtil.getLongFromJSON(phyInterface, "Actual64Bandwidth")); // 实际带宽
                                            phyInterfaceBean.setActualBandwidth(JsonUtil.getIntFromJSON(phyInterface, "ActualBandwidth")); // 理论带宽
                                            phyInterfaceBean.setActualDuplex(JsonUtil.getIntFromJSON(phyInterface, "ActualDuplex")); // 当前双工
                                            phyInterfaceBean.setActualSpeed(JsonUtil.getLongFromJSON(phyInterface, "ActualSpeed")); // 当前速率
                                            phyInterfaceBean.setAdminStatus(JsonUtil.getIntFromJSON(phyInterface, "AdminStatus")); // 管理状态
                                            phyInterfaceBean.setBPDUDrop(JsonUtil.getBooleanFromJSON(phyInterface, "BPDUDrop") == 1); // BPDU报文丢弃使能
                                            phyInterfaceBean.setConfigDuplex(JsonUtil.getIntFromJSON(phyInterface, "ConfigDuplex")); // 配置双工
                                            phyInterfaceBean.setConfigSpeed(JsonUtil.getIntFromJSON(phyInterface, "ConfigSpeed")); // 配置速率
                                            phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(phyInterface, "Description")); // 描述
                                            phyInterfaceBean.setFlowControl(JsonUtil.getIntFromJSON(phyInterface, "FlowControl")); // 流量控制
                                            phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(phyInterface, "IfIndex")); // 接口索引
                                            phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(phyInterface, "LinkType")); // 链路类型
                                            phyInterfaceBean.setName(JsonUtil.getStringFromJSON(phyInterface, "Name")); // 全称
                                            phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(phyInterface, "OperStatus")); // 链路状态
                                            phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(phyInterface, "PVID")); // PVID
                                            phyInterfaceBean.setPhysicalIndex(JsonUtil.getIntFromJSON(phyInterface, "PhysicalIndex")); // 物理索引
                                            phyInterfaceBean.setUntaggedVlanList(JsonUtil.getStringFromJSON(phyInterface, "UntaggedVlanList")); // UnTagged Vlan列表
                                            phyInterfaceBean.setIfTypeExt(JsonUtil.getIntFromJSON(phyInterface, "ifTypeExt")); // 接口类型扩展
                                            phyInterfaceBeanList.add(phyInterfaceBean);
                                        }
                                        onTheRequestFinish(1);
                                    } else {
                                        onTheRequestFinish(1);
                                    }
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
         * Walks portStatusList in order and attaches the first interface entry and the first PoE
         * entry whose IfIndex matches. Ports without a match keep those parts unset. The cost is
         * the status count times the list sizes; 48 statuses against 48 interfaces take at most
         * 2304 comparisons.
         */
        private synchronized List<InterfaceManageBean> arrangePortListData() {
            ArrayList<InterfaceManageBean> portList = new ArrayList<>();
            if (!ArrayUtil.isEmpty(portStatusList)) {
                for (PhyIfStatusBean pisBean : portStatusList) {
                    InterfaceManageBean interfaceManageBean = new InterfaceManageBean();
                    interfaceManageBean.setPhyIfStatusBean(pisBean);
                    if (!ArrayUtil.isEmpty(phyInterfaceBeanList)) {
                        int listLength = phyInterfaceBeanList.size();
                        for (int i = 0; i < listLength; i++) {
                            PhyInterfaceBean bean = phyInterfaceBeanList.get(i);
                            if (bean.getIfIndex() == pisBean.getIfIndex()) {
                                interfaceManageBean.setPhyInterfaceBean(bean);
                                break;
                            }
                        }
                    }
                    if (!ArrayUtil.isEmpty(poePortsBeanList)) {
                        int listLength = poePortsBeanList.size();
                        for (int i = 0; i < listLength; i++) {
                            PoePortsBean bean = poePortsBeanList.get(i);
                            if (bean.getIfIndex() == pisBean.getIfIndex()) {
                                interfaceManageBean.setPoePortsBean(bean);
                                break;
                            }
                        }
                    }
                    // Every status entry yields one bean, matched or not, so the output length
                    // always equals portStatusList's size.
                    portList.add(interfaceManageBean);
                }
            }
            return portList;
        }

        /**
         * First request of the flow. A failure here goes straight to onRequestFailure without
         * touching requestCount, because the parallel requests have not started yet.
         */
        private void getSwitchPanelInfo(long shopId, String devSN) {
            String json = JsonUtil.getJsonObject(
                    "shopId", shopId,
                    "devSN", devSN).toString();
            StringBuilder builder = new StringBuilder();
            builder.append(CommonConstants.getBaseUrl());
            getRequestCall(StringResUtil.appendResourceString(R.string.url_switch_getPanelInfo, builder), getCookie(), json)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onRequestFailure();
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String body = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(body);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    // swPanelBean is set before the parallel requests start, and
                                    // arrangePortPanelData relies on that.
                                    swPanelBean = JsonBeanParser.parseSwitchPanelBean(jsonObject, true);

                                    // The flow continues on the UI thread only while the screen is
                                    // alive; once it is released, the callback is never called.
                                    runOnUiThread(() -> {
                                        //当前页面已经销毁 不再做任何操作
                                        if (!isRelease) {
                                            if (callList != null) {
                                                requestPortListOtherData();
                                            }
                                        }
                                    });
                                } else {
                                    onRequestFailure();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onRequestFailure();
                            }
                        }
                    });
        }

        /**
         * Fills panel port beans and status beans from each other, matched by IfIndex. The panel's
         * up or down bean gets the live operStatus. The status bean gets the parent position and
         * the panel port number, and the vendor type only when it has none. For example, a status
         * with ifIndex 5 and operStatus 1 that matches an upBean with ifIndex 5 sets that upBean's
         * operStatus to 1.
         */
        private synchronized void arrangePortPanelData() {
            List<SwitchPanel> panelList = swPanelBean.getSwitchPanelList();
            // Null panel, board or data lists end their loops at once, and panel entries that are
            // not PanelPortBean are ignored.
            for (int i = 0; panelList != null && i < panelList.size(); i++) {
                SwitchPanel switchPanel = panelList.get(i);
                List<SwitchPanel.Board> boardList = switchPanel.getBoardList();
                for (int j = 0; boardList != null && j < boardList.size(); j++) {
                    SwitchPanel.Board board = boardList.get(j);
                    List<Object> panelDataList = board.getPanelDataList();
                    for (int k = 0; panelDataList != null && k < panelDataList.size(); k++) {
                        Object object = panelDataList.get(k);
                        if (object instanceof PanelPortBean) {
                            // 通过IfIndex将端口状态与面板端口比对
                            PanelPortBean portBean = (PanelPortBean) object;
                            PhyIfStatusBean upBean = portBean.getUpBean();
                            PhyIfStatusBean downBean = portBean.getDownBean();
                            // portStatusList is non-empty here, because requestPortData returns
                            // early on an empty list.
                            for (int m = 0; m < portStatusList.size(); m++) {
                                PhyIfStatusBean portStatus = portStatusList.get(m);
                                // Because this is an else-if, a status matched by the up bean is
                                // not also tested against the down bean of the same slot.
                                if (upBean != null
                                        && upBean.getIfIndex() == portStatus.getIfIndex()) {
                                    // 这里把端口状态和面板端口数据集成在同一个实体中
                                    upBean.setOperStatus(portStatus.getOperStatus());
                                    // An existing vendor type on the status wins; the panel value
                                    // only fills a missing one.
                                    if (portStatus.getVendorType() == null) {
                                        portStatus.setVendorType(upBean.getVendorType());
                                    }
                                    portStatus.setParentRelPos(upBean.getParentRelPos());
                                    portStatus.setPanelPortNumber(upBean.getPanelPortNumber());
                                } else if (downBean != null
                                        && downBean.getIfIndex() == portStatus.getIfIndex()) {
                                    downBean.setOperStatus(portStatus.getOperStatus());
                                    if (portStatus.getVendorType() == null) {
                                        portStatus.setVendorType(downBean.getVendorType());
                                    }
                                    portStatus.setParentRelPos(downBean.getParentRelPos());
                                    portStatus.setPanelPortNumber(downBean.getPanelPortNumber());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Accessors used by the port-list callbacks: the follow-up port request runs on the UI thread
    // and only while the model is not released and still has its call list.
    public static void runPortRequest(MinModeDeviceMonitorFragmentModel model, Runnable action) {
        model.runOnUiThread(action);
    }

    public static boolean isPortRequestCancelled(MinModeDeviceMonitorFragmentModel model) {
        return model.isRelease;
    }

    public static List<Call> getPortRequestHost(MinModeDeviceMonitorFragmentModel model) {
        return model.callList;
    }

    public static void runEnabledPortRequest(MinModeDeviceMonitorFragmentModel model, Runnable action) {
        model.runOnUiThread(action);
    }

    public static boolean isEnabledPortRequestCancelled(MinModeDeviceMonitorFragmentModel model) {
        return model.isRelease;
    }

    public static List<Call> getEnabledPortRequestHost(MinModeDeviceMonitorFragmentModel model) {
        return model.callList;
    }

    // Accessors used by the reply callbacks of this model: JSON parsing through the inherited
    // helpers and the failure texts.
    static Object parseObjectFromJson(MinModeDeviceMonitorFragmentModel model, JSONObject object, Class clazz) {
        return model.getObjectFromJson(object, clazz);
    }

    static Object parseDeviceInterfaceBean(MinModeDeviceMonitorFragmentModel model, String text) {
        return model.getObjectFromJson(text, DeviceInterfaceBean.class);
    }

    static List<RadioBean> parseRadioBeans(MinModeDeviceMonitorFragmentModel model, JSONArray array) throws JSONException {
        return model.getObjListFromJson(array, RadioBean.class);
    }

    static String getStringResForDays(MinModeDeviceMonitorFragmentModel model, int resId) {
        return model.getString(resId);
    }

    static String getStringResForPanel(MinModeDeviceMonitorFragmentModel model, int resId) {
        return model.getString(resId);
    }

    static String getStringResForPorts(MinModeDeviceMonitorFragmentModel model, int resId) {
        return model.getString(resId);
    }

    static String getStringResForTrend(MinModeDeviceMonitorFragmentModel model, int resId) {
        return model.getString(resId);
    }

    static String getStringResForTrendAlt(MinModeDeviceMonitorFragmentModel model, int resId) {
        return model.getString(resId);
    }
}
