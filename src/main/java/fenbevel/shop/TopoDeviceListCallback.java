/*
 * First step of the count-net topology load: receives the device list and, if it has entries,
 * passes the raw JSON array to ShopCommonTopoModel.fetchDeviceIps for the shop. An empty list ends
 * the load with a topology holding only the cloud root node.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.ui.topo.TopoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopoDeviceListCallback extends BaseListModel.CodeJsonCallback<TopoBean> {
    public final ShopCommonTopoModel owner;
    public final long shopId;

    public TopoDeviceListCallback(ShopCommonTopoModel model, OasisCallback callback, int failureId, long shopId) {
        model.super(callback, failureId);
        owner = model;
        this.shopId = shopId;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        // A missing data key throws JSONException here rather than producing an empty topology.
        JSONArray deviceArray = response.getJSONArray("data"); //取得数据
        if (deviceArray.length() > 0) {
            // step2 请求设备ip
            ShopCommonTopoModel.fetchDeviceIps(owner, deviceArray, shopId, callback);
        } else {
            callback.onSuccess(ShopCommonTopoModel.createOasisRootTopo(owner));
        }
    }
}
