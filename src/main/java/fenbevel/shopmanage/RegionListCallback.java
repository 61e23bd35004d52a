/*
 * Carries the region list result back to the shop view. getRegionListFailure gets the error code
 * and message, and getRegionListSuccess gets the RegionIdBean.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

public final class RegionListCallback extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel>.ModelCallback<RegionIdBean> {
	public RegionListCallback(AddOrModifyShopPresenter pre) {
		// pre.super() is required because ModelCallback is an inner class of BasePresenter and
		// needs a presenter instance to belong to.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final AddOrModifyShopPresenter presenter;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getRegionListFailureView(presenter)).getRegionListFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(RegionIdBean data) {
		((IAddOrModifyShopFragmentView) AddOrModifyShopPresenter.getRegionListSuccessView(presenter)).getRegionListSuccess(data);
	}
	// 抽象丰大的结束
}
