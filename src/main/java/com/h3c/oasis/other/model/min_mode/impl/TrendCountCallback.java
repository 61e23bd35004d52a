/*
 * Parses a count trend response with JsonBeanParser.parseCrCountTrend and passes the
 * TrendCountBean to the OasisCallback. A null parse result becomes a failure whose message comes
 * from the enclosing model's getStringResForTrendAlt.
 */
package com.h3c.oasis.other.model.min_mode.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.TrendCountBean;

import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.device.JsonBeanParser;

public final class TrendCountCallback extends BaseListModel.CodeJsonCallback<TrendCountBean> {
    public final MinModeDeviceMonitorFragmentModel outerModel;

    public TrendCountCallback(MinModeDeviceMonitorFragmentModel outerModel, OasisCallback callback, int tag) {
        outerModel.super(callback, tag);
        this.outerModel = outerModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject object) throws JSONException {
        TrendCountBean tempCountEntry = JsonBeanParser.parseCrCountTrend(object);
        if (tempCountEntry == null) {
            // Only a null result becomes a failure here. A JSONException from the parser leaves
            // this method without calling onFailure.
            callback.onFailure(MinModeDeviceMonitorFragmentModel.getStringResForTrendAlt(this.outerModel, R.string.oasis_get_failure));
        } else {
            callback.onSuccess(tempCountEntry);
        }
    }
}
