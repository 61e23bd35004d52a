/*
 * Defines the model for the other-scheme flow: it pages through scenes, fetches schemes described
 * by a request body, and deletes a scheme. No method returns a value directly. Each answer is
 * delivered to its typed callback, so callers must handle results asynchronously and cannot rely
 * on completion order.
 */
package com.h3c.oasis.other.model.ai_adapter;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.ai_adapter.DeleteSchemeBean;
import com.h3c.oasis.other.domain.requset.ai_adapter.GetSchemeListBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneListBean;

import java.util.List;

/**
 * Scene paging is passed as separate pageNum and pageSize ints. The scheme list query instead
 * carries its filters inside GetSchemeListBean.
 */
public interface IOneOtherOutSchemeFragmentModle extends IBaseHttpModel {
    /**
     * 获取场景列表
     *
     * @param pageNum  页码
     * @param pageSize 每页大小
     * @param callback OasisCallback
     */
    void getOtherSceneList(int pageNum, int pageSize, OasisCallback<OtherSceneListBean> callback);//获取一键自助化方案场景列表

    /**
     * 获取获取第三方方案列表
     *
     * @param request  请求体GetSchemeListBean
     * @param callback OasisCallback<List<OasisSchemeBean>>
     */
    void getOtherListResult(GetSchemeListBean request, OasisCallback<List<OasisSchemeBean>> callback);//获取第三方方案列表

    /**
     * 删除自助化方案
     *
     * @param request  请求体DeleteSchemeBean
     * @param callback OasisCallback<Object>
     */
    void deleteResult(DeleteSchemeBean request, OasisCallback<Object> callback);//删除自助化方案

}
