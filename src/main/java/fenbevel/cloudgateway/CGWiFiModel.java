/*
 * Reads, creates and updates a cloud gateway's wireless service templates and looks up the portal
 * template bound to one of them. Responses are parsed by hand from org.json into CGWiFiBean and
 * its CGPortal, CGSTCClientRateLimit and CGServiceSecurity parts, while modifyServiceTemplate
 * builds its body with Gson using the same field names. After a template update succeeds,
 * ModifyTemplateCallback calls the static modifySsid so the bound portal template receives the
 * SSID. Every request carries the cookie from getCookie.
 */
package fenbevel.cloudgateway;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortal;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGSTCClientRateLimit;
import com.h3c.oasis.other.domain.cloud_gateway.CGServiceSecurity;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.model.monitor_cg.ICGWiFiConfigFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.model.UrlBuilder;
import fenbevel.util.JsonBodyBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CGWiFiModel extends BaseListModel
        implements ICGWiFiConfigFragmentModel {

    @Override
    public void getServiceTemplates(long shopId, String devSn, OasisCallback<List<CGWiFiBean>> callback) {
        StringBuilder builder = new StringBuilder();
        // The query is ?shopId=<shopId>&devSN=<devSn>&pageSize=10&pageIndex=1&order=asc, so only
        // page 1 with a page size of 10 is requested.
        String url = JsonBodyBuilder.appendParams(
                UrlBuilder.appendUrl(R.string.url_getServiceTemplates, builder, "?shopId=", shopId, "&devSN="),
                devSn, "&pageSize=10&pageIndex=1&order=asc");
        String cookie = getCookie();
        getRequestCall(url, cookie).enqueue(new CodeJsonCallback<List<CGWiFiBean>>(callback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                // Templates sit two levels down under data.ServiceTemplates.list; a missing data
                // or ServiceTemplates object throws a JSONException.
                JSONObject data = json.getJSONObject("data");
                JSONObject templates = data.getJSONObject("ServiceTemplates");
                JSONArray arr = JsonUtil.getJSONArrayFromJSON(templates, "list");
                // list stays null when the array is empty or missing, so the callback then gets
                // null; if entries exist but none is displayed, it gets an empty list.
                List<CGWiFiBean> list = null;
                if (ArrayUtil.isNotEmpty(arr)) {
                    list = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        boolean display = obj.getBoolean("Display");
                        // Templates with Display false are left out, which is why setDisplay below
                        // can pass true.
                        if (display) {
                            CGWiFiBean bean = new CGWiFiBean();
                            // Required fields use org.json's throwing getters and there is no
                            // per-entry try, so one displayed template lacking for example
                            // DefaultVlan or Portal fails the whole response.
                            bean.setDefaultVlan(obj.getInt("DefaultVlan"));
                            bean.setDescription(JsonUtil.getStringFromJSON(obj, "Description"));
                            bean.setDisplay(true);
                            bean.setEnable(obj.getBoolean("Enable"));
                            bean.setHideSsid(obj.getBoolean("HideSsid"));
                            bean.setName(obj.getString("Name"));

                            CGPortal portal = new CGPortal();
                            JSONObject portalObj = obj.getJSONObject("Portal");
                            portal.setEnable(portalObj.getBoolean("Enable"));
                            portal.setEscapeEnable(portalObj.getBoolean("EscapeEnable"));
                            // TemplateId is kept as a string; modifyServiceTemplate converts it to
                            // an int for the body and ModifyTemplateCallback to a long for
                            // modifySsid.
                            portal.setTemplateId(portalObj.getString("TemplateId"));
                            bean.setPortal(portal);

                            JSONArray radioArr = obj.getJSONArray("Radio");
                            // setRadio is not called for an empty array, so the bean keeps
                            // whatever radio value it was created with.
                            if (ArrayUtil.isNotEmpty(radioArr)) {
                                List<String> radioList = new ArrayList<>();
                                for (int j = 0; j < radioArr.length(); j++) {
                                    radioList.add(radioArr.getString(j));
                                }
                                bean.setRadio(radioList);
                            }

                            bean.setSSID(obj.getString("SSID"));

                            CGSTCClientRateLimit limit = new CGSTCClientRateLimit();
                            JSONObject limitObj = obj.getJSONObject("STClientRateLimit");
                            limit.setEnable(limitObj.getBoolean("Enable"));
                            limit.setInMode(JsonUtil.getIntFromJSON(limitObj, "InMode"));
                            limit.setInbound(JsonUtil.getIntFromJSON(limitObj, "Inbound"));
                            limit.setOutMode(JsonUtil.getIntFromJSON(limitObj, "OutMode"));
                            limit.setOutbound(JsonUtil.getIntFromJSON(limitObj, "Outbound"));
                            bean.setSTClientRateLimit(limit);

                            CGServiceSecurity security = new CGServiceSecurity();
                            JSONObject securityObj = obj.getJSONObject("ServiceSecurity");
                            security.setEnable(securityObj.getBoolean("Enable"));
                            security.setPskPassPhraseKey(JsonUtil.getStringFromJSON(securityObj, "PskPassPhraseKey"));
                            bean.setServiceSecurity(security);

                            bean.setUserIsolation(obj.getBoolean("UserIsolation"));

                            // devSN and shopId are taken from each entry, not from the method
                            // arguments.
                            bean.setDevSN(JsonUtil.getStringFromJSON(obj, "devSN"));
                            bean.setShopId(JsonUtil.getLongFromJSON(obj, "shopId"));
                            list.add(bean);
                        }
                    }
                }
                callback.onSuccess(list);
            }
        });
    }

    // Sends the service template's SSID along to the portal template it is bound to.
    public static void modifySsid(CGWiFiModel model, String stName, final String ssid, long templateId) {
        // The template is named by stName and the portal template id travels as storeId, with
        // v3flag fixed at 1 as in the portal query URL.
        String body = JsonUtil.getJsonObject(
                "acSn", "",
                "ssid", ssid,
                "stName", stName,
                "storeId", templateId,
                "v3flag", 1)
                .toString();
        String url = CommonConstants.getReqUrl(R.string.url_cg_modifyssid);
        String cookie = model.getCookie();
        // Sent with a plain OkHttpCallback rather than an OasisCallback, so no caller is told
        // whether this follow-up succeeded.
        OkHttpUtil.asyncRequest(url, cookie, body).enqueue(new OkHttpCallback());
    }

    @Override
    public void modifyServiceTemplate(long shopId, String devSn, final CGWiFiBean bean,
            OasisCallback<Integer> callback) {
        // The body uses the same capitalised names that getServiceTemplates reads, plus shopId and
        // devSN taken from the arguments.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("shopId", shopId);
        jsonObject.addProperty("devSN", devSn);
        jsonObject.addProperty("Name", bean.getName());
        jsonObject.addProperty("SSID", bean.getSSID());
        jsonObject.addProperty("DefaultVlan", bean.getDefaultVlan());
        jsonObject.addProperty("HideSsid", bean.isHideSsid());
        jsonObject.addProperty("Enable", bean.isEnable());
        jsonObject.addProperty("Description", bean.getDescription());
        jsonObject.addProperty("UserIsolation", bean.isUserIsolation() ? 1 : 0);
        JsonObject securityObj = new JsonObject();
        CGServiceSecurity security = bean.getServiceSecurity();
        // getServiceSecurity, getSTClientRateLimit, getPortal and getRadio are dereferenced
        // without checks, so the bean must have all four set; beans parsed in this class always
        // have the first three.
        securityObj.addProperty("Enable", security.isEnable());
        securityObj.addProperty("PskPassPhraseKey", security.getPskPassPhraseKey());
        jsonObject.add("ServiceSecurity", securityObj);
        JsonObject limitObj = new JsonObject();
        CGSTCClientRateLimit limit = bean.getSTClientRateLimit();
        limitObj.addProperty("Enable", limit.isEnable());
        // Each direction goes out only as a complete pair with both values positive, otherwise as
        // explicit JSON nulls: Enable true, InMode 1 and Inbound 0 sends InMode and Inbound as
        // null, while Outbound is checked on its own.
        if (limit.isEnable()) {
            if (limit.getInbound() > 0 && limit.getInMode() > 0) {
                limitObj.addProperty("InMode", limit.getInMode());
                limitObj.addProperty("Inbound", limit.getInbound());
            } else {
                limitObj.add("InMode", null);
                limitObj.add("Inbound", null);
            }
            if (limit.getOutbound() > 0 && limit.getOutMode() > 0) {
                limitObj.addProperty("OutMode", limit.getOutMode());
                limitObj.addProperty("Outbound", limit.getOutbound());
            } else {
                limitObj.add("OutMode", null);
                limitObj.add("Outbound", null);
            }
        } else {
            // With limiting off, all four fields are nulled whatever values the bean still holds.
            limitObj.add("InMode", null);
            limitObj.add("Inbound", null);
            limitObj.add("OutMode", null);
            limitObj.add("Outbound", null);
        }
        jsonObject.add("STClientRateLimit", limitObj);
        JsonObject portalObj = new JsonObject();
        CGPortal portal = bean.getPortal();

        final String templateId = portal.getTemplateId();
        // A null or empty id is sent as an empty string; otherwise "42" is sent as the number 42,
        // and a non-numeric id throws NumberFormatException here before any request goes out.
        if (TextUtils.isEmpty(templateId)) {
            portalObj.addProperty("TemplateId", "");
        } else {
            portalObj.addProperty("TemplateId", Integer.parseInt(templateId));
        }
        portalObj.addProperty("Enable", portal.isEnable());
        portalObj.addProperty("EscapeEnable", portal.isEscapeEnable());
        jsonObject.add("Portal", portalObj);

        // Radio entries are copied in order into a Gson array; an empty list yields [].
        List<String> radio = bean.getRadio();
        JsonArray radioArr = new JsonArray();
        for (int i = 0; i < radio.size(); i++) {
            String s = radio.get(i);
            radioArr.add(s);
        }
        jsonObject.add("Radio", radioArr);

        String url = CommonConstants.getReqUrl(R.string.url_cg_modifyServiceTemplate);
        String cookie = getCookie();
        // ModifyTemplateCallback holds this model and the bean so it can push the SSID to the
        // bound portal template after the update succeeds.
        getRequestCall(url, cookie, jsonObject.toString())
                .enqueue(new ModifyTemplateCallback(this, callback, R.string.oasis_config_failure, bean));
    }

    @Override
    public void queryPortalTemplates(long storeId, String devSn, final String stName,
            OasisCallback<CGPortalBean> callback) {
        StringBuilder builder = new StringBuilder();
        // The query is ?storeId=<storeId>&acSn=<devSn>&devType=cloudgateway&v3flag=1, so the
        // device serial travels as acSn here.
        String url = JsonBodyBuilder.appendParams(
                UrlBuilder.appendUrl(R.string.url_portal_query, builder, "?storeId=", storeId, "&acSn="),
                devSn, "&devType=cloudgateway&v3flag=1");
        String cookie = getCookie();
        // JsonCallback is given the key errorcode, unlike the CodeJsonCallback used by the other
        // requests in this class.
        getRequestCall(url, cookie).enqueue(new JsonCallback<CGPortalBean>(callback, "errorcode",
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray arr = json.getJSONArray("data");
                CGPortalBean bean = null;
                if (ArrayUtil.isNotEmpty(arr)) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        String name = obj.getString("stName");
                        // The match on stName is exact and stName must not be null; if several
                        // entries share it the last wins, and with no match bean stays null for
                        // the callback.
                        if (stName.equals(name)) {
                            bean = new CGPortalBean();
                            bean.setAcSn(JsonUtil.getStringFromJSON(obj, "acSn"));
                            bean.setAuthType(JsonUtil.getIntFromJSON(obj, "authType"));
                            bean.setDescription(JsonUtil.getStringFromJSON(obj, "description"));
                            bean.setId(JsonUtil.getLongFromJSON(obj, "id"));
                            bean.setIsDingDingConnectWifi(JsonUtil.getIntFromJSON(obj, "isDingDingConnectWifi"));
                            bean.setIsEnableAccount(JsonUtil.getIntFromJSON(obj, "isEnableAccount"));
                            bean.setIsEnableApp(JsonUtil.getIntFromJSON(obj, "isEnableApp"));
                            bean.setIsEnableAppCode(JsonUtil.getIntFromJSON(obj, "isEnableAppCode"));
                            bean.setIsEnableFacebook(JsonUtil.getIntFromJSON(obj, "isEnableFacebook"));
                            bean.setIsEnableQYWX(JsonUtil.getIntFromJSON(obj, "isEnableQYWX"));
                            bean.setIsEnableSms(JsonUtil.getIntFromJSON(obj, "isEnableSms"));
                            bean.setIsEnableVip(JsonUtil.getIntFromJSON(obj, "isEnableVip"));
                            bean.setIsEnableWeixin(JsonUtil.getIntFromJSON(obj, "isEnableWeixin"));
                            bean.setIsWeixinConnectWifi(JsonUtil.getIntFromJSON(obj, "isWeixinConnectWifi"));
                            bean.setIsWired(JsonUtil.getIntFromJSON(obj, "isWired"));
                            bean.setOwnerId(JsonUtil.getLongFromJSON(obj, "ownerId"));
                            bean.setPageType(JsonUtil.getIntFromJSON(obj, "pageType"));
                            bean.setSsid(JsonUtil.getStringFromJSON(obj, "ssid"));
                            bean.setStName(JsonUtil.getStringFromJSON(obj, "stName"));
                            bean.setStoreId(JsonUtil.getLongFromJSON(obj, "storeId"));
                            bean.setThemeName(JsonUtil.getStringFromJSON(obj, "themeName"));
                            bean.setThemeType(JsonUtil.getIntFromJSON(obj, "themeType"));
                            bean.setV3flag(JsonUtil.getIntFromJSON(obj, "v3flag"));
                        }

                    }
                }
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void requestAddSSID(long shopId, String devSN, OasisCallback<CGWiFiBean> callback) {
        // Only shopId and devSN are sent; the reply carries a complete template, which is parsed
        // below.
        String json = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSN).toString();
        String url = CommonConstants.getReqUrl(R.string.url_cg_addSsid);
        String cookie = getCookie();
        getRequestCall(url, cookie, json).enqueue(new CodeJsonCallback<CGWiFiBean>(callback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                // data is parsed with the same rules as one entry of getServiceTemplates, except
                // that Display is read from the response and nothing is filtered out.
                JSONObject data = json.getJSONObject("data");
                CGWiFiBean bean = new CGWiFiBean();
                bean.setDefaultVlan(data.getInt("DefaultVlan"));
                bean.setDescription(JsonUtil.getStringFromJSON(data, "Description"));
                bean.setDisplay(data.getBoolean("Display"));
                bean.setEnable(data.getBoolean("Enable"));
                bean.setHideSsid(data.getBoolean("HideSsid"));
                bean.setName(data.getString("Name"));

                CGPortal portal = new CGPortal();
                JSONObject portalObj = data.getJSONObject("Portal");
                portal.setEnable(portalObj.getBoolean("Enable"));
                portal.setEscapeEnable(portalObj.getBoolean("EscapeEnable"));
                portal.setTemplateId(portalObj.getString("TemplateId"));
                bean.setPortal(portal);

                JSONArray radioArr = data.getJSONArray("Radio");
                if (ArrayUtil.isNotEmpty(radioArr)) {
                    List<String> radioList = new ArrayList<>();
                    for (int j = 0; j < radioArr.length(); j++) {
                        radioList.add(radioArr.getString(j));
                    }
                    bean.setRadio(radioList);
                }

                bean.setSSID(data.getString("SSID"));

                CGSTCClientRateLimit limit = new CGSTCClientRateLimit();
                JSONObject limitObj = data.getJSONObject("STClientRateLimit");
                limit.setEnable(limitObj.getBoolean("Enable"));
                limit.setInMode(JsonUtil.getIntFromJSON(limitObj, "InMode"));
                limit.setInbound(JsonUtil.getIntFromJSON(limitObj, "Inbound"));
                limit.setOutMode(JsonUtil.getIntFromJSON(limitObj, "OutMode"));
                limit.setOutbound(JsonUtil.getIntFromJSON(limitObj, "Outbound"));
                bean.setSTClientRateLimit(limit);

                CGServiceSecurity security = new CGServiceSecurity();
                JSONObject securityObj = data.getJSONObject("ServiceSecurity");
                security.setEnable(securityObj.getBoolean("Enable"));
                security.setPskPassPhraseKey(JsonUtil.getStringFromJSON(securityObj, "PskPassPhraseKey"));
                bean.setServiceSecurity(security);

                bean.setUserIsolation(data.getBoolean("UserIsolation"));

                bean.setDevSN(JsonUtil.getStringFromJSON(data, "devSN"));
                bean.setShopId(JsonUtil.getLongFromJSON(data, "shopId"));
                callback.onSuccess(bean);
            }
        });

    }
}
