/*
 * Handles the first trusteeship reply by reading data.isAuthorized. When true, it chains to
 * MineFragmentModel.getTenantTrusteeshipApplyStatus with the same callback, whose result carries
 * state and manager name. Otherwise it ends with an IntStrBean holding -1.
 */
package com.h3c.oasis.other.model.main.impl;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrusteeshipStatusCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {
    public final MineFragmentModel model;

    public TrusteeshipStatusCallback(MineFragmentModel mineFragmentModel, OasisCallback<IntStrBean> callback, int i) {
        mineFragmentModel.super(callback, i);
        model = mineFragmentModel;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        JSONObject dataJson = jsonObject.getJSONObject("data");
        // getBoolean throws JSONException when isAuthorized is missing or not boolean, so no
        // result is produced here.
        boolean trusteeship = dataJson.getBoolean("isAuthorized");
        if (trusteeship) {
            // 已被托管
            model.getTenantTrusteeshipApplyStatus(callback);
        } else {
            IntStrBean result = new IntStrBean();
            result.setIntValue(-1);
            callback.onSuccess(result);
        }
    }
}
