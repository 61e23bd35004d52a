/*
 * Handles the tenant list reply for HomeModel.getReportProblemCount. It collects each tenant's
 * non-empty userId and, when any exist, starts the problem count query through
 * HomeModel.queryProblemCountByUsers, passing along the original caller's callback.
 */
package fenbevel.home;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TenantUserIdCallback extends BaseListModel.CodeJsonCallback<List<String>> {

    private final HomeModel homeModel;

    public TenantUserIdCallback(HomeModel homeModel, OasisCallback<List<String>> callback, int stringResId) {
        // CodeJsonCallback is an inner class of BaseListModel, so homeModel.super passes the model
        // as the enclosing instance.
        homeModel.super(callback, stringResId);
        this.homeModel = homeModel;
    }

    @Override
    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONArray dataArr = responseJson.getJSONArray("data");
        ArrayList<String> list = new ArrayList<>();
        if (!ArrayUtil.isEmpty(dataArr)) {
            String userId;
            int length = dataArr.length();
            JSONObject jsonObject;
            for (int i = 0; i < length; i++) {
                jsonObject = dataArr.getJSONObject(i);
                userId = JsonUtil.getStringFromJSON(jsonObject, "userId");
                // Absent or empty userId values are skipped rather than sent.
                if (!TextUtils.isEmpty(userId)) {
                    list.add(userId);
                }
            }
        }
        // With no ids, the callback receives null and no second request is made.
        if (ArrayUtil.isEmpty(list)){
            callback.onSuccess(null);
        } else {
            homeModel.queryProblemCountByUsers(list, callback);
        }
    }
}
