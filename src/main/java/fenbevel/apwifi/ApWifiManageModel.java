/*
 * Lists the Wi-Fi service templates of one shop and deletes templates by name.
 * getWlanServiceConfig posts the shop id, then walks the reply's "data" array and turns each entry
 * whose "Name" is a number from 1 to APWiFiLimit.LIMIT into an APWiFiBean, keeping the raw JSON
 * object on the bean as well. deleteWlanService sends the shop's id and name with the list of
 * template names in one request, and its callback always reports the same fixed failure text.
 */
package fenbevel.apwifi;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiLimit;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqDeleteAPWifi;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.wifi_config.IAPWiFiManageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApWifiManageModel extends BaseListModel
        implements IAPWiFiManageModel {

    @Override
    public void deleteWlanService(ShopInfoBean shopinfo, List<String> names,
            OasisCallback<Object> callback) {
        ReqDeleteAPWifi reqDeleteAPWifi = new ReqDeleteAPWifi();
        // shopinfo is dereferenced directly, so it must be non-null; names is passed through
        // unchanged, so several templates can go in one request.
        reqDeleteAPWifi.setShopId(shopinfo.getShopId());
        reqDeleteAPWifi.setShopName(shopinfo.getShopName());
        reqDeleteAPWifi.setName(names);
        getRequestCall(CommonConstants.getReqUrl(R.string.url_delServiceTemplate), getCookie(),
                reqDeleteAPWifi)
                .enqueue(new DeleteWlanServiceCallback(callback,
                        R.string.oasis_delete_failure));
    }

    @Override
    public void getWlanServiceConfig(long shopId, OasisCallback<List<APWiFiBean>> callback) {
        // The shop id is sent as a string value, not a JSON number.
        String jsonObject = JsonUtil.getJsonObject("shopId", String.valueOf(shopId))
                .toString();
        getRequestCall(CommonConstants.getReqUrl(R.string.url_getWlanServiceConfig),
                getCookie(), jsonObject)
                .enqueue(new CodeJsonCallback<List<APWiFiBean>>(callback, R.string.oasis_request_failure) {

                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                        JSONArray data = JsonUtil.getJSONArrayFromJSON(jsonObject, "data");
                        // An empty "data" yields onSuccess(null), while data whose entries are all
                        // filtered out yields an empty list, so callers see two different empty
                        // results.
                        if(!ArrayUtil.isNotEmpty(data)){
                            callback.onSuccess(null);
                            return;
                        }
                        int dataLength = data.length();
                        List<APWiFiBean> wifiConfigInfos = new ArrayList<>();
                        JSONObject json = null;
                        APWiFiBean apWiFiBean = null;
                        String name;
                        int num;
                        // The bound counts kept templates, not array positions: an entry skipped
                        // for a bad name does not stop later entries from being looked at, up to
                        // LIMIT kept templates.
                        for(int i = 0; i < dataLength && wifiConfigInfos.size() < APWiFiLimit.LIMIT; i++){
                            json = data.getJSONObject(i);
                            name = json.getString("Name");
                            num = StringUtil.parseInt(name, 0);
                            // Entries whose Name is not a number in 1..LIMIT are skipped; for
                            // example "0", or "abc" parsed to the 0 fallback, is dropped.
                            if (num > 0 && num <= APWiFiLimit.LIMIT) {
                                apWiFiBean = new APWiFiBean();

                                // The whole JSON object is stored so fields not copied onto the
                                // bean stay available.
                                apWiFiBean.setDataJsonObj(json);

                                apWiFiBean.setName(name);
                                // Enable and HideSsid are true only for the string "true" in any
                                // letter case; any other value, null included, gives false.
                                apWiFiBean.setEnable("true".equalsIgnoreCase(JsonUtil.getStringFromJSON(
                                        json, "Enable")));
                                apWiFiBean.setHideSsid("true".equalsIgnoreCase(JsonUtil.getStringFromJSON(
                                        json, "HideSsid")));
                                String ssid = JsonUtil.getStringFromJSON(json,
                                        "SSID");
                                // A null SSID from getStringFromJSON becomes an empty string, so
                                // the bean never holds null there.
                                if (ssid == null) {
                                    ssid = "";
                                }
                                apWiFiBean.setSSID(ssid);
                                // The PSK flag is set only when AkmMode equals the string "2";
                                // unlike the fields above, AkmMode is read with getString and
                                // throws if absent.
                                apWiFiBean.setPSK("2".equals(json.getString(
                                        "AkmMode")));
                                apWiFiBean.setPskPassPhraseKey(JsonUtil.getStringFromJSON(json,
                                        "PskPassPhraseKey"));

                                // "Radio" is required as well, since getJSONArray throws when it
                                // is missing; an empty array leaves the bean's radio list unset.
                                JSONArray jsonArray = json.getJSONArray("Radio");
                                if (ArrayUtil.isNotEmpty(jsonArray)) {
                                    List<String> radios = new ArrayList<>();
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        radios.add(jsonArray.getString(k));
                                    }
                                    apWiFiBean.setRadio(radios);
                                }
                                apWiFiBean.setDefaultVlan(JsonUtil.getStringFromJSON(json, "DefaultVlan"));

                                wifiConfigInfos.add(apWiFiBean);
                            }
                        }
                        callback.onSuccess(wifiConfigInfos);
                    }
        });
    }

    private class DeleteWlanServiceCallback extends CodeJsonCallback<Object> {

        private DeleteWlanServiceCallback(OasisCallback<Object> callback, int failureReason) {
            super(callback, failureReason);
        }

        @Override
        public String getFailureMessage(JSONObject jsonObject) {
            // Delete failures always show the fixed delete-failure text regardless of the reply.
            return ApWifiManageModel.this.getString(R.string.oasis_delete_failure);
        }
    }
}
