/*
 * Result callbacks for configuring one physical interface: loading its info, restoring defaults,
 * updating it and polling a long-running task status. Setting defaults succeeds with a task id
 * string, and failures carry a code and message.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;

public interface IInterfaceConfigFragmentView extends IBaseView {

    void getPhyIfInfoSuccess(PhyIfInfoBean phyIfInfoBean);

    void getPhyIfInfoFailure(int code, String msg);

    void getLongTimeTaskStatusSuccess(IntStrBean intStrBean);

    void getLongTimeTaskStatusFailure(int code, String msg);

    void setPhyIfDefaultSuccess(String taskId);

    void setPhyIfDefaultFailure(int code, String msg);

    void updatePhyIfSuccess();

    void updatePhyIfFailure(int code, String msg);

}
