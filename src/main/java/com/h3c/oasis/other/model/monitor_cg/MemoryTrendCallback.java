/*
 * Builds a memory usage chart series from a trend response: one entry per dataStat point, with the
 * point index as x and its MR value as y, a y-axis bound taken from the peak and an x-axis length
 * taken from the point spacing. CGMonitorFragmentModel.getMemoryTrend enqueues it with the model
 * as owner for its failure text.
 */
package com.h3c.oasis.other.model.monitor_cg;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryTrendCallback extends BaseListModel.CodeJsonCallback<TrendCountBean> {

    private final CGMonitorFragmentModel owner;
    public MemoryTrendCallback(CGMonitorFragmentModel owner, OasisCallback<TrendCountBean> callback, int errorMsgRes) {
        // The inner CodeJsonCallback superclass needs an enclosing instance, which owner.super
        // provides.
        owner.super(callback, errorMsgRes);
        this.owner = owner;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        // getJSONObject throws when data is absent; an empty or missing dataStat reports the
        // get-failure text instead of an empty series.
        JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "dataStat");
        if (ArrayUtil.isEmpty(jsonArray)) {
            callback.onFailure(CGMonitorFragmentModel.getMemoryFailureText(owner, R.string.oasis_get_failure));
        } else {
            List<Entry> list = new ArrayList<>();
            int maxCount = 0;
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject pointJson = jsonArray.getJSONObject(i);
                String time = pointJson.getString("TM");
                // getInt and getString throw on a point without MR or TM, so one bad point fails
                // the whole response.
                int count = pointJson.getInt("MR");
                CountPointBean pointBean = new CountPointBean();
                pointBean.setCount(count);
                pointBean.setTime(time);
                list.add(pointBean);
                maxCount = Math.max(maxCount, count);
                pointBean.setX(i);
                pointBean.setY(count);
            }
            TrendCountBean countBean = new TrendCountBean();
            // The peak starts at 0, so all-zero data passes 0 to calculateMaxCount for the y-axis
            // bound.
            int yRange = TrendCountBean.calculateMaxCount(maxCount);
            countBean.setEntryList(list);
            countBean.setMaxY(yRange);
            //内存 取时间差作为时间间隔
            long timeDiff = TimeUtil2.getTrendPointDuration(jsonArray, "TM");
            // With points 60000 ms apart, maxX is 86400000 / 60000 = 1440 intervals in a day; a
            // zero or negative spacing leaves maxX unset.
            if (timeDiff > 0)
                countBean.setMaxX((int) (24 * 60 * 60 * 1000 / timeDiff));
            callback.onSuccess(countBean);
        }
    }
}
