/*
 * Checks, applies for and cancels a tenant's authorization with an MSP account (managerName) over
 * the server's JSON API. Each URL is the base URL plus a string resource path, and each reply goes
 * to a CodeJsonCallback subclass that builds the result for the caller's OasisCallback. The status
 * check can take two requests: TenantStatusCallback reads the first reply and, only for an
 * authorized non-MSP user, calls requestApplyStatus, which fills the same
 * TenantAuthorizeStatusBean and finishes the chain. Apply and cancel always put the logged-in user
 * from LoginState into the body as clientName.
 */
package fenbevel.tenantauthorize;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;
import com.h3c.oasis.other.model.msp.ITenantAuthorizeFragmentModel;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.format.StringBuilderHelper;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TenantAuthorizeModel extends BaseListModel implements ITenantAuthorizeFragmentModel {
    @Override
    public void checkCommonTenantTrusteeshipStatus(OasisCallback<TenantAuthorizeStatusBean> callback) {
        // The user name is added to the URL through UserNameFormatter.appendUserName, and no body
        // is sent, unlike apply and cancel. The callback is given this model so it can start the
        // second request.
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.check_common_tenant_trusteeship_status))), getCookie())
                .enqueue(new TenantStatusCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void applyTenantAuthorize(String mspName, String companyName, OasisCallback<Object> callback) {
        // Values are JSON-quoted so that names containing quotes cannot alter the request body
        String body = StringBuilderHelper.concat("{\"managerName\":", JSONObject.quote(mspName), ",\"clientName\":").append(JSONObject.quote(LoginState.getInstance().getUserName())).append(",\"enterpriseName\":").append(JSONObject.quote(companyName))
                .append("}").toString();
        // For mspName M, logged-in user u and companyName C the body is
        // {"managerName":"M","clientName":"u","enterpriseName":"C"}; clientName never comes from a
        // parameter.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.apply_tenant_authorize, builder),
                getCookie(), body)
                .enqueue(new ApplyAuthorizeCallback(this, callback, R.string.oasis_apply_authorize_failure));
    }

    @Override
    public void cancelTenantAuthorize(String mspName, OasisCallback<Object> callback) {
        // Values are JSON-quoted so that names containing quotes cannot alter the request body
        String body = StringBuilderHelper.concat("{\"managerName\":", JSONObject.quote(mspName), ",\"clientName\":").append(JSONObject.quote(LoginState.getInstance().getUserName()))
                .append("}").toString();
        // Same body as apply without enterpriseName, e.g. {"managerName":"M","clientName":"u"}.
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.appendResourceString(R.string.cancel_tenant_authorize, builder),
                getCookie(), body)
                .enqueue(new CancelAuthorizeCallback(this, callback, R.string.oasis_unknown_error));
    }

    /**
     * Second step of the status check. result must be non-null: state and managerName are written
     * into it and it is then passed to callback.onSuccess, so fields set earlier, such as
     * companyName, reach the caller too. Both parameters are final so the anonymous callback can
     * capture them.
     */
    public void requestApplyStatus(final TenantAuthorizeStatusBean result, final OasisCallback<TenantAuthorizeStatusBean> callback) {
        getRequestCall(UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status))), getCookie())
                .enqueue(new CodeJsonCallback<TenantAuthorizeStatusBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // getJSONObject, getInt and getString throw JSONException when a key is missing or
                // has the wrong type, so onSuccess is not reached in that case.
                JSONObject dataJson = response.getJSONObject("data");
                int status = dataJson.getInt("state");
                String mspName = dataJson.getString("managerName");
                result.setStatus(status);
                result.setMspName(mspName);
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Static, so it keeps the model explicitly: model.super(...) runs the CodeJsonCallback
     * constructor as an inner class of model, and model is needed later to start
     * requestApplyStatus.
     */
    private static class TenantStatusCallback extends CodeJsonCallback<TenantAuthorizeStatusBean> {
        private final TenantAuthorizeModel model;

        public TenantStatusCallback(TenantAuthorizeModel model, OasisCallback<TenantAuthorizeStatusBean> callback, int failureResId) {
            model.super(callback, failureResId);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject response) throws JSONException {
            JSONObject dataJson = response.getJSONObject("data");
            boolean isMsp = dataJson.getBoolean("isMsp");
            TenantAuthorizeStatusBean result = new TenantAuthorizeStatusBean();

            // Three outcomes: isMsp true gives status -2 with nothing else set; not authorized
            // gives -1 plus companyName; authorized defers to a second request whose state becomes
            // the status. E.g. data {isMsp:false, isAuthorized:true, enterpriseName:C} yields
            // companyName C, then status and managerName from the second reply.
            if (isMsp) {
                result.setStatus(-2);
                callback.onSuccess(result);
            } else {
                // isAuthorized is read only for non-MSP users, so an MSP reply may omit it; here
                // getBoolean throws if it is absent.
                boolean isAuthorize = dataJson.getBoolean("isAuthorized");
                String companyName = JsonUtil.getStringFromJSON(dataJson, "enterpriseName");
                result.setCompanyName(companyName);

                if (isAuthorize) {
                    // On this path callback.onSuccess waits for the second request; a failure
                    // there is reported with oasis_get_failure as passed in requestApplyStatus.
                    model.requestApplyStatus(result, callback);

                } else {
                    result.setStatus(-1);
                    callback.onSuccess(result);
                }
            }
        }
    }

    private static class ApplyAuthorizeCallback extends CodeJsonCallback<Object> {
        private final TenantAuthorizeModel model;

        public ApplyAuthorizeCallback(TenantAuthorizeModel model, OasisCallback<Object> callback, int failureResId) {
            model.super(callback, failureResId);
            this.model = model;
        }

        @Override
        public String getFailureMessage(JSONObject response) {
            // Codes 1002, 1101, 1103, 1104 and 1105 each get their own text and any other code
            // falls back to oasis_apply_authorize_failure, the same id passed as failureResId;
            // e.g. code 1101 gives oasis_already_authorize_other_msp.
            int code = JsonUtil.getIntFromJSON(response, "code");
            String message;
            switch (code) {
                case 1002:
                    message = model.getString(R.string.oasis_service_busy);
                    break;

                case 1101:
                    message = model.getString(R.string.oasis_already_authorize_other_msp);
                    break;

                case 1103:
                    message = model.getString(R.string.oasis_the_user_is_msp);
                    break;

                case 1104:
                    message = model.getString(R.string.oasis_authorize_user_not_msp);
                    break;

                case 1105:
                    message = model.getString(R.string.oasis_user_company_null);
                    break;

                default:
                    message = model.getString(R.string.oasis_apply_authorize_failure);
                    break;
            }

            return message;
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            // Only success matters to the caller, so the payload is always null.
            callback.onSuccess(null);
        }
    }

    private static class CancelAuthorizeCallback extends CodeJsonCallback<Object> {
        private final TenantAuthorizeModel model;

        public CancelAuthorizeCallback(TenantAuthorizeModel model, OasisCallback<Object> callback, int failureResId) {
            model.super(callback, failureResId);
            this.model = model;
        }

        @Override
        public String getFailureMessage(JSONObject response) {
            String message;
            int code = JsonUtil.getIntFromJSON(response, "code");
            // Only 1102 and 1002 get specific texts; every other code, including ones apply knows
            // such as 1101, gives oasis_unknown_error.
            if (1102 == code) {
                message = model.getString(R.string.oasis_not_authorize_relation);
            } else if (1002 == code) {
                message = model.getString(R.string.oasis_service_busy);
            } else {
                message = model.getString(R.string.oasis_unknown_error);
            }

            return message;
        }

        @Override
        public void onResponseSuccess(JSONObject response) {
            callback.onSuccess(null);
        }
    }
}
