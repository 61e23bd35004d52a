/*
 * Callback contract a presenter uses to report results for a home screen covering tenants, shops,
 * regions, industries, shop types, devices, alarms and health scores. Most requests have a
 * Failure(errCode, msg) and a Success(response) pair. The Virtual methods mirror the plain ones
 * with the same response types. A few results break this pattern and are noted where they appear.
 */
package com.h3c.oasis.other.activity.fragment.main;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.min_mode.MinModeShopList;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IMinModeHomeFragmentView extends IBaseView {

    void getMspTenantListDetailInfoFailure(int errCode, String msg);

    void getMspTenantListDetailInfoSuccess(List<TenantInfoBean> response);

    void getUserColumnListFailure(int errCode, String msg);

    void getUserColumnListSuccess(UserColumnBean response);

    void getIndustryListFailure(int errCode, String msg);

    void getIndustryListSuccess(IndustryBean response);

    void getRegionListFailure(int errCode, String msg);

    void getRegionListSuccess(RegionIdBean response);

    /**
     * type is passed in both outcomes, and it is the only value that tells which switch a result
     * belongs to.
     */
    void setEnableSwitchFailure(int type, int code, String msg);

    void setEnableSwitchSuccess(int type);

    void deleteShopByShopIdFailure(int errCode, String msg);

    void deleteShopByShopIdSuccess(ShopBean response);

    void getShopInfoByIdFailure(int errCode, String msg);

    void getShopInfoByIdSuccess(ShopInfoBean response);

    void getStatusFailure(int errCode, String msg);

    /**
     * Success returns a key and an int value rather than a bean. getVirtualStatusSuccess has the
     * same shape.
     */
    void getStatusSuccess(String key, int value);

    void getShopListFailure(int errCode, String msg);

    void getShopListSuccess(MinModeShopList response);

    void getVirtualUserColumnListFailure(int errCode, String msg);

    void getVirtualUserColumnListSuccess(UserColumnBean response);

    void getVirtualIndustryListFailure(int errCode, String msg);

    void getVirtualIndustryListSuccess(IndustryBean response);

    void getVirtualRegionListFailure(int errCode, String msg);

    void getVirtualRegionListSuccess(RegionIdBean response);

    void getVirtualShopTypeFailure(int errCode, String msg);

    void getVirtualShopTypeSuccess(ShopTypeBean response);

    void getVirtualStatusFailure(int errCode, String msg);

    void getVirtualStatusSuccess(String key, int value);

    void batchVirtualdeleteFailure(int errCode, String msg);

    void batchVirtualdeleteSuccess(String response);

    void getShopTypeFailure(int errCode, String msg);

    void getShopTypeSuccess(ShopTypeBean response);

    /**
     * Adding has its own success callback, while failure is shared by add and edit in
     * onAddOrEditShopFailure.
     */
    void onAddShopSuccess(AddShopBean response);

    void onAddVirtualShopSuccess(AddShopBean response);

    void onAddOrEditShopFailure(int errCode, String msg);

    void onAddOrEditVirtualShopFailure(int errCode, String msg);

    void getDeviceListOfShopFailure(int errCode, String msg);

    void getDeviceListOfShopSuccess(List<Object> response);

    void deleteDeviceFailure(int errCode, String msg);

    /**
     * Device deletion and adding report success with no data.
     */
    void deleteDeviceSuccess();

    void addDeviceToOasisFailure(int errCode, String msg);

    void addDeviceToOasisSuccess();

    void checkDeviceIsExistFailure(int errCode, String msg);

    void checkDeviceIsExistSuccess(BoolStrBean response);

    void getRootRegionIdFailure(int errCode, String msg);

    /**
     * The root region id is delivered as a primitive long.
     */
    void getRootRegionIdSuccess(long response);

    /**
     * shopId comes with each per-shop result so it can be matched to its shop. These count and
     * health callbacks have no failure counterpart here.
     */
    void getDeviceCountOfShopSuccess(long shopId, DeviceCountBean response);

    void getDeviceTypeCountOfShopSuccess(long shopId, DeviceTyepCountBean response);

    void getShopHealthScoreSuccess(long shopId, ShopHealthBean response);

    /**
     * Card health scores arrive as one list covering several shops, with no failure callback.
     */
    void getShopCardHealthScoreSuccess(List<ShopHealthBean> response);

    void getUnreadAlarmCountOfUserFailure(int errCode, String msg);

    void getUnreadAlarmCountOfUserSuccess(int response);

    void checkCurrUserIsMspFailure(int errCode, String msg);

    /**
     * The MSP check delivers a bare int and not a boolean.
     */
    void checkCurrUserIsMspSuccess(int response);

    void batchdeleteFailure(int errCode, String msg);

    void batchdeleteSuccess(String response);
}
