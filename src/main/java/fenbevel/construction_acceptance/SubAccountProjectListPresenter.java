/*
 * Presents the project list for a sub account and runs its project actions: listing, shop lookup,
 * create, edit, delete and invite code creation. Each action method forwards its arguments to the
 * model with a new callback of its own type that holds this presenter. When the model responds,
 * that callback reads mView through the static accessor pair for its action and calls the view's
 * matching success or failure method. All twelve accessors return the same field, so the pairs
 * differ only in which callback uses them.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;
import com.h3c.oasis.other.presenter.construction_acceptance.ISubAccountProjectListFragmentPresenter;

import fenbevel.acceptance.ConstructionProjectModel;

public final class SubAccountProjectListPresenter
        extends BasePresenter<ISubAccountProjectListFragmentView,
        ISubAccountProjectListFragmentModel>
        implements ISubAccountProjectListFragmentPresenter {

    public SubAccountProjectListPresenter(ISubAccountProjectListFragmentView view) {
        super(view);
        // The list model is created together with the presenter, so each presenter instance uses
        // its own model for every call below.
        mModel = new ConstructionProjectModel();
    }

    // Give the callbacks in this package access to the view.
    public static IBaseView projectListSuccessView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView projectListFailureView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView shopInfoSuccessView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView shopInfoFailureView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView createProjectSuccessView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView createProjectFailureView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView editProjectSuccessView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView editProjectFailureView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deleteProjectSuccessView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView deleteProjectFailureView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView inviteCodeSuccessView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView inviteCodeFailureView(SubAccountProjectListPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getProjectList() {
        mModel.getProjectList(new ProjectListCallback(this));
    }


    @Override
    public void getShopInfoById(long id) {
        // The shop id travels as a long here, while the project and group ids in the methods below
        // are strings.
        mModel.getShopInfoById(id, new ShopInfoCallback(this));
    }

    @Override
    public void createProject(String shopId, String remark, String projectName) {
        // The arguments go to the model in the order received: shopId, then remark, then
        // projectName.
        mModel.createProject(shopId, remark, projectName, new CreateProjectCallback(this));
    }

    @Override
    public void editProject(String groupId, String groupName, String remark) {
        // editProject takes the group id and new name before remark, unlike createProject, which
        // puts remark before the name; callers must keep each order.
        mModel.editProject(groupId, groupName, remark, new EditProjectCallback(this));
    }

    @Override
    public void deleteProject(String projectId) {
        mModel.deleteProject(projectId, new DeleteProjectCallback(this));
    }

    @Override
    public void createInviteCode(String groupId) {
        // The resulting code arrives as a String in CreateInviteCodeCallback.
        mModel.createInviteCode(groupId, new CreateInviteCodeCallback(this));
    }

    @Override
    public void joinProject(String groupId, String inviteCode) {

    }
}
