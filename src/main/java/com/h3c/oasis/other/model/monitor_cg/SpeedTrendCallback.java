/*
 * Turns a rate-trend response into a TrendSpeedBean for a chart with upload drawn above the axis
 * and download below it, both sides scaled to one shared maximum.
 * CGMonitorFragmentModel.getSpeedTrend enqueues it; the parent CodeJsonCallback holds the caller's
 * callback and calls onResponseSuccess with the parsed body. The owning model supplies the failure
 * and unit texts through its static accessors.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpeedTrendCallback extends BaseListModel.CodeJsonCallback<TrendSpeedBean> {

    /**
     * owner serves both as the enclosing instance for the inner superclass and for the string
     * lookups later on.
     */
    private final CGMonitorFragmentModel owner;
    public SpeedTrendCallback(CGMonitorFragmentModel owner, OasisCallback<TrendSpeedBean> callback, int errorMsgRes) {
        // CodeJsonCallback is an inner class of BaseListModel, so its constructor needs an
        // enclosing instance; owner.super binds this callback to the given model.
        owner.super(callback, errorMsgRes);
        this.owner = owner;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        // A missing data object is reported with the get-failure text instead of throwing.
        JSONObject data = JsonUtil.getJSONObjectFromJSON(response, "data");
        if (data == null) {
            callback.onFailure(CGMonitorFragmentModel.getSpeedFailureText(owner, R.string.oasis_get_failure));
            return;
        }
        JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
        if (ArrayUtil.isEmpty(jsonArray)) {
            // An empty or missing dataStat array reports the literal text dataStat == null as the
            // failure message.
            callback.onFailure("dataStat == null");
            return;
        }
        int length = jsonArray.length();
        List<Entry> uploadList = new ArrayList<>();
        List<Entry> downloadList = new ArrayList<>();
        float maxUp = 0f;
        float maxDown = 0f;
        for (int i = 0; i < length; ++i) {
            JSONObject pointJson = jsonArray.getJSONObject(i);
            float upload = JsonUtil.getFloatFromJSON(pointJson, "US");
            float download = JsonUtil.getFloatFromJSON(pointJson, "DS");
            String time = JsonUtil.getStringFromJSON(pointJson, "TM");
            SpeedPointBean uploadBean = new SpeedPointBean();
            SpeedPointBean downloadBean = new SpeedPointBean();
            uploadBean.setSpeed(upload);
            downloadBean.setSpeed(download);
            uploadBean.setTime(time);
            downloadBean.setTime(time);
            uploadBean.setX(i);
            downloadBean.setX(i);
            // Upload y is floored at 1E-4 and download y capped at -1E-4, so zero readings stay
            // just off the axis: US 0 and DS 3 give y values 1E-4 and -3.
            float positiveDown = Math.max(upload, 1E-4f);
            //因为是负值，所以取最小（大）值
            float negativeDown = Math.min(-download, -1E-4f);
            uploadBean.setY(positiveDown);
            downloadBean.setY(negativeDown);
            maxUp = Math.max(maxUp, upload);
            maxDown = Math.max(maxDown, download);
            uploadList.add(uploadBean);
            downloadList.add(downloadBean);
        }
        TrendSpeedBean speedBean = new TrendSpeedBean();
        // Must stay in the order of the unit index returned in element 1 of computeYAndUnit, which
        // has to lie in 0 to 3.
        String[] units = new String[]{
                CGMonitorFragmentModel.getKbpsUnitText(owner, R.string.unit_kbps),
                CGMonitorFragmentModel.getMbpsUnitText(owner, R.string.unit_mbps),
                CGMonitorFragmentModel.getGbpsUnitText(owner, R.string.unit_gbps),
                CGMonitorFragmentModel.getTbpsUnitText(owner, R.string.unit_tbps)
        };
        int[] downYAndUnit = TrendSpeedBean.computeYAndUnit(maxDown);
        speedBean.setDownMaxY(downYAndUnit[0]);
        speedBean.setDownUnit(units[downYAndUnit[1]]);

        int[] upYAndUnit = TrendSpeedBean.computeYAndUnit(maxUp);
        speedBean.setUpMaxY(upYAndUnit[0]);
        speedBean.setUpUnit(units[upYAndUnit[1]]);
        //如果都是0，则 maxValue 给1
        //如果最大的值是上传，那么就用上传的最大值，在调整下载
        //如果最大的值是下载，那么就用下载的最大值，在调整上传
        if (maxDown <= 0f && maxUp <= 0f) {
            // All readings are zero: the maximum is fixed at 1 and no entry is rescaled.
            speedBean.setMaxValue(1f);
        } else if (maxUp > maxDown) {
            float maxYValue = TrendSpeedBean.getMaxValue(upYAndUnit);
            speedBean.setMaxValue(maxYValue);
            if (maxDown > 0f) {
                // The side with the smaller peak is multiplied by the ratio of the bounds so both
                // series reach the same height: bounds 100 and 20 give scale 5, turning a download
                // y of -4 into -20.
                float scale = maxYValue / TrendSpeedBean.getMaxValue(downYAndUnit);
                for (int i = 0; i < downloadList.size(); ++i) {
                    Entry entry = downloadList.get(i);
                    entry.setY(entry.getY() * scale);
                }
            }

        } else if (maxDown > maxUp) {
            float maxYValue = TrendSpeedBean.getMaxValue(downYAndUnit);
            speedBean.setMaxValue(maxYValue);
            if (maxUp > 0f) {
                float scale = maxYValue / TrendSpeedBean.getMaxValue(upYAndUnit);
                for (int i = 0; i < uploadList.size(); ++i) {
                    Entry entry = uploadList.get(i);
                    entry.setY(entry.getY() * scale);
                }
            }
        } else {
            speedBean.setMaxValue(TrendSpeedBean.getMaxValue(upYAndUnit));
        }
        speedBean.setUpEntryList(uploadList);
        speedBean.setDownEntryList(downloadList);

        callback.onSuccess(speedBean);
    }
}
