/*
 * Hands a device lookup result from the model to the view of the RegionCodePresenter that asked
 * for it, or the HTTP code and message when the lookup fails.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.IRegionCodeView;
import com.h3c.oasis.other.domain.device.DeviceBean;

public final class DevInfoCallback extends BasePresenter.ModelCallback {
    public final RegionCodePresenter presenter;

    public DevInfoCallback(RegionCodePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object o) {
        // The callback is raw-typed, so the result arrives as Object. A non-null value that is not
        // a DeviceBean throws ClassCastException here.
        DeviceBean deviceBean = (DeviceBean) o;
        ((IRegionCodeView) RegionCodePresenter.getDevInfoSuccessView(presenter)).getDevInfoOfShopSuccess(deviceBean);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((IRegionCodeView) RegionCodePresenter.getDevInfoFailureView(presenter)).getDevInfoOfShopFailure(httpCode, message);
    }
}
