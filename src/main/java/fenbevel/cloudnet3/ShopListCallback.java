/*
 * Handles the reply to the shop list request. It reads the nested data array, converts it to
 * CloudNetShopBean objects through the model, and drops every shop whose custom type is not 45
 * before reporting success.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopListCallback extends BaseListModel.CodeJsonCallback<List<CloudNetShopBean>> {
    public final CloudNetShopListModel shopListModel;

    public ShopListCallback(CloudNetShopListModel model, OasisCallback<List<CloudNetShopBean>> callback, int failureMsgRes) {
        // CodeJsonCallback is an inner class of BaseListModel, so model.super binds the given
        // model as its enclosing instance and passes on the failure text resource.
        model.super(callback, failureMsgRes);
        this.shopListModel = model;
    }

    @Override
    public void onResponseSuccess(JSONObject dataObj) throws JSONException {
        // The list sits two levels deep, as data.data; if either level is missing, JSONException
        // is thrown.
        JSONArray array = dataObj.getJSONObject("data").getJSONArray("data");
        List<CloudNetShopBean> shopList = CloudNetShopListModel.parseShopList(shopListModel, array);
        // keep only shops whose custom type is 45
        if (!ArrayUtil.isEmpty(shopList)) {
            int i = 0;
            // The index advances only when a shop is kept, because remove(i) shifts later items
            // down. For types [45,3,3,45]: index 0 is kept, both 3s are removed at index 1, and
            // the last 45 is kept, leaving [45,45].
            while (i < shopList.size()) {
                if (shopList.get(i).getCustomType() != 45) {
                    shopList.remove(i);
                } else {
                    i++;
                }
            }
        }
        // A null or empty list from parsing is passed on unchanged, so callers can receive null
        // here.
        callback.onSuccess(shopList);
    }
}
