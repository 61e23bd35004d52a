/*
 * Callbacks for a switch PhyIf config view: reading PhyIf info, updating it, setting it to
 * default, and checking a long-time task status. Each has a failure callback carrying a status and
 * message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfInfoBean;

public interface IMinModePortConfigFragmentView extends IBaseView {
    void getLongTimeTaskStatusSuccess(IntStrBean responseData);

    void getLongTimeTaskStatusFailure(int status, String message);

    void updateSwitchPhyIfSuccess();

    void updateSwitchPhyIfFailure(int status, String message);

    /**
     * Setting the default returns a String, while an update succeeds with nothing.
     */
    void setSwitchPhyIfDefaultSuccess(String responseData);

    void setSwitchPhyIfDefaultFailure(int status, String message);

    void getSwitchPhyIfInfoSuccess(PhyIfInfoBean responseData);

    void getSwitchPhyIfInfoFailure(int status, String message);
}
