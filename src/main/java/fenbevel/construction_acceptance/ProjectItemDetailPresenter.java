/*
 * Drives the project item detail fragment: getProjectDetail loads an acceptance record by its id,
 * and submitProjectDetail sends edits. Each method passes the model a new callback that holds this
 * presenter. When the model answers, the callback fetches mView through the static accessors and
 * calls the view's success or failure method for that request.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IProjectItemDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;
import com.h3c.oasis.other.model.construction_acceptance.IProjectItemDetailFragmentModel;
import com.h3c.oasis.other.presenter.construction_acceptance.IProjectItemDetailFragmentPresenter;

import fenbevel.acceptance.ProjectItemDetailModel;

public final class ProjectItemDetailPresenter extends BasePresenter<IProjectItemDetailFragmentView,
        IProjectItemDetailFragmentModel> implements IProjectItemDetailFragmentPresenter {


    public ProjectItemDetailPresenter(IProjectItemDetailFragmentView view) {
        super(view);
        // Set right after super(view), so mModel is ready before the view can issue any request.
        mModel = new ProjectItemDetailModel();
    }

    // Give the callbacks in this package access to the view.
    public static IBaseView projectDetailSuccessView(ProjectItemDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView projectDetailFailureView(ProjectItemDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView submitSuccessView(ProjectItemDetailPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView submitFailureView(ProjectItemDetailPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getProjectDetail(String acceptanceId) {
        // acceptanceId is passed on as given; nothing here checks it for null or empty.
        mModel.getProjectDetail(acceptanceId, new ProjectItemDetailCallback(this));
    }

    @Override
    public void submitProjectDetail (SubmitProjectRequest request) {
        // The submit result goes to ProjectItemSubmitCallback, kept apart from the detail load's
        // callback so each answer reaches its own view method.
        mModel.submitProjectDetail(request,new ProjectItemSubmitCallback(this));
    }

}
