/*
 * Declares the HTTP model contract behind a quick-networking web page: it sends a WebReqBean from
 * the base javascript listener package and returns the raw response as a String through an
 * OasisCallback.
 */
package com.h3c.oasis.other.model.quicknet;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IQNOpenWebFragmentModel extends IBaseHttpModel {

    /**
     * 请求快捷组网信息
     * @param reqBean       请求bean
     * @param callback      回调
     */
    void requestQuickNet(WebReqBean reqBean, OasisCallback<String> callback);
}
