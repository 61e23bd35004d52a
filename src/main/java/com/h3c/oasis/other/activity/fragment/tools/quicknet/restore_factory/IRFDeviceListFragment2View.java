/*
 * Callbacks through which a presenter reports fetching the device list by SN and MAC, and the
 * current-project request, which RFDeviceListFragment2 treats as its factory reset outcome;
 * failures carry a code and nullable message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;

public interface IRFDeviceListFragment2View extends IBaseView {

    void requestDeviceListBySnMacSuccess(QNDeviceListBean deviceListBean);

    void requestDeviceListBySnMacFailure(int errorCode, @Nullable String errorMsg);

    void requestCurrProjectBySnMacSuccess();

    void requestCurrProjectBySnMacFailure(int errorCode, @Nullable String errorMsg);

}
