/*
 * Backs the BLE device scan screen with three server calls: adding a gateway device, checking
 * whether a serial number is already registered, and looking up a device type from a BOM code.
 * Each call builds its URL from the base URL and a string resource, runs asynchronously, and
 * reports exactly once through the given OasisCallback. No state is kept between calls.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.model.cloudnet.ICloudNetScanBleDeviceFragmentModel;

import fenbevel.listener.CommandBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudNetScanBleDeviceModel extends BaseListModel implements ICloudNetScanBleDeviceFragmentModel {
    @Override
    public void addGatewayDevice(AddDeviceRequest requestData, final OasisCallback<String> callback) {
        // The handling matches CloudNetGuideModel.addGatewayDevice: code 20 yields the server's
        // message, and any other success yields null.
        getRequestCall(CommonConstants.getReqUrl(R.string.add_device_url), getCookie(), requestData)
                .enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_add_failure) {
                    @Override
                    public boolean handleSpecialCode(int code, JSONObject dataObj) {
                        // code 20 is reported as success, passing the server's message on
                        if (code == 20) {
                            String message = JsonUtil.getStringFromJSON(dataObj, "message");
                            callback.onSuccess(message);
                            return true;
                        }
                        return super.handleSpecialCode(code, dataObj);
                    }

                    @Override
                    public void onResponseSuccess(JSONObject dataObj) {
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void checkDeviceExistBySn(String sn, final OasisCallback<BoolStrBean> callback) {
        // The serial number is combined with the check_sn_exist resource by
        // CommandBuilder.appendString, after the base URL.
        getRequestCall(CommandBuilder.appendString(R.string.check_sn_exist,
                new StringBuilder().append(CommonConstants.getBaseUrl()), sn), getCookie())
                .enqueue(new BaseListModel.StringCallback<BoolStrBean>(callback) {
                    @Override
                    public void onResponseSuccess(String result) {
                        try {
                            JSONObject totalObj = new JSONObject(result);
                            int code = JsonUtil.getIntFromJSON(totalObj, "code");
                            // Only code -1 is a failure. Code 0 gives status false, and any other
                            // code gives true; for example, code 1 reports that the serial exists
                            // and code 0 that it does not.
                            if (-1 == code) {
                                // The failure text is a fixed English string, not a string
                                // resource.
                                callback.onFailure("Data Error.");
                            } else {
                                BoolStrBean res = new BoolStrBean();
                                res.setStatus(0 != code);
                                callback.onSuccess(res);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed as JSON is reported as a data parsing
                            // error rather than as a failure.
                            callback.onAnalyticDataError();
                        }
                    }
                });
    }

    @Override
    public void getDeviceTypeByBom(String bom, final OasisCallback<BoolStrBean> callback) {
        // Unlike the other calls in this class, this request is built without getCookie().
        getRequestCall(CommandBuilder.appendString(R.string.get_device_type_by_bom,
                new StringBuilder().append(CommonConstants.getBaseUrl()), bom))
                .enqueue(new BaseListModel.CodeJsonCallback<BoolStrBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject dataObj) throws JSONException {
                        // The device type is read as text from "data"; when that field is missing,
                        // getString throws JSONException, which onResponseSuccess declares.
                        String deviceType = dataObj.getString("data");
                        BoolStrBean res = new BoolStrBean();
                        res.setStrValue(deviceType);
                        callback.onSuccess(res);
                    }
                });
    }
}
