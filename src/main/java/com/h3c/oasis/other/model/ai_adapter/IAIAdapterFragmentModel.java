/*
 * Declares the data access contract for the AI adapter system list: one asynchronous request whose
 * result arrives as a list through the callback rather than as a return value.
 */
package com.h3c.oasis.other.model.ai_adapter;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;

import java.util.List;

public interface IAIAdapterFragmentModel extends IBaseHttpModel {
    /**
     * 获取系统列表
     *
     * @param callback   OasisCallback<List<AIAdapterSystemBean>>
     */
    void getListSystem(OasisCallback<List<AIAdapterSystemBean>> callback);//获取系统列表

}
