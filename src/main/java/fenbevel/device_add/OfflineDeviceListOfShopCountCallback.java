/*
 * Completes the offline-devices query by parsing the list response and setting the bean's counters
 * from this response's rowCount and the total from the first request.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDeviceListOfShopCountCallback extends BaseListModel.CodeJsonCallback<DeviceListBean> {

    private final int totalCount;
    private final OfflineDeviceListOfShopCallback parent;

    public OfflineDeviceListOfShopCountCallback(OfflineDeviceListOfShopCallback parent, OasisCallback<DeviceListBean> callback, int failureMsgId, int totalCount) {
        // The parent's model is the enclosing instance the inner CodeJsonCallback constructor
        // needs.
        parent.deviceListModel.super(callback, failureMsgId);
        this.parent = parent;
        this.totalCount = totalCount;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        DeviceListBean bean = (DeviceListBean) DeviceListModel.parseOfflineDeviceListBean(parent.deviceListModel, response, DeviceListBean.class);
        int offlineCount = bean.getData().getRowCount();
        int onlineCount = totalCount - offlineCount;
        // Unlike the other count callbacks, the difference is stored with setOnlineCnt and this
        // response's rowCount with setOfflineCnt; e.g. total 15 and rowCount 4 set onlineCnt 11
        // and offlineCnt 4.
        bean.getData().setTotalCnt(totalCount);
        bean.getData().setOnlineCnt(onlineCount);
        bean.getData().setOfflineCnt(offlineCount);
        callback.onSuccess(bean);
    }
}
