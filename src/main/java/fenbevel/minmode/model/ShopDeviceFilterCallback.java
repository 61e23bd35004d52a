/*
 * Post-processes an unpaged device list in three steps. It parses the reply, keeps only the
 * devices whose serial number is in the given list, then orders the result by device type. The
 * order follows the declaration order of DeviceCustomType, leaving out NULL and ALL. Devices whose
 * type matches none of those are appended at the end in their original order. An empty result at
 * either stage reaches the caller as null.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopDeviceFilterCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final DeviceManageModel model;
    public final List snList;

    public ShopDeviceFilterCallback(DeviceManageModel deviceManageModel, OasisCallback oasisCallback, int errorMsg, List list) {
        deviceManageModel.super(oasisCallback, errorMsg);
        this.model = deviceManageModel;
        this.snList = list;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "data");
        List<DeviceBean> tmpDeviceList = DeviceManageModel.parseList(this.model, array, DeviceBean.class);
        if (ArrayUtil.isEmpty(tmpDeviceList)) {
            this.callback.onSuccess(null);
            return;
        }
        List<DeviceBean> filterDeviceList = new ArrayList<>();
        // An empty serial list means no filtering. Otherwise a device is kept on its first
        // case-insensitive match and the scan stops, so repeated serials in the list never add a
        // device twice.
        if (ArrayUtil.isEmpty(this.snList)) {
            filterDeviceList.addAll(tmpDeviceList);
        } else {
            for (DeviceBean deviceBean : tmpDeviceList) {
                int m = 0;
                while (true) {
                    if (m >= this.snList.size()) {
                        break;
                    } else if (((String) this.snList.get(m)).equalsIgnoreCase(deviceBean.getDevSn())) {
                        filterDeviceList.add(deviceBean);
                        break;
                    } else {
                        m++;
                    }
                }
            }
        }
        if (ArrayUtil.isEmpty(filterDeviceList)) {
            this.callback.onSuccess(null);
            return;
        }
        // Example: with types declared [A, B] and filtered devices d1(B), d2(unknown), d3(A),
        // rsList becomes [d3, d1]. Removing those leaves [d2], giving [d3, d1, d2]. A null
        // customType matches no type, so that device goes to the tail.
        List<DeviceCustomType> typeList = new ArrayList<>();
        Collections.addAll(typeList, DeviceCustomType.values());
        typeList.remove(DeviceCustomType.NULL);
        typeList.remove(DeviceCustomType.ALL);
        List<DeviceBean> rsList = new ArrayList<>();
        for (DeviceCustomType type : typeList) {
            String typeStr = type.getCustomType();
            for (DeviceBean deviceBean2 : filterDeviceList) {
                if (typeStr.equalsIgnoreCase(deviceBean2.getCustomType())) {
                    rsList.add(deviceBean2);
                }
            }
        }
        filterDeviceList.removeAll(rsList);
        rsList.addAll(filterDeviceList);
        this.callback.onSuccess(rsList);
    }
}
