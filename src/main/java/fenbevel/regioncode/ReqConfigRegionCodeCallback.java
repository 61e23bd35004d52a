/*
 * Reports to the RegionCodePresenter's view whether configuring a region code succeeded,
 * forwarding the HTTP code and message when it fails.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.IRegionCodeView;

public final class ReqConfigRegionCodeCallback extends BasePresenter.ModelCallback {
    public final RegionCodePresenter presenter;

    public ReqConfigRegionCodeCallback(RegionCodePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The result object is never read, so only the fact of success reaches the view.
     */
    @Override
    public void requestSuccess(Object o) {
        ((IRegionCodeView) RegionCodePresenter.getConfigRegionCodeSuccessView(presenter)).reqConfigRegionCodeSuccess();
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((IRegionCodeView) RegionCodePresenter.getConfigRegionCodeFailureView(presenter)).reqConfigRegionCodeFailure(httpCode, message);
    }
}
