/*
 * Declares the presenter operations behind a stepped shop add and edit screen. They load the
 * industry, shop type, user column and region lists, move between pages, and submit an add or a
 * modify request. Every method returns void, so no result comes back as a return value.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;

public interface IAddShopFragmentPresenter extends IBasePresenter {

    //获取行业类型列表
    void getIndustryList();

    //设置开关
    void setEnableSwitch(long shopId, String enableSwitch, int page);

    //获取用户数据表
    void getUserColumnList();

    //获取网络类型
    void getShopType();

    //下一步事件
    void onNextStepViewEvent(int position, int page);

    //上一步事件
    void onPreStepViewEvent(int page);

    /**
     * Takes the same position argument that onNextStepViewEvent takes, alongside the request.
     */
    void requestAddShop(AddShopRequest addShopRequest, int position);

    void requestModifyShop(ModifyShopRequest addShopRequest);

    void getShopInfoById(long shopId);

    //获取区域
    void getRegionList();

}
