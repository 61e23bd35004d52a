/*
 * Declares two asynchronous device calls: checkDeviceExist looks up a serial number and answers
 * with a BoolStrBean, while addDevice submits an AddDeviceRequest and answers with a String.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;

public interface ICloudNetAddDeviceFragmentModel extends IBaseHttpModel {
    void checkDeviceExist(String sn, OasisCallback<BoolStrBean> callback);

    void addDevice(AddDeviceRequest request, OasisCallback<String> callback);
}
