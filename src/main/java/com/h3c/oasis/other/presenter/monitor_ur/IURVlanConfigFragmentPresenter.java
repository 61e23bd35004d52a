/*
 * Declares void create and edit requests for a VLAN. Both take the same RequestOtherUpdateVlanBean
 * type, so one bean shape serves both.
 */
package com.h3c.oasis.other.presenter.monitor_ur;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;

public interface IURVlanConfigFragmentPresenter extends IBasePresenter {
    void requestCreateVlan(RequestOtherUpdateVlanBean baseMode);

    void requestEditVlan(RequestOtherUpdateVlanBean baseMode);
}
