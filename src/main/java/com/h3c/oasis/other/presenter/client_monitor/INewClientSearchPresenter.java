/*
 * Fetches online clients for a tenant id, with the remaining parameters carried in a
 * ClientListRequest.
 */
package com.h3c.oasis.other.presenter.client_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;

public interface INewClientSearchPresenter extends IBasePresenter {
    void getOnlineClientList(long tenantId, ClientListRequest clientListRequest);
}
