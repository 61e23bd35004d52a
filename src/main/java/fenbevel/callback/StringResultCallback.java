/*
 * Adapts a JSON response callback so any successful response reports the fixed string given at
 * construction and ignores the response body.
 */
package fenbevel.callback;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONObject;

public final class StringResultCallback extends BaseListModel.CodeJsonCallback<String> {
    public final String value;

    public StringResultCallback(ReportModelImpl reportModel, OasisCallback<String> callback, int responseCodeKey, String value) {
        // The qualified super call binds this inner-class instance to reportModel as its enclosing
        // model.
        reportModel.super(callback, responseCodeKey);
        this.value = value;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) {
        this.callback.onSuccess(this.value);
    }
}
