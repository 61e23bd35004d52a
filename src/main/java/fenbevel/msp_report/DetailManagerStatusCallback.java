/*
 * Second step of the detail screen's trusteeship check: turns the status reply into one IntStrBean
 * holding the state and the manager name for the caller.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailManagerStatusCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {

    public DetailManagerStatusCallback(ReportProblemDetailModel model, OasisCallback<IntStrBean> callback, int errMsgResId) {
        model.super(callback, errMsgResId);
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONObject dataObj = jsonObject.getJSONObject("data");
        // Both fields are required; a missing state or managerName throws JSONException instead of
        // producing a partial bean.
        int state = dataObj.getInt("state");
        String managerName = dataObj.getString("managerName");

        IntStrBean intStrBean = new IntStrBean();
        intStrBean.setIntValue(state);
        intStrBean.setStrValue(managerName);
        callback.onSuccess(intStrBean);
    }
}
