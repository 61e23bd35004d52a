/*
 * One void call that searches AP details using an ApNameSearchRequest.
 */
package com.h3c.oasis.other.presenter.ap_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApNameSearchRequest;

public interface IApSearchFragmentPresenter extends IBasePresenter {
    void searchApInfoDetail(ApNameSearchRequest apNameSearchRequest);
}
