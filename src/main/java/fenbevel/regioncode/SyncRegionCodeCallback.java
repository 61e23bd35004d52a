/*
 * Reports to the RegionCodePresenter's view whether syncing region codes from a device succeeded,
 * forwarding the HTTP code and message on failure.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.IRegionCodeView;

public final class SyncRegionCodeCallback extends BasePresenter.ModelCallback {
    public final RegionCodePresenter presenter;

    public SyncRegionCodeCallback(RegionCodePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * Whatever the model returns is not read, and the view is told only that the sync finished
     * successfully.
     */
    @Override
    public void requestSuccess(Object o) {
        ((IRegionCodeView) RegionCodePresenter.getSyncRegionCodeSuccessView(presenter)).reqSyncRegionCodeFormDevSuccess();
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((IRegionCodeView) RegionCodePresenter.getSyncRegionCodeFailureView(presenter)).reqSyncRegionCodeFormDevFailure(httpCode, message);
    }
}
