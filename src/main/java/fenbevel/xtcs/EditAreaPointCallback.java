/*
 * Maps error codes in an edit-region reply to messages and leaves success and other handling to
 * JsonCallback. Codes 107, 101 and 103 resolve through the model to the no-permission,
 * project-not-exist and area-not-exist strings. Codes 102, 109 and 106 come back as bare digits,
 * and other codes get the inherited message.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class EditAreaPointCallback extends BaseListModel.JsonCallback<Object> {
    public final XtcsEditAreaModel model;

    @Override
    public final String getFailureMessage(JSONObject response) {
        int code = JsonUtil.getIntFromJSON(response, "code");
        if (code == 107) {
            return XtcsEditAreaModel.getNoPermissionString(this.model, R.string.oasis_no_permission);
        }
        if (code == 101) {
            return XtcsEditAreaModel.getProjectNotExistString(this.model, R.string.oasis_project_not_exist);
        }
        if (103 == code) {
            return XtcsEditAreaModel.getAreaNotExistString(this.model, R.string.oasis_area_not_exist);
        }
        if (102 == code) {
            return "102";
        }
        if (109 == code) {
            return "109";
        }
        if (106 == code) {
            return "106";
        }
        return super.getFailureMessage(response);
    }

    public EditAreaPointCallback(XtcsEditAreaModel model2, OasisCallback oasisCallback, int oasis_modify_failure) {
        // The model is passed as the enclosing instance of the inner JsonCallback and is also kept
        // in a field for the static string helpers.
        model2.super(oasisCallback, 1, oasis_modify_failure);
        this.model = model2;
    }
}
