/*
 * Plays the same role as the Wi-Fi login SN callback, but for the SN/MAC login presenter. The
 * StrStrBean, or the HTTP code and reason, from the old-version SN request go to the SN/MAC view's
 * requestOldVersionModelSN methods.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFSnMacLoginFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * 向老版本快速配置获取sn的接口回调
 */
public final class SnMacOldVersionSnCallback
        extends BasePresenter<IRFSnMacLoginFragmentView, IRFLoginWiFiFragmentModel>.ModelCallback<StrStrBean> {
    private final RFSnMacLoginPresenter presenter;

    public SnMacOldVersionSnCallback(RFSnMacLoginPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The HTTP code and reason pass straight through; nothing here retries the request or maps the
     * values.
     */
    @Override
    public void requestFailure(int httpCode, String failReason) {
        ((IRFSnMacLoginFragmentView) RFSnMacLoginPresenter.getOldVersionSnFailureView(presenter))
                .requestOldVersionModelSNFailure(httpCode, failReason);
    }

    @Override
    public void requestSuccess(StrStrBean data) {
        ((IRFSnMacLoginFragmentView) RFSnMacLoginPresenter.getOldVersionSnSuccessView(presenter))
                .requestOldVersionModelSNSuccess(data);
    }
}
