/*
 * Relays the outcome of a web login request to the activation view. On success it passes the
 * model's Boolean result, and on failure it passes the code and the message.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * web登录业务回调
 */
class OldVersionWebLoginCallback extends BasePresenter<IQNOpenTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<Boolean> {
    private final QuickNetOpenTipPresenter presenter;

    OldVersionWebLoginCallback(QuickNetOpenTipPresenter presenter) {
        // Qualified super call gives the inner ModelCallback its enclosing BasePresenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        presenter.fragmentView().requestOldVersionWebLoginFailure(code, message);
    }

    @Override
    public void requestSuccess(final Boolean initSuccess) {
        // The Boolean is handed over unchanged, so the view gets whatever the model produced.
        presenter.fragmentView().requestOldVersionWebLoginSuccess(initSuccess);
    }
}
