/*
 * Checks a user-supplied service address through a NetworkServiceModel and maps the three possible
 * outcomes onto view calls: success, a failure reported by the request, and a network error. The
 * callback reads mView only when the result arrives.
 */
package fenbevel.account;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.ISettingServiceFragmentView;
import com.h3c.oasis.other.model.user.ISettingServiceFragmentModel;
import com.h3c.oasis.other.presenter.user.ISettingServiceFragmentPresenter;

import fenbevel.login.NetworkServiceModel;

public final class SettingServicePresenter extends BasePresenter<ISettingServiceFragmentView, ISettingServiceFragmentModel> implements ISettingServiceFragmentPresenter {
    public SettingServicePresenter(ISettingServiceFragmentView view) {
        super(view);
        this.mModel = new NetworkServiceModel();
    }

    @Override
    public final void checkService(String address) {
        this.mModel.checkService(address, new CheckServiceCallback());
    }

    public final class CheckServiceCallback extends BasePresenter<ISettingServiceFragmentView, ISettingServiceFragmentModel>.ModelCallback<Object> {
        public CheckServiceCallback() {
            super();
        }

        /**
         * The code and message are dropped, so the view learns only that the address check failed,
         * not why.
         */
        @Override
        public final void requestFailure(int code, String message) {
            SettingServicePresenter.this.mView.checkServiceAddressFailure();
        }

        /**
         * Network errors have their own view call, kept apart from ordinary failures.
         */
        @Override
        public final void requestNetworkError() {
            SettingServicePresenter.this.mView.checkServiceAddressNetworkError();
        }

        @Override
        public final void requestSuccess(Object result) {
            SettingServicePresenter.this.mView.checkServiceAddressSuccess();
        }
    }
}
