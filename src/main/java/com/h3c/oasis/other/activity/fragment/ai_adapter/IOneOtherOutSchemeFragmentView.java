/*
 * Callbacks a presenter uses to report three separate requests back to its view: the other-scene
 * list for a system, the list of schemes the user has created, and deleting a scheme. Each request
 * ends in success with data, failure with a message, or a network error without detail.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneListBean;

import java.util.List;

/**
 * OneOtherOutSchemeFragment implements this and keeps flags for which request is pending, so each
 * callback knows whether to close the spinner or a refresh footer.
 */
public interface IOneOtherOutSchemeFragmentView extends IBaseView {

    /**
     * 获取其他场景列表成功
     * @param bean
     */
    void getOtherSceneListSuccess(OtherSceneListBean bean);

    /**
     * 获取其他场景列表失败
     * @param msg
     */
    void getOtherSceneListFailure(String msg);

    /**
     * 获取其他场景列表网络错误
     */
    void getOtherSceneListNetworkError();

    /**
     * 请求用户所有已创建的方案列表成功
     * @param list
     */
    void getMyShcemeListSuccess(List<OasisSchemeBean> list);

    /**
     * 请求用户所有已创建的方案列表失败
     * @param msg
     */
    void getMyShcemeListFailure(String msg);

    /**
     * 请求用户所有已创建的方案列表网络错误
     */
    void getMyShcemeListNetworkError();

    /***
     * 删 除 结 果
     **/

    /**
     * 请求删除结果成功
     */
    void deleteResultSuccess();

    /**
     * 请求删除结果失败
     * @param msg
     */
    void deleteResultFailure(String msg);

    /**
     * 请求删除结果网络错误
     */
    void deleteResultNetworkError();
}
