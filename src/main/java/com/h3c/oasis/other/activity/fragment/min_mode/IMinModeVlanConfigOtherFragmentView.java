/*
 * Declares success and failure results for creating and editing a VLAN; neither success carries
 * data.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;

public interface IMinModeVlanConfigOtherFragmentView extends IBaseView {
    void requestCreateVlanSuccess();

    void requestCreateVlanFailure(int code, String msg);

    void requestEditVlanSuccess();

    void requestEditVlanFailure(int code, String msg);
}
