/*
 * Requests MSP authorization for the current user and generates invite codes, building small JSON
 * bodies by hand and sending them with the model's cookie. Replies go to ApplyAuthorizeCallback
 * and InviteCodeCallback. Those callbacks turn server error codes into texts through the static
 * string accessors defined here.
 */
package fenbevel.msp;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.tenant_manage.IAuthorizeFragmentModel;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONObject;

public final class TenantAuthorizeModel extends BaseListModel implements IAuthorizeFragmentModel
{
    // String accessors used by the callback classes of this package
    public static String getAlreadyAuthorizedOtherMspMessage(TenantAuthorizeModel model, int resId)
    {
        // Each accessor only resolves the given id through the model's getString, so the returned
        // text depends on resId alone, not on which accessor is called.
        return model.getString(resId);
    }

    public static String getServiceBusyMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getApplyAuthorizeFailureMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getUserIsMspMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getAuthorizeUserNotMspMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getUserCompanyNullMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getDefaultApplyFailureMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getParamsErrorMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getInviteServiceBusyMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getInviteAlreadyAuthorizedMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    public static String getInviteUserIsMspMessage(TenantAuthorizeModel model, int resId)
    {
        return model.getString(resId);
    }

    @Override
    public final void requestApplyTenantAuthorize(String mspName, int expirePeriod,
                                            final OasisCallback<Object> callback)
    {
        // JSONObject.quote adds the surrounding quotes and escapes each name, so a name containing
        // a quote or a backslash still yields valid JSON. A negative expirePeriod is sent as null.
        // enterpriseName is always the literal null, because concatenating null writes the text
        // null. Example: mspName m, user u and period 30 give
        // {"managerName":"m","clientName":"u","expirePeriod":30,"enterpriseName":null}.
        String json = "{" +
                "\"managerName\":" + JSONObject.quote(mspName) + "," +
                "\"clientName\":" + JSONObject.quote(UserManager.getUserName()) + "," +
                (expirePeriod < 0 ? "\"expirePeriod\":null" : "\"expirePeriod\":" + expirePeriod) + "," +
                "\"enterpriseName\":" + null + "" +
                "}";

        StringBuilder url = new StringBuilder();
        url.append(CommonConstants.getBaseUrl());
        // The base URL goes into the builder first, and StringResUtil.appendResourceString returns
        // the full request URL built from it.
        String requestUrl = StringResUtil.appendResourceString(R.string.apply_tenant_authorize, url);
        getRequestCall(requestUrl, getCookie(), json).enqueue(new ApplyAuthorizeCallback(this, callback, R.string.oasis_apply_authorize_failure));
    }

    @Override
    public final void requestGenerateInviteCode(int expirePeriod, OasisCallback<String> callback)
    {
        // Same rule as the apply request: a negative period means null, so -1 gives
        // {"expirePeriod":null} and 7 gives {"expirePeriod":7}.
        String json = expirePeriod < 0 ?
                "{\"expirePeriod\":null}" :
                "{\"expirePeriod\":" + expirePeriod + "}";
        StringBuilder url = new StringBuilder();
        url.append(CommonConstants.getBaseUrl());
        String requestUrl = StringResUtil.appendResourceString(R.string.url_operate_apply_share, url);
        getRequestCall(requestUrl, getCookie(), json)
                .enqueue(new InviteCodeCallback(this, callback, R.string.oasis_request_failure));
    }
}
