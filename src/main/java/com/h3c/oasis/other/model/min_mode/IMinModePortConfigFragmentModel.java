/*
 * Declares the server calls behind one switch port's settings: reading its physical interface
 * info, resetting it to default, submitting an update, and querying a task's status.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;

public interface IMinModePortConfigFragmentModel extends IBaseHttpModel {
    void getSwitchPhyIfInfo(long shopId, String deviceSN, int portIndex, OasisCallback<PhyIfInfoBean> callback);
    /**
     * Keyed only by a task id string, unlike the port calls, and the status arrives as an
     * IntStrBean.
     */
    void getLongTimeTaskStatus(String taskId, OasisCallback<IntStrBean> callback);
    void setSwitchPhyIfDefault(long shopId, String deviceSN, int portIndex, OasisCallback<String> callback);
    /**
     * Takes the whole update as one prebuilt request string, so the caller serializes the port
     * settings itself.
     */
    void updateSwitchPhyIf(String requestStr, OasisCallback<Object> callback);
}
