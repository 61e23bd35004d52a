/*
 * Declares two void requests for a switch: the port panel by sn and a long deviceId, and cable
 * info for one named port.
 */
package com.h3c.oasis.other.presenter.monitor_ssw;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ICableCheckFragmentPresenter extends IBasePresenter {
    void getSimpleSwitchPortPanel(String sn, long deviceId);
    void getCableInfo(long id, String portName);
}
