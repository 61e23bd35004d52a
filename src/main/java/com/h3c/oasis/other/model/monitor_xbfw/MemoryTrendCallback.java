/*
 * Turns a memory trend reply into a TrendCountBean. Each point's MR value becomes the Y value at
 * its position in the list, and the largest value sets the Y limit. It is bound to one model
 * instance as an inner CodeJsonCallback and reports an empty series as a failure.
 */
package com.h3c.oasis.other.model.monitor_xbfw;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内存趋势返回值
 */
final public class MemoryTrendCallback extends BaseListModel.CodeJsonCallback<TrendCountBean> {

    private final XBFWMonitorFragmentModel outerModel;

    public MemoryTrendCallback(XBFWMonitorFragmentModel outerModel, OasisCallback<TrendCountBean> callback,
                               int errorMsg) {
        // CodeJsonCallback is an inner class of the model, so outerModel.super makes outerModel
        // the enclosing instance.
        outerModel.super(callback, errorMsg);
        this.outerModel = outerModel;
    }

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        // A missing data object throws JSONException. An empty dataStat goes to onFailure with the
        // generic failure string.
        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"), "dataStat");
        if (!ArrayUtil.isEmpty(dataStat)) {
            int maxCount = 0;
            ArrayList<Entry> memList = new ArrayList<>();
            for (int i = 0; i < dataStat.length(); i++) {
                JSONObject jsonObject = dataStat.getJSONObject(i);
                String time = jsonObject.getString("TM");
                int count = jsonObject.getInt("MR");
                CountPointBean pointBean = new CountPointBean();
                pointBean.setCount(count);
                pointBean.setTime(time);
                memList.add(pointBean);
                // maxCount starts at 0, so negative MR values never lower the Y limit below what
                // calculateMaxCount gives for 0.
                maxCount = Math.max(maxCount, count);
                pointBean.setX(i);
                pointBean.setY(count);
            }
            TrendCountBean trendCountBean = new TrendCountBean();
            int maxY = TrendCountBean.calculateMaxCount(maxCount);
            trendCountBean.setEntryList(memList);
            trendCountBean.setMaxY(maxY);
            long duration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
            if(duration > 0){
                // 86400000 ms (24 h) divided by the point spacing gives the number of points in a
                // day. A spacing of 600000 ms gives 144. A duration of 0 or less leaves maxX
                // unset.
                int maxX = (int) (86400000L / duration);
                trendCountBean.setMaxX(maxX);
            }
            callback.onSuccess(trendCountBean);
        } else {
            callback.onFailure(XBFWMonitorFragmentModel.getModelString(outerModel, R.string.oasis_get_failure));
        }
    }
}
