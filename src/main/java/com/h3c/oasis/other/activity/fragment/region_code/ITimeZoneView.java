/*
 * Callbacks for a time zone screen. Loading the zone list, reading a shop's time zone and saving
 * it each report success or failure, with a status code and message.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneBean;

import java.util.List;

public interface ITimeZoneView extends IBaseView {
    void initTimeZoneListSuccess(List<TimeZoneBean> list);

    void initTimeZoneListFailure(int statusCode, String message);

    void getTimeZoneOfShopSuccess(TimeZoneBean timeZoneBean);

    void getTimeZoneOfShopFailure(int statusCode, String message);

    void reqCfgTimeZoneOfShopSuccess();

    void reqCfgTimeZoneOfShopFailure(int statusCode, String message);
}
