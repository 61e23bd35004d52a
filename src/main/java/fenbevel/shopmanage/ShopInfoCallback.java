/*
 * Returns the result of loading one shop by id to the shop view. It calls getShopInfoByIdFailure
 * with the error code and message, or getShopInfoByIdSuccess with the ShopInfoBean.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class ShopInfoCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<ShopInfoBean> {
	public ShopInfoCallback(AddOrModifyShopPresenter pre) {
		// pre.super() supplies the enclosing presenter instance that the inner ModelCallback class
		// requires.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getShopInfoFailureView(presenter)).getShopInfoByIdFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(ShopInfoBean data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getShopInfoSuccessView(presenter)).getShopInfoByIdSuccess(data);
	}
	// 抽象丰大的结束
}
