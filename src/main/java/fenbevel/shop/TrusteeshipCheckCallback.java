/*
 * Handles the trusteeship check reply. An authorized tenant triggers the apply-status request on
 * the same model and callback; an unauthorized one gets -1 at once.
 */
package fenbevel.shop;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrusteeshipCheckCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {

    final ShopManageFragmentModel shopManageModel2;

    public TrusteeshipCheckCallback(ShopManageFragmentModel shopManageModel2, OasisCallback<IntStrBean> callback, int failureTipResId) {
        shopManageModel2.super(callback, failureTipResId);
        this.shopManageModel2 = shopManageModel2;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {

        JSONObject data = jsonObject.getJSONObject("data");
        // A missing isAuthorized key throws JSONException rather than counting as false.
        boolean isAuthorized = data.getBoolean("isAuthorized");
        if (isAuthorized) {
            // 已托管，更新托管申请状态
            ShopManageFragmentModel.requestTenantTrusteeshipApplyStatus(shopManageModel2,callback);
        } else {
            // 未托管,设置托管申请状态值为 -1
            IntStrBean intStrBean = new IntStrBean();
            intStrBean.setIntValue(-1);
            callback.onSuccess(intStrBean);
        }
    }
}
