/*
 * Fetches a device's support checks, client count, radio settings and Wi-Fi list from the server
 * and turns each JSON reply into the bean the caller's OasisCallback expects. Every method builds
 * either a query-string URL or a JSON parameter string. It then gets a call from the inherited
 * getRequestCall with the inherited cookie and enqueues it with a BaseListModel callback wrapper.
 * Parsing happens inside the wrapper's onResponseSuccess. A missing required key throws
 * JSONException from there to the wrapper instead of reaching the caller's onSuccess. The methods
 * share no state, so they can be called in any order.
 */
package fenbevel.acdetail;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IOtherDevDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.PanelACFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.minmode.ShopIdAppender;
import fenbevel.model.RequestUrls;
import fenbevel.shopurl.ShopNameAppender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final subclass of PanelACFragmentModel that declares no fields. It adds only the
 * request-and-parse methods of IOtherDevDetailFragmentModel.
 */
public final class OtherDevDetailModelImpl extends PanelACFragmentModel implements IOtherDevDetailFragmentModel {

    /**
     * 检验设备是否支持配置
     */
    @Override
    public final void checkDevIsSupportCfg(ShopInfoBean shopInfoBean, DeviceInfoBean deviceInfoBean,
                                           OasisCallback<IntStrBean> callback) {

        // 获取请求url
        StringBuilder basicUrl1 = new StringBuilder();
        // The URL is built inside out on the single basicUrl1 builder. The URL resource comes
        // first with "?shopId=". ShopIdAppender then works with "&shopName=", and ShopNameAppender
        // with "&DevSN=". The URL-encoded serial, alias and software version are appended after
        // that. Changing the nesting order would scramble the query keys.
        getRequestCall(ShopNameAppender.appendShopName(shopInfoBean,
                ShopIdAppender.appendShopId(shopInfoBean,
                        ReqUrlBuilder.appendReqUrl(R.string.url_check_other_is_support, basicUrl1, "?shopId="),
                        "&shopName="),
                "&DevSN=").append(CommonConstants.urlEncode(deviceInfoBean.getDevSn())).append("&devName=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getDevAlias())).append("&Version=")
                .append(CommonConstants.urlEncode(deviceInfoBean.getSoftVer())).toString(), getCookie())
                .enqueue(new BaseListModel.StringCallback<IntStrBean>(callback) {
            @Override
            public final void onResponseSuccess(String responseStr) throws JSONException {

                // The raw string is parsed here, not by a JSON-aware wrapper. Code and message are
                // passed on untouched in an IntStrBean, so the caller decides what each code
                // means.
                JSONObject jsonObject = new JSONObject(responseStr);
                int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                String msg = JsonUtil.getStringFromJSON(jsonObject, "message");
                callback.onSuccess(new IntStrBean(code, msg));
            }
        });
    }

    /**
     * 检验设备型号是否在支持射频信息的型号列表中
     */
    @Override
    public final void checkDevIsSupportRadio(long shopId, String shopName, OasisCallback<BoolStrBean> callback) {

        // The shop id is sent as a string value, while getDevRadioList sends it as a number.
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", String.valueOf(shopId));

        final String params = jsonObject.toString();

        String reqUrl = CommonConstants.getReqUrl(R.string.url_getSupportRadioModels);
        getRequestCall(reqUrl, getCookie(), params)
                .enqueue(new BaseListModel.CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObj) throws JSONException {

                // Each entry of "data" is compared case-insensitively with the shopName argument.
                // The loop stops at the first match and sets status true. If the array is empty or
                // nothing matches, the bean's initial status is left unchanged.
                JSONArray result = jsonObj.getJSONArray("data");
                BoolStrBean bean = new BoolStrBean();
                for (int i = 0; i < result.length(); i++) {
                    String model = result.getString(i);
                    if (model.equalsIgnoreCase(shopName)) {
                        bean.setStatus(true);
                        break;
                    }
                }
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * 检验设备的bootMode能力是否开启
     */
    @Override
    public final void checkDevIsSupportWifi(String devSn, OasisCallback<BoolStrBean> callback) {

        // The filter array asks the capability request for the bootMode field only.
        JSONObject object = JsonUtil.getJsonObject("devSN", devSn, "filter", JsonUtil.getJsonArray("bootMode"));

        final String params = object.toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_router_devcapability), getCookie(), params)
                .enqueue(new BaseListModel.CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObj) throws JSONException {

                JSONObject result = jsonObj.getJSONObject("data");
                BoolStrBean bean = new BoolStrBean();
                // Any non-zero bootMode counts as supported. For example, 1 gives true and 0 gives
                // false.
                bean.setStatus(result.getInt("bootMode") != 0);
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * 获取设备的客户端个数
     */
    @Override
    public final void getDevClientCount(String devSn, OasisCallback<Integer> callback) {

        StringBuilder basicUrl = new StringBuilder();
        // The device serial is passed to RequestUrls.buildUrl together with the URL resource and
        // an empty builder. This request is sent with the two-argument getRequestCall, with no
        // parameter string.
        String reqUrl = RequestUrls.buildUrl(R.string.get_client_count_of_device, basicUrl, devSn);

        getRequestCall(reqUrl, getCookie()).enqueue(new BaseListModel.StringCallback<Integer>(callback) {
            @Override
            public final void onResponseSuccess(String data) throws JSONException {

                JSONObject jsonObject = new JSONObject(data);
                JSONArray clientList = jsonObject.getJSONArray("clientList");
                int totalCount = 0;
                for (int i = 0; i < clientList.length(); i++) {
                    // Each entry is read on its own, and an entry that fails is skipped without
                    // affecting the total. For example, [{totalCount:3},{},{totalCount:5}] gives
                    // 8. An empty or missing-count list gives 0, but a missing "clientList" still
                    // throws.
                    try {
                        totalCount += clientList.getJSONObject(i).getInt("totalCount");
                    }
                    catch (Exception ignore) {}
                }
                callback.onSuccess(totalCount);
            }
        });
    }

    /**
     * 获取设备的射频信息
     */
    @Override
    public final void getDevRadioList(long shopId, String devSn, OasisCallback<List<RespRadioBean>> callback) {

        // Unlike the other requests, shopId goes in as a long here rather than as a string.
        JSONObject jsonObject = JsonUtil.getJsonObject("shopId", shopId, "devSN", devSn);
        String params = jsonObject.toString();

        String reqUrl = CommonConstants.getReqUrl(R.string.url_router_GetRadioInfo);
        getRequestCall(reqUrl, getCookie(), params)
                .enqueue(new BaseListModel.CodeJsonCallback<List<RespRadioBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObj) throws JSONException {

                JSONObject result = jsonObj.getJSONObject("data");
                List<RespRadioBean> respRadioBeans = new ArrayList<>();

                JSONArray radio = result.getJSONArray("radioInfo");
                // "type" is an object keyed by radio id. A radio with RadioID "1" takes its type
                // from type["1"].radioType, so every id in radioInfo must have a key there or
                // parsing throws.
                JSONObject radioType = result.getJSONObject("type");

                for (int i = 0; i < radio.length(); i++) {
                    JSONObject radioObject = radio.getJSONObject(i);
                    RespRadioBean bean = new RespRadioBean();

                    // Status arrives as a string and is parsed with 0 given as the fallback value.
                    bean.setStatus(StringUtil.parseInt(JsonUtil.getStringFromJSON(radioObject, "Status"), 0));
                    bean.setType(radioType.getJSONObject(radioObject.getString("RadioID")).getString("radioType"));
                    if (radioObject.has("CfgChannel")) {
                        bean.setChannel(radioObject.getString("CfgChannel"));
                    } else {
                        bean.setChannel("AUTO");
                    }

                    //带宽 1:20MHz 2:40MHz 3:80MHz 4:160MHz 5:dual-80MHz 17:5MHz 18:10MHz
                    switch (radioObject.getString("Bandwidth")) {
                        // The bandwidth codes map to MHz labels. For example, "3" becomes "80" and
                        // "17" becomes "5", and any unlisted code becomes "AUTO". A missing
                        // "Bandwidth" key throws, because getString is used rather than JsonUtil.
                        case "1":
                            bean.setBandwidth("20");
                            break;
                        case "2":
                            bean.setBandwidth("40");
                            break;
                        case "3":
                            bean.setBandwidth("80");
                            break;
                        case "4":
                            bean.setBandwidth("160");
                            break;
                        case "5":
                            bean.setBandwidth("dual-80");
                            break;
                        case "17":
                            bean.setBandwidth("5");
                            break;
                        case "18":
                            bean.setBandwidth("10");
                            break;
                        default:
                            bean.setBandwidth("AUTO");
                            break;
                    }

                    // The power is read with getString, so a radio without "CfgMaxPower" aborts
                    // the whole list.
                    bean.setPower(radioObject.getString("CfgMaxPower"));
                    respRadioBeans.add(bean);
                }
                // 按射频类型排序，类型为空的排在前面
                respRadioBeans.sort((o1, o2) -> {
                    if (TextUtils.isEmpty(o1.getType())) {
                        return -1;
                    } else {
                        if (TextUtils.isEmpty(o2.getType())) {
                            return 1;
                        } else {
                            // Non-empty types are ordered by plain String comparison. For example,
                            // "2.4G" sorts before "5G" because '2' < '5'.
                            return o1.getType().compareTo(o2.getType());
                        }
                    }
                });
                callback.onSuccess(respRadioBeans);
            }
        });
    }

    /**
     * 获取设备的WIFI信息（最多3个）
     */
    @Override
    public final void getDevWifiList(long shopId, String shopName, String devName, String devSN, OasisCallback<List<WiFiBean>> callback) {

        JSONObject object = JsonUtil.getJsonObject("shopId", String.valueOf(shopId),
                "shopName", shopName, "devName", devName, "devSN", devSN);

        String params = object.toString();

        getRequestCall(CommonConstants.getReqUrl(R.string.url_ac_getWifiList), getCookie(), params)
                .enqueue(new BaseListModel.CodeJsonCallback<List<WiFiBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObj) throws JSONException {

                JSONObject result = jsonObj.getJSONObject("data");

                JSONArray temp = result.getJSONArray("Template");
                List<WiFiBean> wifiBeans = new ArrayList<>();
                // At most three templates are read. With 5 templates SSIDNum is 3, and with 2 it
                // is 2. An empty array gives an empty list.
                int SSIDNum = temp.length() < 3 ? temp.length() : 3;
                for (int i = 0; i < SSIDNum; i++) {
                    JSONObject ssid = temp.getJSONObject(i);
                    WiFiBean bean = new WiFiBean();
                    // Name and SSID are read through JsonUtil rather than getString, so these keys
                    // are not required in each template.
                    bean.setName(JsonUtil.getStringFromJSON(ssid, "name"));
                    bean.setSsid(JsonUtil.getStringFromJSON(ssid, "SSID"));
                    wifiBeans.add(bean);
                }
                callback.onSuccess(wifiBeans);
            }
        });
    }
}
