/*
 * Declares the HTTP model contract for importing a device in quick networking: requestAuthDevice
 * authenticates a QNDeviceBean and requestAuthProject binds a QNProjectBean. Each answers through
 * an OasisCallback<Object>, so callers get no typed payload back.
 */
package com.h3c.oasis.other.model.quicknet;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;

public interface IRFImportDeviceFragmentModel extends IBaseHttpModel {
    /**
     * 请求设备认证
     * @param reqBean       设备bean
     * @param listener      回调
     */
    void requestAuthDevice(QNDeviceBean reqBean, OasisCallback<Object> listener);

    /**
     * 项目绑定
     * @param req           项目bean
     * @param listener      回调
     */
    void requestAuthProject(QNProjectBean req, OasisCallback<Object> listener);
}
