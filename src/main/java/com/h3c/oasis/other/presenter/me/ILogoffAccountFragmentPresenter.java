/*
 * Declares presenter operations for account logoff: image and text verification codes, the code
 * check, user info, the logoff request by status, and deletion of sub-users and shops. The status
 * queries take a taskId string, pairing requestDeleteSubUser with getDeleteSubUserStatus and
 * requestDeleteShop with getDeleteShopStatus.
 */
package com.h3c.oasis.other.presenter.me;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.RequestLogoffAccountBean;

public interface ILogoffAccountFragmentPresenter extends IBasePresenter {

    //注销图形验证码
    void getImageVCode();

    //  注销图形验证码 二次注销
    void getTextVCode(String text,int flag);

    //注销图形下一步请求
    void requestVCodeCheck(RequestLogoffAccountBean requestBean);

    // 获取个人信息
    void getUserInfo();





    // 公有云跳过，登出接口

        /*
        * 用户是否删除
        *
        * 1，删除设备
        * 2，删除下级用户
        * 3，删除用户
        * */
    void requestLogoffAccount(int status);

    // 删除下级用户
    void requestDeleteSubUser();

    // 查询下级用户是否删除完成
    void getDeleteSubUserStatus(String taskId);

    // 删除门店
    void requestDeleteShop();

    // 查询门店是否删除完成
    void getDeleteShopStatus(String taskId);
}
