/*
 * First step of the submit screen's trusteeship check: if the tenant is authorized, it uses the
 * kept model to send the status request; otherwise it answers at once with -1 and no manager name.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitTrusteeshipCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {
    public final ReportProblemSubmitModel model;
    
    public SubmitTrusteeshipCallback(ReportProblemSubmitModel model, OasisCallback<IntStrBean> callback, int errMsgResId) {
        // The qualified super call supplies the model as the enclosing instance that the inner
        // CodeJsonCallback class requires.
        model.super(callback, errMsgResId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONObject dataObj = jsonObject.getJSONObject("data");
        boolean isAuthorized = dataObj.getBoolean("isAuthorized");
        if (isAuthorized) {
            //已开启运营商托管服务, 接下来需要查询托管状态
            ReportProblemSubmitModel.requestTrusteeshipStatus(model, callback);

        } else {
            //用状态为-1标识代维客户暂未开启代维服务
            IntStrBean intStrBean = new IntStrBean();
            intStrBean.setIntValue(-1);
            callback.onSuccess(intStrBean);
        }
    }
}
