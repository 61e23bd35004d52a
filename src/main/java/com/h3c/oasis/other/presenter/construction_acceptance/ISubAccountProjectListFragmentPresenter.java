/*
 * Declares presenter calls for a sub-account's project list: listing, invite codes, creating,
 * editing, deleting, joining, and a shop lookup.
 */
package com.h3c.oasis.other.presenter.construction_acceptance;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ISubAccountProjectListFragmentPresenter extends IBasePresenter {
    void getProjectList();

    void createInviteCode(String projectId);

    void createProject(String projectName, String shopId, String shopName);

    void editProject(String projectId, String projectName, String shopId);

    void deleteProject(String projectId);

    /**
     * The only call here that takes the shop id as a long; the project calls pass shopId as a
     * String.
     */
    void getShopInfoById(long shopId);

    void joinProject(String shopId, String inviteCode);
}
