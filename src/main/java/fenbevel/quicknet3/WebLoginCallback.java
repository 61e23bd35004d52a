/*
 * Reports success as true when the JSON reply has a "sessionid" key and false otherwise; it never
 * reports a failure itself.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;

import org.json.JSONObject;

public final class WebLoginCallback extends QuickNetCallback<Boolean>
{
    public WebLoginCallback(OasisCallback<Boolean> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json)
    {
        callback.onSuccess(json.has("sessionid"));
    }
}
