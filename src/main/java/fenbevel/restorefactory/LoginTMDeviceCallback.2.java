/*
 * Forwards the result of the model's TM device login to the view. A TextHolder on success goes to
 * requestLoginTMDeviceSuccess, and an HTTP code and reason on failure go to
 * requestLoginTMDeviceFailure.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLoginWiFiFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;
import fenbevel.data.TextHolder;

/**
 * 向TM登录恢复出厂设备的接口回调
 */
public final class LoginTMDeviceCallback extends BasePresenter<IRFLoginWiFiFragmentView, IRFLoginWiFiFragmentModel>
        .ModelCallback<TextHolder> {
    private final LoginWiFiPresenter presenter;

    public LoginTMDeviceCallback(LoginWiFiPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so the qualified presenter.super()
        // call makes the given presenter its enclosing instance; a null presenter throws here.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int httpCode, String failReason) {
        ((IRFLoginWiFiFragmentView) LoginWiFiPresenter.getLoginTMDeviceFailureView(presenter))
                .requestLoginTMDeviceFailure(httpCode, failReason);
    }

    @Override
    public void requestSuccess(TextHolder data) {
        ((IRFLoginWiFiFragmentView) LoginWiFiPresenter.getLoginTMDeviceSuccessView(presenter))
                .requestLoginTMDeviceSuccess(data);
    }
}
