/*
 * Looks up AP details by shop id and MAC address, and a device by shop id and serial number.
 */
package com.h3c.oasis.other.presenter.client_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface INewClientInfoPresenter extends IBasePresenter {
    void searchApInfoDetail(long shopId, String macAddress);
    void getDeviceBySnOfShop(long shopId, String serialNumber);
}
