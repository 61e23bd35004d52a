/*
 * Connects the AP WiFi configuration view to its model. Each of the three presenter calls hands
 * its request to the ApWifiConfigModel created in the constructor, together with a new callback
 * object. That callback later reports success or failure back to the view through the matching
 * pair of view methods. The callbacks read mView from BasePresenter, so the outcome reaches the
 * view only through them and never as a return value.
 */
package fenbevel.wifi_presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi_config.IAPWiFiConfigView;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqAddAPWifi;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.ReqEditAPWifi;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.wifi_config.IAPWiFiConfigModel;
import com.h3c.oasis.other.presenter.wifi_config.IAPWiFiConfigPresenter;

import fenbevel.apwifi.ApWifiConfigModel;

public final class ApWifiConfigPresenter extends BasePresenter<IAPWiFiConfigView, IAPWiFiConfigModel>
		implements IAPWiFiConfigPresenter {

	public ApWifiConfigPresenter(IAPWiFiConfigView iapwiFiConfigView) {
		super(iapwiFiConfigView);
		// The model is built here rather than passed in, so each presenter gets its own model
		// instance held in the inherited mModel field.
		mModel = new ApWifiConfigModel();
	}

	@Override
	public void addServiceTemplate(ReqAddAPWifi reqAddAPWiFi) {
		mModel.addServiceTemplate(reqAddAPWiFi, new AddServiceTemplateCallback());
	}

	@Override
	public void deleteWlanService(ShopInfoBean shopInfoBean, String serviceName) {
		// Only the shop's id and name are taken from the bean, so a null shopInfoBean throws
		// NullPointerException before the model is ever called.
		mModel.deleteWlanService(shopInfoBean.getShopId(), shopInfoBean.getShopName(), serviceName, new DeleteWlanServiceCallback());
	}

	@Override
	public void modifyServiceTemplate(ReqEditAPWifi reqEditAPWiFi) {
		mModel.modifyServiceTemplate(reqEditAPWiFi, new ModifyServiceTemplateCallback());
	}

	/**
	 * Each callback ignores the success payload, and passes the failure code and message to the
	 * view unchanged.
	 */
	final class AddServiceTemplateCallback extends ModelCallback<Object> {

		@Override
		public void requestSuccess(Object o) {
			mView.addServiceTemplateSuccess();
		}

		@Override
		public void requestFailure(int code, String msg) {
			mView.addServiceTemplateFailure(code, msg);
		}
	}

	final class ModifyServiceTemplateCallback extends ModelCallback<Object> {

		@Override
		public void requestSuccess(Object o) {
			mView.modifyServiceTemplateSuccess();
		}

		@Override
		public void requestFailure(int code, String msg) {
			mView.modifyServiceTemplateFailure(code, msg);
		}
	}

	final class DeleteWlanServiceCallback extends ModelCallback<Object> {

		@Override
		public void requestSuccess(Object o) {
			mView.deleteWlanServiceSuccess();
		}

		@Override
		public void requestFailure(int code, String msg) {
			mView.deleteWlanServiceFailure(code, msg);
		}
	}

}
