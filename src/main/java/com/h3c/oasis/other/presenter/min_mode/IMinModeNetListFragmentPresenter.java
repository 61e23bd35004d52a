/*
 * Declares presenter operations that load a shop's wireless and wired networks by shop id.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMinModeNetListFragmentPresenter extends IBasePresenter {
    void getWirelessNetwork(long shopId);

    void getWiredNetwork(long shopId);
}
