/*
 * Forwards device and AP detail lookups for a shop from the view to a DeviceInfoModel, and routes
 * each answer back to the view through a callback object made for that request. Each call builds a
 * fresh DeviceInfoCallback or ApInfoCallback bound to this presenter, and that callback later
 * reaches the view through the static accessors below.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientInfoView;
import com.h3c.oasis.other.model.client_monitor.INewClientInfoModel;
import com.h3c.oasis.other.presenter.client_monitor.INewClientInfoPresenter;

import fenbevel.client_monitor2.DeviceInfoModel;

public final class ClientInfoPresenter extends BasePresenter<INewClientInfoView, INewClientInfoModel> implements INewClientInfoPresenter {
	public ClientInfoPresenter(INewClientInfoView iView) {
		super(iView);
		// Both request methods use mModel without a check, so it is assigned here right after
		// super.
		mModel = new DeviceInfoModel();
	}

	// 回调类通过以下方法访问 mView
	public static IBaseView getDeviceSuccessView(ClientInfoPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getDeviceFailureView(ClientInfoPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getApInfoSuccessView(ClientInfoPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getApInfoFailureView(ClientInfoPresenter presenter) {
		return presenter.mView;
	}

	// 实现接口的方法
	@Override
	public void getDeviceBySnOfShop(long shopId, String serialNumber) {
		mModel.getDeviceBySnOfShop(shopId, serialNumber, new DeviceInfoCallback(this));
	}


	@Override
	public void searchApInfoDetail(long shopId, String serialNumber) {
		mModel.searchApInfoDetail(shopId, serialNumber, new ApInfoCallback(this));
	}
	// 接口方法结束
}
