/*
 * Passes a device's run information, requested by shop id and IP, to the AP detail view as a
 * DeviceRunInfoBean, or the status and error codes on failure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApDetailFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeApDetailFragmentModel;

/**
 * 获取设备运行信息的回调
 */
final class DeviceRunInfoCallback
        extends BasePresenter<IMinModeApDetailFragmentView, IMinModeApDetailFragmentModel>.ModelCallback<DeviceRunInfoBean> {

    private final MinModeApDetailPresenter mPresenter;

    DeviceRunInfoCallback(MinModeApDetailPresenter presenter) {
        presenter.super();
        mPresenter = presenter;
    }

    @Override
    public void requestSuccess(DeviceRunInfoBean data) {
        // Only the bean reaches the view, because the shop id and IP of the request are not kept
        // in this callback.
        mPresenter.getFragmentView().getDeviceRunInfoSuccess(data);
    }

    @Override
    public void requestFailure(int statusCode, String errCode) {
        mPresenter.getFragmentView().getDeviceRunInfoFailure(statusCode, errCode);
    }
}
