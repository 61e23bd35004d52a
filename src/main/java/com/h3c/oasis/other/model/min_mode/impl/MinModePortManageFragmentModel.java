/*
 * Fetches port lists for third-party devices, cloud gateways and switches, and sends a few device
 * commands, reporting every result through an OasisCallback. Simple calls build a URL or JSON
 * body, enqueue one HTTP call, and either parse the reply inline or leave it to a shared callback
 * class. Port lists that need two endpoints use a fresh helper object per call (OtherPortRequest,
 * CGPortRequest, SwitchPortRequest). Each helper counts outstanding replies and keeps the highest
 * status code seen. It fires the callback once, when the last reply arrives, and then clears it.
 * SwitchPortRequest works in two stages: panel layout first, then PoE and interface detail in
 * parallel, merged per port by IfIndex.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPanelBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.model.RequestUrls;
import fenbevel.device_monitor.ReqUrlBuilder;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method returns as soon as its call is enqueued; results reach the caller only
 * through the OasisCallback argument, never through a return value.
 */
public final class MinModePortManageFragmentModel extends BaseListModel implements IMinModePortManageFragmentModel {

    /**
     * Asks the server whether a third-party device is supported and passes the raw code and
     * message back as an IntStrBean, leaving it to the caller to interpret the code. Paths other
     * than a successful reply are left to StringCallback, which receives the same callback.
     */
    @Override
    public final void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean,
                                          OasisCallback<IntStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        // The query is built inside out. The innermost call starts the resource URL ending in
        // "?shopId=". ShopIdAppender receives that builder plus "&DevSN=", then the serial and
        // "&shopName=" follow, and ShopNameAppender receives the result plus "&devName=". The
        // alias and software version go through CommonConstants.urlEncode while the serial is
        // appended unencoded, so the nesting order fixes the parameter order.
        String url = ShopNameAppender.appendShopName(shopInfoBean,
                ShopIdAppender.appendShopId(shopInfoBean,
                        ReqUrlBuilder.appendReqUrl(R.string.url_check_other_is_support, builder, "?shopId="), "&DevSN=")
                        .append(deviceInfoBean.getDevSn())
                        .append("&shopName="),
                "&devName=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getDevAlias()))
                .append("&Version=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getSoftVer()))
                .toString();
        getRequestCall(url, getCookie())
                .enqueue(new StringCallback<IntStrBean>(callback) {
                    @Override
                    public final void onResponseSuccess(String response) throws JSONException {
                        // A reply that is not a JSON object makes this constructor throw
                        // JSONException, which the method declares rather than catches.
                        JSONObject jsonObject = new JSONObject(response);
                        int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                        String message = JsonUtil.getStringFromJSON(jsonObject, "message");
                        // Code and message are passed on unchanged, whatever the code is; no code
                        // is treated as a failure here.
                        callback.onSuccess(new IntStrBean(code, message));
                    }
                });
    }

    /**
     * Each call gets its own CGPortRequest, so counters, partial lists and the callback are never
     * shared between two requests. The callback is set before requestPortData because replies may
     * read it as soon as the calls are enqueued.
     */
    @Override
    public final void getCloudGatewayPortList(String devSn, long shopId, OasisCallback<List<InterfaceManageBean>> callback) {
        CGPortRequest request = new CGPortRequest();
        request.setCallback(callback);
        request.requestPortData(devSn, shopId);
    }

    /**
     * Same pattern as the gateway list, for third-party devices: a new OtherPortRequest per call,
     * callback first, then two parallel requests built from reqBean.
     */
    @Override
    public final void getOtherPortList(RequestOtherPortBean reqBean, OasisCallback<List<InterfaceManageBean>> callback) {
        OtherPortRequest request = new OtherPortRequest();
        request.setCallback(callback);
        request.requestPortData(reqBean);
    }

    /**
     * ifIndex only acts as a switch here. Exactly 1 picks the dynamic-status endpoint handled by
     * PortManageListEnabledCallback; any other value picks the interface-status endpoint handled
     * by PortManageListCallback. Both callbacks get this model, the callback, the shared failure
     * text, shopId and deviceSn, so parsing of these replies lives in those classes.
     */
    @Override
    public final void getSwitchPortList(String deviceSn, long shopId, int ifIndex, OasisCallback<List<InterfaceManageBean>> callback) {
        if (1 == ifIndex) {
            //动态信息
            StringBuilder builder = new StringBuilder();
            // ReqUrlBuilder gets the "devSN=" key, the serial and "&shopId=", after which shopId
            // is appended as a plain number.
            String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_if_status_from_device, builder, "devSN=", deviceSn, "&shopId=")
                    .append(shopId)
                    .toString();
            // Switch endpoints in this file use the getCookie variant given
            // "NM.Settings.Switches.BasicSettings", while gateway and third-party calls use
            // getCookie() with no argument.
            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new PortManageListEnabledCallback(this, callback, R.string.oasis_get_failure, shopId, deviceSn));
        } else {
            StringBuilder builder = new StringBuilder();
            // Same query shape as the dynamic branch; only the resource and the callback class
            // differ.
            String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_status, builder, "devSN=", deviceSn, "&shopId=")
                    .append(shopId)
                    .toString();
            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new PortManageListCallback(this, callback, R.string.oasis_get_failure, shopId, deviceSn));
        }
    }

    /**
     * Asks whether the switch firmware version is supported and returns code and message unchanged
     * in an IntStrBean, here filled through its setters.
     */
    @Override
    public final void getSwitchSupportVersion(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean,
                                              OasisCallback<IntStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        // Unlike checkOtherIsSupport, the serial and the encoded model come before the "&shopId="
        // handed to ShopIdAppender, which is followed by "&version=" and the encoded software
        // version. The serial is again appended without encoding.
        String url = ShopIdAppender.appendShopId(shopInfoBean,
                ReqUrlBuilder.appendReqUrl(R.string.get_support_version, builder, "devSN=")
                        .append(deviceInfoBean.getDevSn())
                        .append("&model=")
                        .append(urlEncode(deviceInfoBean.getDevModel()))
                        .append("&shopId="),
                "&version=")
                .append(urlEncode(deviceInfoBean.getSoftVer()))
                .toString();
        // Uses the plain getCookie(), not the switch-tagged one, although the query concerns a
        // switch.
        getRequestCall(url, getCookie())
                .enqueue(new StringCallback<IntStrBean>(callback) {
                    @Override
                    public final void onResponseSuccess(String response) throws JSONException {
                        JSONObject jsonObject = new JSONObject(response);
                        IntStrBean bean = new IntStrBean();
                        bean.setIntValue(JsonUtil.getIntFromJSON(jsonObject, "code"));
                        bean.setStrValue(JsonUtil.getStringFromJSON(jsonObject, "message"));
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Asks the switch to read out its configuration. The reply is handled entirely by
     * CodeJsonCallback, with oasis_read_config_failure as its failure text; the empty anonymous
     * subclass adds no behaviour.
     */
    @Override
    public final void readConfigFromSwitch(String devSn, long shopId, OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder();
        StringBuilder urlBuilder = ReqUrlBuilder.appendReqUrl(R.string.read_config_from_device, builder, "devSN=", devSn, "&shopId=").append(shopId);
        // Passes 60 as an extra argument to getRequestCall, as the other two configuration-sync
        // calls do; ordinary lookups omit it.
        getRequestCall(urlBuilder.toString(), getCookie("NM.Settings.Switches.BasicSettings"), 60)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {
                });
    }

    /**
     * Sends exactly one PoE entry per call, and ifEnable is always true. For shopId 7, devSn "A",
     * pseId 1 and ifIndex 3, the body holds shopId 7, devSN "A" and a poePorts array containing a
     * single object with PseId 1, ifEnable true and ifIndex 3.
     */
    @Override
    public final void restartSwitchPoePorts(long shopId, String devSn, int pseId, int ifIndex, OasisCallback<Object> callback) {
        String bodyParams = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn, "poePorts", JsonUtil.getJsonArray(JsonUtil.getJsonObject("PseId", pseId, "ifEnable", true, "ifIndex", ifIndex))).toString();
        // Failures use the oasis_operate_failure text instead of the read-config text used by the
        // sync calls.
        getRequestCall(CommonConstants.getReqUrl(R.string.restart_poe_ports), getCookie("NM.Settings.Switches.BasicSettings"), bodyParams)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {
                });
    }

    /**
     * Triggers a configuration sync on a cloud gateway. The JSON body carries only devSN and
     * shopId, and the URL is the resource alone with no query.
     */
    @Override
    public final void syncCloudGatewayDeviceConfig(String deviceSn, long shopId, OasisCallback<Object> callback) {
        String bodyParams = JsonUtil.getJsonObject("devSN", deviceSn, "shopId", shopId).toString();
        // Takes the same extra 60 argument as readConfigFromSwitch, but combined with a body.
        getRequestCall(CommonConstants.getReqUrl(R.string.url_cg_synchroConfigFromDevice), getCookie(), bodyParams, 60)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {
                });
    }

    /**
     * For third-party devices the parameters travel in the query, not a body. reqParams starts
     * with "?shopId=", goes through ShopIdAppender and ShopNameAppender as in checkOtherIsSupport,
     * and ends with the fixed "&type=0". RequestUrls.buildUrl then joins it to the resource URL.
     */
    @Override
    public final void syncOtherDeviceConfig(ShopInfoBean shopInfo, DeviceInfoBean deviceInfoBean, OasisCallback<Object> callback) {
        String reqParams = ShopNameAppender.appendShopName(shopInfo,
                ShopIdAppender.appendShopId(shopInfo,
                        StringBuilderUtil.newBuilder("?shopId="), "&DevSN=")
                        .append(deviceInfoBean.getDevSn())
                        .append("&shopName="),
                "&devName=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getDevAlias()))
                .append("&type=0")
                .toString();
        StringBuilder builder = new StringBuilder();
        String url = RequestUrls.buildUrl(R.string.url_other_sync_device, builder, reqParams);
        // The reply is handled by CodeJsonCallback with the same read-config failure text as the
        // other sync calls.
        getRequestCall(url, getCookie(), 60)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {
                });
    }


    /**
     * 请求设备的端口列表
     */
    public class OtherPortRequest {

        /**
         * Built from the LAN endpoint reply. It stays null when the reply's list is empty, and
         * onTheRequestFinish skips a null list, so that side contributes nothing.
         */
        private List<InterfaceManageBean> lanPortList;

        /**
         * Built from the panel endpoint reply, keeping only PortLayer 2 entries, each flagged with
         * setWan(true). It stays null when the reply's array is empty.
         */
        private List<InterfaceManageBean> wanPortList;

        /**
         * Cleared after the single delivery in onTheRequestFinish, so per request at most one of
         * onSuccess, onLackLicense, onPermissionDeny or onFailure is called.
         */
        private OasisCallback<List<InterfaceManageBean>> callback;

        /**
         * Replies still outstanding. requestPortData sets it to 2, and every reply decreases it by
         * one, whether it succeeded or not.
         */
        private int requestCount;

        /**
         * Highest status seen so far, starting at 0. 1 is success, 2 a request or server failure,
         * 3 a parse error, and 5 and 6 are the statuses routed to onPermissionDeny and
         * onLackLicense. Merging by maximum lets the larger number decide.
         */
        private int requestStatus;

        /**
         * Private, so only code inside this model can create an instance.
         */
        private OtherPortRequest() {
        }

        /**
         * 请求局域网端口数据
         */
        private void getOtherLanPortList(RequestOtherPortBean reqBean) {
            // Sends reqBean as the body and turns every element of data.list into a LAN port,
            // without filtering by layer. Every path, including transport failure and any
            // exception while parsing, ends in exactly one onTheRequestFinish call, which the
            // shared counter relies on.
            getRequestCall(CommonConstants.getReqUrl(R.string.url_other_getPortList), getCookie(), reqBean)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // OkHttpCallback's own failure handling runs first; then the reply is
                            // counted as status 2.
                            super.onFailure(call, e);
                            onTheRequestFinish(2);
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                // getInt throws when "code" is missing or not numeric, which lands
                                // in the catch below as status 3.
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    // getJSONObject throws when "data" is absent, so a success
                                    // code without a data object counts as status 3, not as an
                                    // empty list.
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    JSONArray listArray = JsonUtil.getJSONArrayFromJSON(dataObject, "list");
                                    // An empty list leaves lanPortList null, but the reply still
                                    // counts as success further down.
                                    if (!ArrayUtil.isEmpty(listArray)) {
                                        lanPortList = new ArrayList<>();
                                        for (int index = 0; index < listArray.length(); index++) {
                                            JSONObject portObject = listArray.getJSONObject(index);
                                            PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                                            phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(portObject, "AbbreviatedName"));
                                            phyInterfaceBean.setAdminStatus(JsonUtil.getIntFromJSON(portObject, "AdminStatus"));
                                            phyInterfaceBean.setConnWay(JsonUtil.getStringFromJSON(portObject, "ConnWay"));
                                            phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(portObject, "Description"));
                                            phyInterfaceBean.setDevSN(JsonUtil.getStringFromJSON(portObject, "DevSN"));
                                            phyInterfaceBean.setIPV4(JsonUtil.getStringFromJSON(portObject, "IPV4"));
                                            phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(portObject, "IfIndex"));
                                            phyInterfaceBean.setIfTypeExt(JsonUtil.getIntFromJSON(portObject, "IfTypeExt"));
                                            phyInterfaceBean.setIsoGroupId(JsonUtil.getIntFromJSON(portObject, "IsoGroupId"));
                                            phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(portObject, "LinkType"));
                                            phyInterfaceBean.setMTU(JsonUtil.getStringFromJSON(portObject, "MTU"));
                                            phyInterfaceBean.setName(JsonUtil.getStringFromJSON(portObject, "Name"));
                                            phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(portObject, "OperStatus"));
                                            phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(portObject, "PVID"));
                                            phyInterfaceBean.setPanelName(JsonUtil.getStringFromJSON(portObject, "PanelName"));
                                            phyInterfaceBean.setPermitVlans(JsonUtil.getStringFromJSON(portObject, "PermitVlans"));
                                            phyInterfaceBean.setPoEStatus(JsonUtil.getIntFromJSON(portObject, "PoEStatus"));
                                            phyInterfaceBean.setPortIndex(JsonUtil.getIntFromJSON(portObject, "PortIndex"));
                                            phyInterfaceBean.setPortLayer(JsonUtil.getIntFromJSON(portObject, "PortLayer"));
                                            phyInterfaceBean.setPriIfIndex(JsonUtil.getStringFromJSON(portObject, "PriIfIndex"));
                                            // The JsonUtil boolean helper yields a number here;
                                            // nqa and track are true only when it returns exactly
                                            // 1.
                                            phyInterfaceBean.setNqa(JsonUtil.getBooleanFromJSON(portObject, "nqa") == 1);
                                            phyInterfaceBean.setTrack(JsonUtil.getBooleanFromJSON(portObject, "track") == 1);
                                            InterfaceManageBean lanInterface = new InterfaceManageBean();
                                            lanInterface.setPhyInterfaceBean(phyInterfaceBean);
                                            lanPortList.add(lanInterface);
                                        }
                                    }
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    // Any other non-zero code counts as a plain failure.
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                // Any exception while reading or parsing the reply, including one
                                // from getResponseResult, counts as status 3.
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }

        /**
         * 请求广域网数据
         */
        private void getOtherWanPortList(RequestOtherPanelBean reqPanelBean) {
            // Uses the device panel endpoint, with a body that requestPortData copies from the LAN
            // request, and keeps only entries whose PortLayer is 2 as WAN ports.
            getRequestCall(CommonConstants.getReqUrl(R.string.url_other_getDevicePanel), getCookie(), reqPanelBean)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2);
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    // Here "data" is read directly as an array, not as an object
                                    // holding "list" as in the LAN reply.
                                    JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                                    if (!ArrayUtil.isEmpty(dataArray)) {
                                        wanPortList = new ArrayList<>();
                                        for (int index = 0; index < dataArray.length(); index++) {
                                            JSONObject panelObject = dataArray.getJSONObject(index);
                                            // Read with getInt rather than through JsonUtil, so an
                                            // entry without a numeric PortLayer throws. The whole
                                            // reply then becomes status 3 and no list is
                                            // delivered.
                                            int portLayer = panelObject.getInt("PortLayer");
                                            if (portLayer == 2) {
                                                PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                                                phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(panelObject, "AbbreviatedName"));
                                                phyInterfaceBean.setAdminStatus(JsonUtil.getIntFromJSON(panelObject, "AdminStatus"));
                                                phyInterfaceBean.setConnWay(JsonUtil.getStringFromJSON(panelObject, "ConnWay"));
                                                phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(panelObject, "Description"));
                                                phyInterfaceBean.setDevSN(JsonUtil.getStringFromJSON(panelObject, "DevSN"));
                                                phyInterfaceBean.setIPV4(JsonUtil.getStringFromJSON(panelObject, "IPV4"));
                                                phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(panelObject, "IfIndex"));
                                                phyInterfaceBean.setIfTypeExt(JsonUtil.getIntFromJSON(panelObject, "IfTypeExt"));
                                                phyInterfaceBean.setIsoGroupId(JsonUtil.getIntFromJSON(panelObject, "IsoGroupId"));
                                                phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(panelObject, "LinkType"));
                                                phyInterfaceBean.setMTU(JsonUtil.getStringFromJSON(panelObject, "MTU"));
                                                phyInterfaceBean.setName(JsonUtil.getStringFromJSON(panelObject, "Name"));
                                                phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(panelObject, "OperStatus"));
                                                phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(panelObject, "PVID"));
                                                phyInterfaceBean.setPanelName(JsonUtil.getStringFromJSON(panelObject, "PanelName"));
                                                phyInterfaceBean.setPermitVlans(JsonUtil.getStringFromJSON(panelObject, "PermitVlans"));
                                                phyInterfaceBean.setPoEStatus(JsonUtil.getIntFromJSON(panelObject, "PoEStatus"));
                                                phyInterfaceBean.setPortIndex(JsonUtil.getIntFromJSON(panelObject, "PortIndex"));
                                                phyInterfaceBean.setPortLayer(JsonUtil.getIntFromJSON(panelObject, "PortLayer"));
                                                phyInterfaceBean.setPriIfIndex(JsonUtil.getStringFromJSON(panelObject, "PriIfIndex"));
                                                phyInterfaceBean.setNqa(JsonUtil.getBooleanFromJSON(panelObject, "nqa") == 1);
                                                phyInterfaceBean.setTrack(JsonUtil.getBooleanFromJSON(panelObject, "track") == 1);
                                                InterfaceManageBean wanInterface = new InterfaceManageBean();
                                                wanInterface.setPhyInterfaceBean(phyInterfaceBean);
                                                // Only the WAN side is flagged; LAN entries keep the
                                                // default.
                                                wanInterface.setWan(true);
                                                wanPortList.add(wanInterface);
                                            }
                                        }
                                    }
                                    // Reached even when no entry had PortLayer 2, leaving
                                    // wanPortList empty or null.
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }

        /**
         * Called once per reply, possibly from different threads, so it is synchronized to keep
         * the decrement and the status merge together. Example: the LAN reply reports 1,
         * requestStatus becomes 1 and the count drops from 2 to 1, so it returns. The WAN reply
         * then reports 5, requestStatus becomes max(1,5)=5, the count reaches 0, and
         * onPermissionDeny is called.
         */
        private synchronized void onTheRequestFinish(int status) {
            requestStatus = Math.max(requestStatus, status);
            //只有最后一个接口执行回调
            if (--requestCount > 0) {
                return;
            }
            // onSuccess is reached only when both replies reported 1, since every other status is
            // larger than 1.
            if (callback != null && requestStatus == 1) {
                // WAN entries come first, then LAN entries. If both lists are null, the caller
                // still gets an empty list.
                List<InterfaceManageBean> list = new ArrayList<>();
                if (wanPortList != null) {
                    list.addAll(wanPortList);
                }
                if (lanPortList != null) {
                    list.addAll(lanPortList);
                }
                callback.onSuccess(list);
            } else if (callback != null && requestStatus == 6) {
                callback.onLackLicense(6);
            } else if (callback != null && requestStatus == 5) {
                callback.onPermissionDeny();
            } else if (callback != null) {
                String strError = getString(R.string.oasis_get_failure);
                callback.onFailure(strError);
            }
            // Later calls become no-ops: the count goes to 0 or below, so the early return is
            // skipped, but every branch needs a non-null callback.
            callback = null;
        }

        /**
         * 请求端口数据
         */
        private void requestPortData(RequestOtherPortBean reqBean) {
            // The count must be set before either call is enqueued. A fast reply arriving while it
            // is still 0 would take it to -1 and deliver at once.
            requestCount = 2;
            // The panel endpoint takes a different bean, so only serial, device name, shop id and
            // shop name are copied across.
            RequestOtherPanelBean reqPanelBean = new RequestOtherPanelBean();
            reqPanelBean.setDevSN(reqBean.getDevSN());
            reqPanelBean.setDevName(reqBean.getDevName());
            reqPanelBean.setShopId(reqBean.getShopId());
            reqPanelBean.setShopName(reqBean.getShopName());
            // The two calls run in parallel and may finish in either order; the order of the
            // result comes from onTheRequestFinish, not from this call order.
            getOtherLanPortList(reqBean);
            getOtherWanPortList(reqPanelBean);
        }

        /**
         * Must be called before requestPortData; with a null callback the requests still run, but
         * no result is delivered.
         */
        public void setCallback(OasisCallback<List<InterfaceManageBean>> callback) {
            this.callback = callback;
        }

    }


    /**
     * 请求云网关接口列表
     */
    public class CGPortRequest {

        /**
         * LAN entries from the findLans reply whose layer is not 2. It is null when that reply's
         * list is empty.
         */
        private List<InterfaceManageBean> lanPortList;

        /**
         * Entries from the findWans reply whose layer is 2, each flagged as WAN.
         */
        private List<InterfaceManageBean> wanPortList;

        /**
         * Cleared after the single delivery.
         */
        private OasisCallback<List<InterfaceManageBean>> callback;

        /**
         * Set to 2 by requestPortData and decreased once per reply.
         */
        private int requestCount;

        /**
         * Highest status seen, starting at 0. Besides the statuses used by OtherPortRequest, 4 can
         * occur here, from the LAN failure path when the network check reports no connection.
         */
        private int requestStatus;

        /**
         * Private; only code inside this model creates instances.
         */
        private CGPortRequest() {
        }

        /**
         * 请求局域网端口数据
         */
        private void getCGLanPortList(String devSn, long shopId) {
            StringBuilder builder = new StringBuilder();
            // This prefix includes the "?" that opens the query, unlike the switch URLs, whose
            // prefix starts at "devSN=".
            String url = ReqUrlBuilder.appendReqUrl(R.string.url_cg_findLans, builder, "?devSN=", devSn, "&shopId=")
                    .append(shopId)
                    .toString();
            getRequestCall(url, getCookie())
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            // On a transport failure, the LAN side checks connectivity and reports
                            // 4 when there is none, otherwise 2; the WAN side always reports 2.
                            // Because 4 outranks 2 and 3, a missing network wins the merge, but
                            // every one of these statuses ends in the same onFailure text. This
                            // reply is counted only when the observer's onNext runs.
                            NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean hasNet) {
                                    onTheRequestFinish(hasNet ? 2 : 4);
                                }
                            });
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    // data.list is read through JsonUtil, so a missing list is
                                    // handled by that helper rather than by a getJSONArray
                                    // exception.
                                    JSONArray listArray = JsonUtil.getJSONArrayFromJSON(dataObject, "list");
                                    if (!ArrayUtil.isEmpty(listArray)) {
                                        lanPortList = new ArrayList<>();
                                        for (int index = 0; index < listArray.length(); index++) {
                                            JSONObject lanObject = listArray.getJSONObject(index);
                                            // The findLans reply may also contain layer-2 entries;
                                            // they are skipped here, so WAN ports come only from
                                            // findWans.
                                            int layer = JsonUtil.getIntFromJSON(lanObject, "layer");
                                            if (layer != 2) {
                                                PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                                                phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(lanObject, "abbrName"));
                                                phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(lanObject, "desp"));
                                                phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(lanObject, "ifIdx"));
                                                phyInterfaceBean.setPortLayer(layer);
                                                phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(lanObject, "linkType"));
                                                phyInterfaceBean.setName(JsonUtil.getStringFromJSON(lanObject, "name"));
                                                phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(lanObject, "opStat"));
                                                phyInterfaceBean.setPanelName(JsonUtil.getStringFromJSON(lanObject, "panelName"));
                                                phyInterfaceBean.setPermitVlans(JsonUtil.getStringFromJSON(lanObject, "permitVlan"));
                                                phyInterfaceBean.setPoEStatus(JsonUtil.getIntFromJSON(lanObject, "poeStat"));
                                                phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(lanObject, "vlanId"));
                                                // switchable is true only when the helper returns 1.
                                                // Gateway entries fill fewer fields than third-party
                                                // ones; for example, AdminStatus and IPV4 are not
                                                // set on LAN ports.
                                                phyInterfaceBean.setSwitchable(JsonUtil.getBooleanFromJSON(lanObject, "switchable") == 1);
                                                InterfaceManageBean lanInterface = new InterfaceManageBean();
                                                lanInterface.setPhyInterfaceBean(phyInterfaceBean);
                                                lanPortList.add(lanInterface);
                                            }
                                        }
                                    }
                                    // Reached even when every entry was layer 2. lanPortList is
                                    // then an empty, non-null list, and the result simply holds no
                                    // LAN ports.
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }

        /**
         * 请求广域网数据
         */
        private void getCGWanPortList(String devSn, long shopId) {
            StringBuilder builder = new StringBuilder();
            String url = ReqUrlBuilder.appendReqUrl(R.string.url_cg_findWans, builder, "?devSN=", devSn, "&shopId=")
                    .append(shopId)
                    .toString();
            getRequestCall(url, getCookie())
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2);
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    JSONArray listArray = JsonUtil.getJSONArrayFromJSON(dataObject, "list");
                                    if (!ArrayUtil.isEmpty(listArray)) {
                                        wanPortList = new ArrayList<>();
                                        for (int index = 0; index < listArray.length(); index++) {
                                            JSONObject wanObject = listArray.getJSONObject(index);
                                            int layer = JsonUtil.getIntFromJSON(wanObject, "layer");
                                            // Only layer-2 entries become WAN ports, mirroring the
                                            // LAN filter; the IPv4 address comes from the "ip"
                                            // key.
                                            if (layer == 2) {
                                                PhyInterfaceBean phyInterfaceBean = new PhyInterfaceBean();
                                                phyInterfaceBean.setAbbreviatedName(JsonUtil.getStringFromJSON(wanObject, "abbrName"));
                                                phyInterfaceBean.setDescription(JsonUtil.getStringFromJSON(wanObject, "desp"));
                                                phyInterfaceBean.setIfIndex(JsonUtil.getIntFromJSON(wanObject, "ifIdx"));
                                                phyInterfaceBean.setIPV4(JsonUtil.getStringFromJSON(wanObject, "ip"));
                                                phyInterfaceBean.setPortLayer(layer);
                                                phyInterfaceBean.setLinkType(JsonUtil.getIntFromJSON(wanObject, "linkType"));
                                                phyInterfaceBean.setName(JsonUtil.getStringFromJSON(wanObject, "name"));
                                                phyInterfaceBean.setOperStatus(JsonUtil.getIntFromJSON(wanObject, "opStat"));
                                                phyInterfaceBean.setPanelName(JsonUtil.getStringFromJSON(wanObject, "panelName"));
                                                phyInterfaceBean.setPVID(JsonUtil.getIntFromJSON(wanObject, "vlanId"));
                                                phyInterfaceBean.setSwitchable(JsonUtil.getBooleanFromJSON(wanObject, "switchable") == 1);
                                                InterfaceManageBean wanInterface = new InterfaceManageBean();
                                                wanInterface.setPhyInterfaceBean(phyInterfaceBean);
                                                wanInterface.setWan(true);
                                                wanPortList.add(wanInterface);
                                            }
                                        }
                                    }
                                    // As on the LAN side, a success with no layer-2 entries still
                                    // counts as status 1.
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }


        /**
         * Same counting scheme as OtherPortRequest: the reply that brings the count to 0 delivers,
         * statuses merge by maximum, and the callback is cleared afterwards. Example: a LAN
         * transport failure with no network gives 4 and a WAN success gives 1. The maximum is 4,
         * so the caller gets onFailure with oasis_get_failure.
         */
        private synchronized void onTheRequestFinish(int status) {
            requestStatus = Math.max(requestStatus, status);
            //只有最后一个接口执行回调
            if (--requestCount > 0) {
                return;
            }
            if (callback != null && requestStatus == 1) {
                List<InterfaceManageBean> list = new ArrayList<>();
                if (wanPortList != null) {
                    list.addAll(wanPortList);
                }
                if (lanPortList != null) {
                    list.addAll(lanPortList);
                }
                callback.onSuccess(list);
            } else if (callback != null && requestStatus == 6) {
                callback.onLackLicense(6);
            } else if (callback != null && requestStatus == 5) {
                callback.onPermissionDeny();
            } else if (callback != null) {
                String strError = getString(R.string.oasis_get_failure);
                callback.onFailure(strError);
            }
            callback = null;
        }

        /**
         * 请求端口数据
         */
        private void requestPortData(String devSn, long shopId) {
            // Set before both calls go out, so neither reply can see a count of 0.
            requestCount = 2;
            // Both requests use the same serial and shop id and run in parallel.
            getCGLanPortList(devSn, shopId);
            getCGWanPortList(devSn, shopId);
        }

        /**
         * Must be set before requestPortData.
         */
        public void setCallback(OasisCallback<List<InterfaceManageBean>> callback) {
            this.callback = callback;
        }

    }


    /**
     * 设备接口列表请求类
     */
    public class SwitchPortRequest {

        /**
         * Fixed at construction. It decides whether the PoE half of the second stage uses
         * refreshPorts or getPoePorts.
         */
        private final boolean isRefresh;

        /**
         * Stored by requestPortData because the second stage starts later, from the panel reply,
         * and needs the same shop id.
         */
        private long shopId;

        /**
         * Stored for the same reason as shopId.
         */
        private String devSn;

        /**
         * 物理口数据集合
         */
        private List<PhyIfStatusBean> phyIfStatusBeanList;

        /**
         * 所有面板口数据
         */
        private List<PhyIfStatusBean> allPanelPortList;

        /**
         * 接口静态数据集合
         */
        private List<PhyInterfaceBean> phyInterfaceBeanList;

        /**
         * POE数据集合
         */
        private List<PoePortsBean> poePortsBeanList;

        /**
         * 交换机面板数据
         */
        private SwitchPanelBean switchPanelBean;

        /**
         * 需要请求获取POE数据和接口静态数据
         */
        private int requestCount;

        /**
         * Highest status of the second stage, starting at 0. The panel stage does not use it; it
         * reports failure directly through onRequestFailure.
         */
        private int requestStatus;

        /**
         * Cleared after the first delivery or failure; every reply after that is ignored.
         */
        private OasisCallback<List<InterfaceManageBean>> callback;

        /**
         * Only isRefresh is fixed here. The callback and the port status list must be set
         * separately before requestPortData.
         */
        public SwitchPortRequest(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        /**
         * Reads data.ports with getJSONArray, so a reply whose data lacks "ports" throws and
         * counts as status 3. An empty array counts as success and leaves poePortsBeanList as it
         * was.
         */
        private void getPoePorts(final long shopId, final String devSn) {
            StringBuilder builder = new StringBuilder();
            final String url = ReqUrlBuilder.appendReqUrl(R.string.get_poe_ports, builder, "devSN=", devSn, "&shopId=")
                    .append(shopId)
                    .toString();
            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2);
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    JSONArray arrayPorts = dataObject.getJSONArray("ports");
                                    if (ArrayUtil.isEmpty(arrayPorts)) {
                                        onTheRequestFinish(1);
                                        return;
                                    }
                                    int count = arrayPorts.length();
                                    poePortsBeanList = new ArrayList<>();
                                    for (int index = 0; index < count; index++) {
                                        JSONObject jsonObject1 = arrayPorts.getJSONObject(index);
                                        PoePortsBean poePortsBean = new PoePortsBean();
                                        poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject1, "AbbreviatedName"));
                                        poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(jsonObject1, "AveragePower"));
                                        poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(jsonObject1, "CurrentPower"));
                                        poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jsonObject1, "DetectionStatus"));
                                        poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(jsonObject1, "FaultDescription"));
                                        // IfEnable is true only when the helper returns exactly 1.
                                        poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jsonObject1, "IfEnable") == 1);
                                        poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject1, "IfIndex"));
                                        poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(jsonObject1, "PDDescription"));
                                        poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(jsonObject1, "PeakPower"));
                                        poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(jsonObject1, "PortMaxPowerLower"));
                                        poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(jsonObject1, "PortMaxPowerUpper"));
                                        poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(jsonObject1, "PowerLimit"));
                                        poePortsBean.setPriority(JsonUtil.getIntFromJSON(jsonObject1, "Priority"));
                                        poePortsBean.setPseId(JsonUtil.getIntFromJSON(jsonObject1, "PseId"));
                                        poePortsBean.setDevSN(JsonUtil.getStringFromJSON(jsonObject1, "devSN"));
                                        poePortsBeanList.add(poePortsBean);
                                    }
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }

        /**
         * Requests all interfaces as a single page: pageIndex 1, pageSize 10000, sorted by
         * AbbreviatedName ascending.
         */
        private void getPhyIfPage(final long shopId, final String devSn) {
            StringBuilder builder = new StringBuilder();
            final String url = ReqUrlBuilder.appendReqUrl(R.string.get_phy_interface_page, builder, "devSN=", devSn, "&shopId=")
                    .append(shopId)
                    .append("&pageIndex=1&pageSize=10000&sortName=AbbreviatedName&sortType=asc")
                    .toString();
            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2);
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    JSONArray interfaceArray = JsonUtil.getJSONArrayFromJSON(dataObject, "list");
                                    // An empty list is still a success. phyInterfaceBeanList then
                                    // stays null, and arrangeData attaches no interface detail.
                                    if (ArrayUtil.isEmpty(interfaceArray)) {
                                        onTheRequestFinish(1);
                                        return;
                                    }
                                    int size = interfaceArray.length();
                                    phyInterfaceBeanList = new ArrayList<>();
                                    for (int index = 0; index < size; index++) {
                                        JSONObject object = interfaceArray.getJSONObject(index);
                                        PhyInterfaceBean interfacePort = new PhyInterfaceBean();
                                        interfacePort.setAbbreviatedName(JsonUtil.getStringFromJSON(object, "AbbreviatedName"));
                                        // The 64-bit bandwidth and the actual speed are read as
                                        // long; ActualBandwidth is read as int.
                                        interfacePort.setActual64Bandwidth(JsonUtil.getLongFromJSON(object, "Actual64Bandwidth"));
                                        interfacePort.setActualBandwidth(JsonUtil.getIntFromJSON(object, "ActualBandwidth"));
                                        interfacePort.setActualDuplex(JsonUtil.getIntFromJSON(object, "ActualDuplex"));
                                        interfacePort.setActualSpeed(JsonUtil.getLongFromJSON(object, "ActualSpeed"));
                                        interfacePort.setAdminStatus(JsonUtil.getIntFromJSON(object, "AdminStatus"));
                                        interfacePort.setBPDUDrop(JsonUtil.getBooleanFromJSON(object, "BPDUDrop") == 1);
                                        interfacePort.setConfigDuplex(JsonUtil.getIntFromJSON(object, "ConfigDuplex"));
                                        interfacePort.setConfigSpeed(JsonUtil.getIntFromJSON(object, "ConfigSpeed"));
                                        interfacePort.setDescription(JsonUtil.getStringFromJSON(object, "Description"));
                                        interfacePort.setFlowControl(JsonUtil.getIntFromJSON(object, "FlowControl"));
                                        interfacePort.setIfIndex(JsonUtil.getIntFromJSON(object, "IfIndex"));
                                        interfacePort.setLinkType(JsonUtil.getIntFromJSON(object, "LinkType"));
                                        interfacePort.setName(JsonUtil.getStringFromJSON(object, "Name"));
                                        interfacePort.setOperStatus(JsonUtil.getIntFromJSON(object, "OperStatus"));
                                        interfacePort.setPVID(JsonUtil.getIntFromJSON(object, "PVID"));
                                        interfacePort.setPhysicalIndex(JsonUtil.getIntFromJSON(object, "PhysicalIndex"));
                                        interfacePort.setUntaggedVlanList(JsonUtil.getStringFromJSON(object, "UntaggedVlanList"));
                                        // The key here is "ifTypeExt" with a lower-case first
                                        // letter, unlike "IfTypeExt" in the third-party replies.
                                        interfacePort.setIfTypeExt(JsonUtil.getIntFromJSON(object, "ifTypeExt"));
                                        phyInterfaceBeanList.add(interfacePort);
                                    }
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }

        /**
         * Parses exactly like getPoePorts, but against the refresh_ports endpoint, and fills the
         * same poePortsBeanList. Here "ports" is read through JsonUtil rather than getJSONArray.
         * Only one of the two runs per request, chosen by isRefresh.
         */
        private void refreshPorts(final long shopId, final String devSn) {
            StringBuilder builder = new StringBuilder();
            final String url = ReqUrlBuilder.appendReqUrl(R.string.refresh_ports, builder, "devSN=", devSn, "&shopId=")
                    .append(shopId)
                    .toString();
            getRequestCall(url, getCookie("NM.Settings.Switches.BasicSettings"))
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onTheRequestFinish(2);
                        }

                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    // Because this goes through JsonUtil, a missing "ports" key is
                                    // left to that helper instead of throwing as in getPoePorts.
                                    JSONArray arrayPorts = JsonUtil.getJSONArrayFromJSON(dataObject, "ports");
                                    if (ArrayUtil.isEmpty(arrayPorts)) {
                                        onTheRequestFinish(1);
                                        return;
                                    }
                                    int count = arrayPorts.length();
                                    poePortsBeanList = new ArrayList<>();
                                    for (int index = 0; index < count; index++) {
                                        JSONObject jsonObject1 = arrayPorts.getJSONObject(index);
                                        PoePortsBean poePortsBean = new PoePortsBean();
                                        poePortsBean.setAbbreviatedName(JsonUtil.getStringFromJSON(jsonObject1, "AbbreviatedName"));
                                        poePortsBean.setAveragePower(JsonUtil.getIntFromJSON(jsonObject1, "AveragePower"));
                                        poePortsBean.setCurrentPower(JsonUtil.getIntFromJSON(jsonObject1, "CurrentPower"));
                                        poePortsBean.setDetectionStatus(JsonUtil.getIntFromJSON(jsonObject1, "DetectionStatus"));
                                        poePortsBean.setFaultDescription(JsonUtil.getStringFromJSON(jsonObject1, "FaultDescription"));
                                        poePortsBean.setIfEnable(JsonUtil.getBooleanFromJSON(jsonObject1, "IfEnable") == 1);
                                        poePortsBean.setIfIndex(JsonUtil.getIntFromJSON(jsonObject1, "IfIndex"));
                                        poePortsBean.setPDDescription(JsonUtil.getStringFromJSON(jsonObject1, "PDDescription"));
                                        poePortsBean.setPeakPower(JsonUtil.getIntFromJSON(jsonObject1, "PeakPower"));
                                        poePortsBean.setPortMaxPowerLower(JsonUtil.getIntFromJSON(jsonObject1, "PortMaxPowerLower"));
                                        poePortsBean.setPortMaxPowerUpper(JsonUtil.getIntFromJSON(jsonObject1, "PortMaxPowerUpper"));
                                        poePortsBean.setPowerLimit(JsonUtil.getIntFromJSON(jsonObject1, "PowerLimit"));
                                        poePortsBean.setPriority(JsonUtil.getIntFromJSON(jsonObject1, "Priority"));
                                        poePortsBean.setPseId(JsonUtil.getIntFromJSON(jsonObject1, "PseId"));
                                        poePortsBean.setDevSN(JsonUtil.getStringFromJSON(jsonObject1, "devSN"));
                                        poePortsBeanList.add(poePortsBean);
                                    }
                                    onTheRequestFinish(1);
                                } else if (17 == code) {
                                    onTheRequestFinish(5);
                                } else if (18181 == code) {
                                    onTheRequestFinish(6);
                                } else {
                                    onTheRequestFinish(2);
                                }
                            } catch (Exception e) {
                                onTheRequestFinish(3);
                            }
                        }
                    });
        }

        /**
         * 组装数据
         */
        private synchronized List<InterfaceManageBean> arrangeData() {
            // Builds one entry per bean in phyIfStatusBeanList, in that list's order. Each entry
            // gets the first interface bean and the first PoE bean with the same IfIndex. Every
            // lookup is a linear scan, so the cost grows with the number of ports times the list
            // sizes. A port with no match keeps only its status bean.
            List<InterfaceManageBean> tempList = new ArrayList<>();
            if (!ArrayUtil.isEmpty(phyIfStatusBeanList)) {
                for (PhyIfStatusBean portStatus : phyIfStatusBeanList) {
                    // 从面板端口数据中补全端口的VendorType
                    for (int i = 0; allPanelPortList != null && i < allPanelPortList.size(); i++) {
                        PhyIfStatusBean panelPort = allPanelPortList.get(i);
                        if (panelPort.getIfIndex() == portStatus.getIfIndex()) {
                            if (portStatus.getVendorType() == null) {
                                portStatus.setVendorType(panelPort.getVendorType());
                            }
                            break;
                        }
                    }
                    InterfaceManageBean manageBean = new InterfaceManageBean();
                    manageBean.setPhyIfStatusBean(portStatus);
                    if (!ArrayUtil.isEmpty(phyInterfaceBeanList)) {
                        int count = phyInterfaceBeanList.size();
                        for (int index = 0; index < count; index++) {
                            PhyInterfaceBean phyInterfaceBean = phyInterfaceBeanList.get(index);
                            // Example: a status bean with IfIndex 5 takes the first
                            // PhyInterfaceBean whose IfIndex is 5; any later bean with the same
                            // index is ignored.
                            if (phyInterfaceBean.getIfIndex() == portStatus.getIfIndex()) {
                                manageBean.setPhyInterfaceBean(phyInterfaceBean);
                                break;
                            }
                        }
                    }
                    if (!ArrayUtil.isEmpty(poePortsBeanList)) {
                        int count = poePortsBeanList.size();
                        for (int index = 0; index < count; index++) {
                            PoePortsBean poePortsBean = poePortsBeanList.get(index);
                            if (poePortsBean.getIfIndex() == portStatus.getIfIndex()) {
                                manageBean.setPoePortsBean(poePortsBean);
                                break;
                            }
                        }
                    }
                    tempList.add(manageBean);
                }
            }
            return tempList;
        }

        /**
         * Used only by the panel stage. It ignores requestCount and requestStatus, reports the
         * generic failure at once and clears the callback, so the guard in onTheRequestFinish
         * drops anything that arrives later.
         */
        private synchronized void onRequestFailure() {
            if (callback != null) {
                String strError = getString(R.string.oasis_get_failure);
                callback.onFailure(strError);
                callback = null;
            }
        }

        /**
         * 请求获取叶子节点数据
         */
        private void getSwitchPanelInfo(final long shopId, final String devSn) {
            // First stage: posts shopId and devSN as JSON to the panel endpoint. The second stage
            // starts only from this reply's success path. A panel parse problem does not stop it:
            // the panel is marked with status 3 and the port data is still fetched.
            String bodyParams = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn).toString();
            getRequestCall(CommonConstants.getReqUrl(R.string.url_switch_getPanelInfo), getCookie(), bodyParams)
                    .enqueue(new OkHttpCallback() {
                        @Override
                        public void onRequestResponse(Call call, Response response) {
                            try {
                                String responseResult = getResponseResult(response);
                                JSONObject jsonObject = new JSONObject(responseResult);
                                int errorCode = jsonObject.getInt("code");
                                if (errorCode == 0) {
                                    switchPanelBean = new SwitchPanelBean();
                                    try {
                                        JSONObject dataObject = jsonObject.getJSONObject("data");
                                        JSONArray hierarchyArray = JsonUtil.getJSONArrayFromJSON(dataObject, "hierachy");
                                        JSONObject vendorTypeObject = JsonUtil.getJSONObjectFromJSON(dataObject, "vendorTypeInfo");
                                        JSONObject portInfoObject = JsonUtil.getJSONObjectFromJSON(dataObject, "portInfo");
                                        // If the hierarchy is empty or either lookup object is
                                        // missing, the panel is marked with portPanelStatus 3 and
                                        // no panels are parsed.
                                        if (ArrayUtil.isEmpty(hierarchyArray) || vendorTypeObject == null || portInfoObject == null) {
                                            switchPanelBean.setPortPanelStatus(3);
                                        } else {
                                            int panelSize = hierarchyArray.length();
                                            if (panelSize > 1) {
                                                // 多引擎
                                                switchPanelBean.setRIF(true);
                                            } else {
                                                switchPanelBean.setRIF(false);
                                            }
                                            List<SwitchPanel> switchPanelList = new ArrayList<>();
                                            // Each hierarchy element becomes one SwitchPanel.
                                            // parseSwitchPanel catches its own errors, so a bad
                                            // element yields a partly filled panel instead of
                                            // ending the loop.
                                            for (int index = 0; index < panelSize; index++) {
                                                JSONObject panelObject = hierarchyArray.getJSONObject(index);
                                                SwitchPanel switchPanel = parseSwitchPanel(panelObject, vendorTypeObject, portInfoObject);
                                                switchPanelList.add(switchPanel);
                                            }
                                            switchPanelBean.setSwitchPanelList(switchPanelList);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any other parse failure also marks status 3, and the
                                        // panel list stays unset.
                                        switchPanelBean.setPortPanelStatus(3);
                                    }
                                    // The second stage starts on the UI thread, and only while
                                    // isRelease is false and callList is non-null. Otherwise no
                                    // further request is made and this request's callback is never
                                    // called.
                                    runOnUiThread(() -> {
                                        if (!isRelease && callList != null) {
                                            requestPortListOtherData();
                                        }
                                    });
                                } else {
                                    // A non-zero code ends the request at once, without the second
                                    // stage.
                                    onRequestFailure();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A reply that cannot be read, or has no numeric code, also fails
                                // at once.
                                onRequestFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            super.onFailure(call, e);
                            onRequestFailure();
                        }

                        // Reads the panel's Name and VendorType, then parses each board under
                        // "children". On any exception it stops and returns what it has filled so
                        // far, so a missing key leaves the remaining boards out.
                        private SwitchPanel parseSwitchPanel(JSONObject panelObject, JSONObject vendorTypeObject, JSONObject portInfoObject) {
                            SwitchPanel switchPanel = new SwitchPanel();
                            try {
                                switchPanel.setMemberName(panelObject.getString("Name"));
                                switchPanel.setVendorType(panelObject.getString("VendorType"));
                                JSONArray boardArray = panelObject.getJSONArray("children");
                                if (!ArrayUtil.isEmpty(boardArray)) {
                                    List<SwitchPanel.Board> boardList = new ArrayList<>();
                                    int boardCount = boardArray.length();
                                    for (int boardIndex = 0; boardIndex < boardCount; boardIndex++) {
                                        JSONObject boardObject = boardArray.getJSONObject(boardIndex);
                                        SwitchPanel.Board board = parseBoard(boardObject, vendorTypeObject, portInfoObject);
                                        boardList.add(board);
                                    }
                                    switchPanel.setBoardList(boardList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return switchPanel;
                        }

                        // Copies the board's ports into allPanelPortList, then lays them out. Each
                        // port's VendorType is replaced by the first string of the vendorTypeInfo
                        // entry it names. The layout follows the board's own VendorType: its
                        // vendorTypeInfo entry's first subslot names a portInfo array, and each
                        // element of that array describes an up row and a down row.
                        private SwitchPanel.Board parseBoard(JSONObject boardObject, JSONObject vendorTypeObject, JSONObject portInfoObject) {
                            SwitchPanel.Board board = new SwitchPanel.Board();
                            try {
                                board.setBoardName(boardObject.getString("Name"));
                                String vendorType = boardObject.getString("VendorType");
                                board.setVendorType(vendorType);
                                // 解析端口列表数据
                                List<PhyIfStatusBean> boardPortList = new ArrayList<>();
                                JSONArray portListArray = boardObject.getJSONArray("interfaceList");
                                int portCount = portListArray.length();
                                for (int portIndex = 0; portIndex < portCount; portIndex++) {
                                    JSONObject item = portListArray.getJSONObject(portIndex);
                                    // getJSONArray and getString(0) throw when the name is absent
                                    // or the array is empty. Parsing of this board then ends in
                                    // the catch below, before any of its ports reach
                                    // allPanelPortList.
                                    JSONArray vendorArray = vendorTypeObject.getJSONArray(item.getString("VendorType"));
                                    String vendorResult = vendorArray.getString(0);
                                    PhyIfStatusBean portData = new PhyIfStatusBean();
                                    portData.setAbbreviatedName(JsonUtil.getStringFromJSON(item, "AbbreviatedName"));
                                    portData.setIfIndex(JsonUtil.getIntFromJSON(item, "IfIndex"));
                                    portData.setName(JsonUtil.getStringFromJSON(item, "Name"));
                                    portData.setParentRelPos(JsonUtil.getStringFromJSON(item, "ParentRelPos"));
                                    portData.setVendorType(vendorResult);
                                    boardPortList.add(portData);
                                }
                                // Created lazily and shared by all boards of all panels. It is
                                // filled before the layout step, so a later layout error keeps
                                // these ports.
                                if (allPanelPortList == null) {
                                    allPanelPortList = new ArrayList<>();
                                }
                                allPanelPortList.addAll(boardPortList);
                                JSONObject vendorObject = vendorTypeObject.getJSONObject(vendorType);
                                JSONArray subslotArray = vendorObject.getJSONArray("subslot");
                                JSONObject objectSubslot = subslotArray.getJSONObject(0);
                                String portInfoName = objectSubslot.getString("port");
                                List<Object> panelDataList = new ArrayList<>();
                                JSONArray portInfoArray = portInfoObject.getJSONArray(portInfoName);
                                //按portInfo中的布局组装面板数据
                                for (int portInfoIndex = 0; portInfoIndex < portInfoArray.length(); portInfoIndex++) {
                                    Object infoObject = portInfoArray.get(portInfoIndex);
                                    JSONObject itemUp;
                                    JSONObject itemDown;
                                    // A portInfo element is either an object with "up" and "down"
                                    // or a two-element array ordered up then down. Anything else
                                    // fails the cast and ends the board's layout in the catch.
                                    if (infoObject instanceof JSONObject) {
                                        JSONObject objectUD = (JSONObject) infoObject;
                                        itemUp = objectUD.getJSONObject("up");
                                        itemDown = objectUD.getJSONObject("down");
                                    } else {
                                        JSONArray portArray = (JSONArray) infoObject;
                                        itemUp = portArray.getJSONObject(0);
                                        itemDown = portArray.getJSONObject(1);
                                    }
                                    //上行接口List
                                    int upCount = JsonUtil.getIntFromJSON(itemUp, "ifcount");
                                    List<PhyIfStatusBean> upList = new ArrayList<>();
                                    if (upCount > 0) {
                                        int step = itemUp.getInt("step");
                                        int start = itemUp.getInt("ifnum");
                                        for (int upIndex = 0; upIndex < upCount; upIndex++) {
                                            // Positions index boardPortList, in interfaceList
                                            // order. Example: ifnum 0, step 2 and ifcount 3 select
                                            // positions 0, 2 and 4; a down row with ifnum 1 and
                                            // the same step picks 1, 3 and 5. A position past the
                                            // end throws IndexOutOfBoundsException, which the
                                            // catch absorbs, leaving the board without panel data.
                                            int position = step * upIndex + start;
                                            upList.add(boardPortList.get(position));
                                        }
                                    }
                                    //下行接口List
                                    int downCount = JsonUtil.getIntFromJSON(itemDown, "ifcount");
                                    List<PhyIfStatusBean> downList = new ArrayList<>();
                                    if (downCount > 0) {
                                        int step = itemDown.getInt("step");
                                        int start = itemDown.getInt("ifnum");
                                        for (int downIndex = 0; downIndex < downCount; downIndex++) {
                                            int position = step * downIndex + start;
                                            downList.add(boardPortList.get(position));
                                        }
                                    }
                                    //取上下行数量的较大值创建面板端口对象
                                    int size = Math.max(upList.size(), downList.size());
                                    // Continuing the example, the group becomes three
                                    // PanelPortBeans pairing ports 0/1, 2/3 and 4/5. With 3 up
                                    // ports and 2 down ports, the third bean holds only an up
                                    // port.
                                    for (int size1 = 0; size1 < size; size1++) {
                                        PanelPortBean panelPort = new PanelPortBean();
                                        //存在才设置up或down数据
                                        if (size1 < upList.size()) {
                                            panelPort.setUpBean(upList.get(size1));
                                        }
                                        if (size1 < downList.size()) {
                                            panelPort.setDownBean(downList.get(size1));
                                        }
                                        panelDataList.add(panelPort);
                                    }
                                    //除最后一组外添加分隔对象
                                    if (portInfoIndex < portInfoArray.length() - 1) {
                                        // A plain Object marks the gap between groups. Three
                                        // portInfo groups give two separators and none after the
                                        // last, so readers of panelDataList must tell separators
                                        // from PanelPortBean by type.
                                        panelDataList.add(new Object());
                                    }
                                }
                                // Set only when the whole layout loop finished; an earlier
                                // exception leaves the board without a panel list.
                                board.setPanelDataList(panelDataList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return board;
                        }
                    });
        }

        /**
         * 请求获取端口列表数据，PHY数据和POE数据
         */
        private void requestPortListOtherData() {
            // The count is set to 2 before either request goes out: one PoE request and one
            // interface page request, both replying into onTheRequestFinish.
            requestCount = 2;
            if (isRefresh) {
                refreshPorts(shopId, devSn);
            } else {
                getPoePorts(shopId, devSn);
            }
            // Runs in either mode, in parallel with the PoE request.
            getPhyIfPage(shopId, devSn);
        }

        /**
         * 该次请求的回调
         */
        private synchronized void onTheRequestFinish(int status) {
            // Once the callback is cleared, by delivery or by onRequestFailure, replies are
            // ignored without touching the count or the status.
            if (callback == null) {
                return;
            }
            requestStatus = Math.max(requestStatus, status);
            //只有最后一个接口执行回调
            if (requestCount > 1) {
                // Unlike the other two helpers, the count is decreased only while it is above 1,
                // and the reply that finds it at 1 delivers. Example: starting from 2, the first
                // reply lowers it to 1 and returns; the second sees 1 and delivers the merged
                // status.
                --requestCount;
                return;
            }
            if (requestStatus == 1) {
                // arrangeData runs only when both second-stage replies succeeded. The status list
                // itself comes from the caller, not from these requests.
                List<InterfaceManageBean> list = arrangeData();
                callback.onSuccess(list);
            } else if (requestStatus == 6) {
                callback.onLackLicense(6);
            } else if (requestStatus == 5) {
                callback.onPermissionDeny();
            } else {
                String strError = getString(R.string.oasis_get_failure);
                callback.onFailure(strError);
            }
            //设置该次对象回调为空
            callback = null;
        }

        /**
         * Entry point. setCallback and setPhyIfStatusBeanList must be called first. A status list
         * that ArrayUtil.isEmpty rejects is answered at once with onSuccess(null), and nothing is
         * requested. Otherwise shopId and devSn are stored for the second stage and the panel
         * request starts.
         */
        final void requestPortData(final long shopId, final String devSn) {
            if (ArrayUtil.isEmpty(phyIfStatusBeanList)) {
                callback.onSuccess(null);
                return;
            }
            this.shopId = shopId;
            this.devSn = devSn;
            getSwitchPanelInfo(shopId, devSn);
        }

        /**
         * Must be called before requestPortData, which calls the callback directly on the
         * empty-list path.
         */
        public void setCallback(OasisCallback<List<InterfaceManageBean>> callback) {
            this.callback = callback;
        }

        /**
         * Supplies the port status beans that drive the result: arrangeData makes one entry per
         * bean and may fill in their VendorType.
         */
        public void setPhyIfStatusBeanList(List<PhyIfStatusBean> list) {
            this.phyIfStatusBeanList = list;
        }
    }

    // Static accessors for PortManageListCallback and PortManageListEnabledCallback: the port
    // request runs on the UI thread and is dropped once the model is released.
    public static void runPortRequest(MinModePortManageFragmentModel model, Runnable task) {
        model.runOnUiThread(task);
    }

    public static void runEnabledPortRequest(MinModePortManageFragmentModel model, Runnable task) {
        model.runOnUiThread(task);
    }

    public static boolean isPortRequestCancelled(MinModePortManageFragmentModel model) {
        return model.isRelease;
    }

    public static boolean isEnabledPortRequestCancelled(MinModePortManageFragmentModel model) {
        return model.isRelease;
    }

    public static List<?> getPortRequestHost(MinModePortManageFragmentModel model) {
        return model.callList;
    }

    public static List<?> getEnabledPortRequestHost(MinModePortManageFragmentModel model) {
        return model.callList;
    }
}
