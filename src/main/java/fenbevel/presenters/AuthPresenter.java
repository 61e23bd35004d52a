/*
 * Presenter for the auth screen. It forwards auth and offline requests to a PortalAuthModel and
 * routes each result back to the IAuthView through a dedicated callback class.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.IAuthView;
import com.h3c.oasis.other.model.IAuthActivityModel;
import com.h3c.oasis.other.presenter.IAuthActivityPresenter;

import fenbevel.portal.PortalAuthModel;

public final class AuthPresenter
    extends BasePresenter<IAuthView, IAuthActivityModel>
    implements IAuthActivityPresenter {
        
    public AuthPresenter(IAuthView view) {
        super(view);
        mModel = new PortalAuthModel();
    }
    
    /**
     * These four static accessors all return the same mView. The separate callback classes use
     * them to reach the presenter's view, one accessor per callback path.
     */
    public static IBaseView authSuccessView(AuthPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView authFailureView(AuthPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView offlineSuccessView(AuthPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView offlineFailureView(AuthPresenter presenter) {
        return presenter.mView;
    }
    
    @Override
    public final void authRequest() {
        // A new callback is created for each request, bound to this presenter, so each result
        // reaches this presenter's view.
        AuthRequestCallback callback = new AuthRequestCallback(
            this);
        mModel.authRequest(callback);
    }
    
    @Override
    public final void offlineRequest() {
        AuthOfflineCallback callback = new AuthOfflineCallback(
            this);
        mModel.offlineRequest(callback);
    }
}
