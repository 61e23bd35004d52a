/*
 * Declares VLAN create and edit requests for devices outside the switch and gateway paths.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;

/**
 * Create and edit take the same RequestOtherUpdateVlanBean, so only the method chosen tells the
 * two operations apart.
 */
public interface IMinModeVlanConfigOtherFragmentPresenter extends IBasePresenter {
    /**
     * 请求创建VLAN
     *
     * @param requestOtherUpdateVlanBean String vlanIds, String vlanName
     */
    void requestCreateVlan(RequestOtherUpdateVlanBean requestOtherUpdateVlanBean);

    /**
     * 编辑VLAN
     *
     * @param requestOtherUpdateVlanBean VLAN信息
     */
    void requestEditVlan(RequestOtherUpdateVlanBean requestOtherUpdateVlanBean);
}
