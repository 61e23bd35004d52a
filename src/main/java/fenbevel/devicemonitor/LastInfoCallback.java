/*
 * Passes the result of the model's lookup of a device by shop and serial number to the view, as a
 * DeviceBean on success or as the error code and message on failure.
 */
package fenbevel.devicemonitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.domain.device.DeviceBean;

public final class LastInfoCallback extends BasePresenter.ModelCallback {

	private final DeviceMonitorPresenter<?, ?> presenter;

	public LastInfoCallback(DeviceMonitorPresenter<?, ?> presenter) {
		// A qualified superclass constructor call binds this inner ModelCallback to the given
		// presenter; a null presenter throws NullPointerException here.
		presenter.super();
		this.presenter = presenter;
	}

	@Override
	public final void requestSuccess(Object o) {
		// The callback is raw, so the payload arrives as Object; anything other than a DeviceBean
		// throws ClassCastException here.
		DeviceBean deviceBean = (DeviceBean) o;
		presenter.view().getDevLastInfoSuccess(deviceBean);
	}

	@Override
	public final void requestFailure(int code, String msg) {
		presenter.view().getDevLastInfoFailure(code, msg);
	}
}
