/*
 * Turns the feedback query reply into a SuggestCountBean: it takes the count object from the
 * reply, maps it with the model's getObjectFromJson and passes it to the caller's callback.
 */
package com.h3c.oasis.other.model.main.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.feedback.SuggestCountBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackCountCallback extends BaseListModel.JsonCallback<SuggestCountBean> {
    public final MineFragmentModel model;

    public FeedbackCountCallback(MineFragmentModel mineFragmentModel, OasisCallback<SuggestCountBean> callback, int i) {
        // The qualified super call supplies the enclosing instance that BaseListModel's inner
        // JsonCallback class requires.
        mineFragmentModel.super(callback, "error", i);
        model = mineFragmentModel;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        // A reply without a count object throws JSONException out of this method.
        JSONObject countJson = jsonObject.getJSONObject("count");
        SuggestCountBean countBean = model.getObjectFromJson(countJson, SuggestCountBean.class);
        callback.onSuccess(countBean);
    }
}
