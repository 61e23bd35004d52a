/*
 * Decodes the token login reply: the required "token-id" string becomes the text of a TextHolder,
 * which is passed on as a success.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.data.TextHolder;

public final class TokenLoginCallback extends QuickNetCallback<TextHolder>
{
    public TokenLoginCallback(OasisCallback<TextHolder> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json) throws JSONException
    {
        // getString throws when "token-id" is absent, and the base class then reports "1001"
        // instead of a success.
        String ID = json.getString("token-id");
        String link = JsonUtil.getStringFromJSON(json, "link");
        String time = JsonUtil.getStringFromJSON(json, "expiry-time");

        TextHolder bean = new TextHolder();
        bean.setText(ID);
        callback.onSuccess(bean);
    }
}
