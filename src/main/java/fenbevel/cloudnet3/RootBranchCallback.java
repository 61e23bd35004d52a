/*
 * Picks the root branch from the branch list: the first data entry whose parentId reads as -1 is
 * returned as a LongStrBean of its id and name. An empty list, or a list where no entry meets that
 * test, reports oasis_get_failure.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RootBranchCallback extends BaseListModel.CodeJsonCallback<LongStrBean> {

    /// Members ///////////////////////////////////////////////////////////////////////////////////

    private final AddCloudNetShopModel model;

    /// Constructors //////////////////////////////////////////////////////////////////////////////

    public RootBranchCallback(AddCloudNetShopModel model, OasisCallback<LongStrBean> callback, int normalRes) {
        model.super(callback, normalRes);
        this.model = model;
    }

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        JSONArray dataArray = object.getJSONArray("data");
        if (ArrayUtil.isEmpty(dataArray)) {
            callback.onFailure(AddCloudNetShopModel.getRootBranchFailureMessage(model, R.string.oasis_get_failure));
            return;
        }

        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject obj = dataArray.getJSONObject(i);
            if (obj == null) {
                continue;
            }

            long parentId = JsonUtil.getLongFromJSON(obj, "parentId");
            // Only the first qualifying entry is used; any later entry with parentId -1 is
            // ignored.
            if (-1 == parentId) {
                long id = obj.getLong("id");
                String name = obj.getString("name");

                LongStrBean bean = new LongStrBean(id, name);
                callback.onSuccess(bean);
                return;
            }
        }

        callback.onFailure(AddCloudNetShopModel.getRootBranchFailureMessage(model, R.string.oasis_get_failure));
    }

}
