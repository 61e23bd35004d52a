/*
 * Handles the end of one transfer-info request for a device, success or failure, by issuing the
 * next requestTransInfo call with the same request id, device and callback. The follow-up is
 * posted to the UI thread, and it is sent only while the model's release check is false and its
 * call list is non-null. Every outcome therefore leads to another request until the model stops
 * passing that check.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.min_mode.impl.FarTransFragmentModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FarTransCallback extends OkHttpCallback {
    public final FarTransFragmentModel fragmentModel;
    public final long requestId;
    public final DeviceBean device;
    public final OasisCallback callback;

    public FarTransCallback(FarTransFragmentModel model, long id, DeviceBean devBean,
                            OasisCallback cb) {
        fragmentModel = model;

        requestId = id;
        device = devBean;
        callback = cb;
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        // Base failure handling runs first, before the follow-up request is posted.
        super.onFailure(call, e);
        FarTransFragmentModel.runOnUiFinal(fragmentModel, () -> {
            if (!FarTransFragmentModel.isRelease(fragmentModel)
                    && FarTransFragmentModel.getCallList(fragmentModel) != null) {
                FarTransFragmentModel.requestTransInfo(fragmentModel, requestId, device, callback);
            }
        });
    }

    @Override
    public final void onRequestResponse(Call call, final Response response) {
        try {
            // Any exception while reading the body is swallowed, so a malformed response still
            // leads to the follow-up request.
            getResponseResult(response);
        } catch (Exception e) {
            // ignored
        }
        // The success path goes through runOnUiChecked, isReleaseEnv and getCallListBackup, while
        // the failure path uses runOnUiFinal, isRelease and getCallList.
        FarTransFragmentModel.runOnUiChecked(fragmentModel, () -> {
            if (!FarTransFragmentModel.isReleaseEnv(fragmentModel)
                    && FarTransFragmentModel.getCallListBackup(fragmentModel) != null) {
                FarTransFragmentModel.requestTransInfo(fragmentModel, requestId, device, callback);
            }
        });
    }
}
