/*
 * Receives the result of the sync request sent after an AP delete and reports success to the
 * delete's caller whether the sync worked or not, unless the call was canceled.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class DeleteSyncHttpCallback extends OkHttpCallback {

    private final ApDeleteSyncCallback outer;

    public DeleteSyncHttpCallback(ApDeleteSyncCallback outer) {
        this.outer = outer;
    }

    // 同步失败不影响删除结果，仍回调成功
    @Override
    public void onFailure(Call call, IOException e) {

        // The call is removed before the cancel check, so a canceled call is still removed but
        // reports nothing.
        ApDeleteSyncCallback.removeCallOnFailure(outer, call);
        if (call.isCanceled()) return;
        super.onFailure(call, e);
        ApDeleteSyncCallback.callbackOnFailure(outer).onSuccess(null);
    }

    @Override
    public void onRequestResponse(Call call, Response response) {

        ApDeleteSyncCallback.removeCallOnResponse(outer, call);
        if (call.isCanceled()) return;
        try {
            if (response.body() != null) {
                // string() reads and consumes the body, which is only logged here.
                LogUtil.e(response.body().string());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApDeleteSyncCallback.callbackOnResponse(outer).onSuccess(null);
    }
}
