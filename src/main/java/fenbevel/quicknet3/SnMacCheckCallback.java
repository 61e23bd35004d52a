/*
 * Decodes the role-check reply. error_code 0 gives true only for the role "manager" in any letter
 * case, 210 gives failure "3011", and any other code gives a localized login-failure message.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.QNUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnMacCheckCallback extends QuickNetCallback<Boolean>
{
    public SnMacCheckCallback(OasisCallback<Boolean> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json) throws JSONException
    {

        final int errorCode = json.getInt("error_code");
        if (errorCode == 0)
        {
            JSONObject data = json.getJSONObject("data");
            String role = data.getString("role");
            // Any other role, e.g. "user", is a success with false, not a failure.
            callback.onSuccess("manager".equalsIgnoreCase(role));
        }
        else if (errorCode == 210)
        {
            callback.onFailure("3011");
        }
        else
        {
            String message = QNUtil.getReqFailReason(errorCode, R.string.oasis_login_failure, R.string.oasis_login_fail_s);
            callback.onFailure(message);
        }
    }

}
