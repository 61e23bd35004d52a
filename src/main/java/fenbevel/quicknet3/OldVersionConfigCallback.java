/*
 * Reports the reply's boolean "hasnetid" field as a success; a missing or non-boolean field
 * throws, and QuickNetCallback turns that into failure "1001".
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class OldVersionConfigCallback extends QuickNetCallback<Boolean>
{
    public OldVersionConfigCallback(OasisCallback<Boolean> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json) throws JSONException
    {
        boolean hasNetID = json.getBoolean("hasnetid");
        callback.onSuccess(hasNetID);
    }
}
