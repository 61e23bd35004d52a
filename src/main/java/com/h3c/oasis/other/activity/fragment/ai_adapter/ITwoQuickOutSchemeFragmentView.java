/*
 * Callbacks for the sub-scenes and the tags of the quick-scheme flow. Each success takes a list
 * and each failure takes a message, and there is no network-error callback here.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;

import java.util.List;

public interface ITwoQuickOutSchemeFragmentView extends IBaseView {
    /**
     * 获取子场景成功
     * @param list
     */
    void getRmSubSceneSuccess(List<RmSubSceneBean> list);

    /**
     * 获取子场景失败
     * @param msg
     */
    void getRmSubSceneFailure(String msg);

    /**
     * 获取Tag集合成功
     * @param list
     */
    void getRmTagsSuccess(List<RmTagBean> list);

    /**
     * 获取Tag集合失败
     * @param msg
     */
    void getRmTagsFailure(String msg);
}
