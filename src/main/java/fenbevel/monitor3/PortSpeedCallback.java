/*
 * Returns the port speed values fetched by the model to the port config view. On success it hands
 * over the list of strings as is; on failure it forwards the status and message.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

import java.util.List;

/**
 * 查询端口速率的回调。
 */

public final class PortSpeedCallback extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel>.ModelCallback<List<String>> {

    private final SswPortConfigPresenter presenter;

    public PortSpeedCallback(SswPortConfigPresenter presenter) {
        // The qualified super call binds the inner ModelCallback superclass to this presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getPortSpeedFailure(status, errorMsg);
    }

    /**
     * The list is neither filtered nor checked for null or emptiness before it reaches the view.
     */
    @Override
    public final void requestSuccess(List<String> strings) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getPortSpeedSuccess(strings);
    }

}
