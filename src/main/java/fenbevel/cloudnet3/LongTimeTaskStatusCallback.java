/*
 * Parses one poll of a long-running task: data.status is read as an int, and a status of -1 is
 * reported as oasis_request_failure. Any other status goes to onSuccess together with data.value
 * in an IntStrBean, and the caller interprets the status number and decides whether to poll again.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class LongTimeTaskStatusCallback extends BaseListModel.CodeJsonCallback<IntStrBean> {

    /// Members ///////////////////////////////////////////////////////////////////////////////////

    private final AddCloudNetShopModel model;

    /// Constructors //////////////////////////////////////////////////////////////////////////////

    public LongTimeTaskStatusCallback(AddCloudNetShopModel model, OasisCallback<IntStrBean> callback, int normalRes) {
        model.super(callback, normalRes);
        this.model = model;
    }

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        JSONObject data = object.getJSONObject("data");
        // data must be present, since getJSONObject throws JSONException; reading status and value
        // goes through JsonUtil.
        int status = JsonUtil.getIntFromJSON(data, "status");
        if (-1 == status) {
            callback.onFailure(AddCloudNetShopModel.getTaskStatusFailureMessage(model, R.string.oasis_request_failure));
        } else {
            IntStrBean bean = new IntStrBean();
            bean.setIntValue(status);
            String value = JsonUtil.getStringFromJSON(data, "value");
            bean.setStrValue(value);
            callback.onSuccess(bean);
        }
    }

}
