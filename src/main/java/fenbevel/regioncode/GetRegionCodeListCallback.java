/*
 * Passes a region code list result from the model to the IRegionCodeView of the presenter that
 * sent the request, or the HTTP code and message on failure.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.IRegionCodeView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;

public final class GetRegionCodeListCallback extends BasePresenter.ModelCallback {
    public final RegionCodePresenter presenter;

    public GetRegionCodeListCallback(RegionCodePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object o) {
        // A raw ModelCallback delivers Object, so this cast checks the type at run time; null
        // passes through the cast unchanged to the view.
        RespGetRegionCode respGetRegionCode = (RespGetRegionCode) o;
        ((IRegionCodeView) RegionCodePresenter.getRegionCodeListSuccessView(presenter)).getRegionCodeListSuccess(respGetRegionCode);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((IRegionCodeView) RegionCodePresenter.getRegionCodeListFailureView(presenter)).getRegionCodeListFailure(httpCode, message);
    }
}
