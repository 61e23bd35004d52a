/*
 * Passes the outcome of a device deletion to the view, with the payload cast to DeviceBean on
 * success and the error code and message on failure.
 */
package fenbevel.devicemonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;

public final class DeleteDeviceCallback extends BasePresenter.ModelCallback {

	private final DeviceMonitorPresenter<?, ?> presenter;

	public DeleteDeviceCallback(DeviceMonitorPresenter<?, ?> presenter) {
		// Binds this inner callback to the given presenter.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(Object o) {
		// A payload that is not a DeviceBean makes this cast throw ClassCastException.
		DeviceBean deviceBean = (DeviceBean) o;
		presenter.view().deleteDeviceSuccess(deviceBean);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().deleteDeviceFailure(code, msg);
	}
}
