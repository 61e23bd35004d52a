/*
 * Second step of the switch-topology chain. From the topology-links reply it collects the root
 * uplink ports and the link destinations, then requests the topology nodes with those lists, the
 * device list and the shop. Uplink entries with a negative ifIndex and links whose desId is -1 are
 * left out. Like SwitchListCallback, it sends the follow-up only if, when the UI-thread runnable
 * runs, the model is not released and its callList is non-null.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取拓扑图上的上联端口与连接关系，然后请求拓扑节点
 */
public final class TopoPortsCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final DhcpSnoopingModel model;
    public final ShopInfoBean shopInfo;
    public final List deviceList;

    public TopoPortsCallback(DhcpSnoopingModel dhcpSnoopingModel, OasisCallback oasisCallback, int errorMsg, ShopInfoBean shopInfoBean, List list) {
        dhcpSnoopingModel.super(oasisCallback, errorMsg);
        this.model = dhcpSnoopingModel;
        this.shopInfo = shopInfoBean;
        this.deviceList = list;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // data must be an object, or getJSONObject throws JSONException; the arrays inside it are
        // only read if present.
        JSONObject result = response.getJSONObject("data");
        JSONArray rootsUpPorts = JsonUtil.getJSONArrayFromJSON(result, "rootsUpPorts");
        final List<UpPortBean> upPortBeanList = new ArrayList<>();
        for (int i = 0; rootsUpPorts != null && i < rootsUpPorts.length(); i++) {
            JSONObject upPortJson = rootsUpPorts.getJSONObject(i);
            int ifIndex = JsonUtil.getIntFromJSON(upPortJson, "ifIndex");
            // Example: rootsUpPorts [{ifIndex:-1}, {rootId:1, ifIndex:12, portName:...}] yields
            // one UpPortBean with ifIndex 12. rootId is read strictly, so a kept entry without it
            // throws.
            if (ifIndex >= 0) {
                UpPortBean bean = new UpPortBean();
                bean.setRootId(upPortJson.getInt("rootId"));
                bean.setIfIndex(ifIndex);
                bean.setPortName(JsonUtil.getStringFromJSON(upPortJson, "portName"));
                upPortBeanList.add(bean);
            }
        }

        final List<IntStrBean> linkIdList = new ArrayList<>();
        JSONArray linkArray = JsonUtil.getJSONArrayFromJSON(result, "links");
        for (int j = 0; linkArray != null && j < linkArray.length(); j++) {
            JSONObject linkJson = linkArray.getJSONObject(j);
            int desId = JsonUtil.getIntFromJSON(linkJson, "desId");
            // Each kept link becomes an IntStrBean that pairs the destination id with its
            // destination port name.
            if (desId != -1) {
                String desPort = JsonUtil.getStringFromJSON(linkJson, "desPort");
                IntStrBean strBean = new IntStrBean(desId, desPort);
                linkIdList.add(strBean);
            }
        }

        ShopInfoBean shopInfoBean = this.shopInfo;
        final List list = this.deviceList;
        DhcpSnoopingModel.postToUiSafe(this.model, () -> {
            if (!DhcpSnoopingModel.isRelease(this.model) && DhcpSnoopingModel.getActiveCallList(this.model) != null) {
                DhcpSnoopingModel.requestTopoNodes(this.model, shopInfoBean, list, upPortBeanList, linkIdList, this.callback);
            }
        });
    }
}
