/*
 * Handles tenant trusteeship requests for the current user: cancelling an MSP's authorization, and
 * a two-step status check. checkCommonTenantTrusteeshipStatus enqueues the first request with
 * TrusteeshipStatusCallback. For an authorized tenant, that callback calls requestApplyStatus,
 * which fetches the application details into the same TenantAuthorizeStatusBean through
 * ApplyStatusCallback. The callbacks live in separate classes, so the public static helpers here
 * give them the model's protected thread, state and string access.
 */
package fenbevel.msp;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;
import com.h3c.oasis.other.model.tenant_manage.ITenantManageFragmentModel;

import java.util.List;

import fenbevel.minmode.UserNameAppender;
import fenbevel.shophealth.StringResUtil;
import fenbevel.format.StringBuilderHelper;

import org.json.JSONObject;

public final class TenantManageFragmentModel extends BaseListModel implements ITenantManageFragmentModel {

    // Accessors that let the callback classes reach this model's protected members.
    public static void runOnUiThread(final TenantManageFragmentModel model, final Runnable runnable) {
        model.runOnUiThread(runnable);
    }

    /**
     * Returns the raw callList; TrusteeshipStatusCallback treats null here as a signal not to
     * start the follow-up request.
     */
    public static List getCallList(final TenantManageFragmentModel model) {
        return model.callList;
    }

    public static String getServiceBusyText(final TenantManageFragmentModel model, final int resId) {
        return model.getString(resId);
    }

    public static String getUnknownErrorText(final TenantManageFragmentModel model, final int resId) {
        return model.getString(resId);
    }

    @Override
    public final void cancelTenantAuthorize(final String mspName,
            final OasisCallback<Object> callback) {
        // Builds the body by concatenating JSON-quoted values, so mspName m1 and user u1 give
        // {"managerName":"m1","clientName":"u1"}.
        final String jsonString = StringBuilderHelper.concat("{\"managerName\":", JSONObject.quote(mspName),
                ",\"clientName\":").append(JSONObject.quote(UserManager.getUserName())).append("}").toString();
        final StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        final String url = StringResUtil.appendString(R.string.cancel_tenant_authorize, builder);
        // The three-argument getRequestCall carries the JSON body; CancelAuthorizeCallback chooses
        // its own failure text from the response code, with oasis_unknown_error as the default
        // resource.
        getRequestCall(url, getCookie(), jsonString).enqueue(
                new CancelAuthorizeCallback(this, callback, R.string.oasis_unknown_error));
    }

    @Override
    public final void checkCommonTenantTrusteeshipStatus(
            final OasisCallback<TenantAuthorizeStatusBean> callback) {
        final String url = UserNameAppender.toUrl(new StringBuilder() //
                .append(CommonConstants.getBaseUrl()) //
                .append(CommonConstants.getString(R.string.check_common_tenant_trusteeship_status)));

        getRequestCall(url, getCookie()).enqueue(
                new TrusteeshipStatusCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Read before the follow-up request so that no request is queued once the model has been
     * released.
     */
    public static boolean isRelease(final TenantManageFragmentModel model) {
        return model.isRelease;
    }

    public static String getNotAuthorizedText(final TenantManageFragmentModel model, final int resId) {
        return model.getString(resId);
    }

    /**
     * Second step of the status check, called only from TrusteeshipStatusCallback on the UI
     * thread; ApplyStatusCallback fills and delivers the bean passed in here instead of creating a
     * new one.
     */
    public static void requestApplyStatus(final TenantManageFragmentModel model,
            final TenantAuthorizeStatusBean tenantAuthorizeStatusBean,
            final OasisCallback<TenantAuthorizeStatusBean> callback) {
        final String url = UserNameAppender.toUrl(new StringBuilder() //
                .append(CommonConstants.getBaseUrl()) //
                .append(CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status)));
        model.getRequestCall(url, model.getCookie()).enqueue(new ApplyStatusCallback(model, callback,
                R.string.oasis_get_failure, tenantAuthorizeStatusBean));
    }

    public static String getForeverText(final TenantManageFragmentModel model, final int resId) {
        return model.getString(resId);
    }
}
