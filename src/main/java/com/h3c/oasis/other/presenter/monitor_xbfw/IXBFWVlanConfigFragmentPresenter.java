/*
 * Declares void create and edit VLAN requests. Both take a RequestOtherUpdateVlanBean, the same as
 * IURVlanConfigFragmentPresenter.
 */
package com.h3c.oasis.other.presenter.monitor_xbfw;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;

public interface IXBFWVlanConfigFragmentPresenter extends IBasePresenter {
    void requestCreateVlan(RequestOtherUpdateVlanBean baseMode);

    void requestEditVlan(RequestOtherUpdateVlanBean baseMode);
}
