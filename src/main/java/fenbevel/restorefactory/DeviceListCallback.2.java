/*
 * Carries the result of the SN/MAC device-list query to the view. A QNDeviceListBean goes to
 * requestDeviceListBySnMacSuccess, or the HTTP code and reason go to
 * requestDeviceListBySnMacFailure.
 */
package fenbevel.restorefactory;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.IRFSnMacLoginFragmentView;
import com.h3c.oasis.other.model.quicknet.IRFLoginWiFiFragmentModel;

/**
 * 按SN和MAC查询设备列表的接口回调
 */
public final class DeviceListCallback extends BasePresenter<IRFSnMacLoginFragmentView, IRFLoginWiFiFragmentModel>
        .ModelCallback<QNDeviceListBean> {
    private final SnMacLoginPresenter presenter;

    public DeviceListCallback(SnMacLoginPresenter presenter) {
        // presenter.super() binds this inner ModelCallback to the given presenter as its enclosing
        // BasePresenter instance, which Java requires when the superclass is an inner class.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int httpCode, String failReason) {
        ((IRFSnMacLoginFragmentView) SnMacLoginPresenter.getDeviceListFailureView(presenter))
                .requestDeviceListBySnMacFailure(httpCode, failReason);
    }

    @Override
    public void requestSuccess(QNDeviceListBean data) {
        ((IRFSnMacLoginFragmentView) SnMacLoginPresenter.getDeviceListSuccessView(presenter))
                .requestDeviceListBySnMacSuccess(data);
    }
}
