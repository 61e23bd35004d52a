/*
 * Ends the delete flow after the sync request to ap_delete_and_sync. Both the failure path and the
 * response path first pass the call to the delete callback's removeCall, return silently if the
 * call was canceled, and otherwise report onSuccess(null) to the caller's callback; a response
 * body is only logged.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 删除配置同步回调
 */
class DeleteApSyncCallback extends OkHttpCallback {

    private final DeleteApCallback deleteCallback;

    public DeleteApSyncCallback(DeleteApCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // removeCall runs before the canceled check, so a canceled call is passed to it as well.
        DeleteApCallback.removeFailedCall(deleteCallback, call);
        if (call.isCanceled()) {
            return;
        }
        super.onFailure(call, e);
        DeleteApCallback.getOuterCallback(deleteCallback).onSuccess(null);
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        DeleteApCallback.removeRespondedCall(deleteCallback, call);
        if(call.isCanceled()) {
            return;
        }
        try {
            ResponseBody body = response.body();
            if (body != null) {
                // body.string() can throw IOException; any exception is printed and the callback
                // below still runs.
                LogUtil.e(body.string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeleteApCallback.getResponseCallback(deleteCallback).onSuccess(null);
    }
}
