/*
 * Sends add-device and serial-number-check requests, each to a resource URL built by
 * ReqUrlBuilder.appendReqUrl with a "?user_name=" suffix and then passed through
 * UserNameAppender.appendUserName. addDevice posts the request object and lets AddDeviceCallback
 * turn special result codes into messages. checkDeviceExist posts a devSn object and hands back
 * the raw code and message.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.NewAddDevRequest;
import com.h3c.oasis.other.model.device_manage.INewAddDeviceFragmentModel;

import fenbevel.minmode.UserNameAppender;
import fenbevel.devicemonitor2.ReqUrlBuilder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceModel extends BaseListModel implements INewAddDeviceFragmentModel {

    @Override
    public void addDevice(NewAddDevRequest request, OasisCallback<String> oasisCallback) {
        StringBuilder userNameUrl = new StringBuilder();
        String reqUrl = UserNameAppender.appendUserName(ReqUrlBuilder.appendReqUrl(R.string.url_add_device, userNameUrl, "?user_name="));

        Call requestCall = getRequestCall(reqUrl, getCookie(), request);
        requestCall.enqueue(new AddDeviceCallback(oasisCallback, R.string.oasis_add_failure));// 请求接口
    }

    @Override
    public void checkDeviceExist(String devSn, OasisCallback<IntStrBean> oasisCallback) {
        JSONObject jsonObject = JsonUtil.getJsonObject("devSn", devSn);
        StringBuilder userNameUrl = new StringBuilder();
        String reqUrl = UserNameAppender.appendUserName(ReqUrlBuilder.appendReqUrl(R.string.url_check_sn_exist, userNameUrl, "?user_name="));
        Call requestCall = getRequestCall(reqUrl, getCookie(), jsonObject.toString());// 请求接口
        requestCall.enqueue(new StringCallback<IntStrBean>(oasisCallback) {
            @Override
            public void onResponseSuccess(String responseBody) throws JSONException {
                // The body is parsed here instead of by a code-checking callback, so every code,
                // error or not, reaches the caller through onSuccess as an IntStrBean of code and
                // message, and the caller decides what it means.
                JSONObject responseJo = new JSONObject(responseBody);
                IntStrBean intStrBean = new IntStrBean();
                intStrBean.setIntValue(responseJo.getInt("code"));
                intStrBean.setStrValue(JsonUtil.getStringFromJSON(responseJo, "message"));
                callback.onSuccess(intStrBean);
            }
        });
    }

    private class AddDeviceCallback extends CodeJsonCallback<String> {

        public AddDeviceCallback(OasisCallback<String> oasisCallback, int oasisMsgId) {
            super(oasisCallback, oasisMsgId);
        }

        /**
         * Codes handled here report to the callback themselves and return true. Code 20 counts as
         * success and passes on the server's message, while 2, 3 and 99 fail with local strings
         * for a serial number in use, a name in use and the device limit. Any other code goes to
         * the base class handling.
         */
        @Override
        public boolean handleSpecialCode(int specialCode, JSONObject responseJ) {
            String message;
            switch (specialCode) {
                case 2:
                    callback.onFailure(getString(R.string.oasis_dev_sn_exist));
                    return true;
                case 3:
                    message = getString(R.string.oasis_dev_name_exist);
                    callback.onFailure(message);
                    return true;
                case 20:
                    message = JsonUtil.getStringFromJSON(responseJ, "message");
                    callback.onSuccess(message);
                    return true;
                case 99:
                    message = getString(R.string.oasis_dev_count_limit);
                    callback.onFailure(message);
                    return true;
                default:
                    return super.handleSpecialCode(specialCode, responseJ);
            }
        }
    }
}
