/*
 * Tells the CAPRegionCodePresenter's view whether a region code configuration request succeeded,
 * passing on the HTTP code and message on failure.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ICAPRegionCodeView;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;

public final class ConfigRegionCodeCallback extends BasePresenter<ICAPRegionCodeView,
        IRegionCodeModel>.ModelCallback<Object> {
    public final CAPRegionCodePresenter presenter;

    public ConfigRegionCodeCallback(CAPRegionCodePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The response object is ignored and the view is only told that configuration succeeded, so
     * any data it carried does not go past this point.
     */
    @Override
    public void requestSuccess(Object o) {
        ((ICAPRegionCodeView) CAPRegionCodePresenter.getConfigRegionCodeSuccessView(presenter)).reqConfigRegionCodeSuccess();
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ICAPRegionCodeView) CAPRegionCodePresenter.getConfigRegionCodeFailureView(presenter)).reqConfigRegionCodeFailure(httpCode, message);
    }
}
