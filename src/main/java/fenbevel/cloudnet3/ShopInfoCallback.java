/*
 * Picks, from a shop-list response, the shop whose name equals the one searched for and copies its
 * id, customType and regionId into a CloudNetShopBean. The list sits at data.data; an empty list
 * and a list with no exact match are reported through two different message helpers that use the
 * same string resource.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopInfoCallback extends BaseListModel.CodeJsonCallback<CloudNetShopBean> {

    /// Members ///////////////////////////////////////////////////////////////////////////////////

    private final AddCloudNetShopModel model;
    /**
     * The searched name; it must not be null, because the match calls equals on it.
     */
    private final String shopName;

    /// Constructors //////////////////////////////////////////////////////////////////////////////

    public ShopInfoCallback(AddCloudNetShopModel model, OasisCallback<CloudNetShopBean> callback, int normalRes, String shopName) {
        model.super(callback, normalRes);
        this.model = model;
        this.shopName = shopName;
    }

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        JSONObject dataObject = object.getJSONObject("data");
        JSONArray dataArray = dataObject.getJSONArray("data");
        if (ArrayUtil.isEmpty(dataArray)) {
            callback.onFailure(AddCloudNetShopModel.getShopQueryEmptyMessage(model, R.string.cloud_net_model_query_shop_info_failure));
            return;
        }

        CloudNetShopBean bean = new CloudNetShopBean();

        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.getJSONObject(i);
            // This local shadows the field, which is why the comparison has to use this.shopName.
            String shopName = item.getString("shopName");
            // Matching is exact and case-sensitive. Example: a search for "Cafe" over ["Cafe 2",
            // "Cafe"] skips the first item and takes the second.
            if (!this.shopName.equals(shopName)) {
                continue;
            }
            bean.setShopName(shopName);
            long id = item.getLong("id");
            bean.setId(id);
            int customType = item.getInt("customType");
            bean.setCustomType(customType);
            long regionId = item.getLong("regionId");
            bean.setRegionId(regionId);
            break;
        }

        // The loop calls setId only on a name match, so a bean whose id is still -1 afterwards
        // counts as not found; a matched shop whose id is -1 is also reported as a failure.
        if (bean.getId() == -1) {
            callback.onFailure(AddCloudNetShopModel.getShopInfoFailureMessage(model, R.string.cloud_net_model_query_shop_info_failure));
        } else {
            callback.onSuccess(bean);
        }
    }

}
