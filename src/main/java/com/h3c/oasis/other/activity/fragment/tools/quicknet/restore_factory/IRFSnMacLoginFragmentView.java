/*
 * Callbacks for an old-version model and SN query, a device list fetch by SN and MAC, and a check
 * by SN and MAC of whether the device is TM, whose success carries that answer as a boolean. Every
 * failure gives an int code and a message that may be null.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;

public interface IRFSnMacLoginFragmentView extends IBaseView {

    void requestOldVersionModelSNSuccess(StrStrBean result);

    void requestOldVersionModelSNFailure(int errorCode, @Nullable String errorMsg);

    void requestDeviceListBySnMacSuccess(QNDeviceListBean deviceListBean);

    void requestDeviceListBySnMacFailure(int errorCode, @Nullable String errorMsg);

    void checkDevIsTMBySnMacSuccess(boolean isTMDevice);

    void checkDevIsTMBySnMacFailure(int errorCode, @Nullable String errorMsg);

}
