/*
 * Picks the root region id from the region list for HomeModel.getRootRegionId: the first entry
 * whose parentId equals -1 supplies its id.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RootRegionIdCallback extends BaseListModel.CodeJsonCallback<Long> {

    private final HomeModel homeModel;

    public RootRegionIdCallback(HomeModel homeModel, OasisCallback<Long> callback, int stringResId) {
        homeModel.super(callback, stringResId);
        this.homeModel = homeModel;
    }

    @Override
    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONArray dataArr = responseJson.getJSONArray("data");
        // -1 marks not found, so an empty list, a list with no root entry, and a root whose id
        // reads as -1 all end in onFailure with the oasis_get_failure text.
        long id = -1L;
        if (!ArrayUtil.isEmpty(dataArr)) {
            int length = dataArr.length();
            JSONObject jsonObject;
            long parentId;
            // Example: for entries {id 4, parentId 2} and {id 2, parentId -1}, the loop stops at
            // the second entry and reports 2.
            for (int i = 0; i < length; i++) {
                jsonObject = dataArr.getJSONObject(i);
                parentId = JsonUtil.getLongFromJSON(jsonObject, "parentId");
                if (-1 == parentId) {
                    id = JsonUtil.getLongFromJSON(jsonObject, "id");
                    break;
                }
            }
        }
        if (id == -1) {
            callback.onFailure(HomeModel.getStringOf(homeModel, R.string.oasis_get_failure));
        } else {
            callback.onSuccess(id);
        }
    }
}
