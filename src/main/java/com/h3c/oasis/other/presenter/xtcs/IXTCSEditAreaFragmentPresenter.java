/*
 * Declares the presenter call that renames an area of a collaborative acceptance project.
 */
package com.h3c.oasis.other.presenter.xtcs;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditArea;

public interface IXTCSEditAreaFragmentPresenter extends IBasePresenter {
    void editAreaPoint(RequestXTCSEditArea bean);
}
