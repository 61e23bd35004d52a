/*
 * Reports the result of editing a project's name and remark to the project list view through
 * editProjectSuccess or editProjectFailure.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

public final class EditProjectCallback extends BasePresenter<ISubAccountProjectListFragmentView,
        ISubAccountProjectListFragmentModel>.ModelCallback<Object> {
    public final SubAccountProjectListPresenter presenter;

    public EditProjectCallback(SubAccountProjectListPresenter presenter) {
        // Makes the presenter the enclosing instance that the inner ModelCallback needs.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The code and message are forwarded untouched, so the view decides how to show them.
     */
    @Override
    public void requestFailure(int code, String message) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.editProjectFailureView(presenter)).editProjectFailure(code, message);
    }

    /**
     * Whatever the model returns on success is discarded.
     */
    @Override
    public void requestSuccess(Object data) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.editProjectSuccessView(presenter)).editProjectSuccess();
    }
}
