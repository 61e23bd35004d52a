/*
 * Delivers the CPU samples of a trend reply. The data object is mapped onto CpuTreadBean with the
 * model's JSON helper, and its dataStat list is handed on unchanged. An empty list is reported as
 * a get failure instead of an empty success.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CpuTrendCallback extends BaseListModel.CodeJsonCallback<List<CpuTreadBean.Data>> {

    private final DeviceMonitorModel model;

    public CpuTrendCallback(DeviceMonitorModel model, OasisCallback<List<CpuTreadBean.Data>> callback, int errorMsgId) {
        // model.super binds this inner-class callback to the model instance, which is also kept
        // for the string and JSON bridges.
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        CpuTreadBean bean = (CpuTreadBean) DeviceMonitorModel.parseJson(model, data, CpuTreadBean.class);
        List<CpuTreadBean.Data> dataStat = bean.getDataStat();
        if (ArrayUtil.isEmpty(dataStat)) {
            callback.onFailure(DeviceMonitorModel.getResString(model, R.string.oasis_get_failure));
        } else {
            callback.onSuccess(dataStat);
        }
    }
}
