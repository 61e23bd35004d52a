/*
 * Turns a reply JSON object into a StrStrBean of its "model" and "serial" strings and hands it to
 * the wrapped callback as a success.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModelSnCallback extends QuickNetCallback<StrStrBean>
{

    public ModelSnCallback(OasisCallback<StrStrBean> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json) throws JSONException
    {
        // getString throws if either key is absent, and QuickNetCallback then reports failure
        // "1001".
        String model = json.getString("model");
        String serial = json.getString("serial");
        callback.onSuccess(new StrStrBean(model, serial));
    }
}
