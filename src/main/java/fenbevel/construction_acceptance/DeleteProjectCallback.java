/*
 * Reports the result of deleting a project to the project list view, mapping the model's failure
 * and success to deleteProjectFailure and deleteProjectSuccess.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

public final class DeleteProjectCallback extends BasePresenter<ISubAccountProjectListFragmentView, ISubAccountProjectListFragmentModel>.ModelCallback<Object> {
    public final SubAccountProjectListPresenter presenter;

    public DeleteProjectCallback(SubAccountProjectListPresenter presenter) {
        // The presenter becomes the enclosing instance of this inner ModelCallback and is also
        // stored for the accessor calls.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.deleteProjectFailureView(presenter)).deleteProjectFailure(code, message);
    }

    /**
     * No payload reaches the view, only the fact of success.
     */
    @Override
    public void requestSuccess(Object data) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.deleteProjectSuccessView(presenter)).deleteProjectSuccess();
    }
}
