/*
 * Drives the time zone screen through TimeZoneModel with three requests: loading the list of time
 * zones, reading a shop's time zone, and configuring it. Each call gives the model a new callback
 * bound to this presenter. That callback fetches the view through one of the static getters below
 * to report success, or the HTTP code and message of a failure. Nothing is kept between requests,
 * so their order is up to the caller.
 */
package fenbevel.regioncode;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.ITimeZoneView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgTimeZone;
import com.h3c.oasis.other.model.region_code.ITimeZoneModel;
import com.h3c.oasis.other.presenter.region_code.ITimeZonePresenter;
import fenbevel.region_code.TimeZoneModel;

public final class TimeZonePresenter extends BasePresenter<ITimeZoneView,
        ITimeZoneModel> implements ITimeZonePresenter {
    public TimeZonePresenter(ITimeZoneView view) {
        super(view);
        mModel = new TimeZoneModel();
    }

    // Give the callbacks access to the presenter's view
    public static IBaseView getTimeZoneListSuccessView(TimeZonePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getTimeZoneListFailureView(TimeZonePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getShopTimeZoneSuccessView(TimeZonePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getShopTimeZoneFailureView(TimeZonePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getConfigTimeZoneSuccessView(TimeZonePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getConfigTimeZoneFailureView(TimeZonePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void initTimeZoneList() {
        mModel.initTimeZoneList(new TimeZoneListCallback(this));
    }

    @Override
    public void getTimeZoneOfShop(long shopId) {
        mModel.getTimeZoneOfShop(shopId, new ShopTimeZoneCallback(this));
    }

    @Override
    public void reqCfgTimeZoneOfShop(ReqCfgTimeZone reqCfgTimeZone) {
        // Success reaches the view with no data, because ConfigTimeZoneCallback drops the
        // response.
        mModel.reqCfgTimeZoneOfShop(reqCfgTimeZone, new ConfigTimeZoneCallback(this));
    }
}
