/*
 * Declares per-shop topology calls: the device list, the deploy status, starting auto deploy and
 * reading deploy progress.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ICloudNetTopoFragmentPresenter extends IBasePresenter {
    void requestTopoDeviceList(long shopId);
    void requestDeployStatus(long shopId);
    void startAutoDeploy(long shopId);
    /**
     * Unlike the three calls above, this takes the shop id as a String, so a caller holding a long
     * must convert it.
     */
    void getDeployProcess(String shopId);
}
