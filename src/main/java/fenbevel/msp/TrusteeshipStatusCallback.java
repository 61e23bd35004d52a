/*
 * Handles the first status response and decides the tenant's status value. An MSP account gets -2
 * and an unauthorized tenant gets -1, while an authorized one triggers a second request for its
 * application details.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrusteeshipStatusCallback
        extends BaseListModel.CodeJsonCallback<TenantAuthorizeStatusBean> {
    public final TenantManageFragmentModel model;

    public TrusteeshipStatusCallback(final TenantManageFragmentModel model,
            final OasisCallback<TenantAuthorizeStatusBean> callback, final int failureResId) {
        // CodeJsonCallback is an inner class of BaseListModel, so the model is supplied as its
        // enclosing instance.
        model.super(callback, failureResId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(final JSONObject response) throws JSONException {
        final JSONObject resData = response.getJSONObject("data");
        final boolean isMsp = resData.getBoolean("isMsp");
        final TenantAuthorizeStatusBean tenantAuthorizeStatusBean = new TenantAuthorizeStatusBean();
        if (isMsp) {
            tenantAuthorizeStatusBean.setStatus(-2);
            callback.onSuccess(tenantAuthorizeStatusBean);
            return;
        }
        // isAuthorized is read only when isMsp is false; getBoolean throws JSONException if it is
        // missing.
        final boolean isAuthorized = resData.getBoolean("isAuthorized");
        if (isAuthorized) {
            // The follow-up request is started on the UI thread and is skipped when the model is
            // released or its callList is null; in that case the caller's callback is never
            // called.
            TenantManageFragmentModel.runOnUiThread(model, new Runnable() {
                @Override
                public void run() {
                    if (TenantManageFragmentModel.isRelease(model)
                            || TenantManageFragmentModel.getCallList(model) == null) {
                        return;
                    }

                    TenantManageFragmentModel.requestApplyStatus(model, tenantAuthorizeStatusBean, callback);
                }
            });
        } else {
            tenantAuthorizeStatusBean.setStatus(-1);
            callback.onSuccess(tenantAuthorizeStatusBean);
        }
    }
}
