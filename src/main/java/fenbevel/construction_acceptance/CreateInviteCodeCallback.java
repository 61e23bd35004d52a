/*
 * Returns a newly created invite code for a project group to the list view as a String, or the
 * model's error code and message if creation fails.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

public final class CreateInviteCodeCallback extends BasePresenter<ISubAccountProjectListFragmentView,
        ISubAccountProjectListFragmentModel>.ModelCallback<String> {
    public final SubAccountProjectListPresenter presenter;

    public CreateInviteCodeCallback(SubAccountProjectListPresenter presenter) {
        // Binds this callback to the presenter whose view will receive the code.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.inviteCodeFailureView(presenter)).createInviteCodeFailure(code, message);
    }

    /**
     * The code string goes to createInviteCodeSuccess as received; nothing here checks it for null
     * or empty.
     */
    @Override
    public void requestSuccess(String data) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.inviteCodeSuccessView(presenter)).createInviteCodeSuccess(data);
    }
}
