/*
 * Interprets the reply to an invite-code request: on success the code string under data is passed
 * on, and a failure becomes a text chosen by the server's code field.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class InviteCodeCallback extends BaseListModel.CodeJsonCallback<String>
{

    private final TenantAuthorizeModel model;

    public InviteCodeCallback(TenantAuthorizeModel model, OasisCallback<String> callback, int failureMsgResId)
    {
        // The model becomes the enclosing instance of the inner base callback.
        model.super(callback, failureMsgResId);
        this.model = model;
    }

    @Override
    public final String getFailureMessage(final JSONObject response)
    {
        String result = "";
        // Codes 1001, 1101, 1002 and 1103 have their own texts; every other code returns the
        // apply-authorize failure text, not the request-failure resource given to the constructor.
        int code = JsonUtil.getIntFromJSON(response, "code");
        switch (code)
        {
            case 1001:
                result = TenantAuthorizeModel.getParamsErrorMessage(model, R.string.oasis_params_error);
                break;
            case 1101:
                result = TenantAuthorizeModel.getInviteAlreadyAuthorizedMessage(model, R.string.oasis_already_authorize_other_msp);
                break;
            case 1002:
                result = TenantAuthorizeModel.getInviteServiceBusyMessage(model, R.string.oasis_service_busy);
                break;
            case 1103:
                result = TenantAuthorizeModel.getInviteUserIsMspMessage(model, R.string.oasis_the_user_is_msp);
                break;
            default:
                result = TenantAuthorizeModel.getApplyAuthorizeFailureMessage(model, R.string.oasis_apply_authorize_failure);
                break;
        }

        return result;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException
    {
        // If data is missing, getString throws JSONException, and the method exits without calling
        // onSuccess.
        String key = response.getString("data");
        callback.onSuccess(key);
    }
}
