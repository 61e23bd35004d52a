/*
 * Model callback that hands a successful version-check result to the main activity view.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.IMainActivityView;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.model.IMainActivityModel;

public final class CheckVersionCallback
    extends BasePresenter<IMainActivityView, IMainActivityModel>.ModelCallback<CheckAppVersionBean> {
    
    public final MainActivityPresenter presenter;
    
    public CheckVersionCallback(
        MainActivityPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this binds the presenter as its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }
    
    @Override
    public final void requestSuccess(CheckAppVersionBean msg) {
        ((IMainActivityView) MainActivityPresenter.checkVersionView(presenter))
            .checkHasNewVersionSuccess(msg);
    }
    
    /**
     * Failures are not passed to any view, so a failed background check produces no visible
     * result.
     */
    @Override
    public final void requestFailure(int code, String msg) {
    
    }
}
