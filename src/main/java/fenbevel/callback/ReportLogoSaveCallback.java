/*
 * Handles the reply to the second step of a logo edit, the save of the uploaded logo url into the
 * report. A success code hands the saved url to the caller, so the edit screen can show the new
 * logo; any other code is reported by CodeJsonCallback with the message id given.
 */
package fenbevel.callback;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportLogoSaveCallback extends BaseListModel.CodeJsonCallback<String> {

    public final ReportModelImpl model;
    /**
     * The url that was saved; the save reply does not carry it.
     */
    public final String logoUrl;

    public ReportLogoSaveCallback(ReportModelImpl model, OasisCallback cb, int id, String logoUrl) {
        model.super(cb, id);
        this.model = model;
        this.logoUrl = logoUrl;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        callback.onSuccess(logoUrl);
    }
}
