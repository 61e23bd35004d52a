/*
 * Declares the asynchronous steps of the cloud-net setup guide: starting device discovery, listing
 * and binding VPNs, saving WAN settings, and adding a gateway device. Unlike the device-list
 * model, startDiscoverDevice here takes a callback.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.cloudnet.BindVpnBean;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.response.cloudnet.VpnBean;

import java.util.List;

public interface ICloudNetGuideFragmentNewModel extends IBaseHttpModel {
    void startDiscoverDevice(long shopId, OasisCallback<Object> callback);

    void getVpnList(long shopId, OasisCallback<List<VpnBean>> callback);

    void requestBindVpn(BindVpnBean vpnBean, OasisCallback<Object> callback);

    void saveWanInfo(SaveWanInfoBean saveWanInfoBean, OasisCallback<Object> callback);

    void addGatewayDevice(AddDeviceRequest addDeviceRequest, OasisCallback<String> callback);
}
