/*
 * Routes the answer to a PoE port query back to the port config view. A PoePortsBean goes to
 * getPoePortsSuccess, and an error status and message go to getPoePortsFailure.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortConfigFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortConfigFragmentModel;

/**
 * 查询PoE端口的回调。
 */

public final class PoePortsCallback extends BasePresenter<ISSWPortConfigFragmentView, ISSWPortConfigFragmentModel>.ModelCallback<PoePortsBean> {

    private final SswPortConfigPresenter presenter;

    public PoePortsCallback(SswPortConfigPresenter presenter) {
        // The presenter becomes the enclosing instance of the inner ModelCallback superclass.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The status is passed on as an int without interpretation here.
     */
    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getPoePortsFailure(status, errorMsg);
    }

    @Override
    public final void requestSuccess(PoePortsBean poePortsBean) {
        ((ISSWPortConfigFragmentView) SswPortConfigPresenter.viewOf(presenter)).getPoePortsSuccess(poePortsBean);
    }
}
