/*
 * Callback contract for a screen that adds or edits a shop, extending IBaseView. Each lookup
 * (regions, industries, shop types, user columns and shop details) reports back through a Success
 * method with its result bean, or a Failure method with an int code and a message. Adding and
 * editing share one failure callback. The remaining methods carry no data and move the screen
 * between numbered steps.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IAddOrModifyShopFragmentView extends IBaseView {
    void getRegionListSuccess(RegionIdBean response);

    void getRegionListFailure(int errorCode, String msg);

    void getIndustryListSuccess(IndustryBean response);

    void getIndustryListFailure(int errorCode, String msg);

    void getShopTypeSuccess(ShopTypeBean response);

    void getShopTypeFailure(int errorCode, String msg);

    void getUserColumnListSuccess(UserColumnBean response);

    void getUserColumnListFailure(int errorCode, String msg);

    void getShopInfoByIdSuccess(ShopInfoBean response);

    void getShopInfoByIdFailure(int errorCode, String msg);

    void setEnableSwitchSuccess(int type);

    /**
     * Carries the same type as the success call, so the implementer can tell which switch failed.
     */
    void setEnableSwitchFailure(int type, int errorCode, String msg);

    void onEditShopSuccess();

    void onAddShopSuccess(AddShopBean addShopBean);

    void onAddOrEditShopFailure(int errorCode, String msg);

    void onAddOrModifyShopEvent();

    void preToTwoStepUi();

    void nextToTwoStepUi();

    void preToOneStepUi();

    void nextToThreeStepUi();

}
