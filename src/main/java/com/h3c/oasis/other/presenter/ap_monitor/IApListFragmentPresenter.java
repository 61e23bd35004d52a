/*
 * Loads the shop list and AP detail list; getApInfoDetail takes a current AP count request and a
 * detail request together.
 */
package com.h3c.oasis.other.presenter.ap_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;

public interface IApListFragmentPresenter extends IBasePresenter {
    void getShopList();
    void getApInfoDetail(CurrentApCountRequest retrofitRequest,ApListInfoDetailRequest apListDetailRequest);
}
