/*
 * Fetches, creates, queries and deletes a cloud gateway's Wi-Fi service templates over HTTP and
 * turns the JSON replies into beans delivered through OasisCallback. Each method builds a request
 * URL, or a JSON body, adds the cookie from getCookie, and enqueues the call. An anonymous
 * callback then parses the "data" member in onResponseSuccess and calls callback.onSuccess exactly
 * once. The class keeps no fields, so calls are independent and may run in any order. A required
 * key read with org.json getters (getJSONObject, getBoolean, getInt, getString) throws
 * JSONException when absent, so onSuccess is skipped for that reply.
 */
package fenbevel.cloudgateway;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortal;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGSTCClientRateLimit;
import com.h3c.oasis.other.domain.cloud_gateway.CGServiceSecurity;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.model.monitor_cg.ICGWiFiManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.model.UrlBuilder;
import fenbevel.util.JsonBodyBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>云网关 WIFI 管理 Model</p>
 */
public final class CGWiFiManageModel extends BaseListModel implements ICGWiFiManageFragmentModel {
    /**
     * 获取WLAN配置
     *
     * @param callback {@link CGWiFiBean}
     */
    @Override
    public void getServiceTemplates(long shopId, String devSN, OasisCallback<List<CGWiFiBean>> callback) {
        // The query is built in pieces: a prefix from appendUrl, then devSN, then the paging tail.
        // For shopId 42 and devSN "SN1" the pieces read
        // ?shopId=42&devSN=SN1&pageSize=10&pageIndex=1&order=asc. Only the first page of ten
        // templates is requested.
        getRequestCall(JsonBodyBuilder.build(UrlBuilder.appendUrl(R.string.url_getServiceTemplates,
                new StringBuilder(), "?shopId=",
                shopId, "&devSN="), devSN,
                "&pageSize=10&pageIndex=1&order=asc"), getCookie())
            .enqueue(new CodeJsonCallback<List<CGWiFiBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject resp) throws JSONException {
                // Stays null when the "list" array is empty or missing. The caller then receives
                // null rather than an empty list.
                List<CGWiFiBean> wiFiBeanList = null;
                JSONObject objectData = resp.getJSONObject("data");

                // Both "data" and "ServiceTemplates" are required objects. If either is missing,
                // the method throws before any template is read.
                JSONObject objectServiceTemplates = objectData.getJSONObject("ServiceTemplates");

                JSONArray templateArray = JsonUtil.getJSONArrayFromJSON(objectServiceTemplates, "list");
                if (ArrayUtil.isNotEmpty(templateArray)) {
                    wiFiBeanList = new ArrayList<>();

                    // If every entry has Display false, the result is a non-null empty list, not
                    // null.
                    for (int i = 0; i < templateArray.length(); i++) {
                        JSONObject object = templateArray.getJSONObject(i);

                        // 过滤掉不展示的 wifi
                        if (!object.getBoolean("Display")) {
                            continue;
                        }

                        CGWiFiBean wiFiBean = new CGWiFiBean();
                        wiFiBean.setDefaultVlan(object.getInt("DefaultVlan"));
                        wiFiBean.setDescription(JsonUtil.getStringFromJSON(object, "Description"));
                        // Set to true without reading it, because only displayed entries get past
                        // the filter above.
                        wiFiBean.setDisplay(true);
                        wiFiBean.setEnable(object.getBoolean("Enable"));
                        wiFiBean.setHideSsid(object.getBoolean("HideSsid"));
                        wiFiBean.setName(object.getString("Name"));

                        // 门户
                        CGPortal portal = new CGPortal();
                        // Portal is required on every shown entry; without it, parsing of the
                        // whole reply fails.
                        JSONObject objectPortal = object.getJSONObject("Portal");
                        portal.setEnable(objectPortal.getBoolean("Enable"));
                        portal.setEscapeEnable(objectPortal.getBoolean("EscapeEnable"));
                        portal.setTemplateId(objectPortal.getString("TemplateId"));

                        wiFiBean.setPortal(portal);

                        // 射频
                        JSONArray arrayRadio = object.getJSONArray("Radio");
                        // Radio must be present, but an empty array leaves the bean's radio list
                        // unset instead of empty.
                        if (ArrayUtil.isNotEmpty(arrayRadio)) {
                            List<String> bandList = new ArrayList<>();
                            for (int j = 0; j < arrayRadio.length(); j++) {
                                bandList.add(arrayRadio.getString(j));
                            }
                            wiFiBean.setRadio(bandList);
                        }

                        wiFiBean.setSSID(object.getString("SSID"));

                        // 客户端速率
                        CGSTCClientRateLimit STCRateLimit = new CGSTCClientRateLimit();
                        // Enable must exist, while the mode and bound fields are read through
                        // JsonUtil helpers and do not need the strict getters.
                        JSONObject objectRateLimit = object.getJSONObject("STClientRateLimit");
                        STCRateLimit.setEnable(objectRateLimit.getBoolean("Enable"));
                        STCRateLimit.setInMode(JsonUtil.getIntFromJSON(objectRateLimit, "InMode"));
                        STCRateLimit.setInbound(JsonUtil.getIntFromJSON(objectRateLimit, "Inbound"));
                        STCRateLimit.setOutMode(JsonUtil.getIntFromJSON(objectRateLimit, "OutMode"));
                        STCRateLimit.setOutbound(JsonUtil.getIntFromJSON(objectRateLimit, "Outbound"));

                        wiFiBean.setSTClientRateLimit(STCRateLimit);

                        // 认证 Wi-Fi 密码
                        CGServiceSecurity serviceSecurity = new CGServiceSecurity();
                        // Only the enable flag and the PSK key are copied from ServiceSecurity.
                        JSONObject objectServiceSecurity = object.getJSONObject("ServiceSecurity");
                        serviceSecurity.setEnable(objectServiceSecurity.getBoolean("Enable"));
                        serviceSecurity.setPskPassPhraseKey(JsonUtil.getStringFromJSON(objectServiceSecurity,
                            "PskPassPhraseKey"));

                        wiFiBean.setServiceSecurity(serviceSecurity);

                        wiFiBean.setUserIsolation(object.getBoolean("UserIsolation"));
                        // devSN and shopId come from each entry in the reply, not from the method
                        // arguments.
                        wiFiBean.setDevSN(JsonUtil.getStringFromJSON(object, "devSN"));
                        wiFiBean.setShopId(JsonUtil.getLongFromJSON(object, "shopId"));

                        wiFiBeanList.add(wiFiBean);
                    }
                }

                // Runs once after the loop with null, an empty list, or the displayed templates in
                // server order.
                callback.onSuccess(wiFiBeanList);
            }
        });
    }

    /**
     * 获取网关是否为低版本及其状态
     */
    @Override
    public void getCloudFirst(long shopId, String devSN, OasisCallback<BoolIntBean> callback) {
        // Sends the same URL and query as getServiceTemplates but reads only two status fields
        // from "data". For example, {"lowVersion":true,"status":2} yields BoolIntBean(true, 2).
        getRequestCall(JsonBodyBuilder.build(UrlBuilder.appendUrl(R.string.url_getServiceTemplates,
                new StringBuilder(), "?shopId=",
                shopId, "&devSN="), devSN,
                "&pageSize=10&pageIndex=1&order=asc"), getCookie())
            .enqueue(new CodeJsonCallback<BoolIntBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject resp) throws JSONException {
                JSONObject objectData = resp.getJSONObject("data");
                // Both lowVersion and status are required; if either is missing, JSONException is
                // thrown and no bean is delivered.
                boolean lowVersion = objectData.getBoolean("lowVersion");
                int status = objectData.getInt("status");
                callback.onSuccess(new BoolIntBean(lowVersion, status));
            }
        });
    }

    /**
     * 新增SSID
     */
    @Override
    public void requestAddSSID(long shopId, String devSN, OasisCallback<CGWiFiBean> callback) {
        // The JSON body holds only shopId and devSN, with the key spelled devSN here. The server
        // chooses the new template's settings, and they come back in "data".
        String jsonStr = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSN).toString();
        // Unlike the GET-style calls above, this passes the body string as a third argument after
        // the cookie.
        getRequestCall(CommonConstants.getReqUrl(R.string.url_cg_addSsid),
            getCookie(), jsonStr)
            .enqueue(new CodeJsonCallback<CGWiFiBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject resp) throws JSONException {
                // "data" is a single template object here, not a list, so nothing is filtered.
                JSONObject object = resp.getJSONObject("data");

                CGWiFiBean wiFiBean = new CGWiFiBean();
                wiFiBean.setDefaultVlan(object.getInt("DefaultVlan"));
                wiFiBean.setDescription(JsonUtil.getStringFromJSON(object, "Description"));
                // Display is copied from the reply rather than forced to true as in the list
                // parsing.
                wiFiBean.setDisplay(object.getBoolean("Display"));
                wiFiBean.setEnable(object.getBoolean("Enable"));
                wiFiBean.setHideSsid(object.getBoolean("HideSsid"));
                wiFiBean.setName(object.getString("Name"));

                // 门户
                CGPortal portal = new CGPortal();
                JSONObject objectPortal = object.getJSONObject("Portal");
                portal.setEnable(objectPortal.getBoolean("Enable"));
                portal.setEscapeEnable(objectPortal.getBoolean("EscapeEnable"));
                portal.setTemplateId(objectPortal.getString("TemplateId"));

                wiFiBean.setPortal(portal);

                // 射频
                JSONArray arrayRadio = object.getJSONArray("Radio");
                // As in the list parsing, an empty Radio array leaves radio unset.
                if (ArrayUtil.isNotEmpty(arrayRadio)) {
                    List<String> bandList = new ArrayList<>();
                    for (int j = 0; j < arrayRadio.length(); j++) {
                        bandList.add(arrayRadio.getString(j));
                    }
                    wiFiBean.setRadio(bandList);
                }

                wiFiBean.setSSID(object.getString("SSID"));

                // 客户端速率
                CGSTCClientRateLimit STCRateLimit = new CGSTCClientRateLimit();
                // The rate-limit object uses the same mix of strict and helper reads as the list
                // parsing, so only Enable is mandatory.
                JSONObject objectRateLimit = object.getJSONObject("STClientRateLimit");
                STCRateLimit.setEnable(objectRateLimit.getBoolean("Enable"));
                STCRateLimit.setInMode(JsonUtil.getIntFromJSON(objectRateLimit, "InMode"));
                STCRateLimit.setInbound(JsonUtil.getIntFromJSON(objectRateLimit, "Inbound"));
                STCRateLimit.setOutMode(JsonUtil.getIntFromJSON(objectRateLimit, "OutMode"));
                STCRateLimit.setOutbound(JsonUtil.getIntFromJSON(objectRateLimit, "Outbound"));

                wiFiBean.setSTClientRateLimit(STCRateLimit);

                // 认证 Wi-Fi 密码
                CGServiceSecurity serviceSecurity = new CGServiceSecurity();
                JSONObject objectServiceSecurity = object.getJSONObject("ServiceSecurity");
                serviceSecurity.setEnable(objectServiceSecurity.getBoolean("Enable"));
                serviceSecurity.setPskPassPhraseKey(JsonUtil.getStringFromJSON(objectServiceSecurity,
                    "PskPassPhraseKey"));

                wiFiBean.setServiceSecurity(serviceSecurity);

                wiFiBean.setUserIsolation(object.getBoolean("UserIsolation"));
                wiFiBean.setDevSN(JsonUtil.getStringFromJSON(object, "devSN"));
                // shopId and devSN are taken from the reply, not from the arguments passed in.
                wiFiBean.setShopId(JsonUtil.getLongFromJSON(object, "shopId"));
                callback.onSuccess(wiFiBean);
            }
        });
    }

    /**
     * 查询门户定制信息
     *
     * @param stName 要匹配的服务模板名
     */
    @Override
    public void queryPortalTemplates(long shopId, String devSN, String stName,
                                     OasisCallback<CGPortalBean> callback) {
        // For shopId 42 and devSN "SN1" the query pieces read
        // ?storeId=42&acSn=SN1&devType=cloudgateway&v3flag=1. The call uses JsonCallback with the
        // "errorcode" key instead of CodeJsonCallback.
        getRequestCall(
            JsonBodyBuilder.build(
                UrlBuilder.appendUrl(R.string.url_portal_query,
                    new StringBuilder(), "?storeId=", shopId,
                    "&acSn="),
                devSN, "&devType=cloudgateway&v3flag=1"), getCookie()
        ).enqueue(new JsonCallback<CGPortalBean>(callback, "errorcode", R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject resp) throws JSONException {
                // "data" must be an array; an object or a missing key throws JSONException.
                JSONArray arrayData = resp.getJSONArray("data");
                CGPortalBean cgPortalBean = null;
                if (ArrayUtil.isNotEmpty(arrayData)) {
                    // The loop never breaks, so when several entries share stName, the last match
                    // overwrites the earlier ones.
                    for (int i = 0; i < arrayData.length(); i++) {
                        JSONObject object = arrayData.getJSONObject(i);
                        // Every entry must carry stName, even entries that will not match.
                        String name = object.getString("stName");
                        // stName is the receiver of equals, so it must be non-null or this line
                        // throws NullPointerException.
                        if (stName.equals(name)) {
                            cgPortalBean = new CGPortalBean();
                            // All matched fields use JsonUtil helpers, so missing optional fields
                            // do not abort the match.
                            cgPortalBean.setAcSn(JsonUtil.getStringFromJSON(object, "acSn"));
                            cgPortalBean.setAuthType(JsonUtil.getIntFromJSON(object, "authType"));
                            cgPortalBean.setDescription(JsonUtil.getStringFromJSON(object, "description"));
                            cgPortalBean.setId(JsonUtil.getLongFromJSON(object, "id"));
                            cgPortalBean.setIsDingDingConnectWifi(JsonUtil.getIntFromJSON(object,
                                "isDingDingConnectWifi"));
                            cgPortalBean.setIsEnableAccount(JsonUtil.getIntFromJSON(object, "isEnableAccount"));
                            cgPortalBean.setIsEnableApp(JsonUtil.getIntFromJSON(object, "isEnableApp"));
                            cgPortalBean.setIsEnableAppCode(JsonUtil.getIntFromJSON(object, "isEnableAppCode"));
                            cgPortalBean.setIsEnableFacebook(JsonUtil.getIntFromJSON(object, "isEnableFacebook"));
                            cgPortalBean.setIsEnableQYWX(JsonUtil.getIntFromJSON(object, "isEnableQYWX"));
                            cgPortalBean.setIsEnableSms(JsonUtil.getIntFromJSON(object, "isEnableSms"));
                            cgPortalBean.setIsEnableVip(JsonUtil.getIntFromJSON(object, "isEnableVip"));
                            cgPortalBean.setIsEnableWeixin(JsonUtil.getIntFromJSON(object, "isEnableWeixin"));
                            cgPortalBean.setIsWeixinConnectWifi(JsonUtil.getIntFromJSON(object, "isWeixinConnectWifi"));
                            cgPortalBean.setIsWired(JsonUtil.getIntFromJSON(object, "isWired"));
                            cgPortalBean.setOwnerId(JsonUtil.getLongFromJSON(object, "ownerId"));
                            cgPortalBean.setPageType(JsonUtil.getIntFromJSON(object, "pageType"));
                            cgPortalBean.setSsid(JsonUtil.getStringFromJSON(object, "ssid"));
                            cgPortalBean.setStName(JsonUtil.getStringFromJSON(object, "stName"));
                            cgPortalBean.setStoreId(JsonUtil.getLongFromJSON(object, "storeId"));
                            cgPortalBean.setThemeName(JsonUtil.getStringFromJSON(object, "themeName"));
                            cgPortalBean.setThemeType(JsonUtil.getIntFromJSON(object, "themeType"));
                            cgPortalBean.setV3flag(JsonUtil.getIntFromJSON(object, "v3flag"));
                        }
                    }
                }
                // Delivers null when no entry's stName matches, or when "data" is empty.
                callback.onSuccess(cgPortalBean);
            }
        });
    }

    /**
     * 删除 WIFI
     *
     * @param names    要删除的 wifi
     */
    @Override
    public void deleteServiceTemplate(long shopId, String devSN, List<String> names,
                                      OasisCallback<Object> callback) {
        // The body keys are shopId, devSn (spelled with a lowercase n, unlike requestAddSSID) and
        // names as a JSON array. For names ["Guest","Staff"], the body carries
        // "names":["Guest","Staff"].
        String jsonStr =
            JsonUtil.getJsonObject("shopId", shopId, "devSn", devSN,
                "names", JsonUtil.getJsonArray(names)
            ).toString();

        // The anonymous callback overrides nothing, so success and failure reporting come entirely
        // from CodeJsonCallback, and the delete failure message is passed in.
        getRequestCall(CommonConstants.getReqUrl(R.string.url_cg_deleteSsid), getCookie(),
            jsonStr)
            .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_delete_failure) {
        });
    }
}
