/*
 * Delivers the loaded list of time zones to the ITimeZoneView of the TimeZonePresenter that asked
 * for it, or passes on the HTTP code and message if loading fails.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.region_code.ITimeZoneView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;
import com.h3c.oasis.other.model.region_code.ITimeZoneModel;

import java.util.List;

public final class TimeZoneListCallback extends BasePresenter<ITimeZoneView,
        ITimeZoneModel>.ModelCallback<List<TimeZoneBean>> {
    public final TimeZonePresenter presenter;

    public TimeZoneListCallback(TimeZonePresenter presenter) {
        // Supplies the presenter as the enclosing BasePresenter instance required by the inner
        // ModelCallback, then keeps it for the view getters.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<TimeZoneBean> timeZoneList) {
        ((ITimeZoneView) TimeZonePresenter.getTimeZoneListSuccessView(presenter)).initTimeZoneListSuccess(timeZoneList);
    }

    @Override
    public void requestFailure(int httpCode, String message) {
        ((ITimeZoneView) TimeZonePresenter.getTimeZoneListFailureView(presenter)).initTimeZoneListFailure(httpCode, message);
    }
}
