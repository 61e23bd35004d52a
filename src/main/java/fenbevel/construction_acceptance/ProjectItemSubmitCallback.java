/*
 * Reports whether submitting edited project details from the detail screen succeeded, calling the
 * matching submit method on the detail view.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.IProjectItemDetailFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.IProjectItemDetailFragmentModel;

public final class ProjectItemSubmitCallback extends BasePresenter<
        IProjectItemDetailFragmentView, IProjectItemDetailFragmentModel
        >.ModelCallback<Object> {
    public final ProjectItemDetailPresenter presenter;

    public ProjectItemSubmitCallback(ProjectItemDetailPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The view is looked up when the answer arrives, not when the request was made, so it is
     * whatever mView holds at that point.
     */
    @Override
    public void requestFailure(int code, String message) {
        ((IProjectItemDetailFragmentView) ProjectItemDetailPresenter.submitFailureView(presenter)).submitProjectDetailFailure(code, message);
    }

    /**
     * Any success payload is dropped before the view is called.
     */
    @Override
    public void requestSuccess(Object o) {
        ((IProjectItemDetailFragmentView) ProjectItemDetailPresenter.submitSuccessView(presenter)).submitProjectDetailSuccess();
    }
}
