/*
 * Interprets the reply to an MSP authorization request: success carries no data, and a failure
 * becomes a user text chosen by the server's code field.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class ApplyAuthorizeCallback extends BaseListModel.CodeJsonCallback<Object>
{

    private final TenantAuthorizeModel model;

    public ApplyAuthorizeCallback(TenantAuthorizeModel model, OasisCallback<Object> callback, int failureMsgResId)
    {
        // The qualified super call supplies the model as the enclosing instance that the inner
        // CodeJsonCallback needs.
        model.super(callback, failureMsgResId);
        this.model = model;
    }

    @Override
    public final String getFailureMessage(final JSONObject response)
    {
        String result = "";
        // Codes 1101, 1002, 1104, 1103 and 1105 each select their own text; any other code gets
        // the general apply-failure text, the same resource handed to the constructor.
        int code = JsonUtil.getIntFromJSON(response, "code");
        switch (code)
        {
            case 1101:
                result = TenantAuthorizeModel.getAlreadyAuthorizedOtherMspMessage(model, R.string.oasis_already_authorize_other_msp);
                break;
            case 1002:
                result = TenantAuthorizeModel.getServiceBusyMessage(model, R.string.oasis_service_busy);
                break;
            case 1104:
                result = TenantAuthorizeModel.getAuthorizeUserNotMspMessage(model, R.string.oasis_authorize_user_not_msp);
                break;
            case 1103:
                result = TenantAuthorizeModel.getUserIsMspMessage(model, R.string.oasis_the_user_is_msp);
                break;
            case 1105:
                result = TenantAuthorizeModel.getUserCompanyNullMessage(model, R.string.oasis_user_company_null);
                break;
            default:
                result = TenantAuthorizeModel.getDefaultApplyFailureMessage(model, R.string.oasis_apply_authorize_failure);
                break;
        }

        return result;
    }

    @Override
    public final void onResponseSuccess(JSONObject response)
    {
        // The response body is not read; null only signals that the request succeeded.
        callback.onSuccess(null);
    }
}
