/*
 * Relays a device model and SN lookup to the activation view. On success it passes the StrStrBean,
 * and on failure it passes the code and the message. Its result is not used by this presenter and
 * goes only to the view.
 */
package fenbevel.quicknetopen;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.IQNOpenTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * 获取TMdevice 的modelSN业务回调
 */
class OldVersionModelSNCallback extends BasePresenter<IQNOpenTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<StrStrBean> {
    private final QuickNetOpenTipPresenter presenter;

    OldVersionModelSNCallback(QuickNetOpenTipPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so its constructor needs this
        // enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(final int code, final String message) {
        // Code and message both go to the view.
        presenter.fragmentView().requestOldVersionModelSNFailure(code, message);
    }

    @Override
    public void requestSuccess(final StrStrBean bean) {
        presenter.fragmentView().requestOldVersionModelSNSuccess(bean);
    }
}
