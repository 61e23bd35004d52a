/*
 * Callbacks for saving WAN settings: success carries no data, while failure carries an error code
 * and message.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.view.IBaseView;

public interface IModifyWanConfigFragmentView extends IBaseView {
    /**
     * 设置VPN成功返回数据
     *
     */
    void saveWanInfoSuccess();

    /**
     * 设置VPN失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void saveWanInfoFailure(int errorCode, String errorMsg);
}
