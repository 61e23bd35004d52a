/*
 * Declares the model for the newer add-device flow: an existence check by serial number that
 * yields an IntStrBean rather than a boolean, and an add call built from a NewAddDevRequest whose
 * callback receives a String.
 */
package com.h3c.oasis.other.model.device_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.device_manage.NewAddDevRequest;

public interface INewAddDeviceFragmentModel extends IBaseHttpModel {
    void checkDeviceExist(String sn, OasisCallback<IntStrBean> callback);

    void addDevice(NewAddDevRequest request, OasisCallback<String> callback);
}
