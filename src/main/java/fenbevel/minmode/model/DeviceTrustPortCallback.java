/*
 * Turns the response's data array of interface indexes into TrustFarPortBean objects and attaches
 * them to the device. The device is then handed to the callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.model.min_mode.impl.FarTransFragmentModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceTrustPortCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {
    public final DeviceBean device;

    public DeviceTrustPortCallback(FarTransFragmentModel model, OasisCallback cb, int failMsgId,
                                   DeviceBean device) {
        // The model becomes the enclosing instance of the inner CodeJsonCallback, which supplies
        // the callback and failure message id.
        model.super(cb, failMsgId);
        this.device = device;
    }

    @Override
    public final void onResponseSuccess(JSONObject inputObject) throws JSONException {
        JSONArray indexArray = inputObject.optJSONArray("data");
        // With a missing or empty array, the device's existing trust port list is left untouched,
        // but success is still reported.
        if (!ArrayUtil.isEmpty(indexArray)) {
            ArrayList<TrustFarPortBean> trustPortList = new ArrayList<>();

            int len = indexArray.length();
            for (int i = 0; i < len; ++i) {
                String index = indexArray.getString(i);

                TrustFarPortBean bean = new TrustFarPortBean();
                // Each entry is read as a string and parsed, so "12" becomes ifIndex 12. A
                // non-numeric entry throws NumberFormatException, which is not a JSONException.
                bean.setIfIndex(Integer.parseInt(index));
                trustPortList.add(bean);
            }
            device.setTrustFarPortList(trustPortList);
        }
        callback.onSuccess(device);
    }
}
