/*
 * Presenter callbacks for the AP list screen, covering the shop list and the AP detail list, each
 * reported either as success with data or as failure with a code and message.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IApListFragmentView extends IBaseView {

    void getShopListSuccess(List<ShopInfoBean> beans);

    void getShopListFailure(int code, String message);

    void getApInfoDetailSuccess(ApListInfoDetailBeanData bean);

    void getApInfoDetailFailure(int code, String message);
}
