/*
 * Drives the region code screen through RegionCodeModel with three independent requests: the
 * region code list for a shop, the shop's details, and a region code configuration. Each request
 * passes the model a new callback holding this presenter. That callback fetches the view through
 * one of the static getters below and calls the matching success or failure method on
 * ICAPRegionCodeView. No state is kept between requests, so they may be made in any order.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.ICAPRegionCodeView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCAPCfgRegionCode;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;
import com.h3c.oasis.other.presenter.region_code.ICAPRegionCodePresenter;
import fenbevel.region_code.RegionCodeModel;

/**
 * Description： 点控域码
 */

public final class CAPRegionCodePresenter extends BasePresenter<ICAPRegionCodeView,
        IRegionCodeModel> implements ICAPRegionCodePresenter {
    public CAPRegionCodePresenter(ICAPRegionCodeView view) {
        super(view);
        // Created once per presenter, and all three requests share this model instance.
        mModel = new RegionCodeModel();
    }

    // Give the callbacks access to the presenter's view
    public static IBaseView getShopInfoSuccessView(CAPRegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getShopInfoFailureView(CAPRegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getRegionCodeListSuccessView(CAPRegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getRegionCodeListFailureView(CAPRegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getConfigRegionCodeSuccessView(CAPRegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getConfigRegionCodeFailureView(CAPRegionCodePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getCAPRegionCodeList(long mShopIdLong) {
        mModel.getCAPRegionCodeList(mShopIdLong, new RegionCodeListCallback(this));
    }

    @Override
    public void getShopInfoById(long mShopIdLong) {
        mModel.getShopInfoById(mShopIdLong, new ShopInfoCallback(this));
    }

    @Override
    public void reqCAPConfigRegionCode(ReqCAPCfgRegionCode reqCAPCfgRegionCode) {
        // A successful configuration reaches the view only as a bare notification, because
        // ConfigRegionCodeCallback drops any response body.
        mModel.reqCAPConfigRegionCode(reqCAPCfgRegionCode, new ConfigRegionCodeCallback
                (this));
    }
}
