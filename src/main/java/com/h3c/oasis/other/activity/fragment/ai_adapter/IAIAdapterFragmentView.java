/*
 * Callbacks through which a presenter reports loading the system list: the AIAdapterSystemBean
 * list on success, a message on failure, or a network error with no detail.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;

import java.util.List;

public interface IAIAdapterFragmentView extends IBaseView {
    /**
     * 请求系统列表成功
     * @param list
     */
    void getListSystemSuccess(List<AIAdapterSystemBean> list);

    /**
     * 请求系统列表失败
     * @param msg
     */
    void getListSystemFailure(String msg);

    /**
     * 请求系统列表网络错误
     */
    void getListSystemNetworkError();
}
