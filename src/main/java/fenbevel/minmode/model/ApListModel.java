/*
 * Fetches the APs that belong to the shops named in a caller-supplied JSON body and turns each
 * usable entry into an ApInfoBean. The reply's data.apList is walked in order, only cloud and fit
 * APs are kept, and the resulting list is delivered through the callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeAPDownLightFragmentModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApListModel extends BaseListModel implements IMinModeAPDownLightFragmentModel {

    /**
     * 获取指定门店所属的所有AP
     */
    @Override
    public void getAllTypeApListOfShop(String shopIdArrayJsonStr, OasisCallback<List<ApInfoBean>> callback) {
        StringBuilder url = new StringBuilder();
        url.append(CommonConstants.getReqUrl(R.string.url_min_mode_get_ap_list));

        // shopIdArrayJsonStr is posted as is, so its JSON form is the caller's responsibility.
        Call call = getRequestCall(url.toString(), getCookie(), shopIdArrayJsonStr);
        call.enqueue(new CodeJsonCallback<List<ApInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject obj) throws JSONException {
                JSONObject subObj = obj.getJSONObject("data");
                JSONArray apList = JsonUtil.getJSONArrayFromJSON(subObj, "apList");
                // An empty or missing apList is reported as a success with null rather than an
                // empty list.
                if (ArrayUtil.isEmpty(apList)) {
                    callback.onSuccess(null);
                } else {
                    List<ApInfoBean> apListInfo = new ArrayList<ApInfoBean>();
                    int size = apList.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject oneApInfo = apList.getJSONObject(i);

                        ApInfoBean bean = new ApInfoBean();

                        // Every key read with getString or getInt must be present; one missing key
                        // throws JSONException and ends parsing of the whole reply.
                        bean.setShopId(oneApInfo.getString("shopId"));
                        bean.setShopName(oneApInfo.getString("shopName"));
                        bean.setAcName(oneApInfo.getString("acName"));
                        bean.setAcSN(oneApInfo.getString("acSN"));
                        bean.setApName(oneApInfo.getString("apName"));
                        bean.setApSN(oneApInfo.getString("apSN"));
                        String apType = oneApInfo.getString("apType");
                        bean.setApType(apType);
                        bean.setApModel(JsonUtil.getStringFromJSON(oneApInfo, "Md"));
                        bean.setIpv4Addr(oneApInfo.getString("IP4"));
                        bean.setMacAddr(oneApInfo.getString("MAC"));
                        bean.setOnlineTime(oneApInfo.getString("MAC"));
                        bean.setSoftVersion(oneApInfo.getString("SV"));
                        bean.setStatus(oneApInfo.getInt("Ss"));

                        // Matching ignores case, so "CloudAP" or "FITAP" are accepted. Any other
                        // type skips the entry through continue and discards the bean already
                        // filled.
                        if ("cloudap".equalsIgnoreCase(apType)) {
                            bean.setDeviceType(DeviceCustomType.CLOUD_AP);
                        } else if ("fitap".equalsIgnoreCase(apType)) {
                            bean.setDeviceType(DeviceCustomType.FIT_AP);
                        } else {
                            continue;
                        }
                        // The raw entry JSON is kept on the bean, so all of its original fields
                        // stay available.
                        bean.setObjJsonInfo(oneApInfo.toString());

                        apListInfo.add(bean);
                    }
                    // If every entry was skipped, an empty list, not null, is delivered.
                    callback.onSuccess(apListInfo);
                }
            }
        });
    }
}
