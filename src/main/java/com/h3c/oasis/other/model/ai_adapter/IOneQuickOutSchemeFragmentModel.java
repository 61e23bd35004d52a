/*
 * Declares one asynchronous request for RM scenes that takes no parameters; implementations
 * inherit IBaseHttpModel and hand the resulting list to the callback.
 */
package com.h3c.oasis.other.model.ai_adapter;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;

import java.util.List;

public interface IOneQuickOutSchemeFragmentModel extends IBaseHttpModel {
    /**
     * 获取rm场景列表
     *
     * @param callback   OasisCallback<List<RmSceneBean>>
     */
    void getRmSceneList(OasisCallback<List<RmSceneBean>> callback);//获取RM场景列表

}
