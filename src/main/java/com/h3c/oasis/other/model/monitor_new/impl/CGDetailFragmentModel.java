/*
 * Fetches a cloud gateway device's radios, Wi-Fi service templates, ports, portal settings and
 * client count for a shop, and asks the server to sync the device's config. Each public method
 * builds a request URL or JSON body from the shop ID and device serial, enqueues it with the
 * session cookie, and parses the JSON reply in a callback into beans for the caller's
 * OasisCallback. Port listing differs: CGPortRequest sends a LAN request and a WAN request, each
 * reply fills its own list field, and its success hook merges them WAN first, then LAN. All
 * results arrive asynchronously through callbacks, never as return values.
 */
package com.h3c.oasis.other.model.monitor_new.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortal;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGSTCClientRateLimit;
import com.h3c.oasis.other.domain.cloud_gateway.CGServiceSecurity;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.ICGDetailFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device.JsonBeanParser;
import fenbevel.device_monitor.ReqUrlBuilder;
import fenbevel.model.RequestUrls;
import fenbevel.portal.AggregateRequest;
import fenbevel.minmode.model.UrlBuilder;
import fenbevel.util.JsonBodyBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控 模块
 */

public final class CGDetailFragmentModel extends PanelACFragmentModel implements ICGDetailFragmentModel {

    /**
     * Parses the radio query reply into one RespRadioBean per entry of data.Radios, turns numeric
     * codes into display text, then gives the sorted list to the caller.
     */
    public final class RadioListCallback extends BaseListModel.CodeJsonCallback<List<RespRadioBean>> {

        public RadioListCallback(OasisCallback<List<RespRadioBean>> callback, int errorRes) {
            super(callback, errorRes);
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            // getJSONObject and getJSONArray throw JSONException when "data" or "Radios" is
            // absent, so such a reply never reaches callback.onSuccess from here.
            JSONArray radios = response.getJSONObject("data").getJSONArray("Radios");
            List<RespRadioBean> list = new ArrayList<>();
            for(int i = 0; i<radios.length(); i++){
                JSONObject jsonObject = radios.getJSONObject(i);
                RespRadioBean radioBean = new RespRadioBean();
                int status = jsonObject.getInt("Status");
                radioBean.setStatus(status);
                int defaultRadioMode=jsonObject.getInt("DefaultRadioMode");
                // Modes 1, 3, 4, 6 and 8 get the 2.4G unit label. Every other value, including
                // unknown ones, falls to 5G, so mode 2 is shown as 5G.
                if(defaultRadioMode== 1 || defaultRadioMode== 3 || defaultRadioMode== 4 || defaultRadioMode== 6 || defaultRadioMode==8){
                    radioBean.setType(getString(R.string.unit_24g));
                }else {
                    radioBean.setType(getString(R.string.unit_5g));
                }
                String bandwidth = jsonObject.getString("Bandwidth");
                // Bandwidth arrives as a code string and is shown as a width. For example "3"
                // becomes "80" and "17" becomes "5". Any code not listed, such as "0", becomes
                // "AUTO".
                switch (bandwidth) {
                    case "1":
                        radioBean.setBandwidth("20");
                        break;
                    case "2":
                        radioBean.setBandwidth("40");
                        break;
                    case "3":
                        radioBean.setBandwidth("80");
                        break;
                    case "4":
                        radioBean.setBandwidth("160");
                        break;
                    case "5":
                        radioBean.setBandwidth("dual-80");
                        break;
                    case "17":
                        radioBean.setBandwidth("5");
                        break;
                    case "18":
                        radioBean.setBandwidth("10");
                        break;
                    default:
                        radioBean.setBandwidth("AUTO");
                        break;
                }
                String cfgChannel = jsonObject.getString("CfgChannel");
                // A configured channel of "0" is shown as AUTO. Any other value passes through
                // unchanged, so "36" stays "36".
                radioBean.setChannel("0".equals(cfgChannel) ? "AUTO" : cfgChannel);

                // Power is the raw CfgPrecentage text with the percent unit string appended, so
                // "50" becomes "50" followed by that unit.
                String cfgPrecentage = jsonObject.getString("CfgPrecentage") + getString(R.string.unit_percent);
                radioBean.setPower(cfgPrecentage);
                list.add(radioBean);
            }
            // Sorts by the label text chosen above, so the order follows the string order of the
            // localized 2.4G and 5G labels. An entry whose type is empty sorts before the entry it
            // is compared with.
            list.sort((radio1, radio2) -> {
                if (TextUtils.isEmpty(radio1.getType())){
                    return -1;
                }

                if (TextUtils.isEmpty(radio2.getType())){
                    return 1;
                }
                return radio1.getType().compareTo(radio2.getType());
            });
            callback.onSuccess(list);
        }
    }


    @Override
    public void getDevRadioList(long shopId, String devSN,
                                OasisCallback<List<RespRadioBean>> callback) {
        StringBuilder sb = new StringBuilder();
        // Builds the GetRadios URL with devSN and shopId as query parameters, sends it with the
        // session cookie, and parses the reply with RadioListCallback.
        getRequestCall(ReqUrlBuilder.appendReqUrl(R.string.url_cg_GetRadios, sb,
                "?devSN=", devSN, "&shopId=").append(shopId).toString(), getCookie())
                .enqueue(new RadioListCallback(callback, R.string.oasis_get_failure));
    }


    /**
     * 获取 设备 端口 列表信息
     *
     * @param shopId   当前商户ID
     * @param devSN    设备序列号
     * @param callback 回调信息
     */
    @Override
    public void getDevPortList(long shopId, String mode, String devType, String devSN,
                               OasisCallback<List<InterfaceManageBean>> callback) {
        // Delegates to CGPortRequest, which merges the LAN and WAN lists. setReqParams must run
        // before startReqPortList because both request URLs read shopId and devSN.
        new CGPortRequest(callback).setReqParams(shopId, devSN).startReqPortList();
    }


    /**
     * 获取 当前设备 的 无线信息
     */
    @Override
    public void getDevWifiList(long shopId, String devSN, OasisCallback<List<CGWiFiBean>> callback) {
        StringBuilder sb = new StringBuilder();
        // Only the first page of ten templates, in ascending order, is requested, so templates
        // beyond the tenth are not fetched.
        String reqContent = JsonBodyBuilder.build(UrlBuilder.appendUrl(R.string.url_getServiceTemplates, sb,
                "?shopId=", shopId, "&devSN="), devSN, "&pageSize=10&pageIndex=1&order=asc");
        getRequestCall(reqContent, getCookie()).enqueue(new CodeJsonCallback<List<CGWiFiBean>>(callback, R.string.oasis_get_failure) {

            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject serviceTemplates = response.getJSONObject("data").getJSONObject("ServiceTemplates");
                JSONArray arrays = JsonUtil.getJSONArrayFromJSON(serviceTemplates, "list");

                // list stays null when the template array has no entries, so the caller then
                // receives null rather than an empty list. A reply whose entries all have Display
                // false yields an empty list instead.
                List<CGWiFiBean> list = null;
                // 结果为空或 为0元素 则返回 null
                if (ArrayUtil.isNotEmpty(arrays)) {
                    list = new ArrayList<>();
                    for (int i = 0; i < arrays.length(); i++) {
                        JSONObject jsonObject = arrays.getJSONObject(i);

                        // Templates with Display false are skipped entirely. getBoolean throws if
                        // the key is missing, which aborts the whole parse.
                        if (jsonObject.getBoolean("Display")) {
                            CGWiFiBean wiFiBean = new CGWiFiBean();
                            wiFiBean.setDefaultVlan(jsonObject.getInt("DefaultVlan"));
                            wiFiBean.setDescription(JsonUtil.getStringFromJSON(jsonObject, "Description"));

                            // Display is known to be true here, because only displayed entries
                            // reach this branch.
                            wiFiBean.setDisplay(true);
                            wiFiBean.setEnable(jsonObject.getBoolean("Enable"));
                            wiFiBean.setHideSsid(jsonObject.getBoolean("HideSsid"));
                            wiFiBean.setName(jsonObject.getString("Name"));

                            CGPortal portal = new CGPortal();
                            // Portal, STClientRateLimit and ServiceSecurity are read with
                            // getJSONObject, so each nested object must be present or a
                            // JSONException ends the parse.
                            JSONObject portalJObj = jsonObject.getJSONObject("Portal");
                            portal.setEnable(portalJObj.getBoolean("Enable"));
                            portal.setEscapeEnable(portalJObj.getBoolean("EscapeEnable"));
                            portal.setTemplateId(portalJObj.getString("TemplateId"));
                            wiFiBean.setPortal(portal);

                            JSONArray radios = jsonObject.getJSONArray("Radio");
                            // The bean's Radio field is left unset when the template's Radio array
                            // has no entries.
                            List<String> radioArray = null;
                            if (ArrayUtil.isNotEmpty(radios)) {
                                radioArray = new ArrayList<>();
                                for (int j = 0; j < radios.length(); j++) {
                                    radioArray.add(radios.getString(j));
                                }
                                wiFiBean.setRadio(radioArray);
                            }

                            wiFiBean.setSSID(jsonObject.getString("SSID"));
                            CGSTCClientRateLimit clientRateLimit = new CGSTCClientRateLimit();
                            JSONObject clientRateLimitJObj = jsonObject.getJSONObject("STClientRateLimit");
                            clientRateLimit.setEnable(clientRateLimitJObj.getBoolean("Enable"));
                            clientRateLimit.setInMode(JsonUtil.getIntFromJSON(clientRateLimitJObj, "InMode"));
                            clientRateLimit.setInbound(JsonUtil.getIntFromJSON(clientRateLimitJObj, "Inbound"));
                            clientRateLimit.setOutMode(JsonUtil.getIntFromJSON(clientRateLimitJObj, "OutMode"));
                            clientRateLimit.setOutbound(JsonUtil.getIntFromJSON(clientRateLimitJObj, "Outbound"));
                            wiFiBean.setSTClientRateLimit(clientRateLimit);

                            CGServiceSecurity serviceSecurity = new CGServiceSecurity();
                            JSONObject serviceSecurityJObj = jsonObject.getJSONObject("ServiceSecurity");
                            serviceSecurity.setEnable(serviceSecurityJObj.getBoolean("Enable"));
                            serviceSecurity.setPskPassPhraseKey(JsonUtil.getStringFromJSON(serviceSecurityJObj, "PskPassPhraseKey"));
                            wiFiBean.setServiceSecurity(serviceSecurity);

                            wiFiBean.setUserIsolation(jsonObject.getBoolean("UserIsolation"));

                            // devSN and shopId are read from each template entry in the reply, not
                            // copied from the method's arguments.
                            wiFiBean.setDevSN(JsonUtil.getStringFromJSON(jsonObject, "devSN"));
                            wiFiBean.setShopId(JsonUtil.getLongFromJSON(jsonObject, "shopId"));

                            // Only displayed templates are added, in the order the server returned
                            // them.
                            list.add(wiFiBean);
                        }
                    }
                }

                callback.onSuccess(list);

            }
        });
    }

    @Override
    public void reqSyncDevConfig(ShopInfoBean shopInfoBean, DeviceBean deviceBean,
                                 OasisCallback<Object> callback) {
        // The body carries only devSN and shopId, taken from the device bean and the shop bean.
        JSONObject jsonObject = JsonUtil.getJsonObject(
                "devSN", deviceBean.getDevSn(),
                "shopId", shopInfoBean.getShopId());
        final String key = CommonConstants.getReqUrl(R.string.url_cg_synchroConfigFromDevice);
        // Sends the JSON body to the sync URL with an extra argument of 60. The anonymous
        // CodeJsonCallback adds no parsing of its own, so success and failure handling are left to
        // CodeJsonCallback.
        getRequestCall(key, getCookie(), jsonObject.toString(), 60)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_read_config_failure) {});
    }

    @Override
    public void queryWifiPortalInfo(long shopId, String devSn, String portalName, OasisCallback<CGPortalBean> callback) {
        StringBuilder sb = new StringBuilder();
        // The query fixes devType=cloudgateway and v3flag=1. The shop is passed as storeId and the
        // device serial as acSn.
        String reqContent = JsonBodyBuilder.build(UrlBuilder.appendUrl(R.string.url_portal_query, sb,
                "?storeId=", shopId, "&acSn="), devSn, "&devType=cloudgateway&v3flag=1");
        // This reply reports its status under "errorcode", so that field name is passed to
        // JsonCallback together with the failure message.
        getRequestCall(reqContent, getCookie()).enqueue(new JsonCallback<CGPortalBean>(callback, "errorcode", R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray data = response.getJSONArray("data");
                CGPortalBean portalBean = null;
                if (ArrayUtil.isNotEmpty(data)) {
                    JSONObject jsonObject;
                    for (int i = 0; i < data.length(); i++) {
                        jsonObject = data.getJSONObject(i);
                        final String jsonStName = jsonObject.getString("stName");
                        // portalName must not be null, because equals is called on it. The loop
                        // does not stop at a match, so if several entries share an stName the last
                        // one wins; with no match the caller receives null.
                        if (portalName.equals(jsonStName)) {
                            portalBean = new CGPortalBean();
                            portalBean.setAcSn(JsonUtil.getStringFromJSON(jsonObject, "acSn"));
                            portalBean.setAuthType(JsonUtil.getIntFromJSON(jsonObject, "authType"));
                            portalBean.setDescription(JsonUtil.getStringFromJSON(jsonObject, "description"));
                            portalBean.setId(JsonUtil.getLongFromJSON(jsonObject, "id"));
                            portalBean.setIsDingDingConnectWifi(JsonUtil.getIntFromJSON(jsonObject, "isDingDingConnectWifi"));
                            portalBean.setIsEnableAccount(JsonUtil.getIntFromJSON(jsonObject, "isEnableAccount"));
                            portalBean.setIsEnableApp(JsonUtil.getIntFromJSON(jsonObject, "isEnableApp"));
                            portalBean.setIsEnableAppCode(JsonUtil.getIntFromJSON(jsonObject, "isEnableAppCode"));
                            portalBean.setIsEnableFacebook(JsonUtil.getIntFromJSON(jsonObject, "isEnableFacebook"));
                            portalBean.setIsEnableQYWX(JsonUtil.getIntFromJSON(jsonObject, "isEnableQYWX"));
                            portalBean.setIsEnableSms(JsonUtil.getIntFromJSON(jsonObject, "isEnableSms"));
                            portalBean.setIsEnableVip(JsonUtil.getIntFromJSON(jsonObject, "isEnableVip"));
                            portalBean.setIsEnableWeixin(JsonUtil.getIntFromJSON(jsonObject, "isEnableWeixin"));
                            portalBean.setIsWeixinConnectWifi(JsonUtil.getIntFromJSON(jsonObject, "isWeixinConnectWifi"));
                            portalBean.setIsWired(JsonUtil.getIntFromJSON(jsonObject, "isWired"));
                            portalBean.setOwnerId(JsonUtil.getLongFromJSON(jsonObject, "ownerId"));
                            portalBean.setPageType(JsonUtil.getIntFromJSON(jsonObject, "pageType"));
                            portalBean.setSsid(JsonUtil.getStringFromJSON(jsonObject, "ssid"));
                            portalBean.setStName(JsonUtil.getStringFromJSON(jsonObject, "stName"));
                            portalBean.setStoreId(JsonUtil.getLongFromJSON(jsonObject, "storeId"));
                            portalBean.setThemeName(JsonUtil.getStringFromJSON(jsonObject, "themeName"));
                            portalBean.setThemeType(JsonUtil.getIntFromJSON(jsonObject, "themeType"));
                            portalBean.setV3flag(JsonUtil.getIntFromJSON(jsonObject, "v3flag"));
                        }
                    }
                }

                callback.onSuccess(portalBean);


            }
        });
    }

    /**
     * Cloud Gateway 端口数据 组合类
     */
    public class CGPortRequest extends AggregateRequest<List<InterfaceManageBean>> {

        /**
         * Request parameters stored by setReqParams and read when both port URLs are built.
         */
        private long shopId;
        private String devSN;

        /**
         * Filled by the WAN reply. It stays null if that reply's list has no entries.
         */
        private List<InterfaceManageBean> wanPortList;

        /**
         * Filled by the LAN reply. It stays null if that reply's list has no entries.
         */
        private List<InterfaceManageBean> lanPortList;

        /**
         * 构造函数
         *
         * @param callback 结果回调类
         */
        public CGPortRequest(OasisCallback<List<InterfaceManageBean>> callback) {
            super(callback);
        }

        /**
         * Returns this so the call can be chained straight into startReqPortList.
         */
        private CGPortRequest setReqParams(long shopId, String devSN) {
            this.shopId = shopId;
            this.devSN = devSN;
            return this;
        }

        public void startReqPortList() {
            // 这里需要根据 本次执行的 网络请求个数 进行设定
            requestCount = 2;
            // LAN is requested before WAN, but replies may arrive in either order. The final order
            // is fixed in handleRepsBeanOnSuccess, not by the order of these calls.
            getCGLanPortList();
            getCGWanPortList();

        }

        private void getCGWanPortList() {
            StringBuilder sb = new StringBuilder();
            // The findWans URL takes devSN and shopId as query parameters, the same pair used for
            // the LAN request.
            getRequestCall(ReqUrlBuilder.appendReqUrl(R.string.url_cg_findWans, sb,
                    "?devSN=").append(devSN).append("&shopId=").append(shopId).toString(), getCookie())
                    .enqueue(new JsonRequestCallback() {

                @Override
                public void onRequestResponse(JSONObject response) throws JSONException {

                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = JsonUtil.getJSONArrayFromJSON(data, "list");

                    if (ArrayUtil.isNotEmpty(list)) {
                        // Each reply creates a new list, so a repeated reply on the same instance
                        // replaces earlier results rather than appending to them.
                        wanPortList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);

                            // 只保留 layer 为 2 的端口
                            int layer = JsonUtil.getIntFromJSON(jsonObject, "layer");
                            if (layer == 2) {
                                InterfaceManageBean managerBean = JsonBeanParser.buildPhyInterface(layer, jsonObject);
                                // Kept entries are flagged as WAN so they can still be told apart
                                // from LAN ports after the two lists are merged.
                                managerBean.setWan(true);
                                wanPortList.add(managerBean);
                            }
                        }
                    }
                }
            });

        }

        private void getCGLanPortList() {
            StringBuilder sb = new StringBuilder();
            // The findLans URL is built the same way as the WAN URL but for a different endpoint.
            getRequestCall(ReqUrlBuilder.appendReqUrl(R.string.url_cg_findLans, sb,
                    "?devSN=").append(devSN).append("&shopId=").append(shopId).toString(), getCookie())
                    .enqueue(new JsonRequestCallback() {

                @Override
                public void onRequestResponse(JSONObject response) throws JSONException {

                    JSONObject data = response.getJSONObject("data");
                    JSONArray list = JsonUtil.getJSONArrayFromJSON(data, "list");

                    if (ArrayUtil.isNotEmpty(list)) {
                        lanPortList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject = list.getJSONObject(i);

                            // 跳过 layer 为 2 的端口
                            int layer = JsonUtil.getIntFromJSON(jsonObject, "layer");
                            // The LAN reply keeps the opposite set, every layer except 2. For
                            // example, an entry with layer 3 from findLans is kept, while the same
                            // layer from findWans is dropped.
                            if (layer != 2) {

                                lanPortList.add(JsonBeanParser.buildPhyInterface(layer, jsonObject));

                            }
                        }
                    }
                }
            });

        }


        @Override
        public void handleRepsBeanOnSuccess() {
            // Builds the result afresh with WAN ports first, then LAN ports. A null list from an
            // empty reply is skipped, so if both replies are empty the caller gets an empty list,
            // not null.
            respBean = new ArrayList<>();
            if (wanPortList != null) {
                respBean.addAll(wanPortList);
            }

            if (lanPortList != null) {
                respBean.addAll(lanPortList);
            }


        }
    }

    @Override
    public void getDevClientCount(String devSN, OasisCallback<Integer> callback) {
        StringBuilder sb = new StringBuilder();
        // The URL embeds devSN through RequestUrls.buildUrl. StringCallback delivers the raw body,
        // which is parsed into JSON below.
        getRequestCall(RequestUrls.buildUrl(R.string.get_client_count_of_device, sb, devSN), getCookie())
                .enqueue(new StringCallback<Integer>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without clientList throws JSONException here, before any summing starts.
                JSONArray jsonArray = jsonObject.getJSONArray("clientList");
                // Sums totalCount over all clientList entries. For example, counts 3 and 5 plus
                // one entry without a number give 8.
                int k = 0;
                for(int i = 0;i<jsonArray.length();i++){
                    try {
                        k+=jsonArray.getJSONObject(i).getInt("totalCount");
                    }catch (Exception e){
                        // entries without a usable count are skipped
                    }
                }
                // An empty clientList gives the caller 0.
                callback.onSuccess(k);
            }
        });
    }
}
