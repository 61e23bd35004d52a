/*
 * Returns the result of the XBFW configuration support check to the XBFW detail view. The success
 * and failure calls both pass back the requested deviceId, so the view can match each answer to
 * its device. The view is reached through XBFWDetailFragmentPresenter.getView and cast to
 * IXBFWDetailFragmentView.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IXBFWDetailFragmentView;
import com.h3c.oasis.other.model.monitor_new.IXBFWDetailFragmentModel;

final class XbfwCheckDevIsSupportCfgCallback extends BasePresenter<IXBFWDetailFragmentView,IXBFWDetailFragmentModel>.ModelCallback<IntStrBean> {

    private final XBFWDetailFragmentPresenter presenter;
    /**
     * Captured when the request is made and used only to label the result sent to the view.
     */
    private final String deviceId;

    XbfwCheckDevIsSupportCfgCallback(XBFWDetailFragmentPresenter presenter, String deviceId) {
        // ModelCallback is inner to BasePresenter, so this presenter becomes its enclosing
        // instance.
        presenter.super();
        this.presenter = presenter;
        this.deviceId=deviceId;
    }

    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IXBFWDetailFragmentView) XBFWDetailFragmentPresenter.getView(presenter)).checkDevIsSupportCfgFailure(deviceId,errCode,errMsg);
    }

    @Override
    public void requestSuccess(IntStrBean result) {
        ((IXBFWDetailFragmentView) XBFWDetailFragmentPresenter.getView(presenter)).checkDevIsSupportCfgSuccess(deviceId,result);
    }
}
