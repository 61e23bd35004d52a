/*
 * Loads a shop's AP list for the cloud AP flash list screen and keeps only cloud APs. The caller's
 * params are enqueued as the request body. The anonymous CodeJsonCallback maps each data.apList
 * entry to an ApInfoBean and stamps it with the server's data.totalCount. It then passes the
 * filtered list to the OasisCallback. Unlike ApFlashDownModel, the type test here is
 * case-sensitive and fit APs are dropped.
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
import com.h3c.oasis.other.model.min_mode.IMinModeApFlashListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudApFlashListModel extends BaseListModel implements IMinModeApFlashListFragmentModel
{
    @Override
    public void getAllTypeApListOfShop(String params, OasisCallback<List<ApInfoBean>> resultCallback)
    {
        CodeJsonCallback<List<ApInfoBean>> apListCallback = new CodeJsonCallback<List<ApInfoBean>>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONArray apArray = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"), "apList");
                // totalCount is read before the empty check, so a response without data.totalCount
                // throws JSONException even when apList is empty.
                int totalCount = object.getJSONObject("data").getInt("totalCount");
                // Null, not an empty list, is delivered when the server returns no APs.
                if(ArrayUtil.isEmpty(apArray)) {
                    this.callback.onSuccess(null);
                    return;
                }

                ArrayList<ApInfoBean> apList = new ArrayList<>();
                int length = apArray.length();
                int i;
                for(i = 0; i < length; ++i) {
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
                    // Every bean gets the same server total, not the size of the filtered list. If
                    // the server reports 12 APs of which 5 are cloud APs, apList holds 5 beans
                    // that each carry 12.
                    bean.setTotalCount(totalCount);
                    // This is an exact match: cloudap passes, while CloudAP or fitap are skipped.
                    // The list passed on can therefore be empty even when apArray was not.
                    if("cloudap".equals(apType)) {
                        bean.setDeviceType(DeviceCustomType.CLOUD_AP);
                        bean.setObjJsonInfo(apJson.toString());
                        apList.add(bean);
                    }
                }

                this.callback.onSuccess(apList);
            }
        };
        this.getRequestCall(CommonConstants.getReqUrl(R.string.url_min_mode_get_ap_list), this.getCookie(), params).enqueue(apListCallback);
    }
}
