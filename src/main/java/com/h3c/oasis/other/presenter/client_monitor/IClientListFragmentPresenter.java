/*
 * Online and history lists take the same ClientListRequest type, so one request type drives both;
 * notes are updated through a ClientNoteRequest.
 */
package com.h3c.oasis.other.presenter.client_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientNoteRequest;

public interface IClientListFragmentPresenter extends IBasePresenter {
    void getOnlineList(ClientListRequest clientListRequest);
    void getHistoryList(ClientListRequest clientListRequest);
    void updateClientNotes(ClientNoteRequest clientNoteRequest);
}
