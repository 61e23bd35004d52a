/*
 * Sums the task counts of all groups in the reply and returns them as three strings in a fixed
 * order: waiting, in progress and completed. Each group's countData object supplies the three
 * numbers.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计等待中、进行中、已完成数量的回调
 */
public final class TaskCountCallback extends BaseListModel.CodeJsonCallback<List<String>> {

    public TaskCountCallback(HomeModel homeModel, OasisCallback<List<String>> callback,
                             int errMsgId) {
        // Qualified super call, because CodeJsonCallback is an inner class of BaseListModel.
        homeModel.super(callback, errMsgId);

    }

    @Override
    public final void onResponseSuccess(JSONObject json) {
        JSONArray groupJsonArray = JsonUtil.getJSONArrayFromJSON(json, "data");
        List<String> res = new ArrayList<>();
        // An empty array gives an empty list rather than three zeros, so callers must handle both
        // sizes.
        if (!ArrayUtil.isEmpty(groupJsonArray)) {
            int size = groupJsonArray.length();
            int nodoCount = 0;
            int warningCount = 0;
            int errorCount = 0;
            for (int i = 0; i < size; i++) {
                JSONObject groupJson = null;
                // If a field fails to parse, the rest of that group is skipped, but the fields
                // added before the failure stay in the totals.
                try {
                    groupJson = groupJsonArray.getJSONObject(i);
                    JSONObject countData=groupJson.getJSONObject("countData");
                    // Whatever the variable names say, these add up waitingCount, progressingCount
                    // and completeCount in that order.
                    nodoCount+=countData.getInt("waitingCount");
                    warningCount+=countData.getInt("progressingCount");
                    errorCount+=countData.getInt("completeCount");

                } catch (Exception e) {
                }

            }
            // For example, two groups with waiting 1 and 2, in progress 0 and 4, and completed 3
            // and 3 give ["3","4","6"].
            res.add(nodoCount + "");
            res.add(warningCount + "");
            res.add(errorCount + "");

        }
        callback.onSuccess(res);
    }

}
