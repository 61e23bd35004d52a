/*
 * Defines two asynchronous requests through callbacks. One fetches a paged, keyword-filtered list
 * of RM schemes the user has joined, and the other fetches the user's info record.
 */
package com.h3c.oasis.other.model.ai_adapter;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterUserInfoBean;

import java.util.List;

/**
 * getRmResult delivers its elements untyped as Object, so each element must be converted before
 * use.
 */
public interface IThreeQuickOutSchemeFragmentModel extends IBaseHttpModel {
    /**
     * 获取用户已参与方案列表
     *
     * @param pageNum  页码
     * @param pageSize 每页大小
     * @param keyword  关键字
     * @param callback OasisCallback<List<Object>>
     */
    void getRmResult(int pageNum, int pageSize, String keyword, OasisCallback<List<Object>> callback);//获取RM用户已参与方案列表

    /**
     * 获取用户信息
     *
     * @param callback OasisCallback<AIAdapterUserInfoBean>
     */
    void getUserInfo(OasisCallback<AIAdapterUserInfoBean> callback);//获取用户信息
}
