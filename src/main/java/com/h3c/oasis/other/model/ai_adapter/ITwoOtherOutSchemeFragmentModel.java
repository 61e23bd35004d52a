/*
 * Defines the model behind building a new scheme. It fetches paged type and sub-scene lists, reads
 * scheme detail by scheme and scene id, saves a scheme described by a SaveSchemeBean, and runs a
 * newGet query. All calls are asynchronous and report through typed callbacks, so their results
 * can arrive in any order relative to each other.
 */
package com.h3c.oasis.other.model.ai_adapter;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.ai_adapter.SaveSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.SchemeInfoBean;

import java.util.List;

public interface ITwoOtherOutSchemeFragmentModel extends IBaseHttpModel {
    /**
     * 获取类型列表
     *
     * @param pageNum  页码
     * @param pageSize 每页大小
     * @param callback OasisCallback<List<OtherTypeBean>>
     */
    void getListType(int pageNum, int pageSize, OasisCallback<List<OtherTypeBean>> callback);//获取类型列表

    /**
     * 获取子场景列表
     *
     * @param sceneId  场景ID
     * @param pageNum  页码
     * @param pageSize 每页大小
     * @param callback OasisCallback<List<ObjectBean>>
     */
    void getListSubScene(int sceneId, int pageNum, int pageSize, OasisCallback<List<ObjectBean>> callback);//获取子场景列表

    /**
     * 获取方案信息
     * @param schemeId
     * @param sceneId
     * @param callback  OasisCallback<SchemeInfoBean>
     */
    public void getResult(int schemeId,int sceneId, OasisCallback<SchemeInfoBean> callback);

    /**
     * 保存新方案到OASISHUB
     *
     * @param request  请求体 SaveSchemeBean
     * @param callback OasisCallback<Object>
     */
    void saveSchemeToOasis(SaveSchemeBean request, OasisCallback<Object> callback);//保存新方案到OASISHUB

    /**
     * newGet takes the scene ids and pack rates each as a single String rather than a list, and
     * delivers a single Integer to the callback.
     */
    void newGet(int type,String sceneIds, String keyword, String packRateList, String model, OasisCallback<Integer> callback);
}
