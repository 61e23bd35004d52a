/*
 * Handles the daily history reply like the hourly one: parse the data array through the model,
 * wrap it in a HistoryClientCountDetailBean, add chart fields and deliver it.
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
 * 历史每天的人数概览
 */
public final class HistoryDayCountCallback extends BaseListModel.CodeJsonCallback<HistoryClientCountDetailBean> {
    private final ClientMonitorModel model;

    public HistoryDayCountCallback(ClientMonitorModel model, final OasisCallback<HistoryClientCountDetailBean> resultCallback, int errorResId) {
        // Qualified super call: the model is the enclosing instance that the inner
        // CodeJsonCallback needs.
        model.super(resultCallback, errorResId);
        this.model = model;
    }

    @Override
    public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONArray jsonArrayFromJSON = responseJson.getJSONArray("data");
        List datas = ClientMonitorModel.parseDayCountList(model, jsonArrayFromJSON);
        HistoryClientCountDetailBean clientCountDetailBeanXx = new HistoryClientCountDetailBean();
        clientCountDetailBeanXx.setData(datas);
        // Must follow setData, since the chart helper reads the list from the bean; with samples a
        // day apart it sets one point per day.
        ClientMonitorModel.prepareHistoryChart(model, clientCountDetailBeanXx);
        callback.onSuccess(clientCountDetailBeanXx);
    }
}
