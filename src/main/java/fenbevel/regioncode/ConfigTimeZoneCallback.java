/*
 * Tells the TimeZonePresenter's view whether setting a shop's time zone succeeded, forwarding the
 * HTTP code and message when it did not.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ITimeZoneView;
import com.h3c.oasis.other.model.region_code.ITimeZoneModel;

public final class ConfigTimeZoneCallback extends BasePresenter<ITimeZoneView,
        ITimeZoneModel>.ModelCallback<Object> {
    public final TimeZonePresenter presenter;

    public ConfigTimeZoneCallback(TimeZonePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The response object is never read, so only success itself reaches the view.
     */
    @Override
    public void requestSuccess(Object o) {
        ((ITimeZoneView) TimeZonePresenter.getConfigTimeZoneSuccessView(presenter)).reqCfgTimeZoneOfShopSuccess();
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ITimeZoneView) TimeZonePresenter.getConfigTimeZoneFailureView(presenter)).reqCfgTimeZoneOfShopFailure(httpCode, message);
    }
}
