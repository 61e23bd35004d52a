/*
 * Declares two presenter loads of a shop's topology data, common and count-net, both keyed by
 * shopId.
 */
package com.h3c.oasis.other.presenter.shop_manage;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IShopCommonTopoFragmentPresenter extends IBasePresenter {

    //获取拓补关系
    void getShopCommonTopoData(long shopId);

    void getCountNetTopoData(long shopId);
}
