/*
 * Relays the outcome of the presenter's project-list request to the fragment view: the list of
 * XTCSProjectBean on success, or the error code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSProjectBean;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

import java.util.List;

public final class ProjectListCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<List<XTCSProjectBean>> {

    public final XTCSProjectListPresenter presenter;

    public ProjectListCallback(XTCSProjectListPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call supplies
        // the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(List<XTCSProjectBean> result) {
        // The list goes to the view exactly as the model delivered it, empty or not.
        XTCSProjectListPresenter.getProjectListSuccessView(this.presenter).getProjectListSuccess(result);
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getProjectListFailureView(this.presenter).getProjectListFailure(errorCode, errorMsg);
    }
}
