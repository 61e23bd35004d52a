/*
 * Callbacks for the quick-scheme scene request: an RmSceneBean list on success, a message on
 * failure, or a network error. OneQuickOutSchemeFragment hides its loading view in all three.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;

import java.util.List;

public interface IOneQuickOutSchemeFragmentView extends IBaseView {
    /**
     * 请求数据成功
     * @param list
     */
    void requestDataSuccess(List<RmSceneBean> list);

    /**
     * 请求数据失败
     * @param msg
     */
    void requestDataFailure(String msg);

    /**
     * 请求数据网络错误
     */
    void requestDataNetworkError();
}
