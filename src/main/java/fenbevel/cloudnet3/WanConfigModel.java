/*
 * Sends the WAN settings for one device in a single request and reports success without returning
 * any data.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.model.cloudnet.IModifyWanConfigFragmentModel;

import org.json.JSONObject;

public final class WanConfigModel extends BaseListModel implements IModifyWanConfigFragmentModel {

    /**
     * 提交WAN配置信息
     */
    @Override
    public void saveWanInfo(SaveWanInfoBean bean, OasisCallback<Object> callback) {
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.save_wan_info);
        // The request bean is passed to getRequestCall as the body object, unlike the JSON-string
        // bodies used for the topology calls.
        getRequestCall(url, getCookie(), bean)
                .enqueue(new CodeJsonCallback<Object>(
                        callback, R.string.oasis_commit_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject respJsonObj) {
                        // The reply content is ignored; success is signalled with null, so the
                        // caller must not expect any data back.
                        callback.onSuccess(null);
                    }
                });
    }
}
