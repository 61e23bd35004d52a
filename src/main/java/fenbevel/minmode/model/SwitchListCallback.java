/*
 * First step of the switch-topology chain. It parses the shop's device-list reply into DeviceBean
 * objects, keeps those that have a custom type, then asks DhcpSnoopingModel to fetch the topology
 * links for them. An empty result ends the chain at once with onSuccess(null). Otherwise the
 * follow-up is posted to the UI thread and sent only if the model is not released.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取交换机列表后，继续请求拓扑连接关系
 */
public final class SwitchListCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final DhcpSnoopingModel model;
    public final ShopInfoBean shopInfo;

    public SwitchListCallback(DhcpSnoopingModel dhcpSnoopingModel, OasisCallback oasisCallback, int errorMsg, ShopInfoBean shopInfoBean) {
        dhcpSnoopingModel.super(oasisCallback, errorMsg);
        this.model = dhcpSnoopingModel;
        this.shopInfo = shopInfoBean;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        JSONArray array = JsonUtil.getJSONArrayFromJSON(JsonUtil.getJSONObjectFromJSON(response, "data"), "data");
        final List<DeviceBean> deviceList = new ArrayList<>();
        // The loop guard treats a null array as no devices, which then ends in onSuccess(null).
        for (int i = 0; array != null && i < array.length(); i++) {
            DeviceBean deviceBean = (DeviceBean) DhcpSnoopingModel.parseObject(this.model, array.getJSONObject(i), DeviceBean.class);
            // Devices with an empty custom type are dropped before the topology step.
            if (!TextUtils.isEmpty(deviceBean.getCustomType())) {
                deviceList.add(deviceBean);
            }
        }
        if (ArrayUtil.isEmpty(deviceList)) {
            this.callback.onSuccess(null);
            return;
        }
        // The release check runs inside the posted runnable, so a model released between the reply
        // and the UI hop issues no further request.
        DhcpSnoopingModel.postToUiNow(this.model, () -> {
            if (!DhcpSnoopingModel.isReleased(this.model) && DhcpSnoopingModel.getPendingCallList(this.model) != null) {
                DhcpSnoopingModel.requestTopoLinks(this.model, this.shopInfo, deviceList, this.callback);
            }
        });
    }
}
