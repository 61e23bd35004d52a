/*
 * Completes a topology response by attaching IP details to each device and flagging whether any
 * link forms a ring, then builds the model's tree and returns the model's topology bean. The
 * device list is parsed from the JSON array given at construction. The response's "data" array
 * supplies the IP entries. IP matching and ring detection run only when that array is non-empty,
 * while the tree build and callback run even when it is empty.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.response.cloudnet.TopoDeviceIpBean;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopoRingCallback extends BaseListModel.CodeJsonCallback<TopoBean> {
    public final ShopCommonTopoModel model;
    public final JSONArray deviceArray;

    public TopoRingCallback(final ShopCommonTopoModel shopManageModel, final OasisCallback callback, final int errorResId, JSONArray array) {
        shopManageModel.super(callback, errorResId);
        this.model = shopManageModel;
        this.deviceArray = array;
    }

    public void onResponseSuccess(final JSONObject jsonObject) throws JSONException {
        final TopoBean topoBean = ShopCommonTopoModel.createOasisRootTopo(model);
        final TopoDeviceBean deviceBean = topoBean.getDeviceBean();
        final ArrayList<TopoDeviceBean> deviceList = ShopCommonTopoModel.parseTopoDevices(model, deviceArray);
        final JSONArray jsonArray = jsonObject.getJSONArray("data");
        matchIps:
        {
            if (jsonArray == null || jsonArray.length() <= 0) {
                break matchIps;
            }
            final ArrayList<TopoDeviceIpBean> ipList = ShopCommonTopoModel.parseDeviceIpInfos(model, jsonArray);
            for (final TopoDeviceBean topoDeviceBean : deviceList) {
                for (int i = 0; i < ipList.size(); ++i) {
                    final TopoDeviceIpBean topoDeviceIpBean = ipList.get(i);
                    if (topoDeviceIpBean.getIdentity() == topoDeviceBean.getIdentity()) {
                        topoDeviceBean.setTopoDeviceIpBean(topoDeviceIpBean);
                        // Removing the matched IP shortens the search for later devices, and the
                        // break right after it leaves the index loop before the shifted list is
                        // read again.
                        ipList.remove(topoDeviceIpBean);
                        break;
                    }
                }
                // Once any device has a parent with link status 1, the ring flag is set and later
                // devices skip this check; with an empty data array no device is checked at all.
                if (!topoBean.isContainsRing()) {
                    final List<TopoParentBean> parentList = topoDeviceBean.getParentList();
                    if (ArrayUtil.isEmpty(parentList)) {
                        continue;
                    }
                    for (final TopoParentBean topoParentBean : parentList) {
                        if (topoParentBean.getLinkStatus() == 1) {
                            topoBean.setContainsRing(true);
                            break;
                        }
                    }
                }
            }
        }
        // buildTree receives a copy, not the parsed list itself.
        ShopCommonTopoModel.attachRemainingDevices(model, deviceBean, new ArrayList<TopoDeviceBean>(deviceList));
        callback.onSuccess(topoBean);
    }
}
