/*
 * Handles the reply to the tenant-switch request and decides whether the chain stops or goes on to
 * fetch user info. If tenantId equals the MSP name from LoginState, the chain ends at once with an
 * empty TenantUserInfoBean. Any other tenant goes on to requestUserInfo, whose callbacks finish
 * the chain.
 */
package fenbevel.tenantauthorize;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import org.json.JSONObject;

public final class ChangeTenantCallback extends BaseListModel.CodeJsonCallback<TenantUserInfoBean> {
    public final MspManageModel model;

    public final String tenantId;

    public ChangeTenantCallback(MspManageModel model, OasisCallback oasisCallback, int failure, String tenantId) {
        model.super(oasisCallback, failure);
        this.model = model;
        this.tenantId = tenantId;
    }

    @Override
    public final String getFailureMessage(JSONObject response) {
        // For code 2, this method reports a specific message through callback.onFailure, and the
        // base class's failure message is still returned afterwards.
        if (JsonUtil.getIntFromJSON(response, "code") == 2) {
            this.callback.onFailure(MspManageModel.getStringRes(this.model, R.string.oasis_undo_authorize_and_refresh_list));
        }
        return super.getFailureMessage(response);
    }

    @Override
    public final void onResponseSuccess(JSONObject response) {
        // getMspName() is dereferenced here, so it has to be non-null when the reply arrives.
        if (LoginState.getInstance().getMspName().equals(this.tenantId)) {
            this.callback.onSuccess(new TenantUserInfoBean());
        } else {
            MspManageModel.requestUserInfo(this.model, this.tenantId, this.callback);
        }
    }
}
