/*
 * Final step of the submit screen's trusteeship check: packs the reply's state and manager name
 * into one IntStrBean for the caller, with state passed through unchanged.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitManagerStatusCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {

    public SubmitManagerStatusCallback(ReportProblemSubmitModel model, OasisCallback<IntStrBean> callback, int errMsgResId) {
        model.super(callback, errMsgResId);
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONObject dataObj = jsonObject.getJSONObject("data");
        // Both values are read strictly, so a reply that lacks either one fails with JSONException
        // and never reaches the caller.
        int state = dataObj.getInt("state");
        String managerName = dataObj.getString("managerName");

        IntStrBean intStrBean = new IntStrBean();
        intStrBean.setIntValue(state);
        intStrBean.setStrValue(managerName);
        callback.onSuccess(intStrBean);
    }
}
