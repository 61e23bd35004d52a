/*
 * Maps error codes in an edit-point reply to messages and leaves other handling to JsonCallback.
 * Codes 107, 101, 103, 102 and 109 resolve through the model to the no-permission,
 * project-not-exist, area-not-exist, point-not-exist and name-exists strings, and other codes use
 * the inherited message.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class EditPointCallback extends BaseListModel.JsonCallback<Object> {
    public final XtcsProjectDetailModel model;

    @Override
    public final String getFailureMessage(JSONObject response) {
        int code = JsonUtil.getIntFromJSON(response, "code");
        if (code == 107) {
            return XtcsProjectDetailModel.getEditPointNoPermission(this.model, R.string.oasis_no_permission);
        }
        if (code == 101) {
            return XtcsProjectDetailModel.getEditPointProjectNotExist(this.model, R.string.oasis_project_not_exist);
        }
        if (103 == code) {
            return XtcsProjectDetailModel.getEditPointAreaNotExist(this.model, R.string.oasis_area_not_exist);
        }
        // Here 102 gets the point-not-exist string and 109 the name-exists string, while the
        // edit-region callback returns both codes as bare digits.
        if (102 == code) {
            return XtcsProjectDetailModel.getEditPointPointNotExist(this.model, R.string.oasis_point_not_exist);
        }
        if (109 == code) {
            return XtcsProjectDetailModel.getEditPointNameExist(this.model, R.string.oasis_point_name_exist);
        }
        return super.getFailureMessage(response);
    }

    public EditPointCallback(XtcsProjectDetailModel model2, OasisCallback oasisCallback, int oasis_modify_failure) {
        // The model acts as the enclosing instance of the inner JsonCallback and is kept for the
        // static string helpers.
        model2.super(oasisCallback, 1, oasis_modify_failure);
        this.model = model2;
    }
}
