/*
 * Handles the reply to a cancel-authorization request, reporting success with a null result and
 * turning known error codes into localized messages.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class CancelAuthorizeCallback extends BaseListModel.CodeJsonCallback<Object> {
    public final TenantManageFragmentModel model;

    public CancelAuthorizeCallback(final TenantManageFragmentModel model,
            final OasisCallback<Object> callback, final int failureResId) {
        model.super(callback, failureResId);
        this.model = model;
    }

    @Override
    public final String getFailureMessage(final JSONObject response) {
        // Code 1102 maps to oasis_not_authorize_relation, 1002 to oasis_service_busy, and every
        // other value to oasis_unknown_error.
        final int errorCode = JsonUtil.getIntFromJSON(response, "code");
        if (1102 == errorCode) {
            return TenantManageFragmentModel.getNotAuthorizedText(model, R.string.oasis_not_authorize_relation);

        } else if (1002 == errorCode) {
            return TenantManageFragmentModel.getServiceBusyText(model, R.string.oasis_service_busy);
        } else {
            return TenantManageFragmentModel.getUnknownErrorText(model, R.string.oasis_unknown_error);
        }
    }

    @Override
    public final void onResponseSuccess(final JSONObject response) {
        // The response body is ignored; the caller only learns that the cancel succeeded.
        callback.onSuccess(null);
    }
}
