/*
 * Declares the model for the AP list: a detail list query built from two request objects, and a
 * store list query used to pick a shop.
 */
package com.h3c.oasis.other.model.ap_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IApListFragmentModel extends IBaseHttpModel {
    /**
     * 获取当前AP监控详情列表
     * @param currentApCountRequest
     * @param requestBean
     * @param callback
     */
    void getCurrentApInfoDetail(CurrentApCountRequest currentApCountRequest,
                                    ApListInfoDetailRequest requestBean,
                                    OasisCallback<ApListInfoDetailBeanData> callback);//获取当前AP监控详情列表

    /**
     * The store query takes no filter or paging arguments, and its result is a list of
     * ShopInfoBean handed to the callback.
     */
    void getShopList(OasisCallback<List<ShopInfoBean>> callback);//获取门店列表
}
