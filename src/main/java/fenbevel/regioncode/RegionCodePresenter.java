/*
 * Generic presenter for region code screens whose view extends IRegionCodeView; subclasses such as
 * SWRegionCodePresenter add requests while reusing these four. Each request goes to
 * RegionCodeModel with a new callback bound to this presenter. The four requests are device info
 * for a shop and serial number, the region code list, configuring a region code, and syncing
 * region codes from a device. The callbacks take a raw presenter in the static getters below and
 * cast the view to IRegionCodeView, so they work for any V. Requests keep no state here and may be
 * made in any order.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.IRegionCodeView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqGetRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqSyncRegionCode;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;
import com.h3c.oasis.other.presenter.region_code.IRegionCodePresenter;
import fenbevel.region_code.RegionCodeModel;

public class RegionCodePresenter<V extends IRegionCodeView> extends BasePresenter<V,
        IRegionCodeModel> implements IRegionCodePresenter {
    public RegionCodePresenter(V view) {
        super(view);
        // Assigned after super(view). A subclass constructor that assigns mModel again replaces
        // this instance.
        mModel = new RegionCodeModel();
    }

    // Give the callbacks access to the presenter's view
    public static IBaseView getDevInfoSuccessView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getDevInfoFailureView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getRegionCodeListSuccessView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getRegionCodeListFailureView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getConfigRegionCodeSuccessView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getConfigRegionCodeFailureView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getSyncRegionCodeSuccessView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getSyncRegionCodeFailureView(RegionCodePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getDevInfoOfShop(long mShopId, String sn) {
        // The shop id and serial number go to the model as given, and DevInfoCallback expects a
        // DeviceBean back.
        mModel.getDevInfoOfShop(mShopId, sn, new DevInfoCallback(this));
    }

    @Override
    public void getRegionCodeList(ReqGetRegionCode reqGetRegionCode) {
        mModel.getRegionCodeList(reqGetRegionCode, new GetRegionCodeListCallback(this));
    }

    @Override
    public void reqConfigRegionCode(ReqCfgRegionCode reqCfgRegionCode) {
        mModel.reqConfigRegionCode(reqCfgRegionCode, new ReqConfigRegionCodeCallback(this));
    }

    @Override
    public void reqSyncRegionCodeFormDev(ReqSyncRegionCode reqSyncRegionCode) {
        mModel.reqSyncRegionCodeFormDev(reqSyncRegionCode, new SyncRegionCodeCallback(this));
    }
}
