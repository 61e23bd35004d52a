/*
 * Declares the results a view receives for industry, shop-type and region lookups, shop creation,
 * adding devices and batch deletion. Each request ends in either a success method with its result
 * or a failure method with an int code and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;

public interface IMinModeQuickNetDeviceListView extends IBaseView {

    void getIndustryListSuccess(IndustryBean industryBean);

    void getIndustryListFailure(int code, String msg);

    void getShopTypeSuccess(ShopTypeBean shopTypeBean);

    void getShopTypeFailure(int code, String msg);

    void getRegionListSuccess(RegionIdBean regionIdBean);

    void getRegionListFailure(int code, String msg);


    void onAddShopSuccess(AddShopBean addShopBean);

    /**
     * The failure is named for both add and edit, but the only shop success declared here is
     * onAddShopSuccess.
     */
    void onAddOrEditShopFailure(int code, String msg);

    /**
     * Success carries no data; only the fact that the add finished reaches the view.
     */
    void addDeviceToOasisSuccess();

    void addDeviceToOasisFailure(int code, String msg);
    
    /**
     * Batch deletion reports success as a message string rather than a bean.
     */
    void batchDeleteSuccess(String msg);

    void batchDeleteFailure(int code, String msg);


}
