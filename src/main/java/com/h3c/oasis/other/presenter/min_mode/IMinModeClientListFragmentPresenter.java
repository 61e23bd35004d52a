/*
 * Declares one presenter operation that loads online clients described by a ClientListRequest.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;

public interface IMinModeClientListFragmentPresenter extends IBasePresenter {
    void getOnlineClientList(ClientListRequest requestData);
}
