/*
 * Drives the AP WiFi list screen by forwarding two requests to ApWifiManageModel, each with its
 * own callback. One loads the services of a shop by id, and the other deletes a batch of service
 * names. Loaded entries go to the view as a list of APWiFiBean, while a delete reports only
 * success or a failure code and message.
 */
package fenbevel.wifi_presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi_config.IAPWiFiListView;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.wifi_config.IAPWiFiManageModel;
import com.h3c.oasis.other.presenter.wifi_config.IAPWiFiManagePresenter;

import java.util.List;

import fenbevel.apwifi.ApWifiManageModel;

public final class ApWifiManagePresenter extends BasePresenter<IAPWiFiListView, IAPWiFiManageModel>
        implements IAPWiFiManagePresenter {

	public ApWifiManagePresenter(IAPWiFiListView iapwiFiListView) {
		super(iapwiFiListView);
		mModel = new ApWifiManageModel();
	}

	@Override
	public void deleteWlanService(ShopInfoBean shopInfoBean, List<String> serviceNames) {
		// Unlike the single delete in the config presenter, the whole ShopInfoBean and the full
		// list of names go to the model, with no null or empty check here.
		mModel.deleteWlanService(shopInfoBean, serviceNames, new DeleteWlanServiceManageCallback());
	}

	@Override
	public void getWlanServiceConfig(long shopId) {
		mModel.getWlanServiceConfig(shopId, new GetWlanServiceConfigCallback());
	}

	final class GetWlanServiceConfigCallback extends ModelCallback<List<APWiFiBean>> {

		@Override
		public void requestSuccess(List<APWiFiBean> o) {
			// The list is handed to the view exactly as the model delivered it, without copying or
			// filtering.
			mView.getWlanServiceConfigSuccess(o);
		}

		@Override
		public void requestFailure(int code, String msg) {
			mView.getWlanServiceConfigFailure(code, msg);
		}
	}

	final class DeleteWlanServiceManageCallback extends ModelCallback<Object> {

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
