/*
 * Declares the model for configuring a physical interface: resetting a list of interface indexes
 * to defaults, reading a long-running task's status by serial number, pushing an update, and
 * reading one interface's info by its index.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;

import java.util.List;

public interface IInterfaceConfigFragmentModel extends IBaseHttpModel {
    /**
     * Marking shopId final in an interface does not bind implementing methods.
     */
    void setPhyIfDefault(final long shopId, String devSN, List<Integer> userPhyIfIndexList, OasisCallback<String> callback);
    void getLongTimeTaskStatus(String devSN, OasisCallback<IntStrBean> callback);

    void updatePhyIf(String devSN, OasisCallback<Object> callback);

    void getPhyIfInfo(long shopId, String devSN, int phyIfIndex, OasisCallback<PhyIfInfoBean> callback);
}
