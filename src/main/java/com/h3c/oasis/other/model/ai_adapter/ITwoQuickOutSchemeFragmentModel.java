/*
 * Declares two asynchronous lookups keyed by the same int scene id, one for RM sub-scenes and one
 * for RM scene tags. Each returns a list through its own callback.
 */
package com.h3c.oasis.other.model.ai_adapter;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;

import java.util.List;

/**
 * The two calls take only the scene id, so either can be issued on its own.
 */
public interface ITwoQuickOutSchemeFragmentModel extends IBaseHttpModel {
    /**
     * 获取rm子场景列表
     *
     * @param sceneId  场景ID
     * @param callback OasisCallback<List<RmSubSceneBean>>
     */
    void getRmSubScene(int sceneId, OasisCallback<List<RmSubSceneBean>> callback);//获取RM子场景列表

    /**
     * 获取rm场景标签
     *
     * @param sceneId  场景ID
     * @param callback OasisCallback<List<RmTagBean>>
     */
    void getRmTags(int sceneId, OasisCallback<List<RmTagBean>> callback);//获取RM场景标签
}
