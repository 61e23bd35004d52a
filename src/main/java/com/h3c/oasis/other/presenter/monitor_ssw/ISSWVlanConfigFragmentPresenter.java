/*
 * Declares a single void request that updates a switch VLAN by sn.
 */
package com.h3c.oasis.other.presenter.monitor_ssw;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISSWVlanConfigFragmentPresenter extends IBasePresenter {
    void updateSwitchVlan(String sn);
}
