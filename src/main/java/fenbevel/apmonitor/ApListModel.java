/*
 * Sends the requests behind the AP list: the shop list, and the AP count plus the AP details.
 * getShopList parses its reply inline into ShopInfoBean objects. getCurrentApInfoDetail starts a
 * chain: CurrentApInfoDetailCallback reads the counts and then sends the detail request, and
 * ApInfoDetailBeanCallback merges both into one ApListInfoDetailBeanData for the caller. The two
 * static methods let those package callbacks reach the model's protected getCookie and
 * getRequestCall.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.ap_monitor.IApListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ap列表Model
 */
public class ApListModel extends BaseListModel implements IApListFragmentModel {

    @Override
    public void getShopList(final OasisCallback<List<ShopInfoBean>> callback) {
        // The shop URL is the base URL followed by the get_shop_ids string, passed through
        // UserNameFormatter.appendUserName; no request body is given.
        Call call = getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_shop_ids))), getCookie());
        call.enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject root) throws JSONException {
                JSONArray datas = JsonUtil.getJSONArrayFromJSON(root, "data");
                List<ShopInfoBean> shopList = null;
                // An empty data array is reported as null rather than as an empty list, so callers
                // must handle null.
                if (ArrayUtil.isEmpty(datas)) {
                    callback.onSuccess(null);
                } else {
                    int len = datas.length();
                    shopList = new ArrayList<>();
                    // Each entry must carry shopId, shopName, customType and regionId; org.json's
                    // getters throw JSONException on a missing or mistyped key, which stops the
                    // loop before onSuccess is called.
                    for (int i = 0 ; i < len ; i++) {
                        JSONObject data = datas.getJSONObject(i);
                        ShopInfoBean shopInfoBean = new ShopInfoBean();
                        shopInfoBean.setShopId(data.getLong("shopId"));
                        shopInfoBean.setShopName(data.getString("shopName"));
                        shopInfoBean.setCustomType(data.getInt("customType"));
                        shopInfoBean.setRegionId(data.getLong("regionId"));
                        shopList.add(shopInfoBean);
                    }
                    callback.onSuccess(shopList);
                }
            }
        });
    }

    @Override
    public void getCurrentApInfoDetail(CurrentApCountRequest request, final ApListInfoDetailRequest apInfoDetailRequest, final OasisCallback<ApListInfoDetailBeanData> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = getRequestCall(StringResUtil.getString(R.string.get_current_ap_count, builder), getCookie(), request);
        // apInfoDetailRequest is not sent now; it waits in the callback as the body of the second
        // request, sent after the count reply succeeds.
        call.enqueue(new CurrentApInfoDetailCallback(this, callback, R.string.oasis_get_failure, apInfoDetailRequest));
    }

    // Gives the callbacks of this package access to the protected members of the model
    public static String getDefaultCookie(ApListModel model) {
        return model.getCookie();
    }

    /**
     * Typed to ApListInfoDetailRequest, the body of the second request in the chain.
     */
    public static Call getDetailRequestCall(ApListModel model, String url, String cookie, ApListInfoDetailRequest request) {
        return model.getRequestCall(url, cookie, request);
    }
}
