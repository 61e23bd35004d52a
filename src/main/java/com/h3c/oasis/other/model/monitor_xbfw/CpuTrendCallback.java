/*
 * Turns a CPU trend reply into a TrendCountBean. Each point's CR value becomes the Y value at its
 * position in the list, and the largest value sets the Y limit. It is bound to one model instance
 * as an inner CodeJsonCallback and reports an empty series as a failure.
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
 * CPU 趋势返回值
 */
final public class CpuTrendCallback extends BaseListModel.CodeJsonCallback<TrendCountBean> {

    private final XBFWMonitorFragmentModel outerModel;

    public CpuTrendCallback(XBFWMonitorFragmentModel outerModel,
                            OasisCallback<TrendCountBean> callback, int errorMsg) {
        // The qualified super call binds this callback to outerModel, because CodeJsonCallback is
        // an inner class.
        outerModel.super(callback, errorMsg);
        this.outerModel = outerModel;
    }

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        // A missing data object throws JSONException. An empty dataStat is reported with the
        // generic failure string.
        JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(object.getJSONObject("data"), "dataStat");
        if (!ArrayUtil.isEmpty(dataStat)) {
            ArrayList<Entry> cpuList = new ArrayList<>();
            int maxCount = 0;
            for (int i = 0; i < dataStat.length(); i++) {
                JSONObject jsonObject = dataStat.getJSONObject(i);
                String time = jsonObject.getString("TM");
                int count = jsonObject.getInt("CR");
                CountPointBean pointBean = new CountPointBean();
                pointBean.setCount(count);
                pointBean.setTime(time);
                cpuList.add(pointBean);
                maxCount = Math.max(maxCount, count);
                pointBean.setX(i);
                // X is the point's position in the list, not its time. TM is kept only as the
                // point's time label.
                pointBean.setY(count);
            }
            TrendCountBean countBean = new TrendCountBean();
            int y = TrendCountBean.calculateMaxCount(maxCount);
            countBean.setEntryList(cpuList);
            countBean.setMaxY(y);
            long duration = TimeUtil2.getTrendPointDuration(dataStat, "TM");
            if(duration > 0){
                // 86400000 ms (24 h) divided by the point spacing gives the number of points in
                // one day. A 300000 ms spacing gives 288. A duration of 0 or less leaves maxX
                // unset.
                int maxX = (int) (86400000L / duration);
                countBean.setMaxX(maxX);
            }
            callback.onSuccess(countBean);
        } else {
            callback.onFailure(XBFWMonitorFragmentModel.getModelString(outerModel, R.string.oasis_get_failure));
        }
    }
}
