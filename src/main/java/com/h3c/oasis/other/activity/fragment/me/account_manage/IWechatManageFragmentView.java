/*
 * Callbacks for WeChat binding management: unbinding reports success or a code and message, and
 * loading all bound accounts yields a WechatInfoBean list or a code and message failure.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.account_manage.WechatInfoBean;

import java.util.List;

public interface IWechatManageFragmentView extends IBaseView {
    /**
     * 请求解绑微信成功
     */
    void requestUnbindWechatSuccess();

    /**
     * 请求解绑微信失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestUnbindWechatFailure(int code, String msg);

    /**
     * 获取当前所有绑定的微信信息列表
     *
     * @param wechatInfoBeanList 所有微信列表信息
     */
    void getAllBindWechatInfoSuccess(List<WechatInfoBean> wechatInfoBeanList);

    /**
     * 获取当前所有绑定的微信信息列表失败
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void getAllBindWechatInfoFailure(int errorCode, String msg);
}
