/*
 * Handles the reply to a tenant switch. A server code of 2 gets its own message. On success the
 * callback either finishes at once or starts the user-info request for the new tenant.
 */
package fenbevel.msp;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.TenantUserInfoBean;

import org.json.JSONObject;

public final class MspTenantChangeCallback extends BaseListModel.CodeJsonCallback<TenantUserInfoBean>
{
    private final MspManageModel model;
    private final String tenantName;

    public MspTenantChangeCallback(MspManageModel model,
                            OasisCallback<TenantUserInfoBean> callback,
                            int failureMsgResId,
                            String tenantName)
    {
        model.super(callback, failureMsgResId);
        this.model = model;
        this.tenantName = tenantName;
    }

    @Override
    public final String getFailureMessage(final JSONObject response)
    {
        // Only code 2 is special-cased; every other code falls back to the base callback's own
        // failure text.
        int code = JsonUtil.getIntFromJSON(response, "code");
        switch (code)
        {
            case 2:
                return MspManageModel.resolveString(model, R.string.oasis_undo_authorize_and_refresh_list);
            default:
                return super.getFailureMessage(response);
        }
    }

    @Override
    public final void onResponseSuccess(final JSONObject response)
    {
        // When the target equals the MSP name held by UserManager, the chain ends with an empty
        // TenantUserInfoBean and no further request is sent.
        if (UserManager.getMspName().equals(tenantName))
        {
            callback.onSuccess(new TenantUserInfoBean());
        } else
        {
            MspManageModel.postToUiThread(model, () ->
            {
                // The follow-up runs on the UI thread and is dropped when the model is released or
                // its callList is null; the caller then receives no result.
                if (MspManageModel.isReleasedFlag(model) ||
                        MspManageModel.getCallListSnapshot(model) == null)
                {
                    return;
                }
                MspManageModel.fetchUserInfo(model, tenantName, callback);
            });
        }
    }
}
