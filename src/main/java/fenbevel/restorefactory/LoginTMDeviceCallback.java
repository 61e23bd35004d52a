/*
 * Handles the login request of LinkWiFiTipFragmentPresenter. It forwards the failure code and
 * message, or the TextHolder from a successful login, to the presenter's
 * IRFLinkWiFiTipFragmentView. The nested LoginWiFi does the same for RFLoginWiFiPresenter and its
 * IRFLoginWiFiFragmentView.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLoginWiFiFragmentView;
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
    public void requestFailure(int errorCode, String errorMsg) {
        ((IRFLinkWiFiTipFragmentView) LinkWiFiTipFragmentPresenter.getViewForLoginTMDeviceFailure(this.presenter)).requestLoginTMDeviceFailure(errorCode, errorMsg);
    }

    /**
     * There is no null check, so a null TextHolder reaches the view as null.
     */
    @Override
    public void requestSuccess(TextHolder textHolder) {
        ((IRFLinkWiFiTipFragmentView) LinkWiFiTipFragmentPresenter.getViewForLoginTMDeviceSuccess(this.presenter)).requestLoginTMDeviceSuccess(textHolder);
    }

    /**
     * 向TM登录恢复出厂设备的接口回调
     */
    public static final class LoginWiFi extends BasePresenter<IRFLoginWiFiFragmentView, IRFLoginWiFiFragmentModel>
            .ModelCallback<TextHolder> {
        private final RFLoginWiFiPresenter presenter;

        public LoginWiFi(RFLoginWiFiPresenter presenter) {
            // ModelCallback is an inner class of BasePresenter, so the qualified presenter.super()
            // call makes the given presenter its enclosing instance; a null presenter throws here.
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void requestFailure(int httpCode, String failReason) {
            ((IRFLoginWiFiFragmentView) RFLoginWiFiPresenter.getLoginTMDeviceFailureView(presenter))
                    .requestLoginTMDeviceFailure(httpCode, failReason);
        }

        @Override
        public void requestSuccess(TextHolder data) {
            ((IRFLoginWiFiFragmentView) RFLoginWiFiPresenter.getLoginTMDeviceSuccessView(presenter))
                    .requestLoginTMDeviceSuccess(data);
        }
    }
}
