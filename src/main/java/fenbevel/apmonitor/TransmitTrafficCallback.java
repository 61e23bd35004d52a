/*
 * Turns a top-N transmitted-traffic response into a list of ApTopBeanData, fills in each entry's
 * share of the total and its display value, and then delivers the list to the caller's callback.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ap下发流量-callback
 */
 public final class TransmitTrafficCallback extends BaseListModel.CodeJsonCallback<List<ApTopBeanData>> {
    public final ApMonitorModel model;
    public TransmitTrafficCallback(ApMonitorModel model, OasisCallback<List<ApTopBeanData>> callback, int defaultFailRsId) {
        // CodeJsonCallback is an inner class of BaseListModel, so the model is passed as its
        // enclosing instance and also kept for the parse helper.
        model.super(callback, defaultFailRsId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response, "data");
        List<ApTopBeanData> beanDatas = ApMonitorModel.parseTransmitTraffic(this.model, array);
        if (!ArrayUtil.isEmpty(beanDatas)) {
            double totalTransmitFlow = 0d;
            for (ApTopBeanData beanData : beanDatas) {
                totalTransmitFlow += beanData.getTransmitTraffic();
            }
            for (ApTopBeanData beanData : beanDatas) {
                // Each share of the summed traffic is rounded to a whole percent, so traffic 30,
                // 50 and 20 gives 30, 50 and 20. If all traffic is 0 the quotient is NaN, which
                // Math.round turns into 0.
                beanData.setPercent((int) Math.round(beanData.getTransmitTraffic() / totalTransmitFlow * 100));
                // Traffic is multiplied by 1024 and rounded before FlowSpeedUtil formats it, so
                // 1.5 becomes 1536.
                beanData.setValue(FlowSpeedUtil.flowTransUnit(Math.round(beanData.getTransmitTraffic() * 1024)));
            }
        }
        // An empty list is passed on exactly as the parser returned it, with no percentages set.
        callback.onSuccess(beanDatas);
    }
}
