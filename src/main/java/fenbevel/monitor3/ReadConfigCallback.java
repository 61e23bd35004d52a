/*
 * Reports whether reading configuration from the switch succeeded to the port management view. It
 * forwards the status and message on failure and calls the view's no-argument success method
 * otherwise.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortManageFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortManageFragmentModel;

/**
 * 从交换机读取配置的回调。
 */

public final class ReadConfigCallback extends BasePresenter<ISSWPortManageFragmentView, ISSWPortManageFragmentModel>.ModelCallback<Object> {

    private final SswPortManagePresenter presenter;

    public ReadConfigCallback(SswPortManagePresenter presenter) {
        // This binds the inner ModelCallback superclass to the issuing presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortManageFragmentView) SswPortManagePresenter.viewOf(presenter)).readConfigFromSwitchFailure(status, errorMsg);
    }

    /**
     * Whatever object the model returns is dropped, because the view's success method takes no
     * argument.
     */
    @Override
    public final void requestSuccess(Object object) {
        ((ISSWPortManageFragmentView) SswPortManagePresenter.viewOf(presenter)).readConfigFromSwitchSuccess();
    }
}
