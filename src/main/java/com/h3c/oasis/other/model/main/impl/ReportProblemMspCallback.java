/*
 * Handles the reply to the MSP tenant-detail request, the first step of the MSP problem count. It
 * gathers the non-empty userId of each data entry. Then it either reports an empty IntStrBean or
 * hands the ids to MineFragmentModel.getReportProblemCountReal for the second request.
 */
package com.h3c.oasis.other.model.main.impl;

import android.text.TextUtils;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportProblemMspCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {
    public final MineFragmentModel model;

    public ReportProblemMspCallback(MineFragmentModel mineFragmentModel, OasisCallback<IntStrBean> callback, int i) {
        mineFragmentModel.super(callback, i);
        model = mineFragmentModel;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws when data is absent or not an array, so the count never starts; an
        // empty array leads to the empty result below.
        JSONArray dataJson = jsonObject.getJSONArray("data");
        List<String> tenantIdList = new ArrayList<>();
        if (!ArrayUtil.isEmpty(dataJson)) {
            int jsonLength = dataJson.length();
            for (int i = 0; i < jsonLength; i++) {
                String userId = JsonUtil.getStringFromJSON(dataJson.getJSONObject(i), "userId");
                // Entries whose userId comes back null or empty are left out.
                if (!TextUtils.isEmpty(userId)) {
                    tenantIdList.add(userId);
                }
            }
        }
        // This check keeps getReportProblemCountReal from receiving an empty list, which its
        // id-array loop depends on.
        if (ArrayUtil.isEmpty(tenantIdList)) {
            callback.onSuccess(new IntStrBean());
        } else {
            model.getReportProblemCountReal(tenantIdList, callback);
        }
    }
}
