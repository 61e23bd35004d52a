/*
 * Callbacks for authorizing a project and a device. Each failure hands back the bean that was
 * being authorized, along with the error code and a nullable message, so the view can tell which
 * item failed.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;

public interface IRFImportDeviceFragmentView extends IBaseView {

    void requestAuthProjectSuccess(QNProjectBean projectBean);

    void requestAuthProjectFailure(QNProjectBean bean, int errorCode, @Nullable String errorMsg);

    void requestAuthDeviceSuccess(QNDeviceBean deviceBean);

    void requestAuthDeviceFailure(QNDeviceBean bean, int errorCode, @Nullable String errorMsg);

}
