/*
 * Relays the result of a device login request to the activation view. A success delivers the
 * TextHolder, and a failure delivers both the code and the message.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

import fenbevel.data.TextHolder;

/**
 * 登录TMdevice业务回调
 */
class LoginTMDeviceCallback extends BasePresenter<IQNOpenTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<TextHolder> {
    private final QuickNetOpenTipPresenter presenter;

    LoginTMDeviceCallback(QuickNetOpenTipPresenter presenter) {
        // Qualified superclass call required because ModelCallback is an inner class of
        // BasePresenter and needs an enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        // Unlike the tuning callbacks, the failure code is kept and passed on for the view to use.
        presenter.fragmentView().requestLoginTMDeviceFailure(code, message);
    }

    @Override
    public void requestSuccess(final TextHolder textHolder) {
        presenter.fragmentView().requestLoginTMDeviceSuccess(textHolder);
    }
}
