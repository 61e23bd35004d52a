/*
 * Parses a speed trend response with JsonBeanParser.parseSpeedTrend and forwards the
 * TrendSpeedBean to the OasisCallback. A null parse result becomes a failure whose message comes
 * from the enclosing model's getStringResForTrend.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;

import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.device.JsonBeanParser;

public final class SpeedTrendCallback extends BaseListModel.CodeJsonCallback<TrendSpeedBean> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public SpeedTrendCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback, int tag) {
        outerModel.super(callback, tag);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        TrendSpeedBean trendSpeedBean = JsonBeanParser.parseSpeedTrend(object);
        if (trendSpeedBean == null) {
            // Only a null result becomes a failure here. A JSONException from the parser
            // propagates out of onResponseSuccess instead of reaching onFailure.
            callback.onFailure(MinModeDeviceMonitorFragmentModel.getStringResForTrend(this.outerModel, R.string.oasis_get_failure));
        } else {
            callback.onSuccess(trendSpeedBean);
        }
    }
}
