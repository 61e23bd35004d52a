/*
 * Reports the old-version quick configuration SN request back to the view. A StrStrBean on success
 * goes to requestOldVersionModelSNSuccess, and an HTTP code and reason on failure go to
 * requestOldVersionModelSNFailure.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFLoginWiFiFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * 向老版本快速配置获取sn的接口回调
 */
public final class LoginOldVersionSnCallback extends BasePresenter<IRFLoginWiFiFragmentView, IRFLoginWiFiFragmentModel>
        .ModelCallback<StrStrBean> {
    /**
     * Kept so that the static accessors can reach the presenter's protected mView when the model
     * calls back.
     */
    private final RFLoginWiFiPresenter presenter;

    public LoginOldVersionSnCallback(RFLoginWiFiPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int httpCode, String failReason) {
        ((IRFLoginWiFiFragmentView) RFLoginWiFiPresenter.getOldVersionSnFailureView(presenter))
                .requestOldVersionModelSNFailure(httpCode, failReason);
    }

    @Override
    public void requestSuccess(StrStrBean data) {
        ((IRFLoginWiFiFragmentView) RFLoginWiFiPresenter.getOldVersionSnSuccessView(presenter))
                .requestOldVersionModelSNSuccess(data);
    }
}
