/*
 * Declares presenter calls to fetch the root region id and a page of devices within a region.
 */
package com.h3c.oasis.other.presenter.device_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;

public interface IDeviceManageFragmentPresenter extends IBasePresenter {
    void getRootRegionId();
    /**
     * regionId is varargs, so a caller may pass none, one or several ids, and an implementation
     * sees an empty array when none are given.
     */
    void getDeviceListOfRegion(int pageNo, DeviceBean devicrBean, String... regionId);
}
