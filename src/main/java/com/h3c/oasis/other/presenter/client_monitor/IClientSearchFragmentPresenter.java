/*
 * Searches online or historical clients; both calls take the same ClientSearchRequest type and
 * differ only in which set they search.
 */
package com.h3c.oasis.other.presenter.client_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;

public interface IClientSearchFragmentPresenter extends IBasePresenter {
    void searchOnlineClient(ClientSearchRequest clientSearchRequest);
    void searchHistoryClient(ClientSearchRequest clientSearchRequest);
}
