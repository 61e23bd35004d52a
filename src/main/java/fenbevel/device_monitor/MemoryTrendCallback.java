/*
 * Delivers the memory samples of a trend reply. The data object is mapped onto MemoryTrendBean
 * with the model's JSON helper, and its dataStat list is passed on unchanged. An empty list is
 * reported as a get failure instead of as an empty success.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryTrendCallback extends BaseListModel.CodeJsonCallback<List<MemoryTrendBean.Data>> {

    private final DeviceMonitorModel model;

    public MemoryTrendCallback(DeviceMonitorModel model, OasisCallback<List<MemoryTrendBean.Data>> callback, int errorMsgId) {
        // model.super binds this inner-class callback to the model instance, which is also kept
        // for the string and JSON bridges.
        model.super(callback, errorMsgId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        MemoryTrendBean bean = (MemoryTrendBean) DeviceMonitorModel.parseJson(model, data, MemoryTrendBean.class);
        List<MemoryTrendBean.Data> dataStat = bean.getDataStat();
        if (ArrayUtil.isEmpty(dataStat)) {
            callback.onFailure(DeviceMonitorModel.getResString(model, R.string.oasis_get_failure));
        } else {
            callback.onSuccess(dataStat);
        }
    }
}
