/*
 * View callbacks for the project list screen, paired as success and failure for each request:
 * creating, editing, joining and deleting projects, loading the project list, loading shops or one
 * shop by id, and creating an invite code. Every failure passes a return code and message, and a
 * success passes the loaded list, shop or invite code where there is one.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IXTCSProjectListFragmentView extends IBaseView {
    void createProjectSuccess();

    void createProjectFailure(int returnCode, String msg);

    void editProjectSuccess();

    void editProjectFailure(int returnCode, String msg);

    void joinProjectSuccess();

    void joinProjectFailure(int returnCode, String msg);

    void deleteProjectSuccess();

    void deleteProjectFailure(int returnCode, String msg);

    void getProjectListSuccess(List<XTCSProjectBean> list);

    void getProjectListFailure(int returnCode, String msg);

    void getShopListSuccess(List<ShopInfoBean> shopInfoBeen);

    void getShopListFailure(int returnCode, String msg);

    void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean);

    void getShopInfoByIdFailure(int returnCode, String msg);

    void createInviteCodeSuccess(String inviteCode);

    void createInviteCodeFailure(int returnCode, String msg);
}
