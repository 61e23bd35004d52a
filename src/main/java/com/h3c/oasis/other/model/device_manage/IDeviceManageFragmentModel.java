/*
 * Declares the model for paging through devices: one call yields a root region id as a Long, and
 * two list calls return DeviceManageBean pages, either by region from a page number and a
 * DeviceBean, or by shop id with page number and size.
 */
package com.h3c.oasis.other.model.device_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.response.device_manager.DeviceManageBean;

public interface IDeviceManageFragmentModel extends IBaseHttpModel {
    void getRootRegionId(OasisCallback<Long> callback);

    /**
     * The trailing String varargs let callers pass zero or more extra values.
     */
    void getDeviceListOfRegion(int currPage, DeviceBean deviceBean,
                               OasisCallback<DeviceManageBean> callback, String... extra);

    void getDeviceListOfShop(long shopId, int currPage, int pageSize,
                             OasisCallback<DeviceManageBean> callback, String... extra);
}
