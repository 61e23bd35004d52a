/*
 * Callbacks for the gratitude screen: a success with a list of StrStrBean user entries, or a
 * failure with an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.me;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.view.IBaseView;

import java.util.List;

public interface IGratitudeFragmentView extends IBaseView {
    /**
     * 获取个人信息成功
     *
     * @param gratitudeBeanList 感谢用户信息
     */
    void getKnownUserInfoSuccess(List<StrStrBean> gratitudeBeanList);

    /**
     * 获取个人信息失败
     *
     * @param errorCode 失败原因
     * @param msg       错信息
     */
    void getKnownUserInfoFailure(int errorCode, String msg);
}
