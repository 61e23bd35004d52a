/*
 * Fetches a shop's min-mode AP list for the flash-down screen and keeps only cloud APs and fit
 * APs. The request is enqueued through getRequestCall. The anonymous CodeJsonCallback turns each
 * data.apList entry into an ApInfoBean and tags it with the matching DeviceCustomType. It then
 * hands the list, or null when nothing came back, to the caller's OasisCallback, with
 * oasis_get_failure as the failure message resource.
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
import com.h3c.oasis.other.model.min_mode.IMinModeApFlashDownFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApFlashDownModel extends BaseListModel implements IMinModeApFlashDownFragmentModel
{
    @Override
    public void getAllTypeApListOfShop(String params, OasisCallback<List<ApInfoBean>> resultCallback)
    {
        // Only the success path is overridden. Any other outcome is left to CodeJsonCallback,
        // which is given the caller's callback and the failure string.
        CodeJsonCallback<List<ApInfoBean>> apListCallback = new CodeJsonCallback<List<ApInfoBean>>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONArray apArray = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"), "apList");
                // An absent or empty apList yields null rather than an empty list, so callers must
                // check for null.
                if(ArrayUtil.isEmpty(apArray)) {
                    this.callback.onSuccess(null);
                    return;
                }

                ArrayList<ApInfoBean> apList = new ArrayList<>();
                int length = apArray.length();
                for(int i = 0; i < length; ++i) {
                    // JSONObject.getString and getInt throw JSONException when a key is missing,
                    // so one incomplete entry aborts the whole list instead of being skipped.
                    JSONObject apJson = apArray.getJSONObject(i);
                    ApInfoBean bean = new ApInfoBean();
                    bean.setShopId(apJson.getString("shopId"));
                    bean.setShopName(apJson.getString("shopName"));
                    bean.setAcName(apJson.getString("acName"));
                    bean.setAcSN(apJson.getString("acSN"));
                    bean.setApName(apJson.getString("apName"));
                    bean.setApSN(apJson.getString("apSN"));
                    String apType = apJson.getString("apType");
                    bean.setApType(apType);
                    bean.setApModel(JsonUtil.getStringFromJSON(apJson, "Md"));
                    bean.setIpv4Addr(apJson.getString("IP4"));
                    bean.setMacAddr(apJson.getString("MAC"));
                    bean.setOnlineTime(apJson.getString("MAC"));
                    bean.setSoftVersion(apJson.getString("SV"));
                    bean.setStatus(apJson.getInt("Ss"));
                    // Only cloud APs and fit APs are kept
                    if("cloudap".equalsIgnoreCase(apType)) {
                        bean.setDeviceType(DeviceCustomType.CLOUD_AP);
                    } else {
                        // The match ignores case, so an apType of FitAP becomes FIT_AP and CloudAP
                        // becomes CLOUD_AP. Any other value reaches continue and is dropped before
                        // it is added.
                        if(!"fitap".equalsIgnoreCase(apType)) {
                            continue;
                        }
                        bean.setDeviceType(DeviceCustomType.FIT_AP);
                    }
                    // The raw entry is kept as a JSON string next to the parsed fields.
                    bean.setObjJsonInfo(apJson.toString());
                    apList.add(bean);
                }

                this.callback.onSuccess(apList);
            }
        };
        // The call is asynchronous, so apListCallback runs later. params is sent exactly as the
        // caller built it.
        getRequestCall(CommonConstants.getReqUrl(R.string.url_min_mode_get_ap_list), getCookie(), params).enqueue(apListCallback);
    }
}
