/*
 * Forwards the sub account's project list from the model to the list view, or passes on the
 * model's failure code and message when loading fails.
 */
package fenbevel.construction_acceptance;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ISubAccountProjectListFragmentView;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProjectBean;
import com.h3c.oasis.other.model.construction_acceptance.ISubAccountProjectListFragmentModel;

import java.util.List;

public final class ProjectListCallback extends BasePresenter<ISubAccountProjectListFragmentView,
        ISubAccountProjectListFragmentModel>.ModelCallback<List<CAEProjectBean>> {
    public final SubAccountProjectListPresenter presenter;

    public ProjectListCallback(SubAccountProjectListPresenter presenter) {
        // The qualified super call ties the callback to this presenter instance; without it the
        // inner ModelCallback could not be constructed.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.projectListFailureView(presenter)).getProjectListFailure(code, message);
    }

    /**
     * The list goes to the view unchanged, so an empty list is shown as returned and a null one is
     * not replaced.
     */
    @Override
    public void requestSuccess(List<CAEProjectBean> data) {
        ((ISubAccountProjectListFragmentView) SubAccountProjectListPresenter.projectListSuccessView(presenter)).getProjectListSuccess(data);
    }
}
