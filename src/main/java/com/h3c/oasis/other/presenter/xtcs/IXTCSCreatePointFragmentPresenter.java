/*
 * Declares the presenter calls that create areas and points of a collaborative acceptance
 * project, one at a time or several at once.
 */
package com.h3c.oasis.other.presenter.xtcs;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;

public interface IXTCSCreatePointFragmentPresenter extends IBasePresenter {
    void singleCreateAreaPoint(RequestXTCSCreateAreaPointBean bean);

    void multipleCreateAreaPoint(RequestXTCSCreateAreaPointBean bean);
}
