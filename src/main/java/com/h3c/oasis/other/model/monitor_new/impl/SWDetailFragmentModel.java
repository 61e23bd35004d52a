/*
 * Fetches switch data from the server for a device-detail screen and combines it: port status,
 * port configuration, PoE state and the front-panel layout. It also checks whether configuration
 * is supported, reads the configuration from the device and restarts a PoE port. Each method
 * builds a URL or JSON body, enqueues an asynchronous call with a session cookie, parses the JSON
 * reply into beans and reports through the supplied OasisCallback. The port-status list ties the
 * methods together. getPortStatusList produces it, and getDevPanelInfo and getDevPortList take it
 * back in. getDevPanelInfo copies panel positions into it, and getDevPortList pairs each entry
 * with matching interface and PoE records by ifIndex.
 */
package com.h3c.oasis.other.model.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.ISWDetailFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device.JsonBeanParser;
import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.portal.AggregateRequest;
import fenbevel.strings.StringAppender;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switch-specific model. Requests go through getRequestCall and getCookie from
 * DevDetailFragmentModel, and every result arrives asynchronously, so callers must not expect data
 * when a method returns.
 */
public final class SWDetailFragmentModel extends DevDetailFragmentModel implements ISWDetailFragmentModel {

    /**
     * Builds a one-shot aggregate request. Both setters must run before startReqPortData, because
     * the URLs and the final merge read the shop, serial, refresh flag and status list they store.
     * The status list comes from the caller rather than being fetched, so it decides which ports
     * appear in the result.
     */
    @Override
    public final void getDevPortList(long shopId, String devSN, boolean isRefresh, List<PhyIfStatusBean> portStatusList, OasisCallback<List<InterfaceManageBean>> callback) {
        // Each call creates a fresh request object, so the fields it fills from responses are
        // never shared between calls.
        new SWPortRequest(callback)
                .setReqParams(shopId, devSN, isRefresh)
                .setPortStatusList(portStatusList)
                .startReqPortData();
    }

    /**
     * Asks the server whether this switch build supports configuration; model and version are
     * URL-encoded before appending, so with shopId 7 the query tail reads "&shopId=7&version="
     * followed by the encoded version.
     */
    @Override
    public final void checkSWIsSupportCfg(long shopId, String devSN, String version, String model, OasisCallback<IntStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        String url = fenbevel.device_monitor.ReqUrlBuilder.appendReqUrl(R.string.get_support_version, builder, "devSN=", devSN, "&model=")
                .append(urlEncode(model))
                .append("&shopId=")
                .append(shopId)
                .append("&version=")
                .append(urlEncode(version))
                .toString();
        // Uses the default cookie rather than the switch-settings cookie passed by most calls
        // below.
        getRequestCall(url, getCookie())
                .enqueue(new BaseListModel.StringCallback<IntStrBean>(callback) {
                    // The reply arrives as plain text and is turned into a code and message pair;
                    // any code the server returns is passed to onSuccess, leaving the caller to
                    // interpret it.
                    @Override
                    public final void onResponseSuccess(String response) throws JSONException {
                        JSONObject json = new JSONObject(response);
                        int code = JsonUtil.getIntFromJSON(json, "code");
                        String message = JsonUtil.getStringFromJSON(json, "message");
                        callback.onSuccess(new IntStrBean(code, message));
                    }
                });
    }

    //获取面板信息
    @Override
    public final void getDevPanelInfo(long shopId, String devSN, final List<PhyIfStatusBean> portStatusList, OasisCallback<SwitchPanelBean> callback) {
        // Posts shopId and devSN as a JSON body and, on success, walks switch, board and panel
        // entries, cross-linking every PanelPortBean with the caller's status list. portStatusList
        // is read without a null check, so pass an empty list rather than null when no status is
        // known.
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", shopId,
                "devSN", devSN);
        String reqUrl = CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo);
        Call call = getRequestCall(reqUrl, getCookie(), jsonObject.toString());
        call.enqueue(new BaseListModel.CodeJsonCallback<SwitchPanelBean>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) {
                // The parsed bean is changed in place and then returned, so the panel's up and
                // down port beans carry current oper status when the callback fires.
                SwitchPanelBean panelBeanResponse = JsonBeanParser.parseSwitchPanelBean(response, false);
                List<SwitchPanel> switchList = panelBeanResponse.getSwitchPanelList();
                // 面板信息
                for (int i = 0; switchList != null && i < switchList.size(); i++) {
                    SwitchPanel switchBean = switchList.get(i);
                    List<SwitchPanel.Board> boardList = switchBean.getBoardList();
                    // 卡
                    for (int j = 0; boardList != null && j < boardList.size(); j++) {
                        SwitchPanel.Board boardBean = boardList.get(j);
                        List<Object> panelDataList = boardBean.getPanelDataList();
                        // 端口
                        for (int k = 0; panelDataList != null && k < panelDataList.size(); k++) {
                            // Panel data mixes port beans with other objects; only PanelPortBean
                            // entries take part in the matching.
                            Object iterator = panelDataList.get(k);
                            if (iterator instanceof PanelPortBean) {
                                PanelPortBean panelPortBean = (PanelPortBean) iterator;
                                PhyIfStatusBean panUpBean = panelPortBean.getUpBean();
                                PhyIfStatusBean panDownBean = panelPortBean.getDownBean();

                                // Every status entry is compared with this port's up and down
                                // beans, so the cost is panel ports times status entries. Copying
                                // runs both ways: the panel bean gets OperStatus from the status
                                // entry, and the status entry gets position and panel number from
                                // the panel. For example, status ifIndex 12 with OperStatus 1 and
                                // an up bean with ifIndex 12 leaves the up bean at OperStatus 1
                                // and the status entry holding that bean's ParentRelPos and
                                // PanelPortNumber.
                                for (int l = 0; l < portStatusList.size(); l++) {
                                    PhyIfStatusBean portStatusBean = portStatusList.get(l);
                                    // Up is tested before down, so if both beans share an ifIndex
                                    // only the up bean is updated for that entry.
                                    if (panUpBean != null && panUpBean.getIfIndex() == portStatusBean.getIfIndex()) {
                                        panUpBean.setOperStatus(portStatusBean.getOperStatus());
                                        // A vendor type already on the status entry wins; the
                                        // panel's value only fills a null.
                                        if (portStatusBean.getVendorType() == null) {
                                            portStatusBean.setVendorType(panUpBean.getVendorType());
                                        }
                                        portStatusBean.setParentRelPos(panUpBean.getParentRelPos());
                                        portStatusBean.setPanelPortNumber(panUpBean.getPanelPortNumber());
                                    } else if (panDownBean != null && panDownBean.getIfIndex() == portStatusBean.getIfIndex()) {
                                        panDownBean.setOperStatus(portStatusBean.getOperStatus());
                                        if (portStatusBean.getVendorType() == null) {
                                            portStatusBean.setVendorType(panDownBean.getVendorType());
                                        }
                                        portStatusBean.setParentRelPos(panDownBean.getParentRelPos());
                                        portStatusBean.setPanelPortNumber(panDownBean.getPanelPortNumber());
                                    }
                                }
                            }
                        }
                    }
                }
                // The caller sees both the returned panel and its own portStatusList changed,
                // since the list entries were updated in place.
                callback.onSuccess(panelBeanResponse);
            }

        });
    }

    /**
     * Asks the switch to read its configuration. The empty callback body leaves success and
     * failure handling to CodeJsonCallback, with oasis_read_config_failure as the failure message.
     * This call uses the getRequestCall overload that takes 60 as an extra argument, unlike the
     * other GETs here.
     */
    @Override
    public final void reqSyncDevConfig(ShopInfoBean shopInfoBean, DeviceBean deviceBean, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        String url = ReqUrlBuilder.appendReqUrl(R.string.read_config_from_device, builder, "devSN=")
                .append(deviceBean.getDevSn())
                .append("&shopId=")
                .append(shopInfoBean.getShopId())
                .toString();
        Call call = getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"), 60);
        call.enqueue(new BaseListModel.CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {
        });
    }

    /**
     * Sends one PoE port in a one-element poePorts array; for pseId 2 and ifIndex 9 the body is
     * {"shopId":..,"devSN":..,"poePorts":[{"PseId":2,"ifEnable":true,"ifIndex":9}]}. ifEnable is
     * always true.
     */
    @Override
    public final void restartDevPortPoE(long shopId, String devSN, int pseId, int ifIndex, OasisCallback<Object> callback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", shopId,
                "devSN", devSN,
                "poePorts", JsonUtil.getJsonArray(JsonUtil.getJsonObject("PseId", pseId,
                        "ifEnable", true,
                        "ifIndex", ifIndex)));
        String reqUrl = CommonConstants.getReqUrl(R.string.restart_poe_ports);
        Call call = getRequestCall(reqUrl, getCookie("NM.Settings.Switches.BasicSettings"), jsonObject.toString());
        call.enqueue(new BaseListModel.CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {
        });
    }

    /**
     * fromDevice only picks the endpoint; both replies are parsed the same way.
     */
    @Override
    public final void getPortStatusList(long shopId, String devSN, boolean fromDevice, OasisCallback<List<PhyIfStatusBean>> callback) {
        String reqUrl;
        if (fromDevice) {
            reqUrl = CommonConstants.getReqUrl(R.string.get_phy_if_status_from_device);
        } else {
            reqUrl = CommonConstants.getReqUrl(R.string.get_phy_interface_status);
        }

        // The query is appended straight onto the resource URL with no separator, so both URL
        // resources must already end where the query begins.
        StringBuilder newBuild = new StringBuilder().append(reqUrl);
        newBuild.append("devSN=").append(devSN)
                .append("&shopId=")
                .append(shopId);

        Call call = getRequestCall(newBuild.toString(), getCookie("NM.Settings.Switches.BasicSettings"));

        call.enqueue(new BaseListModel.CodeJsonCallback<List<PhyIfStatusBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject json) throws JSONException {
                // getJSONObject and getJSONArray throw JSONException when data or list is absent,
                // which takes the error path instead of returning a list.
                JSONArray portStatusJSArray = json.getJSONObject("data").getJSONArray("list");
                ArrayList<PhyIfStatusBean> portStatusList = new ArrayList<>();
                // An empty list yields an empty ArrayList, never null, so callers can iterate the
                // result directly.
                if (ArrayUtil.isNotEmpty(portStatusJSArray)) {
                    for (int i = 0; i < portStatusJSArray.length(); i++) {
                        JSONObject portStatusJS = portStatusJSArray.getJSONObject(i);
                        PhyIfStatusBean portStatus = new PhyIfStatusBean();
                        portStatus.setAbbreviatedName(JsonUtil.getStringFromJSON(portStatusJS, "AbbreviatedName"));
                        portStatus.setActual64Bandwidth(JsonUtil.getLongFromJSON(portStatusJS, "Actual64Bandwidth"));
                        portStatus.setActualBandwidth(JsonUtil.getIntFromJSON(portStatusJS, "ActualBandwidth"));
                        portStatus.setActualSpeed(JsonUtil.getLongFromJSON(portStatusJS, "ActualSpeed"));
                        portStatus.setAdminStatus(JsonUtil.getIntFromJSON(portStatusJS, "AdminStatus"));
                        portStatus.setConfigSpeed(JsonUtil.getIntFromJSON(portStatusJS, "ConfigSpeed"));
                        portStatus.setIfIndex(JsonUtil.getIntFromJSON(portStatusJS, "IfIndex"));
                        portStatus.setName(JsonUtil.getStringFromJSON(portStatusJS, "Name"));
                        portStatus.setOperStatus(JsonUtil.getIntFromJSON(portStatusJS, "OperStatus"));
                        portStatus.setPhysicalIndex(JsonUtil.getIntFromJSON(portStatusJS, "PhysicalIndex"));
                        portStatus.setIfTypeExt(JsonUtil.getIntFromJSON(portStatusJS, "ifTypeExt"));
                        // getBooleanFromJSON returns an int here; only the value 1 marks a
                        // low-rate port.
                        int lowRate = JsonUtil.getBooleanFromJSON(portStatusJS, "lowRate");
                        portStatus.setLowRate(lowRate == 1);
                        portStatusList.add(portStatus);
                    }
                }
                callback.onSuccess(portStatusList);
            }
        });
    }

    /**
     * Collects two responses, PoE data and the interface page, and merges them with the caller's
     * status list into one InterfaceManageBean per status entry. The response callbacks fill the
     * fields and handleRepsBeanOnSuccess reads them.
     */
    public class SWPortRequest extends AggregateRequest<List<InterfaceManageBean>> {
        private long shopId;
        private String devSN;
        /**
         * Stays null when the PoE reply has no ports; the merge checks for that before use.
         */
        private List<PoePortsBean> poeInfoList;
        /**
         * Stays null when the interface page is empty; the merge handles that the same way.
         */
        private List<PhyInterfaceBean> portInfoList;
        /**
         * Supplied by the caller and never fetched here; its order and size fix the result.
         */
        private List<PhyIfStatusBean> portStatusList;
        /**
         * Selects refreshPoePorts instead of getPoePorts in startReqPortData.
         */
        private boolean isRefresh;

        public SWPortRequest(OasisCallback<List<InterfaceManageBean>> callback) {
            super(callback);
        }

        public SWPortRequest setReqParams(long shopId, String devSN, boolean isRefresh) {
            this.shopId = shopId;
            this.devSN = devSN;
            this.isRefresh = isRefresh;
            return this;
        }

        /**
         * requestCount is set to 2 to match the two requests enqueued next: one PoE request chosen
         * by isRefresh, plus the interface page.
         */
        private void startReqPortData() {
            requestCount = 2;

            if (isRefresh) {
                refreshPoePorts();
            } else {
                getPoePorts();
            }
            getPhyIfPage();
        }

        private void getPhyIfPage() {
            // 获取端口信息
            StringBuilder builder = new StringBuilder();
            // A single page of up to 10000 rows, sorted by AbbreviatedName ascending, is taken as
            // the whole list; no further pages are requested.
            String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_page, builder, "devSN=")
                    .append(devSN)
                    .append("&shopId=")
                    .append(shopId)
                    .append("&pageIndex=1&pageSize=10000&sortName=AbbreviatedName&sortType=asc")
                    .toString();

            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new JsonRequestCallback() {
                        @Override
                        public void onRequestResponse(JSONObject json) throws JSONException {
                            // data must be present or JSONException is thrown; when the list is
                            // empty, portInfoList keeps its earlier value, null on a fresh
                            // request.
                            JSONObject dataJs = json.getJSONObject("data");
                            JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataJs, "list");
                            if (ArrayUtil.isNotEmpty(jsonArray)) {
                                int length = jsonArray.length();
                                portInfoList = new ArrayList<>();
                                for (int i = 0; i < length; ++i) {
                                    JSONObject portJS = jsonArray.getJSONObject(i);
                                    PhyInterfaceBean portInfo = new PhyInterfaceBean();
                                    portInfo.setAbbreviatedName(JsonUtil.getStringFromJSON(portJS, "AbbreviatedName"));
                                    portInfo.setActual64Bandwidth(JsonUtil.getLongFromJSON(portJS, "Actual64Bandwidth"));
                                    portInfo.setActualBandwidth(JsonUtil.getIntFromJSON(portJS, "ActualBandwidth"));
                                    portInfo.setActualDuplex(JsonUtil.getIntFromJSON(portJS, "ActualDuplex"));
                                    portInfo.setActualSpeed(JsonUtil.getLongFromJSON(portJS, "ActualSpeed"));
                                    portInfo.setAdminStatus(JsonUtil.getIntFromJSON(portJS, "AdminStatus"));
                                    // BPDUDrop arrives as an int flag; only 1 maps to true.
                                    portInfo.setBPDUDrop(JsonUtil.getBooleanFromJSON(portJS, "BPDUDrop") == 1);
                                    portInfo.setConfigDuplex(JsonUtil.getIntFromJSON(portJS, "ConfigDuplex"));
                                    portInfo.setConfigSpeed(JsonUtil.getIntFromJSON(portJS, "ConfigSpeed"));
                                    portInfo.setDescription(JsonUtil.getStringFromJSON(portJS, "Description"));
                                    portInfo.setFlowControl(JsonUtil.getIntFromJSON(portJS, "FlowControl"));
                                    portInfo.setIfIndex(JsonUtil.getIntFromJSON(portJS, "IfIndex"));
                                    portInfo.setLinkType(JsonUtil.getIntFromJSON(portJS, "LinkType"));
                                    portInfo.setName(JsonUtil.getStringFromJSON(portJS, "Name"));
                                    portInfo.setOperStatus(JsonUtil.getIntFromJSON(portJS, "OperStatus"));
                                    portInfo.setPVID(JsonUtil.getIntFromJSON(portJS, "PVID"));
                                    portInfo.setPhysicalIndex(JsonUtil.getIntFromJSON(portJS, "PhysicalIndex"));
                                    portInfo.setUntaggedVlanList(JsonUtil.getStringFromJSON(portJS,"UntaggedVlanList"));
                                    portInfo.setIfTypeExt(JsonUtil.getIntFromJSON(portJS,"ifTypeExt"));

                                    portInfoList.add(portInfo);
                                }
                            }
                        }
                    });
        }

        /**
         * Reads the stored PoE state; used when isRefresh is false.
         */
        private void getPoePorts() {
            // 获取poe端口
            StringBuilder builder = new StringBuilder();
            String url = ReqUrlBuilder.appendReqUrl(R.string.get_poe_ports, builder, "devSN=")
                    .append(devSN)
                    .append("&shopId=")
                    .append(shopId)
                    .toString();

            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new JsonRequestCallback() {
                        @Override
                        public void onRequestResponse(JSONObject json) throws JSONException {
                            // Unlike refreshPoePorts, the ports array is read with getJSONArray,
                            // so a reply without ports throws JSONException.
                            JSONArray jsonArray = json.getJSONObject("data").getJSONArray("ports");
                            if (ArrayUtil.isNotEmpty(jsonArray)) {
                                poeInfoList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); ++i) {
                                    JSONObject portJS = jsonArray.getJSONObject(i);
                                    // The same field mapping appears in refreshPoePorts, so a new
                                    // PoE field must be added to both parsers.
                                    PoePortsBean poePorts = new PoePortsBean();
                                    poePorts.setAbbreviatedName(JsonUtil.getStringFromJSON(portJS, "AbbreviatedName"));
                                    poePorts.setAveragePower(JsonUtil.getIntFromJSON(portJS, "AveragePower"));
                                    poePorts.setCurrentPower(JsonUtil.getIntFromJSON(portJS, "CurrentPower"));
                                    poePorts.setDetectionStatus(JsonUtil.getIntFromJSON(portJS, "DetectionStatus"));
                                    poePorts.setFaultDescription(JsonUtil.getStringFromJSON(portJS, "FaultDescription"));
                                    poePorts.setIfEnable(JsonUtil.getBooleanFromJSON(portJS, "IfEnable") == 1);
                                    poePorts.setIfIndex(JsonUtil.getIntFromJSON(portJS, "IfIndex"));
                                    poePorts.setPDDescription(JsonUtil.getStringFromJSON(portJS, "PDDescription"));
                                    poePorts.setPeakPower(JsonUtil.getIntFromJSON(portJS, "PeakPower"));
                                    poePorts.setPortMaxPowerLower(JsonUtil.getIntFromJSON(portJS, "PortMaxPowerLower"));
                                    poePorts.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(portJS, "PortMaxPowerUpper"));
                                    poePorts.setPowerLimit(JsonUtil.getIntFromJSON(portJS, "PowerLimit"));
                                    poePorts.setPriority(JsonUtil.getIntFromJSON(portJS, "Priority"));
                                    poePorts.setPseId(JsonUtil.getIntFromJSON(portJS, "PseId"));
                                    poePorts.setDevSN(JsonUtil.getStringFromJSON(portJS, "devSN"));

                                    poeInfoList.add(poePorts);
                                }
                            }
                        }
                    });
        }


        /**
         * Used when isRefresh is true. The URL is the base URL plus the refresh_ports resource,
         * built by StringAppender rather than ReqUrlBuilder, and the reply is parsed as in
         * getPoePorts.
         */
        private void refreshPoePorts() {
            // 刷新poe端口
            StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
            String url = StringAppender.appendResource(R.string.refresh_ports, builder, "devSN=")
                    .append(devSN)
                    .append("&shopId=")
                    .append(shopId)
                    .toString();

            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new JsonRequestCallback() {
                        @Override
                        public void onRequestResponse(JSONObject json) throws JSONException {
                            JSONObject dataJs = json.getJSONObject("data");
                            // The ports array is read through JsonUtil rather than getJSONArray;
                            // this is the one parsing difference from getPoePorts.
                            JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataJs, "ports");
                            if (ArrayUtil.isNotEmpty(jsonArray)) {
                                poeInfoList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); ++i) {
                                    JSONObject portJS = jsonArray.getJSONObject(i);
                                    PoePortsBean poePorts = new PoePortsBean();
                                    poePorts.setAbbreviatedName(JsonUtil.getStringFromJSON(portJS, "AbbreviatedName"));
                                    poePorts.setAveragePower(JsonUtil.getIntFromJSON(portJS, "AveragePower"));
                                    poePorts.setCurrentPower(JsonUtil.getIntFromJSON(portJS, "CurrentPower"));
                                    poePorts.setDetectionStatus(JsonUtil.getIntFromJSON(portJS, "DetectionStatus"));
                                    poePorts.setFaultDescription(JsonUtil.getStringFromJSON(portJS, "FaultDescription"));
                                    poePorts.setIfEnable(JsonUtil.getBooleanFromJSON(portJS, "IfEnable") == 1);
                                    poePorts.setIfIndex(JsonUtil.getIntFromJSON(portJS, "IfIndex"));
                                    poePorts.setPDDescription(JsonUtil.getStringFromJSON(portJS, "PDDescription"));
                                    poePorts.setPeakPower(JsonUtil.getIntFromJSON(portJS, "PeakPower"));
                                    poePorts.setPortMaxPowerLower(JsonUtil.getIntFromJSON(portJS, "PortMaxPowerLower"));
                                    poePorts.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(portJS, "PortMaxPowerUpper"));
                                    poePorts.setPowerLimit(JsonUtil.getIntFromJSON(portJS, "PowerLimit"));
                                    poePorts.setPriority(JsonUtil.getIntFromJSON(portJS, "Priority"));
                                    poePorts.setPseId(JsonUtil.getIntFromJSON(portJS, "PseId"));
                                    poePorts.setDevSN(JsonUtil.getStringFromJSON(portJS, "devSN"));

                                    poeInfoList.add(poePorts);
                                }
                            }
                        }
                    });
        }

        /**
         * Must be called before startReqPortData; the list is kept by reference and read only when
         * the merge runs.
         */
        public SWPortRequest setPortStatusList(List<PhyIfStatusBean> portStatusList) {
            this.portStatusList = portStatusList;
            return this;
        }

        @Override
        public void handleRepsBeanOnSuccess() {
            respBean = new ArrayList<>();
            if (ArrayUtil.isNotEmpty(portStatusList)) {
                for (PhyIfStatusBean portStatus : portStatusList) {
                    InterfaceManageBean bean = new InterfaceManageBean();
                    bean.setPhyIfStatusBean(portStatus);
                    if (ArrayUtil.isNotEmpty(portInfoList)) {
                        int length = portInfoList.size();
                        // Linear scan for each status entry; break keeps the first match when an
                        // ifIndex repeats.
                        for (int i = 0; i < length; i++) {
                            PhyInterfaceBean portInfo = portInfoList.get(i);
                            if (portInfo.getIfIndex() == portStatus.getIfIndex()) {
                                bean.setPhyInterfaceBean(portInfo);
                                break;
                            }
                        }
                    }

                    if (ArrayUtil.isNotEmpty(poeInfoList)) {
                        int length = poeInfoList.size();
                        // Same first-match scan as for interface records, so the cost is status
                        // entries times PoE entries.
                        for (int i = 0; i < length; i++) {
                            PoePortsBean poeInfo = poeInfoList.get(i);
                            if (poeInfo.getIfIndex() == portStatus.getIfIndex()) {
                                bean.setPoePortsBean(poeInfo);
                                break;
                            }
                        }
                    }
                    respBean.add(bean);
                }
            }
        }
    }
}
