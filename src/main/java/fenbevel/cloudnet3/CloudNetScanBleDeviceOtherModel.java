/*
 * Serves the second BLE scan screen. It resolves a device type from a BOM code, and it finds which
 * shop a device serial belongs to for the logged-in user. Both calls run asynchronously, parse a
 * single value out of "data", and hand it to the caller's OasisCallback once.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceOtherFragmentModel;

import fenbevel.listener.CommandBuilder;
import fenbevel.strings.StringAppender;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudNetScanBleDeviceOtherModel extends BaseListModel implements ICloudNetScanBleDeviceOtherFragmentModel {
    @Override
    public void getDeviceTypeByBom(String bom, final OasisCallback<BoolStrBean> callback) {
        // As in CloudNetScanBleDeviceModel, this request is sent without a cookie, and the device
        // type is taken as text from "data".
        getRequestCall(CommandBuilder.appendString(R.string.get_device_type_by_bom,
                new StringBuilder().append(CommonConstants.getBaseUrl()), bom))
                .enqueue(new BaseListModel.CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject dataObj) throws JSONException {
                        String deviceType = dataObj.getString("data");
                        BoolStrBean res = new BoolStrBean();
                        res.setStrValue(deviceType);
                        callback.onSuccess(res);
                    }
                });
    }

    @Override
    public void getShopIdByDeviceSn(String deviceSn, final OasisCallback<Long> callback) {
        // The query carries the login user and the serial; for user "a" and serial "SN1" the URL
        // ends with user_name=a&devsn=SN1.
        getRequestCall(StringAppender.appendResourceString(R.string.get_shop_id_by_device_sn,
                        new StringBuilder().append(CommonConstants.getBaseUrl()), "user_name=")
                        .append(LoginState.getInstance().getUserName())
                        .append("&devsn=")
                        .append(deviceSn)
                        .toString(),
                getCookie())
                .enqueue(new CodeJsonCallback<Long>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject dataObj) throws JSONException {
                        // The shop id is read as a long from "data"; a missing or non-numeric
                        // value makes getLong throw JSONException.
                        long res = dataObj.getLong("data");
                        callback.onSuccess(res);
                    }
                });
    }
}
