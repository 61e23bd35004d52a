/*
 * Base contract for the device detail screens. It fetches a device's management IP, trend series
 * and interface list, and sends the backup, sync, cloud-link reset and restart requests. Every
 * call returns void and hands its result to an OasisCallback. The panel, AP and other detail
 * models extend it, so a method added here must be implemented by each of them.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntIfBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.model.base_model.IBaseDeviceMonitorModel;

import java.util.List;

public interface IDevDetailFragmentModel extends IBaseDeviceMonitorModel {
    /**
     * Needs the shop id as well as the device serial.
     */
    void getDevManageIp(long shopId, String devSn, OasisCallback<String> callback);

    /**
     * Takes a second id string and an int alongside the device id.
     */
    void getTrendData(String id, String dev, int first, OasisCallback<MinModeMonitorTrendBean> callback);

    /**
     * Speed trend for one interface of the device, chosen by the intface string and an int type.
     */
    void getSpeedTrend(String id, String intface, int type, OasisCallback<TrendSpeedBean> callback);

    void getCpuTrend(String id, int type, OasisCallback<TrendCountBean> callback);

    void getMemoryTrend(String id, int type, OasisCallback<TrendCountBean> callback);

    /**
     * The backup parameters are passed as one prebuilt DeviceBackupConfigRequest.
     */
    void reqBackupDevConfig(DeviceBackupConfigRequest request, OasisCallback<Object> callback);

    /**
     * Sync takes whole shop and device beans instead of ids.
     */
    void reqSyncDevConfig(ShopInfoBean shopInfo, DeviceBean deviceBean, OasisCallback<Object> callback);

    /**
     * This request and the ones beside it declare OasisCallback<Object>, with no specific result
     * type.
     */
    void reqResetDevCloudLink(String id, OasisCallback<Object> callback);

    void reqRestartDevice(String id, int type, OasisCallback<Object> callback);

    /**
     * Interfaces come back as DevMntIfBean items.
     */
    void getDevIfList(String devSn, OasisCallback<List<DevMntIfBean>> callback);


}
