/*
 * Runs the first step of the AP list detail chain. It reads total, online and offline from the
 * count reply into a CurrentApCountBeanData, then requests the AP details and hands the counts to
 * ApInfoDetailBeanCallback, which merges them with the detail bean before the outer callback is
 * called.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前AP设备详情的回调
 */
class CurrentApInfoDetailCallback extends BaseListModel.CodeJsonCallback<ApListInfoDetailBeanData> {

    /**
     * Package-private rather than private because ApInfoDetailBeanCallback uses callback.model as
     * the enclosing instance for its own super call.
     */
    final ApListModel model;
    private final ApListInfoDetailRequest request;

    public CurrentApInfoDetailCallback(ApListModel model, OasisCallback<ApListInfoDetailBeanData> commonCallback, int errorTip, ApListInfoDetailRequest request) {
        model.super(commonCallback, errorTip);
        this.model = model;
        this.request = request;
    }

    @Override
    public void onResponseSuccess(JSONObject root) throws JSONException {
        JSONObject d = root.getJSONObject("data");
        final CurrentApCountBeanData countData = new CurrentApCountBeanData();
        // All three counts are required; a missing key throws JSONException before the detail
        // request is sent.
        countData.setTotal(d.getInt("total"));
        countData.setOnline(d.getInt("online"));
        countData.setOffline(d.getInt("offline"));

        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.get_current_ap_info_detail, builder);
        Call call = ApListModel.getDetailRequestCall(model, url, ApListModel.getDefaultCookie(model), request);
        // The inherited outer callback is passed on, so the caller gets a single result, and only
        // after both requests succeed.
        call.enqueue(new ApInfoDetailBeanCallback(this, callback, R.string.oasis_get_failure, countData));
    }
}
