/*
 * First step of the detail screen's trusteeship check: reads whether the tenant is authorized,
 * then either reports -1 at once or starts the follow-up status request through the stored model,
 * passing the same callback along.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailTrusteeshipCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {
    public final ReportProblemDetailModel model;

    public DetailTrusteeshipCallback(ReportProblemDetailModel model, OasisCallback<IntStrBean> callback, int errMsgResId) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor needs the model
        // as the enclosing instance, which the qualified super call supplies.
        model.super(callback, errMsgResId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONObject dataObj = jsonObject.getJSONObject("data");
        boolean isAuthorized = dataObj.getBoolean("isAuthorized");
        if (isAuthorized) {
            //已开启运营商托管服务, 接下来需要查询托管状态
            ReportProblemDetailModel.requestTrusteeshipStatus(model, callback);

        } else {
            //用状态为-1标识代维客户暂未开启代维服务
            IntStrBean intStrBean = new IntStrBean();
            intStrBean.setIntValue(-1);
            callback.onSuccess(intStrBean);
        }
    }
}
