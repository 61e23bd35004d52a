/*
 * Callbacks for three requests: a device list fetch, a device reset and a project reset. Each
 * reports either success with its result or failure with an int code and a message that may be
 * null. The reset callbacks deliver lists of per-device and per-project response beans.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFProjectBean;

import java.util.List;

public interface IRFDeviceListFragmentView extends IBaseView {

    void requestDeviceListSuccess(QNDeviceListBean deviceListBean);

    void requestDeviceListFailure(int errorCode, @Nullable String errorMsg);

    void requestResetDeviceSuccess(List<RespRFDeviceBean> deviceBeanList);

    void requestResetDeviceFailure(int errorCode, @Nullable String errorMsg);

    void requestResetProjectSuccess(List<RespRFProjectBean> projectBeanList);

    void requestResetProjectFailure(int errorCode, @Nullable String errorMsg);

}
