/*
 * Relays to the activation view whether the device already has a configuration. On success it
 * passes the model's Boolean, and on failure it passes the code and the message.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * 获取TMDevice是否已有配置业务回调
 */
class OldVersionHasConfigCallback extends BasePresenter<IQNOpenTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<Boolean> {
    private final QuickNetOpenTipPresenter presenter;

    OldVersionHasConfigCallback(QuickNetOpenTipPresenter presenter) {
        // Binds the inner ModelCallback superclass to this presenter instance, as Java requires
        // for inner-class subclasses.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        presenter.fragmentView().requestOldVersionHasConfigFailure(code, message);
    }

    @Override
    public void requestSuccess(final Boolean hasConfig) {
        // The Boolean is forwarded as is, without unboxing or checks.
        presenter.fragmentView().requestOldVersionHasConfigSuccess(hasConfig);
    }
}
