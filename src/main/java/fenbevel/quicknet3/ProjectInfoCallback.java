/*
 * Reads the project-info reply: error_code 0 gives a TextPair of project owner and project name,
 * and any other code gives a localized failure message from QNUtil.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.QNUtil;

import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.data.TextPair;

public final class ProjectInfoCallback extends QuickNetCallback<TextPair>
{
    public ProjectInfoCallback(OasisCallback<TextPair> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json) throws JSONException
    {
        final int errorCode = json.getInt("error_code");
        if (errorCode == 0)
        {
            // Only a zero code is expected to carry a "data" object; a missing data object or
            // field throws and is reported by QuickNetCallback as "1001".
            JSONObject data = json.getJSONObject("data");
            String project_owner = data.getString("project_owner");
            String project_name = data.getString("project_name");
            String version = data.getString("version");

            TextPair bean = new TextPair();
            // The owner becomes the pair's name and the project name its value.
            bean.setName(project_owner).setValue(project_name);

            callback.onSuccess(bean);
        }
        else
        {
            String reqFailReason = QNUtil.getReqFailReason(errorCode, R.string.oasis_get_failure, R.string.oasis_get_failure_s);
            callback.onFailure(reqFailReason);
        }
    }
}
