/*
 * Maps error codes in an add-point reply to messages and leaves other handling to JsonCallback.
 * Codes 107, 101, 103, 106 and 109 resolve through the model to the no-permission,
 * project-not-exist, area-not-exist, count-limit and name-exists strings, and other codes use the
 * inherited message.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class AddPointCallback extends BaseListModel.JsonCallback<Object> {
    public final XtcsProjectDetailModel model;

    @Override
    public final String getFailureMessage(JSONObject response) {
        int code = JsonUtil.getIntFromJSON(response, "code");
        if (code == 107) {
            return XtcsProjectDetailModel.getAddPointNoPermission(this.model, R.string.oasis_no_permission);
        }
        if (code == 101) {
            return XtcsProjectDetailModel.getAddPointProjectNotExist(this.model, R.string.oasis_project_not_exist);
        }
        if (103 == code) {
            return XtcsProjectDetailModel.getAddPointAreaNotExist(this.model, R.string.oasis_area_not_exist);
        }
        // Here 106 maps to the count-limit string, while the create-region and edit-region
        // callbacks return 106 as bare digits, so the same code reads differently per endpoint.
        if (106 == code) {
            return XtcsProjectDetailModel.getAddPointCountLimitFailure(this.model, R.string.oasis_xtcs_add_point_failure_by_count_10);
        }
        if (109 == code) {
            return XtcsProjectDetailModel.getAddPointNameExist(this.model, R.string.oasis_point_name_exist);
        }
        return super.getFailureMessage(response);
    }

    public AddPointCallback(XtcsProjectDetailModel model2, OasisCallback oasisCallback, int oasis_add_failure) {
        // The model is the enclosing instance of the inner JsonCallback and is also kept for the
        // string helpers.
        model2.super(oasisCallback, 1, oasis_add_failure);
        this.model = model2;
    }
}
