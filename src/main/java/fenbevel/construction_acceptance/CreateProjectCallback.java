/*
 * Tells the project list view whether creating a project worked; a failure passes the model's code
 * and message, and a success sends no data.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

public final class CreateProjectCallback extends BasePresenter<ISubAccountProjectListFragmentView,
        ISubAccountProjectListFragmentModel>.ModelCallback<Object> {
    public final SubAccountProjectListPresenter presenter;

    public CreateProjectCallback(SubAccountProjectListPresenter presenter) {
        // Binds the callback to this presenter as its enclosing instance and keeps it for the
        // static view accessors.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.createProjectFailureView(presenter)).createProjectFailure(code, message);
    }

    /**
     * The Object result is not read, because createProjectSuccess takes no arguments.
     */
    @Override
    public void requestSuccess(Object data) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.createProjectSuccessView(presenter)).createProjectSuccess();
    }
}
