/*
 * Handles the reply to a logo upload: it takes the first stored file path and starts the second
 * step, saving that path as the report logo through saveReportLogo. The save runs on the UI
 * thread, and only while the model is still live.
 */
package fenbevel.callback;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportLogoCallback extends BaseListModel.CodeJsonCallback<String> {

    public final ReportModelImpl model;
    /**
     * Carried from editReportLogo because the upload reply does not identify the shop.
     */
    public final long shopId;

    public ReportLogoCallback(ReportModelImpl model, OasisCallback cb, int id, long shopId) {
        model.super(cb, id);
        this.model = model;
        this.shopId = shopId;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        JSONObject respData = json.getJSONObject("data");
        JSONArray file = respData.getJSONArray("filePath");
        // Only the first entry of filePath is used; an empty array throws JSONException out of
        // this method.
        String url = file.getString(0);
        try {
            // fails on a malformed url before it is saved
            new Request.Builder().url(url).build();
            ReportModelImpl.runOnUi(this.model, () -> {
                // If the model was released or its call list is gone by now, the save is skipped
                // and the callback is never called.
                if (!ReportModelImpl.isReleased(model) && (ReportModelImpl.getCallList(model) != null)) {
                    ReportModelImpl.saveReportLogo(model, shopId, url, callback);
                }
            });
        } catch (Exception e) {
            this.callback.onFailure(ReportModelImpl.getResString(this.model, R.string.oasis_edit_failure));
        }
    }
}
