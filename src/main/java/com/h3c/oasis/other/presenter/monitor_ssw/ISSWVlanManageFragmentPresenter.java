/*
 * Declares void requests to list, delete and create switch VLANs. Each is keyed by shopId and
 * deviceId.
 */
package com.h3c.oasis.other.presenter.monitor_ssw;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISSWVlanManageFragmentPresenter extends IBasePresenter {
    void getSwitchVlanList(long shopId, String deviceId);
    /**
     * vlanId is a String in both delete and create.
     */
    void deleteSwitchVlan(long shopId ,String deviceId,String vlanId);
    void createSwitchVlan(long shopId, String deviceId, String vlanId);
}
