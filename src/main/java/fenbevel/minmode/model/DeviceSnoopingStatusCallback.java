/*
 * Fills one device's DHCP snooping switch and trusted-port list from a response that lists several
 * devices by serial number, then returns the device through callback.onSuccess. Only the first
 * entry whose "devSN" matches the device's serial, ignoring case, is read. The device is changed
 * in place.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.model.min_mode.impl.DHCPSnoopingSettingFragmentModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSnoopingStatusCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {
    public final DeviceBean device;

    public DeviceSnoopingStatusCallback(DHCPSnoopingSettingFragmentModel model, OasisCallback callback, int failReason,
            DeviceBean device) {
        model.super(callback, failReason);
        this.device = device;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONArray data = response.getJSONArray("data");
        // An empty data array, or no matching serial, still ends in onSuccess with the device
        // unchanged.
        if (!ArrayUtil.isEmpty(data)) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                String devSn = jsonObject.getString("devSN");
                if (devSn.equalsIgnoreCase(device.getDevSn())) {
                    device.setOpen_L_S(jsonObject.getBoolean("DHCPSPEnable"));
                    JSONArray array = jsonObject.getJSONArray("interfaceList");// 设备的接口列表
                    // An empty interface list leaves any earlier trusted-port list on the device
                    // in place.
                    if (!ArrayUtil.isEmpty(array)) {
                        List<TrustFarPortBean> beanList = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            // jsonObject is reused for the interface entry; the outer loop breaks
                            // right after this block, so the device entry is not needed again.
                            jsonObject = array.getJSONObject(j);
                            // IfIndex arrives as a string and is parsed; a non-numeric value
                            // throws NumberFormatException out of this method.
                            int ifIndex = Integer.parseInt(jsonObject.getString("IfIndex"));
                            String abbreviatedName = JsonUtil.getStringFromJSON(jsonObject, "AbbreviatedName");
                            if (TextUtils.isEmpty(abbreviatedName)) {
                                // Entries without a name get one from their index, so IfIndex "7"
                                // becomes "Port7".
                                abbreviatedName = "Port" + ifIndex;
                            }
                            TrustFarPortBean bean = new TrustFarPortBean();
                            bean.setIfIndex(ifIndex);
                            bean.setAbbreviateName(abbreviatedName);
                            beanList.add(bean);
                        }
                        // Sorted ascending by index, whatever order the response used.
                        beanList.sort(Comparator.comparingInt(TrustFarPortBean::getIfIndex));
                        device.setTrustFarPortList(beanList);
                    }
                    break;
                }
            }
        }
        callback.onSuccess(device);
    }
}
