/*
 * Parses the uplink-port response for one device into uplink ports and cascade links, then moves
 * the topology query to its next step on the UI thread. Both lists are built here on the
 * callback's thread. They are then passed with shopInfo and device to queryTopoNodes, which
 * receives the same callback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.impl.DHCPSnoopingSettingFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpPortsCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {
    public final DHCPSnoopingSettingFragmentModel model;
    public final ShopInfoBean shopInfo;
    public final DeviceBean device;

    public UpPortsCallback(DHCPSnoopingSettingFragmentModel model, OasisCallback callback, int failReason,
            ShopInfoBean shopInfo, DeviceBean device) {
        // Qualified superclass constructor call: the inherited CodeJsonCallback is an inner class
        // and takes model as its enclosing instance, while callback and failReason go to the
        // inherited fields.
        model.super(callback, failReason);
        this.model = model;
        this.shopInfo = shopInfo;
        this.device = device;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        final JSONObject data = response.getJSONObject("data");
        // 解析上行口信息
        final JSONArray rootsUpPorts = JsonUtil.getJSONArrayFromJSON(data, "rootsUpPorts");
        List<UpPortBean> upPortBeans = new ArrayList<>();
        // When "rootsUpPorts" is missing the array is null and the loop adds nothing.
        for (int i = 0; rootsUpPorts != null && i < rootsUpPorts.length(); i++) {
            JSONObject jsonObject = rootsUpPorts.getJSONObject(i);
            int ifIndex = JsonUtil.getIntFromJSON(jsonObject, "ifIndex");
            // Entries with a negative ifIndex are skipped; "rootId" is read strictly, so a kept
            // entry without it throws JSONException out of this method.
            if (ifIndex >= 0) {
                UpPortBean upPortBean = new UpPortBean();
                upPortBean.setRootId(jsonObject.getInt("rootId"));
                upPortBean.setIfIndex(ifIndex);
                upPortBean.setPortName(JsonUtil.getStringFromJSON(jsonObject, "portName"));
                upPortBeans.add(upPortBean);
            }
        }
        // 解析级联端口信息
        final List<IntStrBean> ports = new ArrayList<>();
        final JSONArray links = JsonUtil.getJSONArrayFromJSON(data, "links");
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject jsonObject = links.getJSONObject(i);
            int desId = JsonUtil.getIntFromJSON(jsonObject, "desId");
            // Links whose desId is -1 are dropped; each kept link pairs desId with its desPort
            // name.
            if (desId != -1) {
                String desPort = JsonUtil.getStringFromJSON(jsonObject, "desPort");
                ports.add(new IntStrBean(desId, desPort));
            }
        }

        DHCPSnoopingSettingFragmentModel.runOnUiChecked(model, () -> {
            // The next step runs only if the model has not been released for the topology flow and
            // its call list still exists, so a closed screen ends the chain here.
            if (DHCPSnoopingSettingFragmentModel.isReleasedForTopo(model)
                    || DHCPSnoopingSettingFragmentModel.getCallListForTopo(model) == null) return;
            // 进入下一步获取设备端口环境信息
            DHCPSnoopingSettingFragmentModel.queryTopoNodes(model, shopInfo, device, upPortBeans, ports, callback);
        });
    }
}
