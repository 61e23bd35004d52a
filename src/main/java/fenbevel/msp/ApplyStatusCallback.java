/*
 * Fills the TenantAuthorizeStatusBean started by TrusteeshipStatusCallback with the application
 * state, MSP name, company and three dates, then delivers that same bean to the caller. Dates are
 * formatted as yyyy-MM-dd, and negative timestamps are treated as absent.
 */
package fenbevel.msp;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplyStatusCallback
        extends BaseListModel.CodeJsonCallback<TenantAuthorizeStatusBean> {

    public final TenantManageFragmentModel model;
    /**
     * Shared with the first step and changed in place, so the caller receives the instance created
     * there.
     */
    public final TenantAuthorizeStatusBean statusBean;

    public ApplyStatusCallback(final TenantManageFragmentModel model,
            final OasisCallback<TenantAuthorizeStatusBean> callback, final int failureResId,
            final TenantAuthorizeStatusBean statusBean) {
        model.super(callback, failureResId);
        this.model = model;
        this.statusBean = statusBean;
    }

    @Override
    public final void onResponseSuccess(final JSONObject response) throws JSONException {
        final JSONObject resData = response.getJSONObject("data");
        // state and managerName are read with getInt and getString, which throw JSONException when
        // missing, while the other fields go through JsonUtil.
        final int state = resData.getInt("state");
        final String managerName = resData.getString("managerName");

        final long applyTime = JsonUtil.getLongFromJSON(resData, "applyTime");
        // A negative apply time becomes an empty string, so -1 gives "", while any value of zero
        // or more is formatted as a date.
        statusBean.setApplyTime(applyTime < 0 ? "" //
                : TimeUtil2.formatTimeStampToString(applyTime, "yyyy-MM-dd"));

        final long acceptTime = JsonUtil.getLongFromJSON(resData, "acceptTime");
        statusBean.setAcceptTime(acceptTime < 0 ? "" //
                : TimeUtil2.formatTimeStampToString(acceptTime, "yyyy-MM-dd"));

        // A negative expire time means the authorization never expires.
        final long expireTime = JsonUtil.getLongFromJSON(resData, "expireTime");
        if (expireTime < 0) {
            statusBean.setExpireTime(TenantManageFragmentModel.getForeverText(model, R.string.oasis_time_forever));
        } else {
            statusBean.setExpireTime(TimeUtil2.formatTimeStampToString(expireTime, "yyyy-MM-dd"));
        }

        statusBean.setCompanyName(JsonUtil.getStringFromJSON(resData, "enterpriseName"));
        // The server's state becomes the status, so this path reports whatever value the server
        // sends rather than the fixed -1 or -2 of the first step.
        statusBean.setStatus(state);
        statusBean.setMspName(managerName);
        callback.onSuccess(statusBean);
    }
}
