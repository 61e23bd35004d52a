/*
 * Declares asynchronous calls for sub-account construction projects. They create, list, edit and
 * delete projects, issue invite codes, join a project, and look up shop info by id.
 */
package com.h3c.oasis.other.model.construction_acceptance;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface ISubAccountProjectListFragmentModel extends IBaseHttpModel {
    void createProject(String projectName, String serviceContent, String projectCode, OasisCallback<Object> callback);

    void getProjectList(OasisCallback<List<CAEProjectBean>> callback);

    void deleteProject(String projectId, OasisCallback<Object> callback);

    void editProject(String projectId, String projectName, String projectCode, OasisCallback<Object> callback);

    /**
     * The invite code comes back as a String through the callback; joinProject takes it together
     * with a project code.
     */
    void createInviteCode(String projectId, OasisCallback<String> callback);

    void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback);

    void joinProject(String inviteCode, String projectCode, OasisCallback<Object> callback);
}
