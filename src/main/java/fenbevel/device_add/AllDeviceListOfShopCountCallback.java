/*
 * Completes the all-devices query by parsing the list response into a DeviceListBean and filling
 * in its three counters before notifying the listener.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AllDeviceListOfShopCountCallback extends BaseListModel.CodeJsonCallback<DeviceListBean> {

    private final int onlineCount;
    private final AllDeviceListOfShopCallback parent;

    public AllDeviceListOfShopCountCallback(AllDeviceListOfShopCallback parent, OasisCallback<DeviceListBean> callback, int failureMsgId, int onlineCount) {
        // The parent's model supplies the enclosing instance that the inner CodeJsonCallback
        // constructor requires.
        parent.deviceListModel.super(callback, failureMsgId);
        this.parent = parent;
        this.onlineCount = onlineCount;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        DeviceListBean bean = (DeviceListBean) DeviceListModel.parseDeviceListBean(parent.deviceListModel, response, DeviceListBean.class);
        // Total comes from this response's rowCount and online from the first request, e.g.
        // rowCount 12 and online 8 give offline 4.
        int totalCount = bean.getData().getRowCount();
        bean.getData().setTotalCnt(totalCount);
        bean.getData().setOnlineCnt(onlineCount);
        int offlineCount = totalCount - onlineCount;
        bean.getData().setOfflineCnt(offlineCount);
        callback.onSuccess(bean);
    }
}
