/*
 * Maps error codes in a delete-region reply to messages and leaves other handling to JsonCallback.
 * Codes 107, 101 and 103 resolve through the model to the no-permission, project-not-exist and
 * area-not-exist strings, and other codes use the inherited message.
 */
package fenbevel.xtcs;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class DeleteAreaCallback extends BaseListModel.JsonCallback<Object> {
    public final XtcsProjectDetailModel model;

    @Override
    public final String getFailureMessage(JSONObject response) {
        int code = JsonUtil.getIntFromJSON(response, "code");
        if (code == 107) {
            return XtcsProjectDetailModel.getDeleteAreaNoPermission(this.model, R.string.oasis_no_permission);
        }
        if (code == 101) {
            return XtcsProjectDetailModel.getDeleteAreaProjectNotExist(this.model, R.string.oasis_project_not_exist);
        }
        if (103 == code) {
            return XtcsProjectDetailModel.getDeleteAreaAreaNotExist(this.model, R.string.oasis_area_not_exist);
        }
        return super.getFailureMessage(response);
    }

    public DeleteAreaCallback(XtcsProjectDetailModel model2, OasisCallback oasisCallback, int oasis_delete_failure) {
        // The model serves as the enclosing instance of the inner JsonCallback and is kept for the
        // static string helpers.
        model2.super(oasisCallback, 1, oasis_delete_failure);
        this.model = model2;
    }
}
