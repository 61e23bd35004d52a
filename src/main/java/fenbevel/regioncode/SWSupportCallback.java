/*
 * Forwards the support check answer for a region code to the ISWRegionCodeView of the
 * SWRegionCodePresenter that asked, or the HTTP code and message on failure.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ISWRegionCodeView;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;

public final class SWSupportCallback extends BasePresenter<ISWRegionCodeView,
        IRegionCodeModel>.ModelCallback<Boolean> {
    public final SWRegionCodePresenter presenter;

    public SWSupportCallback(SWRegionCodePresenter presenter) {
        // The presenter serves as the enclosing instance for the inner ModelCallback and is kept
        // for the view lookup.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Boolean aBoolean) {
        ((ISWRegionCodeView) SWRegionCodePresenter.getSWSupportSuccessView(presenter)).checkSWIsSupportRegionCodeSuccess(aBoolean);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ISWRegionCodeView) SWRegionCodePresenter.getSWSupportFailureView(presenter)).checkSWIsSupportRegionCodeFailure(httpCode, message);
    }
}
