/*
 * Declares two lookups for a client detail view, both keyed by a long shop id and a device serial
 * string. One returns a DeviceBean and the other an ApInfoBean.
 */
package com.h3c.oasis.other.model.client_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

/**
 * getDeviceBySnOfShop has exactly the same signature as in IBaseDeviceMonitorModel.
 */
public interface INewClientInfoModel extends IBaseHttpModel {
    /**
     * 根据SN号查询设备信息
     * @param shopId
     * @param sn
     * @param callback
     */
    void getDeviceBySnOfShop(long shopId, String sn, OasisCallback<DeviceBean> callback);//根据SN号查询设备信息

    /**
     * 通过MinMode搜索AP信息详情
     * @param shopId
     * @param deviceSN
     * @param callback
     */
    void searchApInfoDetail(long shopId,String deviceSN, OasisCallback<ApInfoBean> callback);//通过MinMode搜索AP信息详情
}
