/*
 * Completes the online-devices query: it parses the list response, takes its rowCount as the
 * online count and combines it with the total from the first request.
 */
package fenbevel.device_add;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDeviceListOfShopCountCallback extends BaseListModel.CodeJsonCallback<DeviceListBean> {

    private final int totalCount;
    private final OnlineDeviceListOfShopCallback parent;

    public OnlineDeviceListOfShopCountCallback(OnlineDeviceListOfShopCallback parent, OasisCallback<DeviceListBean> callback, int failureMsgId, int totalCount) {
        // The parent's model supplies the enclosing instance for the inner CodeJsonCallback
        // constructor.
        parent.deviceListModel.super(callback, failureMsgId);
        this.parent = parent;
        this.totalCount = totalCount;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        DeviceListBean bean = (DeviceListBean) DeviceListModel.parseOnlineDeviceListBean(parent.deviceListModel, response, DeviceListBean.class);
        int onlineCount = bean.getData().getRowCount();
        bean.getData().setTotalCnt(totalCount);
        bean.getData().setOnlineCnt(onlineCount);
        // Offline is the difference, e.g. a total of 15 and rowCount 11 give offline 4.
        int offlineCount = totalCount - onlineCount;
        bean.getData().setOfflineCnt(offlineCount);
        callback.onSuccess(bean);
    }
}
