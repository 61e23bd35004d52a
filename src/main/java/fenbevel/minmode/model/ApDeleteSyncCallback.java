/*
 * Handles the reply to an AP delete and, when it succeeds, sends a follow-up sync request whose
 * outcome DeleteSyncHttpCallback reports. It keeps the model and the sync request so the second
 * call can be built later. The static helpers let DeleteSyncHttpCallback reach the inherited
 * removeCall and callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.listener.CommandBuilder;

public final class ApDeleteSyncCallback extends BaseListModel.JsonCallback<String> {

    private final ApMonitorModel outer;
    private final ApDeleteSyncRequest request;

    public ApDeleteSyncCallback(ApMonitorModel outer, OasisCallback callback, int toast, ApDeleteSyncRequest request) {
        // Integer.MAX_VALUE is the code getResultCode returns on success, as in the restart and
        // rename callbacks.
        outer.super(callback, Integer.MAX_VALUE, toast);
        this.outer = outer;
        this.request = request;
    }

    // 供请求失败时移除请求
    public static void removeCallOnFailure(ApDeleteSyncCallback syncCallback, Call call) {
        syncCallback.removeCall(call);
    }

    // 供收到响应时移除请求
    public static void removeCallOnResponse(ApDeleteSyncCallback syncCallback, Call call) {
        syncCallback.removeCall(call);
    }

    @Override
    public int getResultCode(JSONObject response) {

        // result 为 success 且 errCode 为 0 时视为成功
        try {
            // For example, result success with errCode 0 gives Integer.MAX_VALUE and errCode 4
            // gives 4; without those keys, the code field is used.
            int errCode = response.getInt("errCode");
            boolean success = "success".equals(response.getString("result"));
            if (success && errCode == 0) {
                return Integer.MAX_VALUE;
            }
            return errCode;
        } catch (JSONException ignore) {
            return JsonUtil.getIntFromJSON(response, "code");
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response) {

        // 删除成功后再发起同步请求
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        Call call = ApMonitorModel.startSyncRequest(outer, CommandBuilder.append(
                R.string.ap_delete_and_sync, builder), ApMonitorModel.getCookieValue(outer), request);
        // The caller's callback is not called here; DeleteSyncHttpCallback reports once the sync
        // request ends.
        call.enqueue(new DeleteSyncHttpCallback(this));
    }

    // 供请求失败时取得回调
    public static OasisCallback callbackOnFailure(ApDeleteSyncCallback syncCallback) {
        return syncCallback.callback;
    }

    // 供收到响应时取得回调
    public static OasisCallback callbackOnResponse(ApDeleteSyncCallback syncCallback) {
        return syncCallback.callback;
    }
}
