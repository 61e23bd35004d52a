/*
 * Sends a portal client logout, made of a portal request and a cloud request, to a
 * ClientLogoutModel and reports the single outcome back to the client info view. The presenter
 * only wires view, model and callback together and keeps no state of its own.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientInfoFragmentView;
import com.h3c.oasis.other.domain.requset.client_monitor.CloudLogoutRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.PortalClientLogoutRequest;
import com.h3c.oasis.other.model.client_monitor.IClientInfoFragmentModel;
import com.h3c.oasis.other.presenter.client_monitor.IClientInfoFragmentPresenter;
import fenbevel.client_monitor2.ClientLogoutModel;

public final class ClientInfoFragmentPresenter extends BasePresenter<
        IClientInfoFragmentView, IClientInfoFragmentModel> implements
        IClientInfoFragmentPresenter {

    public ClientInfoFragmentPresenter(IClientInfoFragmentView mView) {
        super(mView);
        // The model is fixed to ClientLogoutModel here, because the constructor takes only the
        // view.
        mModel = new ClientLogoutModel();
    }

    @Override
    public void logoutOnlinePortalClient(PortalClientLogoutRequest params,
                                         CloudLogoutRequest secondParams) {

        // Both requests go to the model in one call with one callback, so the view hears one
        // outcome for the pair, not one per request.
        mModel.logoutOnlinePortalClient(params, secondParams,
                new LogoutCallback());
    }

    /**
     * As a non-static inner class, it reads the presenter's mView when the model answers, not at
     * request time.
     */
    private final class LogoutCallback extends ModelCallback<Object> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.logoutOnlinePortalClientFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(Object responseBean) {
            // The response body is dropped, so the view learns only that the logout succeeded.
            mView.logoutOnlinePortalClientSuccess();
        }
    }
}
