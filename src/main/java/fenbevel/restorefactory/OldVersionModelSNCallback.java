/*
 * Handles the requestOldVersionModelSN call. The failure code and message, or the StrStrBean
 * returned on success, go unchanged to the IRFLinkWiFiTipFragmentView of the presenter that made
 * the request.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLinkWiFiTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

public final class OldVersionModelSNCallback extends BasePresenter<IRFLinkWiFiTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<StrStrBean> {

    /**
     * Kept only to look up the view when the model answers; it is also the enclosing instance set
     * in the constructor.
     */
    public final LinkWiFiTipFragmentPresenter presenter;

    public OldVersionModelSNCallback(LinkWiFiTipFragmentPresenter linkWiFiTipFragmentPresenter) {
        linkWiFiTipFragmentPresenter.super();
        this.presenter = linkWiFiTipFragmentPresenter;
    }

    @Override
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFLinkWiFiTipFragmentView) LinkWiFiTipFragmentPresenter.getViewForOldVersionModelSNFailure(this.presenter)).requestOldVersionModelSNFailure(errorCode, errorMsg);
    }

    @Override
    public void requestSuccess(StrStrBean strStrBean) {
        ((IRFLinkWiFiTipFragmentView) LinkWiFiTipFragmentPresenter.getViewForOldVersionModelSNSuccess(this.presenter)).requestOldVersionModelSNSuccess(strStrBean);
    }
}
