/*
 * Parses the shop-type reply into a ShopTypeBean, removes the entries whose devType equals either
 * of two localised strings, and then hands the bean to the caller.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;

import java.util.List;

import org.json.JSONObject;

public final class ShopTypeCallback extends BaseListModel.CodeJsonCallback<ShopTypeBean> {
    public final ShopManageModel model;

    public ShopTypeCallback(ShopManageModel model, OasisCallback callback, int failureMsgId) {
        // CodeJsonCallback is an inner class of BaseListModel, so this qualified super call passes
        // the model as its enclosing instance.
        model.super(callback, failureMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject obj) {
        ShopTypeBean type = (ShopTypeBean) ShopManageModel.parseObject(this.model, obj, ShopTypeBean.class);
        List<ShopTypeBean.ShopType> shopTypes = type.getData();
        if (!ArrayUtil.isEmpty(shopTypes)) {
            int i = 0;
            // The index moves on only when nothing is removed, so the entry that shifts into slot
            // i is still checked. For example, [A, B, x], where A and B both match, loses A and B
            // and keeps x.
            while (i < shopTypes.size()) {
                ShopTypeBean.ShopType device = shopTypes.get(i);
                if (ShopManageModel.resolveString(this.model, R.string.oasis_shop_type_wlw).equals(device.getDevType())
                        || ShopManageModel.resolveStringById(this.model, R.string.oasis_shop_type_zdwl).equals(device.getDevType())) {
                    shopTypes.remove(device);
                } else {
                    i++;
                }
            }
        }
        this.callback.onSuccess(type);
    }
}
