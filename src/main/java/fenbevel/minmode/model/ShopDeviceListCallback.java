/*
 * Turns one page of a shop's device list into DeviceBean objects for the caller's callback. It
 * copies the server's total row count and the request's start offset onto each bean, so every item
 * carries its paging context.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopDeviceListCallback extends BaseListModel.CodeJsonCallback<List<DeviceBean>> {
    public final DeviceManageModel model;
    public final DeviceListOfShopRequest request;

    public ShopDeviceListCallback(DeviceManageModel deviceManageModel, OasisCallback oasisCallback, int errorMsg, DeviceListOfShopRequest deviceListOfShopRequest) {
        deviceManageModel.super(oasisCallback, errorMsg);
        this.model = deviceManageModel;
        this.request = deviceListOfShopRequest;
    }

    @Override
    public final void onResponseSuccess(JSONObject response) throws JSONException {
        // rowCount is read before the emptiness check, so a reply without it fails with
        // JSONException even when there are no rows.
        int count = response.getJSONObject("data").getInt("rowCount");
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response.getJSONObject("data"), "data");
        // No rows gives onSuccess(null), not an empty list, so callers must handle null.
        if (ArrayUtil.isEmpty(array)) {
            this.callback.onSuccess(null);
            return;
        }
        List<DeviceBean> list = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            DeviceBean bean = (DeviceBean) DeviceManageModel.parseObject(this.model, array.getJSONObject(k), DeviceBean.class);
            // Every bean on the page gets the same two values: a reply with rowCount 57 to a
            // request whose start is 40 stamps 57 and 40 on each bean.
            bean.setRowCount(count);
            bean.setAppRequestPage(this.request.getStart());
            list.add(bean);
        }
        this.callback.onSuccess(list);
    }
}
