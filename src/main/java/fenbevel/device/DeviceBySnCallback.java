/*
 * Scans the devices returned by the shop lookup for the one whose serial number matches and
 * reports that device, or null when none matches.
 */
package fenbevel.device;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceBySnCallback extends BaseListModel.CodeJsonCallback<DeviceBean>
{
    private final DeviceManageModel model;
    private final String sn;

    public DeviceBySnCallback(DeviceManageModel model, OasisCallback<DeviceBean> callback, int failureMsgResId, String sn)
    {
        // CodeJsonCallback is an inner class of BaseListModel, so this qualified super call must
        // supply the model as its enclosing instance.
        model.super(callback, failureMsgResId);
        this.model = model;
        this.sn = sn;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException
    {
        // The device list sits two levels deep, under data.data; if either level is missing,
        // JSONException is thrown out of this method.
        JSONArray dataArray = response.getJSONObject("data").getJSONArray("data");
        int dataLen;
        JSONObject deviceJson;
        DeviceInfoBean deviceInfo = null;


        // When the array is empty or no entry matches, control falls through to the final
        // onSuccess, which delivers null.
        if (ArrayUtil.isNotEmpty(dataArray))
        {
            dataLen = dataArray.length();
            for (int i = 0; i < dataLen; i++)
            {
                deviceJson = dataArray.getJSONObject(i);
                // Matching ignores case, so an sn of "ab12" accepts a devSn of "AB12"; only the
                // first match is parsed and delivered.
                if (sn.equalsIgnoreCase(deviceJson.getString("devSn")))
                {
                    deviceInfo = (DeviceBean) DeviceManageModel.parseBean(model, deviceJson, DeviceBean.class);
                    deviceInfo.handleVersionData();
                    ((OasisCallback) callback).onSuccess(deviceInfo);
                    return;
                }
            }
        }

        ((OasisCallback) callback).onSuccess(deviceInfo);
    }
}
