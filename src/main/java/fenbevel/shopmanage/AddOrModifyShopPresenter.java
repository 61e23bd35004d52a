/*
 * Drives the add or modify shop screen, sending shop info, shop type, region, industry, user
 * column, enable switch, add and modify requests to a ShopManageModel. Each request gets its own
 * callback object bound to this presenter. That callback later reads the view through the static
 * accessors at the end of the class and calls the matching success or failure method. Step
 * navigation is handled directly on the view, with no model call.
 */
package fenbevel.shopmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.shop_manage.IAddOrModifyShopFragmentView;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;
import com.h3c.oasis.other.presenter.shop_manage.IAddShopFragmentPresenter;

import fenbevel.shop.ShopManageModel;

public final class AddOrModifyShopPresenter extends BasePresenter<IAddOrModifyShopFragmentView, IAddShopFragmentModel> implements IAddShopFragmentPresenter {


	@Override
	public void getShopInfoById(long shopId) {
		mModel.getShopInfoById(shopId, new ShopInfoCallback(this));
	}

	@Override
	public void requestModifyShop(ModifyShopRequest bean) {
		mModel.modifyShop(bean, new ModifyShopCallback(this));
	}

	/**
	 * Step 1 always moves to step two. Step 2 moves on to step three only when the pager has more
	 * than two pages: with vpItemSize 3 the view shows step three, and with vpItemSize 2 step 2 is
	 * the last page, so the shop is submitted at once. Step 3 always submits. Any other step value
	 * matches no case and does nothing.
	 */
	@Override
	public void onNextStepViewEvent(int currentStep, int vpItemSize) {
		switch (currentStep) {
			case 1:
				mView.nextToTwoStepUi();
				break;
			case 2:
				if (currentStep < vpItemSize) {
					mView.nextToThreeStepUi();
				}else {
					mView.onAddOrModifyShopEvent();
				}

				break;
			case 3:
				mView.onAddOrModifyShopEvent();
				break;
		}
	}

	/**
	 * Step 2 goes back to step one, and every other value, such as 3, goes back to step two.
	 */
	@Override
	public void onPreStepViewEvent(int currentStep) {
		if (2 == currentStep) {
			mView.preToOneStepUi();
		} else {
			mView.preToTwoStepUi();
		}
	}

	@Override
	public void setEnableSwitch(long shopId, String flag, int enable) {
		// The requested enable value is stored in the callback so the view gets it back on both
		// success and failure.
		mModel.setEnableSwitch(shopId, flag, enable, new EnableSwitchCallback(this, enable));
	}

	@Override
	public void getShopType() {
		mModel.getShopType(new ShopTypeCallback(this));
	}

	@Override
	public void getRegionList() {
		mModel.getRegionList(new RegionListCallback(this));
	}

	@Override
	public void getIndustryList() {
		mModel.getIndustryList(new IndustryListCallback(this));
	}


	@Override
	public void getUserColumnList() {
		mModel.getUserColumnList(new UserColumnListCallback(this));
	}

	@Override
	public void requestAddShop(AddShopRequest request, int shopType) {
		mModel.addShop(request, shopType, new AddShopCallback(this));
	}

	public AddOrModifyShopPresenter(IAddOrModifyShopFragmentView iView) {
		super(iView);
		// Every request method uses mModel without a check, so it is assigned here right after
		// super.
		mModel = new ShopManageModel();
	}

	// 回调类通过以下方法访问 mView
	public static IBaseView getShopTypeSuccessView(AddOrModifyShopPresenter presenter) {
		// All accessors below return the same mView, and the separate success and failure names
		// only tell their call sites apart.
		return presenter.mView;
	}

	public static IBaseView getShopTypeFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getShopInfoSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getShopInfoFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getEditShopSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getEditShopFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getEnableSwitchSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getEnableSwitchFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getRegionListSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getRegionListFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getIndustryListSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getIndustryListFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getUserColumnListSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getUserColumnListFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getAddShopSuccessView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getAddShopFailureView(AddOrModifyShopPresenter presenter) {
		return presenter.mView;
	}

}
