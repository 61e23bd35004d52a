/*
 * Declares presenter calls for the collaborative acceptance project list: listing, shop lookups,
 * creating, joining, editing and deleting projects, and invite codes.
 */
package com.h3c.oasis.other.presenter.xtcs;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IXTCSProjectListFragmentPresenter extends IBasePresenter {
    void initShopListData();

    void getProjectList();

    void getShopInfoById(long shopId);

    void createProject(String projectName, String projectPeople, long shopId);

    void joinProject(String shopInviteCode, String projectName);

    void editProject(String shopInviteCode, String originalName, String editName);

    void deleteProject(String supplierId);

    void createInviteCode(String projectName);
}
