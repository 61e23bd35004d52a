/*
 * Callbacks for creating or editing a VLAN on a CG device and for the version check. The version
 * check returns a list of IntStrBean; each failure carries a code and a description.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;

import java.util.List;

/**
 * vlan设置-CG设备
 */
public interface ICGVlanConfigFragmentView extends IBaseView {
    void requestCreateVlanSuccess();

    void requestCreateVlanFailure(int code, String desp);

    void checkVersionSuccess(List<IntStrBean> result);

    void checkVersionFailure(int code, String desp);

    void requestEditVlanSuccess();

    void requestEditVlanFailure(int code, String desp);
}
