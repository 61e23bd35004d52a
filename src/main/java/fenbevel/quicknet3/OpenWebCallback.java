/*
 * Returns every reply unparsed, as the string form of its JSON, through onSuccess. error_code is
 * never checked, so interpreting it is left to the caller.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;

import org.json.JSONObject;

public final class OpenWebCallback extends QuickNetCallback<String> {
    public OpenWebCallback(OasisCallback<String> callback) {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject response) {

        callback.onSuccess(response.toString());
    }
}
