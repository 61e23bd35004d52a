/*
 * View callbacks for the outcome of editing an area point.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import com.h3c.oasis.base.view.IBaseView;

public interface IXTCSEditAreaFragmentView extends IBaseView {
    void editAreaPointFailure(int returnCode, String msg);

    void editAreaPointSuccess();
}
