/*
 * Parses a speed trend with the same JsonBeanParser.parseSpeedTrend as SpeedTrendCallback and
 * forwards the TrendSpeedBean. The only difference is the failure text, which comes from the
 * enclosing model's getStringResForPorts when the parser returns null.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.device.JsonBeanParser;

public final class SpeedTrendAltCallback extends BaseListModel.CodeJsonCallback<TrendSpeedBean> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public SpeedTrendAltCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback, int tag) {
        outerModel.super(callback, tag);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        TrendSpeedBean trendSpeedBean = JsonBeanParser.parseSpeedTrend(object);
        if (trendSpeedBean == null) {
            // Only a null result becomes a failure here. A JSONException from the parser leaves
            // this method without calling onFailure.
            callback.onFailure(MinModeDeviceMonitorFragmentModel.getStringResForPorts(this.outerModel, R.string.oasis_get_failure));
        } else {
            callback.onSuccess(trendSpeedBean);
        }
    }
}
