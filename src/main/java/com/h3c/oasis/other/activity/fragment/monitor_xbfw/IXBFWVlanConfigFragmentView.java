/*
 * Callbacks through which the presenter reports whether creating or editing a VLAN succeeded; each
 * failure carries an error code and description.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

import com.h3c.oasis.base.view.IBaseView;

public interface IXBFWVlanConfigFragmentView extends IBaseView {

    /**
     * 创建Vlan成功
     */
    void requestCreateVlanSuccess();

    /**
     * 创建Vlan失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void requestCreateVlanFailure(int code, String desc);

    /**
     * 更新vlan成功
     */
    void requestEditVlanSuccess();

    /**
     * 更新vlan失败
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    void requestEditVlanFailure(int code, String desc);
}
