/*
 * Turns the hourly history reply into a HistoryClientCountDetailBean: the data array is parsed
 * through the model, wrapped, given its chart fields, then passed to the caller.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史每小时的人数概览
 */
public final class HistoryHourCountCallback extends BaseListModel.CodeJsonCallback<HistoryClientCountDetailBean> {
    private final ClientMonitorModel model;

    public HistoryHourCountCallback(ClientMonitorModel model, final OasisCallback<HistoryClientCountDetailBean> resultCallback, int errorResId) {
        // CodeJsonCallback is an inner class of BaseListModel, so the model must be given as the
        // enclosing instance.
        model.super(resultCallback, errorResId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONArray jsonArrayFromJSON = responseJson.getJSONArray("data");
        List datas = ClientMonitorModel.parseHourCountList(model, jsonArrayFromJSON);
        HistoryClientCountDetailBean clientCountDetailBeanXx = new HistoryClientCountDetailBean();
        clientCountDetailBeanXx.setData(datas);
        // Runs after setData because it reads the list back from the bean; a missing data array
        // has already thrown JSONException at getJSONArray.
        ClientMonitorModel.prepareHistoryChart(model, clientCountDetailBeanXx);
        callback.onSuccess(clientCountDetailBeanXx);
    }
}
