/*
 * Model callback for startRequestLicenseInfo that forwards the license list to the main activity
 * view.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.IMainActivityView;
import com.h3c.oasis.other.model.IMainActivityModel;

import java.util.List;

public final class StartLicenseCallback
    extends BasePresenter<IMainActivityView, IMainActivityModel>.ModelCallback<List<Object>> {
    
    public final MainActivityPresenter presenter;
    
    public StartLicenseCallback(
        MainActivityPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this binds the presenter as its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }
    
    @Override
    public final void requestSuccess(List<Object> msg) {
        ((IMainActivityView) MainActivityPresenter.startLicenseSuccessView(presenter))
            .startRequestLicenseInfoSuccess(msg);
    }
    
    @Override
    public final void requestFailure(int code, String msg) {
        ((IMainActivityView) MainActivityPresenter.startLicenseFailureView(presenter))
            .startRequestLicenseInfoSuccess(null);
    }
}
