/*
 * Sends a shop's time zone, as a single TimeZoneBean, to the view of the TimeZonePresenter that
 * requested it, or the HTTP code and message on failure.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ITimeZoneView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;
import com.h3c.oasis.other.model.region_code.ITimeZoneModel;

public final class ShopTimeZoneCallback extends BasePresenter<ITimeZoneView,
        ITimeZoneModel>.ModelCallback<TimeZoneBean> {
    public final TimeZonePresenter presenter;

    public ShopTimeZoneCallback(TimeZonePresenter presenter) {
        // The presenter is both the enclosing instance of this inner callback and the source of
        // the view it reports to.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(TimeZoneBean timeZoneBean) {
        ((ITimeZoneView) TimeZonePresenter.getShopTimeZoneSuccessView(presenter)).getTimeZoneOfShopSuccess(timeZoneBean);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ITimeZoneView) TimeZonePresenter.getShopTimeZoneFailureView(presenter)).getTimeZoneOfShopFailure(httpCode, message);
    }
}
