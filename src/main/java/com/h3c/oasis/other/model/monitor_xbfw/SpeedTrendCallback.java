/*
 * Turns a device rate-trend reply into a TrendSpeedBean with an upload series above zero and a
 * download series below it. Both halves share one value range: the side with the smaller peak is
 * rescaled onto the larger side's axis. It extends the model's inner CodeJsonCallback, so it is
 * bound to one XBFWMonitorFragmentModel and reads unit strings through that model's accessor.
 */
package com.h3c.oasis.other.model.monitor_xbfw;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.SpeedPointBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import java.util.ArrayList;

import fenbevel.device.ChartEntryUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 速率趋势返回值
 */
final public class SpeedTrendCallback extends BaseListModel.CodeJsonCallback<TrendSpeedBean> {

    private final XBFWMonitorFragmentModel outerModel;

    public SpeedTrendCallback(XBFWMonitorFragmentModel outerModel, OasisCallback<TrendSpeedBean> callback,
                              int errorMsg) {
        // CodeJsonCallback is an inner class of the model, so the qualified super call binds this
        // callback to outerModel as its enclosing instance.
        outerModel.super(callback, errorMsg);
        this.outerModel = outerModel;
    }

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        JSONObject data = JsonUtil.getJSONObjectFromJSON(object, "data");
        // A missing data object is reported with the generic failure string. An empty dataStat is
        // reported with the literal text "dataStat == null" instead.
        if (data != null) {
            JSONArray dataStat = JsonUtil.getJSONArrayFromJSON(data, "dataStat");
            if (!ArrayUtil.isEmpty(dataStat)) {
                int length = dataStat.length();
                ArrayList<Entry> upEntryList = new ArrayList<>();
                ArrayList<Entry> downEntryList = new ArrayList<>();
                // 统计最大值
                float maxUp = 0, maxDown = 0;
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = dataStat.getJSONObject(i);
                    float upSpeed = JsonUtil.getFloatFromJSON(jsonObject, "US");
                    float downSpeed = JsonUtil.getFloatFromJSON(jsonObject, "DS");
                    String time = JsonUtil.getStringFromJSON(jsonObject, "TM");
                    SpeedPointBean upPointBean = new SpeedPointBean();
                    SpeedPointBean downPointBean = new SpeedPointBean();
                    upPointBean.setSpeed(upSpeed);
                    downPointBean.setSpeed(downSpeed);
                    upPointBean.setTime(time);
                    downPointBean.setTime(time);
                    upPointBean.setX(i);
                    downPointBean.setX(i);

                    // Y 值：上行为正，下行为负
                    float upValue = Math.max(upSpeed, 0.0001f);
                    upPointBean.setY(upValue);
                    float downValue = Math.min(-downSpeed, -0.0001f);
                    downPointBean.setY(downValue);

                    // 记录最大值
                    maxUp = Math.max(maxUp, upSpeed);
                    maxDown = Math.max(maxDown, downSpeed);

                    // 点的集合
                    upEntryList.add(upPointBean);
                    downEntryList.add(downPointBean);
                }
                TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
                // 单位
                String[] units = {
                        XBFWMonitorFragmentModel.getModelString(outerModel, R.string.unit_kbps),
                        XBFWMonitorFragmentModel.getModelString(outerModel, R.string.unit_mbps),
                        XBFWMonitorFragmentModel.getModelString(outerModel, R.string.unit_gbps),
                        XBFWMonitorFragmentModel.getModelString(outerModel, R.string.unit_tbps)
                };
                // down
                int[] yAndUnitDown = TrendSpeedBean.computeYAndUnit(maxDown);
                // computeYAndUnit returns {max Y, unit index}. The index picks one of the four
                // unit strings, so it must be between 0 and 3.
                trendSpeedBean.setDownMaxY(yAndUnitDown[0]);
                trendSpeedBean.setDownUnit(units[yAndUnitDown[1]]);
                // up
                int[] yAndUnitUp = TrendSpeedBean.computeYAndUnit(maxUp);
                trendSpeedBean.setUpMaxY(yAndUnitUp[0]);
                trendSpeedBean.setUpUnit(units[yAndUnitUp[1]]);

                float maxValue;
                // When there is no traffic either way the maximum is 1, and no series is scaled.
                if (maxDown <= 0 && maxUp <= 0) {
                    maxValue = 1;
                } else if (maxUp > maxDown) {
                    // 最大值在 up
                    maxValue = TrendSpeedBean.getMaxValue(yAndUnitUp);
                    // 需要对 down 按比例缩放
                    if (maxDown > 0) {
                        float maxDownValue = TrendSpeedBean.getMaxValue(yAndUnitDown);
                        // For example, if getMaxValue gave 100 for up and 10 for down, scale would
                        // be 10 and a down point at -5 would become -50.
                        float scale = maxValue / maxDownValue;
                        // 缩放 Y 值并返回下一个下标
                        for (int i = 0; i < downEntryList.size(); ) {
                            Entry entry = downEntryList.get(i);
                            i = ChartEntryUtil.scaleYAndSum(entry, scale, i, 1);
                        }
                    }
                } else if (maxDown > maxUp) {
                    // 最大值在 down
                    maxValue = TrendSpeedBean.getMaxValue(yAndUnitDown);
                    // 需要对 up 按比例缩放
                    if (maxUp > 0) {
                        float maxUpValue = TrendSpeedBean.getMaxValue(yAndUnitUp);
                        float scale = maxValue / maxUpValue;
                        // 缩放 Y 值并返回下一个下标
                        for (int i = 0; i < upEntryList.size(); ) {
                            Entry entry = upEntryList.get(i);
                            // The mirror case: up points are scaled onto the down side's axis, and
                            // the loop advances the same way.
                            i = ChartEntryUtil.scaleYAndSum(entry, scale, i, 1);
                        }
                    }
                } else {
                    // 最大值相等
                    maxValue = TrendSpeedBean.getMaxValue(yAndUnitUp);
                }

                trendSpeedBean.setMaxValue(maxValue);
                trendSpeedBean.setUpEntryList(upEntryList);
                trendSpeedBean.setDownEntryList(downEntryList);
                callback.onSuccess(trendSpeedBean);
            } else {
                callback.onFailure("dataStat == null");
            }
        } else {
            callback.onFailure(XBFWMonitorFragmentModel.getModelString(outerModel, R.string.oasis_get_failure));
        }
    }
}
