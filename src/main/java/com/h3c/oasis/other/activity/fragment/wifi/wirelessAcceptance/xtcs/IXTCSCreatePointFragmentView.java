/*
 * View callbacks for area point creation, with separate failure callbacks for single and batch
 * creation.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import com.h3c.oasis.base.view.IBaseView;

public interface IXTCSCreatePointFragmentView extends IBaseView {
    void createAreaPointSuccess();

    void singleCreateAreaPointFailure(int returnCode, String msg);

    void multipleCreateAreaPointFailure(int returnCode, String msg);
}
