/*
 * Handles the first step of deleting an AP. getResultCode accepts a reply only when errCode is 0
 * and result is "success", and falls back to the "code" field for other reply shapes. On success,
 * onResponseSuccess sends the ApDeleteSyncRequest to ap_delete_and_sync with the model's default
 * cookie and hands this object to DeleteApSyncCallback. The static methods expose removeCall and
 * the protected callback field to that sync callback, which ends the flow.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除AP回调
 */
class DeleteApCallback extends BaseListModel.JsonCallback<String> {

    private final ApInfoDetailModel model;
    private final ApDeleteSyncRequest request;

    public DeleteApCallback(ApInfoDetailModel model, OasisCallback<String> commonCallback, int failTip, ApDeleteSyncRequest request) {
        // model.super binds the inner JsonCallback to the model; Integer.MAX_VALUE is the code
        // getResultCode returns for success.
        model.super(commonCallback, Integer.MAX_VALUE, failTip);
        this.model = model;
        this.request = request;
    }

    // Gives the sync callback access to the protected members of this callback
    public static void removeFailedCall(DeleteApCallback deleteCallback, Call call) {
        deleteCallback.removeCall(call);
    }

    public static void removeRespondedCall(DeleteApCallback deleteCallback, Call call) {
        deleteCallback.removeCall(call);
    }

    @Override
    public int getResultCode(JSONObject root) {
        // errCode/result form of the reply; otherwise fall back to "code"
        try {
            int code = root.getInt("errCode");
            boolean isSuc = "success".equals(root.getString("result"));
            // e.g. {"errCode":0,"result":"success"} gives Integer.MAX_VALUE, while errCode 0 with
            // any other result gives 0.
            return isSuc && code == 0 ? Integer.MAX_VALUE : code;
        } catch (JSONException e) {
            return JsonUtil.getIntFromJSON(root, "code");
        }
    }

    @Override
    public void onResponseSuccess(JSONObject root) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.ap_delete_and_sync, builder);
        Call call = ApInfoDetailModel.getSyncRequestCall(model, url, ApInfoDetailModel.getDefaultCookie(model), request);
        // The outer callback is not told anything here; DeleteApSyncCallback reports once the sync
        // request ends.
        call.enqueue(new DeleteApSyncCallback(this));
    }

    public static OasisCallback getOuterCallback(DeleteApCallback deleteCallback) {
        return deleteCallback.callback;
    }

    /**
     * Returns the same callback field as getOuterCallback.
     */
    public static OasisCallback getResponseCallback(DeleteApCallback deleteCallback) {
        return deleteCallback.callback;
    }
}
