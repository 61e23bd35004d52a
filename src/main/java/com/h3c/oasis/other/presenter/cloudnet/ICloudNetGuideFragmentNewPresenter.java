/*
 * Declares presenter calls for a guided setup flow: add a gateway device, start discovery, list
 * and bind a VPN, and save WAN settings. Shop ids are long values, and the other calls take
 * request beans.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.cloudnet.BindVpnBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;

public interface ICloudNetGuideFragmentNewPresenter extends IBasePresenter {
    void addGatewayDevice(AddDeviceRequest request);
    void startDiscoverDevice(long shopId);

    void getVpnList(long shopId);

    void requestBindVpn(BindVpnBean request);

    void saveWanInfo(SaveWanInfoBean request);
}
