/*
 * Callbacks for two independent requests, the scheme result and the user information, each
 * reported as success with data, failure with a message, or a network error.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterUserInfoBean;

import java.util.List;

/**
 * The scheme result arrives as a List<Object>, so an implementer must check element types itself.
 * The user information arrives as a single AIAdapterUserInfoBean.
 */
public interface IThreeQuickOutSchemeFragmentView extends IBaseView {
    /**
     * 获取方案结果成功
     * @param list
     */
    void getRmResultSuccess(List<Object> list);

    /**
     * 获取方案结果失败
     * @param msg
     */
    void getRmResultFailure(String msg);

    /**
     * 获取方案结果网络错误
     */
    void getRmResultNetworkError();

    /**
     * 获取用户信息成功
     * @param bean
     */
    void getUserInfoSuccess(AIAdapterUserInfoBean bean);

    /**
     * 获取用户信息失败
     * @param msg
     */
    void getUserInfoFailure(String msg);

    /**
     * 获取用户信息网络错误
     */
    void getUserInfoNetworkError();
}
