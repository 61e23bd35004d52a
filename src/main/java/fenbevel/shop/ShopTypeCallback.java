/*
 * Parses the shop-type response into a ShopTypeBean and removes the types whose devType matches
 * either of two string resources. It then passes the same, now shorter, bean to the caller. A null
 * or empty type list is passed through untouched.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;

import java.util.List;

import org.json.JSONObject;

public final class ShopTypeCallback extends BaseListModel.CodeJsonCallback<ShopTypeBean> {
    public final ShopManageModel shopManageModel;

    public ShopTypeCallback(ShopManageModel shopManageModel, OasisCallback callback, int i) {
        // CodeJsonCallback is an inner class of BaseListModel, so the qualified
        // shopManageModel.super(...) form supplies its enclosing instance.
        shopManageModel.super(callback, i);
        this.shopManageModel = shopManageModel;
    }

    @Override
    public void onResponseSuccess(JSONObject response) {
        ShopTypeBean shopTypeBean = (ShopTypeBean) ShopManageModel.getShopTypeObjectFromJson(this.shopManageModel, response, ShopTypeBean.class);
        List<ShopTypeBean.ShopType> list = shopTypeBean.getData();
        if (!ArrayUtil.isEmpty(list)) {
            // Drop the excluded shop types; the index only advances when nothing was removed
            int i = 0;
            // Example: for [A, X, B] with X excluded, i=0 keeps A, i=1 removes X and stays at 1,
            // where B now sits, then keeps B.
            while (i < list.size()) {
                ShopTypeBean.ShopType shopType = list.get(i);
                if (ShopManageModel.getStringById(this.shopManageModel, R.string.oasis_shop_type_wlw).equals(shopType.getDevType()) || ShopManageModel.getStringByIdAlt(this.shopManageModel, R.string.oasis_shop_type_zdwl).equals(shopType.getDevType())) {
                    list.remove(shopType);
                } else {
                    i++;
                }
            }
        }
        this.callback.onSuccess(shopTypeBean);
    }
}
