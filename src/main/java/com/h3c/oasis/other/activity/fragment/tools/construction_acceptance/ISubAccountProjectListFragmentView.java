/*
 * Callbacks a view implements for a sub-account's projects: fetching the list as CAEProjectBean
 * entries, deleting, editing and creating a project, creating an invite code, and fetching shop
 * details by id. Every operation has a success callback and a failure callback that receives a
 * numeric code and an error message.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface ISubAccountProjectListFragmentView extends IBaseView {

    void getProjectListSuccess(List<CAEProjectBean> data);

    void getProjectListFailure(int code, String errorMessage);

    void deleteProjectSuccess();

    void deleteProjectFailure(int code, String errorMessage);

    void editProjectSuccess();

    void editProjectFailure(int code, String errorMessage);

    void createProjectSuccess();

    void createProjectFailure(int code, String errorMessage);

    void createInviteCodeSuccess(String inviteCode);

    void createInviteCodeFailure(int code, String errorMessage);

    void getShopInfoByIdSuccess(ShopInfoBean data);

    void getShopInfoByIdFailure(int code, String errorMessage);
}
