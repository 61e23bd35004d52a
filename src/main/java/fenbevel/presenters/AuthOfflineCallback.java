/*
 * Model callback that passes the outcome of an offline request to the auth view, whether it is a
 * success message or a failure message.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.IAuthView;
import com.h3c.oasis.other.model.IAuthActivityModel;

public final class AuthOfflineCallback
    extends BasePresenter<IAuthView, IAuthActivityModel>.ModelCallback<String> {
    
    public final AuthPresenter presenter;
    
    public AuthOfflineCallback(AuthPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this binds the presenter as its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }
    
    @Override
    public final void requestSuccess(String msg) {
        ((IAuthView) AuthPresenter.offlineSuccessView(presenter))
            .offlineRequestSuccess(msg);
    }
    
    @Override
    public final void requestFailure(int code, String msg) {
        ((IAuthView) AuthPresenter.offlineFailureView(presenter))
            .offlineRequestFailure(msg);
    }
}
