/*
 * Declares the success and failure callbacks for creating and for editing a VLAN. The success
 * methods carry no data, and the failure methods carry an integer code and a message.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import com.h3c.oasis.base.view.IBaseView;

public interface IURVlanConfigFragmentView extends IBaseView{
    /**
     * 请求新建vlan成功
     */
    void requestCreateVlanSuccess();

    /**
     * 请求新建vlan失败
     *
     * @param code
     * @param msg
     */
    void requestCreateVlanFailure(int code, String msg);

    /**
     * 请求编辑vlan成功
     */
    void requestEditVlanSuccess();

    /**
     * 请求编辑vlan失败
     *
     * @param code
     * @param msg
     */
    void requestEditVlanFailure(int code, String msg);
}
