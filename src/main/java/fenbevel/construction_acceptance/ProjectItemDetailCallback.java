/*
 * Carries the outcome of loading one project's detail back to its fragment view, either as a
 * SubGetCheckListBean on success or as the model's error code and message on failure.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IProjectItemDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubGetCheckListBean;
import com.h3c.oasis.other.model.construction_acceptance.IProjectItemDetailFragmentModel;

public final class ProjectItemDetailCallback extends BasePresenter<IProjectItemDetailFragmentView,
        IProjectItemDetailFragmentModel>.ModelCallback<SubGetCheckListBean> {
    public final ProjectItemDetailPresenter presenter;

    public ProjectItemDetailCallback(ProjectItemDetailPresenter presenter) {
        // Binds this inner callback to the given presenter as its enclosing instance, as
        // ModelCallback requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IProjectItemDetailFragmentView) ProjectItemDetailPresenter.projectDetailFailureView(presenter)).getProjectDetailFailure(code, message);
    }

    /**
     * data is handed to the view as received, with no check for null.
     */
    @Override
    public void requestSuccess(SubGetCheckListBean data) {
        ((IProjectItemDetailFragmentView) ProjectItemDetailPresenter.projectDetailSuccessView(presenter)).getProjectDetailSuccess(data);
    }
}
