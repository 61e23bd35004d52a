/*
 * Completes a device's uplink port list from per-member port data, then starts the DHCP snooping
 * query for that device. Each visible entry of "data" first gathers the upPorts whose rootId
 * equals its identity. It then adds a port for each link in ports aimed at that identity whose
 * name appears in its "portInfo". The list is stored on device only for the entry whose serial
 * matches, and the model then queries snooping, choosing the call by the shop's trial project
 * type.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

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

public final class DevicePortsCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {
    public final DHCPSnoopingSettingFragmentModel model;
    /**
     * Raw lists: upPorts is read as UpPortBean and ports as IntStrBean, the same element types
     * that UpPortsCallback builds.
     */
    public final List upPorts;
    public final List ports;
    public final DeviceBean device;
    public final ShopInfoBean shopInfo;

    public DevicePortsCallback(DHCPSnoopingSettingFragmentModel model, OasisCallback callback, int failReason,
            List upPorts, List ports, DeviceBean device, ShopInfoBean shopInfo) {
        model.super(callback, failReason);
        this.model = model;
        this.upPorts = upPorts;
        this.ports = ports;
        this.device = device;
        this.shopInfo = shopInfo;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // 获取各个端口信息
        final JSONArray jsonArray = response.getJSONArray("data");
        List<UpPortBean> upPortList;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // "hidden" is required; an entry without it throws JSONException out of the method
            // before any snooping query runs.
            int hidden = jsonObject.getInt("hidden");
            if (hidden == 1) {
                continue;
            }
            final int identity = jsonObject.getInt("identity");
            String devSn = jsonObject.getString("sn");

            // A fresh list is built for each entry, so ports gathered for a non-matching entry are
            // discarded.
            upPortList = new ArrayList<>();
            for (UpPortBean upPortBean : (List<UpPortBean>) upPorts) {
                if (identity == upPortBean.getRootId()) {
                    upPortList.add(upPortBean);
                }
            }

            JSONObject portInfo = JsonUtil.getJSONObjectFromJSON(jsonObject, "portInfo");
            if (portInfo != null) {
                for (IntStrBean portBean : (List<IntStrBean>) ports) {
                    final String portName = portBean.getStrValue();
                    // The IntStrBean int value is matched against identity as a destination id,
                    // and links with no port name are skipped.
                    if (TextUtils.isEmpty(portName) ||
                            identity != portBean.getIntValue()) continue;

                    if (portInfo.has(portName)) { // 在portInfo中匹配端口信息
                        JSONObject infoObj = portInfo.getJSONObject(portName);
                        UpPortBean upPortBean = new UpPortBean();
                        upPortBean.setIfIndex(infoObj.getInt("ifIndex"));
                        upPortBean.setPortName(portName);
                        upPortList.add(upPortBean);
                    }
                }
            }

            // The loop stops at the first serial match; if no entry matches, the device's uplink
            // list is left as it was and the query below still runs.
            if (devSn.equalsIgnoreCase(device.getDevSn())) {
                device.setUpPortBeanList(upPortList);
                break;
            }
        }
        // 查询当前设备信息
        boolean isTrialPro = "1".equalsIgnoreCase(shopInfo.getTrailProjectType());
        // Only a trial project type of "1" takes the status query; any other value, null included,
        // takes queryDeviceSnooping.
        if (isTrialPro) {
            DHCPSnoopingSettingFragmentModel.queryDeviceSnoopingStatus(model, shopInfo.getShopId(), device, callback);
        } else {
            DHCPSnoopingSettingFragmentModel.queryDeviceSnooping(model, shopInfo.getShopId(), device, callback);
        }
    }
}
