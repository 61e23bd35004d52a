/*
 * View callbacks reporting whether a switch VLAN update succeeded, or failed with a code and
 * message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw;

import com.h3c.oasis.base.view.IBaseView;

public interface ISSWVlanConfigFragmentView extends IBaseView {
    void updateSwitchVlanSuccess();

    void updateSwitchVlanFailure(int errorCode, String message);
}
