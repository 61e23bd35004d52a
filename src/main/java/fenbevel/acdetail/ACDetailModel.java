/*
 * Loads data for the AC detail screen: whether a device supports configuration, its client count
 * and its Wi-Fi list. Each method builds a request URL from a string resource and sends it with
 * the current cookie through getRequestCall. A callback parses the reply and passes the result to
 * the caller's OasisCallback. JSONException thrown while parsing is left to the base
 * StringCallback or CodeJsonCallback.
 */
package fenbevel.acdetail;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.monitor_new.IACDetailFragmentModel;
import com.h3c.oasis.other.model.monitor_new.impl.PanelACFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.shopurl.ShopNameAppender;
import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.model.RequestUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AC详情Fragment的数据模型
 * */
public final class ACDetailModel extends PanelACFragmentModel implements IACDetailFragmentModel {
    @Override
    public final void checkDevIsSupportCfg(final ShopInfoBean shopBean, final DeviceInfoBean deviceBean, OasisCallback<IntStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        // The query is built in the order shopId, shopName, DevSN, devName, Version. Each helper
        // receives the prefix of the parameter that follows the one it writes. The device fields
        // are URL-encoded here.
        StringBuilder reqUrl = ReqUrlBuilder.appendReqUrl(R.string.url_check_other_is_support, builder, "?shopId=");
        reqUrl = ShopIdAppender.appendShopId(shopBean, reqUrl, "&shopName=");
        reqUrl = ShopNameAppender.appendShopName(shopBean, reqUrl, "&DevSN=");
        String url = reqUrl.append(CommonConstants.urlEncode(deviceBean.getDevSn())).append("&devName=").append(CommonConstants.urlEncode(deviceBean.getDevAlias())).append("&Version=").append(CommonConstants.urlEncode(deviceBean.getSoftVer())).toString();

        getRequestCall(url, getCookie()).enqueue(new BaseListModel.StringCallback<IntStrBean>(callback) {
            @Override
            public final void onResponseSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                int code = JsonUtil.getIntFromJSON(jsonObject, "code");
                String message = JsonUtil.getStringFromJSON(jsonObject, "message");
                // The code and message are passed on unchanged, and the caller decides what the
                // code means.
                callback.onSuccess(new IntStrBean(code, message));
            }
        });
    }

    @Override
    public final void getDevClientCount(String devSN, OasisCallback<Integer> callback) {
        StringBuilder builder = new StringBuilder();

        // RequestUrls.buildUrl puts the device serial number into the URL, with no shop
        // parameters.
        String url = RequestUrls.buildUrl(R.string.get_client_count_of_device, builder, devSN);
        getRequestCall(url, getCookie()).enqueue(new BaseListModel.StringCallback<Integer>(callback) {
            @Override
            public final void onResponseSuccess(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                // Adds up totalCount over all clientList entries, so entries with 3 and 5 give 8.
                // An entry that cannot be read, or has no integer totalCount, adds nothing, and an
                // empty list gives 0. A missing clientList throws JSONException before the
                // callback runs.
                JSONArray clientList = jsonObject.getJSONArray("clientList");
                int totalCount = 0;
                for (int i = 0; i < clientList.length(); i++) {
                    JSONObject ob = null;
                    try {
                        ob = clientList.getJSONObject(i);
                        int count = ob.getInt("totalCount");
                        totalCount += count;
                    } catch (Exception e) {

                    }
                }
                callback.onSuccess(totalCount);
            }
        });
    }

    @Override
    public final void getDevWifiList(long shopId, String shopName, String devName, String devSN, OasisCallback<List<WiFiBean>> callback) {

        // Unlike the other two methods, this one sends the shop and device as a JSON body, with
        // shopId turned into a string.
        String content = JsonUtil.getJsonObject("shopId", String.valueOf(shopId), "shopName", shopName, "devName", devName, "devSN", devSN).toString();

        String url = CommonConstants.getReqUrl(R.string.url_ac_getWifiList);
        getRequestCall(url, getCookie(), content).enqueue(new BaseListModel.CodeJsonCallback<List<WiFiBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("Template");
                List<WiFiBean> wifiList = new ArrayList<>();// 3个以内
                // Keeps at most the first three entries of data.Template. With five entries, only
                // indexes 0 to 2 are kept. Only the name and SSID of each entry are copied.
                for (int i = 0; i < jsonArray.length() && i < 3; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    WiFiBean bean = new WiFiBean();
                    bean.setName(JsonUtil.getStringFromJSON(json, "name"));
                    bean.setSsid(JsonUtil.getStringFromJSON(json, "SSID"));
                    wifiList.add(bean);
                }

                callback.onSuccess(wifiList);
            }
        });
    }

}
