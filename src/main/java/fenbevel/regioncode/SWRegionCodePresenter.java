/*
 * Extends the region code presenter with one extra request that asks whether a region code is
 * supported, while inheriting the device, list, configure and sync requests. The answer comes back
 * through SWSupportCallback, which reads the view via the static getters here.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.ISWRegionCodeView;
import com.h3c.oasis.other.presenter.region_code.ISWRegionCodePresenter;
import fenbevel.region_code.RegionCodeModel;

public final class SWRegionCodePresenter extends RegionCodePresenter<ISWRegionCodeView> implements
        ISWRegionCodePresenter {
    public SWRegionCodePresenter(ISWRegionCodeView view) {
        super(view);
        // Replaces the model the superclass constructor already set, so the inherited requests and
        // the new one share this instance.
        mModel = new RegionCodeModel();
    }

    // Give the callback access to the presenter's view
    public static IBaseView getSWSupportSuccessView(SWRegionCodePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getSWSupportFailureView(SWRegionCodePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void checkSWIsSupportRegionCode(String regionCode) {
        mModel.checkSWIsSupportRegionCode(regionCode, new SWSupportCallback(this));
    }
}
