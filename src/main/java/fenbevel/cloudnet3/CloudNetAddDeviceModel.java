/*
 * Sends device requests for the cloud-network flow: adding a device with a request body, and
 * checking whether a serial number is known. Both build their URL from a string resource, send it
 * with the session cookie, and report through an OasisCallback. addDevice treats response code 20
 * as a success that carries the server's message, and the existence check turns the response code
 * into a boolean.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.model.cloudnet.ICloudNetAddDeviceFragmentModel;

import fenbevel.model.RequestUrls;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudNetAddDeviceModel extends BaseListModel implements ICloudNetAddDeviceFragmentModel {

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void addDevice(AddDeviceRequest requestBean, final OasisCallback<String> callback) {
        String url = CommonConstants.getReqUrl(R.string.add_device_url);
        getRequestCall(url, getCookie(), requestBean).enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_add_failure) {
            @Override
            public boolean handleSpecialCode(int code, JSONObject object) {
                // Code 20 counts as success, and the server's message is passed on; returning true
                // marks the code as handled. Other codes are left to the inherited
                // handleSpecialCode.
                if (code == 20) {
                    String message = JsonUtil.getStringFromJSON(object, "message");
                    callback.onSuccess(message);
                    return true;
                }
                return super.handleSpecialCode(code, object);
            }

            @Override
            public void onResponseSuccess(JSONObject json) {
                // A plain success passes null, so the caller can tell it apart from the code-20
                // case, which passes a message.
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void checkDeviceExist(String sn, final OasisCallback<BoolStrBean> callback) {
        StringBuilder builder = new StringBuilder();
        // RequestUrls.buildUrl combines the check_sn_exist path with the serial number; the
        // builder is passed in empty.
        String url = RequestUrls.buildUrl(R.string.check_sn_exist, builder, sn);
        getRequestCall(url, getCookie()).enqueue(new StringCallback<BoolStrBean>(callback) {
            @Override
            public void onResponseSuccess(String json) throws JSONException {
                JSONObject object = new JSONObject(json);
                BoolStrBean bean = new BoolStrBean();
                int code = object.getInt("code");
                // Status is true only when code is 0; every parsed response goes to onSuccess, and
                // a missing code or message key throws JSONException.
                bean.setStatus(code == 0);
                String message = object.getString("message");
                bean.setStrValue(message);
                callback.onSuccess(bean);
            }
        });
    }

}
