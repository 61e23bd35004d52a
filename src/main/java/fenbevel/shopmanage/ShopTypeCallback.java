/*
 * Passes the model's shop type answer to the add or modify shop view. It calls getShopTypeFailure
 * with the error code and message, or getShopTypeSuccess with the ShopTypeBean.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class ShopTypeCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<ShopTypeBean> {
	public ShopTypeCallback(AddOrModifyShopPresenter pre) {
		// The qualified super call attaches this inner ModelCallback to the presenter as its
		// enclosing instance, and the presenter is also kept for the view accessors.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getShopTypeFailureView(presenter)).getShopTypeFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(ShopTypeBean data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getShopTypeSuccessView(presenter)).getShopTypeSuccess(data);
	}
	// 抽象丰大的结束
}
