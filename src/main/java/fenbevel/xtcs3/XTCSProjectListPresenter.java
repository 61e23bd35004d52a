/*
 * Connects the project-list fragment's view to a XTCSProjectListModel. Each request method passes
 * its arguments to the model along with a new callback object that holds this presenter. When the
 * model answers, that callback reads mView through one of the static accessors and calls the
 * matching success or failure method on the view. The presenter keeps no state beyond mView and
 * mModel. Every call gets its own callback, so several requests of one kind can be outstanding and
 * each answers separately.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;
import com.h3c.oasis.other.presenter.xtcs.IXTCSProjectListFragmentPresenter;
import fenbevel.xtcs.XTCSProjectListModel;

/**
 * 项目列表界面的Presenter
 */
public final class XTCSProjectListPresenter
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
        implements IXTCSProjectListFragmentPresenter {

    public XTCSProjectListPresenter(IXTCSProjectListFragmentView view) {
        super(view);
        // The model must be assigned before any request method runs, since each one dereferences
        // mModel; within this class the constructor is the only place it is set.
        mModel = new XTCSProjectListModel();
    }

    // View accessors for the callback classes, which cannot reach mView themselves
    public static IXTCSProjectListFragmentView getProjectListSuccessView(XTCSProjectListPresenter presenter) {
        // Every accessor in this group returns the same mView field, one per callback method that
        // uses it. The success and failure pairs differ only in name, and each reads mView when
        // the callback fires rather than when the request was made.
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getProjectListFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getCreateInviteCodeSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getCreateInviteCodeFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getShopListSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getShopListFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getShopInfoSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getShopInfoFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getCreateProjectSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getCreateProjectFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getJoinProjectSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getJoinProjectFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getEditProjectSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getEditProjectFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getDeleteProjectSuccessView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    public static IXTCSProjectListFragmentView getDeleteProjectFailureView(XTCSProjectListPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void initShopListData() {
        // Shop list results reach the view through ShopListCallback as getShopListSuccess or
        // getShopListFailure.
        mModel.getShopList(new ShopListCallback(this));
    }

    @Override
    public final void getProjectList() {
        mModel.getProjectList(new ProjectListCallback(this));
    }

    @Override
    public final void getShopInfoById(long shopId) {
        // The shop id goes to the model unchecked; the answer returns through ShopInfoCallback to
        // getShopInfoByIdSuccess or getShopInfoByIdFailure.
        mModel.getShopInfoById(shopId, new ShopInfoCallback(this));
    }

    @Override
    public final void createProject(String projectName, String projectPeople, long shopId) {
        // CreateProjectCallback ignores whatever the model returns and only signals
        // createProjectSuccess, so the view gets no new project data from this call.
        mModel.createProject(projectName, projectPeople, shopId, new CreateProjectCallback(this));
    }

    @Override
    public final void joinProject(String shopInviteCode, String projectName) {
        mModel.joinProject(shopInviteCode, projectName, new JoinProjectCallback(this));
    }

    @Override
    public final void editProject(String shopInviteCode, String originalName, String editName) {
        // Both names are forwarded as given, with no check that they differ; the view learns only
        // success or failure.
        mModel.editProject(shopInviteCode, originalName, editName, new EditProjectCallback(this));
    }

    @Override
    public final void deleteProject(String supplierId) {
        mModel.deleteProject(supplierId, new DeleteProjectCallback(this));
    }

    @Override
    public final void createInviteCode(String projectName) {
        // The string the model produces reaches the view through
        // CreateInviteCodeCallback.createInviteCodeSuccess.
        mModel.createInviteCode(projectName, new CreateInviteCodeCallback(this));
    }
}
