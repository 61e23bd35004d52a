/*
 * Callbacks for the requests behind editing an other-out scheme: scene types, scheme details,
 * creating and saving a scheme, and the objects of a chosen type. Unlike the neighbouring view
 * contracts, each request has only a success and a failure callback, with no separate
 * network-error callback.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ai_adapter.ObjectBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherTypeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.SchemeInfoBean;

import java.util.List;

/**
 * createSchemeSuccess hands back the new scheme id as an int, while saveSchemeSuccess carries no
 * data at all.
 */
public interface ITwoOtherOutSchemeFragmentView extends IBaseView {
    /**
     * 请求场景类型列表成功
     * @param list
     */
    void getOtherTypeSuccess(List<OtherTypeBean> list);

    /**
     * 请求场景类型列表失败
     * @param msg
     */
    void getOtherTypeFailure(String msg);

    /**
     * 获取策略详细信息成功
     * @param bean
     */
    void getSchemeInfoSuccess(SchemeInfoBean bean);

    /**
     * 获取策略详细信息失败
     * @param msg
     */
    void getSchemeInfoFailure(String msg);

    /**
     * 创建策略成功
     * @param schemeId
     */
    void createSchemeSuccess(int schemeId);

    /**
     * 创建策略失败
     * @param msg
     */
    void createSchemeFailure(String msg);

    /**
     * 保存策略成功
     */
    void saveSchemeSuccess();

    /**
     * 保存策略失败
     * @param msg
     */
    void saveSchemeFailure(String msg);

    /**
     * 获取指定类型的OasisObject列表成功
     * @param list
     */
    void getListSubSceneSuccess(List<ObjectBean> list);

    /**
     * 获取指定类型的OasisObject列表失败
     * @param msg
     */
    void getListSubSceneFailure(String msg);
}
