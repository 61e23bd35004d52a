/*
 * Loads a switch's detail data from the server: its front panel, the status of each physical port,
 * and a merged per-port list, plus two commands, reading config back from the device and
 * restarting PoE on one port. Each call builds a URL or JSON body from shopId and devSN and
 * enqueues it on getRequestCall. Results go back through an OasisCallback. The merged port list is
 * built by the inner SSWPortRequest. It enqueues a PoE request and a physical-interface request,
 * and each callback fills its own field. handleRepsBeanOnSuccess then joins both lists onto the
 * caller's port status list by ifIndex.
 */
package com.h3c.oasis.other.model.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.ISSWDetailFragmentModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import fenbevel.device.JsonBeanParser;
import fenbevel.device_monitor.ReqUrlBuilder;
import fenbevel.portal.AggregateRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交换机详情页面Model
 */

public final class SSWDetailFragmentModel extends DevDetailFragmentModel implements ISSWDetailFragmentModel {

    /**
     * 获取交换机端口列表
     */
    @Override
    public void getDevPortList(final long shopId, final String devSN, final boolean isRefresh, final List<PhyIfStatusBean> portStatusList, final OasisCallback<List<InterfaceManageBean>> respListener) {
        // A new request object is made for every call because the PoE list, interface list and
        // result are instance fields, so two fetches running at once never share lists.
        final SSWPortRequest request = new SSWPortRequest(respListener);
        // The order matters: startReqPortData reads devSN, shopId and isRefresh, and the later
        // merge reads portStatusList, so both setters must run before it.
        request.setReqParams(shopId, devSN, isRefresh)
                .setPortStatusList(portStatusList)
                .startReqPortData();
    }

    /* 获取交换机面板信息 */
    @Override
    public void getDevPanelInfo(long shopId, String devSN, final List<PhyIfStatusBean> phyIfStatusList, OasisCallback<SwitchPanelBean> respListener) {
        String reqUrlPanel = CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo_2);
        // The panel request is a POST-style JSON body such as {"shopId":..,"devSN":..}, unlike the
        // port status request, which puts the same values in the query string.
        String reqParamPanel = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSN).toString();
        getRequestCall(reqUrlPanel, getCookie(), reqParamPanel)
                .enqueue(new BaseListModel.CodeJsonCallback<SwitchPanelBean>(respListener, R.string.oasis_get_failure) {
                    @Override
                    public final void onResponseSuccess(JSONObject obj) throws JSONException {
                        // The bean is created before the try block. If parsing throws, the
                        // failure is passed on as a JSONException and no success is reported.
                        SwitchPanelBean data = new SwitchPanelBean();
                        try {
                            JSONObject jsonObject = obj.getJSONObject("data");
                            List<SwitchPanel> panelList = new ArrayList<>();
                            // The panel list always holds exactly one SwitchPanel. It is parsed
                            // from the "data" object together with the caller's port status list.
                            panelList.add(JsonBeanParser.parseDeviceSwitchPanel(jsonObject, phyIfStatusList));
                            data.setSwitchPanelList(panelList);
                        } catch (JSONException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new JSONException(String.valueOf(e.getMessage()));
                        }
                        callback.onSuccess(data);
                    }
                });
    }

    /* 获取交换机物理端口状态列表 */
    @Override
    public void getPortStatusList(long shopId, String devSN, boolean isRefresh, final OasisCallback<List<PhyIfStatusBean>> respListener) {
        // Builds the query as "devSN=<sn>&shopId=<id>" after the base URL resource. shopId is
        // appended last through StringBuilder.append(long).
        final String reqUrl = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status_2, new StringBuilder(), "devSN=", devSN, "&shopId=").append(shopId).toString();
        getRequestCall(reqUrl, getCookie())
                .enqueue(new BaseListModel.CodeJsonCallback<List<PhyIfStatusBean>>(respListener, R.string.oasis_get_failure) {
                    @Override
                    public final void onResponseSuccess(JSONObject obj) throws JSONException {
                        // getJSONObject and getJSONArray throw JSONException when "data" or "list"
                        // is absent. That ends parsing before any list is delivered.
                        JSONObject jsonObject = obj.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        List<PhyIfStatusBean> respBean = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonInterface = jsonArray.getJSONObject(i);
                            PhyIfStatusBean bean = new PhyIfStatusBean();
                            bean.setAdminStatus(JsonUtil.getIntFromJSON(jsonInterface, "AdminStatus"));
                            bean.setIfIndex(JsonUtil.getIntFromJSON(jsonInterface, "IfIndex"));
                            bean.setName(JsonUtil.getStringFromJSON(jsonInterface, "Name"));
                            // The abbreviated name starts as a copy of the full Name, because this
                            // response carries no separate short name.
                            bean.setAbbreviatedName(bean.getName());
                            bean.setOperStatus(JsonUtil.getIntFromJSON(jsonInterface, "OperStatus"));
                            bean.setType(JsonUtil.getIntFromJSON(jsonInterface, "type"));
                            bean.setUplink(JsonUtil.getIntFromJSON(jsonInterface, "uplink"));
                            respBean.add(bean);
                        }
                        /* 按 ifIndex 进行升序排序 */
                        respBean.sort(Comparator.comparingInt(PhyIfStatusBean::getIfIndex));
                        // The list handed back is a new list, ordered by ifIndex. For example,
                        // entries with ifIndex 3, 1, 2 arrive as 1, 2, 3.
                        callback.onSuccess(respBean);
                    }
                });
    }

    /* 从设备读取配置 */
    @Override
    public void reqSyncDevConfig(ShopInfoBean shopInfoBean, DeviceBean deviceBean, OasisCallback<Object> respListener) {
        String reqUrl = CommonConstants.getReqUrl(R.string.read_config_from_device_2);
        // The read-config and PoE-restart commands both use the keyed getCookie variant with the
        // same key, not the no-argument one used by the read requests.
        String cookie = getCookie("NM.Settings.Switches.BasicSettings");
        String reqParam = JsonUtil.getJsonObject("shopId", shopInfoBean.getShopId(), "devSN", deviceBean.getDevSn()).toString();

        // The anonymous callback overrides nothing, so success and failure are handled entirely by
        // CodeJsonCallback, with the read-config failure message.
        getRequestCall(reqUrl, cookie, reqParam, 60)
                .enqueue(new BaseListModel.CodeJsonCallback<Object>(respListener, R.string.oasis_read_config_failure) {});
    }

    /* 重启端口PoE */
    @Override
    public void restartDevPortPoE(long shopId, String devSN, int type, int ifIndex, OasisCallback<Object> respListener) {
        String reqUrl = CommonConstants.getReqUrl(R.string.restart_poe_ports_2);
        String cookie = getCookie("NM.Settings.Switches.BasicSettings");
        // The target port is identified only by devSN and ifIndex in the JSON body.
        String reqParam = JsonUtil.getJsonObject("devSN", devSN, "ifIndex", ifIndex).toString();

        getRequestCall(reqUrl, cookie, reqParam)
                .enqueue(new BaseListModel.CodeJsonCallback<Object>(respListener, R.string.oasis_operate_failure) {});
    }

    /****************************************************************************************
     * 【内部类SSWPortRequest】
     * ps: 汇总PoE端口信息与物理端口信息，按端口状态列表组装成完整的端口数据
     ****************************************************************************************/
    public class SSWPortRequest extends AggregateRequest<List<InterfaceManageBean>> {
        /* 获取端口列表的所需要的请求参数 */
        private long shopId;
        /**
         * devSN, shopId and isRefresh are set once by setReqParams and read when the request URLs
         * are built.
         */
        private String devSN;
        private boolean isRefresh;
        /* 面板端口状态信息（由上游数据给到，需防止列表为空） */
        private List<PhyIfStatusBean> portStatusList;
        /* 请求返回的数据，只作为组装结果的基体 */
        private List<PoePortsBean> poeInfoList;
        /**
         * Both lists stay null until their response arrives with a non-empty array. The merge
         * treats null and empty the same way.
         */
        private List<PhyInterfaceBean> portInfoList;

        /**
         * respListener goes to AggregateRequest, which holds the caller's callback for the
         * assembled port list.
         */
        public SSWPortRequest(OasisCallback<List<InterfaceManageBean>> respListener) {
            super(respListener);
        }

        /* 获取端口列表所需要的请求参数 */
        public SSWPortRequest setReqParams(long shopId, String devSN, boolean isRefresh) {
            // Returns this so the setters and startReqPortData can be chained, as getDevPortList
            // does.
            this.shopId = shopId;
            this.devSN = devSN;
            this.isRefresh = isRefresh;
            return this;
        }

        /* 面板端口状态信息（由上游数据给到，需防止列表为空） */
        public SSWPortRequest setPortStatusList(List<PhyIfStatusBean> portStatusList) {
            this.portStatusList = portStatusList;
            return this;
        }

        /**
         * requestCount is set to 2 before anything is enqueued, matching the two requests issued
         * below. Exactly one of the two PoE endpoints is used, chosen by isRefresh.
         */
        private void startReqPortData() {
            /* PoE端口与物理端口两个请求 */
            requestCount = 2;
            // Both branches fill poeInfoList with identical parsing. Only the endpoint differs:
            // refresh_ports_2 when refreshing, get_poe_ports_2 otherwise.
            if (isRefresh) {
                refreshPoePorts();
            } else {
                getPoePorts();
            }
            // The interface request is enqueued right after the PoE one. Responses can arrive in
            // either order, and each callback writes only its own field.
            getPhyIfPage();
        }

        /* 获取物理端口信息 */
        private void getPhyIfPage() {
            final String reqUrl = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_page_2, new StringBuilder(), "devSN=")
                    .append(devSN).append("&shopId=").append(shopId).toString();
            final String cookie = getCookie();
            // JsonRequestCallback is the aggregate's callback type. onRequestResponse only parses and
            // stores, and does not call the listener itself.
            getRequestCall(reqUrl, cookie).enqueue(new JsonRequestCallback() {
                @Override
                public void onRequestResponse(JSONObject obj) throws JSONException {
                    // "data" must be an object here, and a missing "data" throws. The "list" array
                    // inside it is read through JsonUtil rather than getJSONArray.
                    JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(obj.getJSONObject("data"), "list");
                    // An empty or absent list leaves portInfoList null. Every merged port then has
                    // no PhyInterfaceBean.
                    if (ArrayUtil.isNotEmpty(jsonArray)) {
                        portInfoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonIfPage = jsonArray.getJSONObject(i);
                            PhyInterfaceBean pageBean = new PhyInterfaceBean();
                            pageBean.setAdminStatus(JsonUtil.getIntFromJSON(jsonIfPage, "AdminStatus"));
                            pageBean.setConfigDuplex(JsonUtil.getIntFromJSON(jsonIfPage, "ConfigDuplex"));
                            pageBean.setConfigSpeed(JsonUtil.getIntFromJSON(jsonIfPage, "ConfigSpeed"));
                            pageBean.setDescription(JsonUtil.getStringFromJSON(jsonIfPage, "Description"));
                            pageBean.setIfIndex(JsonUtil.getIntFromJSON(jsonIfPage, "IfIndex"));
                            pageBean.setLinkType(JsonUtil.getIntFromJSON(jsonIfPage, "LinkType"));
                            pageBean.setName(JsonUtil.getStringFromJSON(jsonIfPage, "Name"));
                            pageBean.setOperStatus(JsonUtil.getIntFromJSON(jsonIfPage, "OperStatus"));
                            pageBean.setPVID(JsonUtil.getIntFromJSON(jsonIfPage, "PVID"));
                            /* 读取 PermitVlanList，结果未使用 */
                            JsonUtil.getIntFromJSON(jsonIfPage, "PermitVlanList");
                            portInfoList.add(pageBean);
                        }
                    }
                }
            });
        }

        /* 获取poe端口信息 */
        private void getPoePorts() {
            final String reqUrl = ReqUrlBuilder.appendReqUrl(R.string.get_poe_ports_2, new StringBuilder(), "devSN=")
                    .append(devSN).append("&shopId=").append(shopId).toString();
            final String cookie = getCookie();
            getRequestCall(reqUrl, cookie).enqueue(new JsonRequestCallback() {
                @Override
                public void onRequestResponse(JSONObject obj) throws JSONException {
                    // In the PoE responses "data" is the array itself, not an object wrapping a
                    // "list".
                    JSONArray jsonArray = obj.getJSONArray("data");
                    if (ArrayUtil.isNotEmpty(jsonArray)) {
                        poeInfoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonPoeRes = jsonArray.getJSONObject(i);
                            PoePortsBean poePortsBean = new PoePortsBean();
                            // adminEnable is read as a number, and the port counts as enabled only
                            // when it equals 1. Any other value, including 0, gives false.
                            poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jsonPoeRes, "adminEnable") == 1);
                            poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(jsonPoeRes, "averagePower"));
                            poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(jsonPoeRes, "currentPower"));
                            poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jsonPoeRes, "detectionStatus"));
                            poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(jsonPoeRes, "ifIndex"));
                            poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(jsonPoeRes, "peakPower"));
                            // The PoE port's short name comes from "portName", while the status
                            // list copies its full Name.
                            poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonPoeRes, "portName"));
                            poePortsBean.setPriority(JsonUtil.getIntFromJSON(jsonPoeRes, "priority"));
                            poeInfoList.add(poePortsBean);
                        }
                    }
                }
            });
        }

        /* 刷新端口状态，获取Poe信息 */
        private void refreshPoePorts() {
            final String reqUrl = ReqUrlBuilder.appendReqUrl(R.string.refresh_ports_2, new StringBuilder(), "devSN=")
                    .append(devSN).append("&shopId=").append(shopId).toString();
            final String cookie = getCookie();
            getRequestCall(reqUrl, cookie).enqueue(new JsonRequestCallback() {
                @Override
                public void onRequestResponse(JSONObject obj) throws JSONException {
                    // The refresh response has the same shape as the plain PoE response, and its
                    // entries replace poeInfoList the same way.
                    JSONArray jsonArray = obj.getJSONArray("data");
                    if (ArrayUtil.isNotEmpty(jsonArray)) {
                        poeInfoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonPoeRes = jsonArray.getJSONObject(i);
                            PoePortsBean poePortsBean = new PoePortsBean();
                            poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jsonPoeRes, "adminEnable") == 1);
                            poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(jsonPoeRes, "averagePower"));
                            poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(jsonPoeRes, "currentPower"));
                            poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jsonPoeRes, "detectionStatus"));
                            poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(jsonPoeRes, "ifIndex"));
                            poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(jsonPoeRes, "peakPower"));
                            poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonPoeRes, "portName"));
                            poePortsBean.setPriority(JsonUtil.getIntFromJSON(jsonPoeRes, "priority"));
                            poeInfoList.add(poePortsBean);
                        }
                    }
                }
            });
        }

        /**
         * Builds exactly one InterfaceManageBean for each status entry, keeping the status list's
         * order. The physical-interface and PoE data are matched by ifIndex with a linear scan, so
         * the cost is status count times list size. Interface or PoE entries whose ifIndex has no
         * status entry are dropped. A null or empty status list gives an empty result list, not
         * null.
         */
        @Override
        public void handleRepsBeanOnSuccess() {
            respBean = new ArrayList<>();
            InterfaceManageBean portBean;
            int ifIndex;
            if (ArrayUtil.isNotEmpty(portStatusList)) {
                for (PhyIfStatusBean portStatus : portStatusList) {
                    portBean = new InterfaceManageBean();

                    /* 端口状态 */
                    portBean.setPhyIfStatusBean(portStatus);
                    // For example, if a status entry has ifIndex 5 and portInfoList contains 5 but
                    // poeInfoList does not, the bean gets interface data and its PoE bean stays
                    // unset.
                    ifIndex = portStatus.getIfIndex();
                    /* 物理端口 */
                    if (ArrayUtil.isNotEmpty(portInfoList)) {
                        for (PhyInterfaceBean portInfo : portInfoList) {
                            if (portInfo.getIfIndex() == ifIndex) {
                                portBean.setPhyInterfaceBean(portInfo);
                                // The loop stops at the first match, so if an ifIndex appears
                                // twice in a list, the earlier entry is used.
                                break;
                            }
                        }
                    }
                    /* Poe端口 */
                    if (ArrayUtil.isNotEmpty(poeInfoList)) {
                        for (PoePortsBean poePortsBean : poeInfoList) {
                            if (poePortsBean.getIfIndex() == ifIndex) {
                                portBean.setPoePortsBean(poePortsBean);
                                break;
                            }
                        }
                    }

                    // The bean is added even when neither lookup matched, so every status entry
                    // still shows up as a port.
                    respBean.add(portBean);
                }
            }
        }
    }
}
