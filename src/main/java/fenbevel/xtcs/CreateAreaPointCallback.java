/*
 * Turns error codes in a create-region reply into messages and leaves all other handling to
 * JsonCallback. Codes 107 and 101 map to the no-permission and project-not-exist strings via the
 * model. Codes 105, 106 and 110 come back as bare digits, and any other code takes the inherited
 * message.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class CreateAreaPointCallback extends BaseListModel.JsonCallback<Object> {
    public final XtcsCreatePointModel model;

    @Override
    public final String getFailureMessage(JSONObject response) {
        int code = JsonUtil.getIntFromJSON(response, "code");
        if (code == 107) {
            return XtcsCreatePointModel.getNoPermissionString(this.model, R.string.oasis_no_permission);
        }
        if (101 == code) {
            return XtcsCreatePointModel.getProjectNotExistString(this.model, R.string.oasis_project_not_exist);
        }
        if (105 == code) {
            return "105";
        }
        if (106 == code) {
            return "106";
        }
        if (110 == code) {
            return "110";
        }
        return super.getFailureMessage(response);
    }

    public CreateAreaPointCallback(XtcsCreatePointModel model2, OasisCallback oasisCallback, int oasis_add_failure) {
        // A qualified super call is needed because JsonCallback is an inner class of
        // BaseListModel, so the model becomes its enclosing instance.
        model2.super(oasisCallback, 1, oasis_add_failure);
        this.model = model2;
    }
}
