/*
 * Handles the login request of LinkWiFiTipFragmentPresenter. It forwards the failure code and
 * message, or the TextHolder from a successful login, to the presenter's
 * IRFLinkWiFiTipFragmentView.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLinkWiFiTipFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

import fenbevel.data.TextHolder;

public final class LoginTMDeviceCallback extends BasePresenter<IRFLinkWiFiTipFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<TextHolder> {

    public final LinkWiFiTipFragmentPresenter presenter;

    public LoginTMDeviceCallback(LinkWiFiTipFragmentPresenter linkWiFiTipFragmentPresenter) {
        // The qualified super call makes the presenter the enclosing instance that the inner
        // ModelCallback class requires.
        linkWiFiTipFragmentPresenter.super();
        this.presenter = linkWiFiTipFragmentPresenter;
    }

    @Override
    public void requestFailure(int i, String str) {
        ((IRFLinkWiFiTipFragmentView) LinkWiFiTipFragmentPresenter.getViewForLoginTMDeviceFailure(this.presenter)).requestLoginTMDeviceFailure(i, str);
    }

    /**
     * There is no null check, so a null TextHolder reaches the view as null.
     */
    @Override
    public void requestSuccess(TextHolder textHolder) {
        ((IRFLinkWiFiTipFragmentView) LinkWiFiTipFragmentPresenter.getViewForLoginTMDeviceSuccess(this.presenter)).requestLoginTMDeviceSuccess(textHolder);
    }
}
