/*
 * Reports the result of a region code list request back to the view of the CAPRegionCodePresenter
 * that made it. The RespGetRegionCode from the model is handed on as is, and a failure passes the
 * HTTP code and message through.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ICAPRegionCodeView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;

public final class RegionCodeListCallback extends BasePresenter<ICAPRegionCodeView,
        IRegionCodeModel>.ModelCallback<RespGetRegionCode> {
    public final CAPRegionCodePresenter presenter;

    public RegionCodeListCallback(CAPRegionCodePresenter presenter) {
        // The presenter acts as the enclosing instance of the inner ModelCallback and is also
        // stored for the view lookups.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(RespGetRegionCode respGetRegionCode) {
        ((ICAPRegionCodeView) CAPRegionCodePresenter.getRegionCodeListSuccessView(presenter)).getRegionCodeListSuccess(respGetRegionCode);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ICAPRegionCodeView) CAPRegionCodePresenter.getRegionCodeListFailureView(presenter)).getRegionCodeListFailure(httpCode, message);
    }
}
