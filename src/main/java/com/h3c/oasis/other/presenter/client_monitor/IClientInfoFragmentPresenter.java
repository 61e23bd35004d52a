/*
 * Logs out an online portal client with two requests passed together: a portal client logout
 * request and a cloud logout request.
 */
package com.h3c.oasis.other.presenter.client_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.client_monitor.CloudLogoutRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.PortalClientLogoutRequest;

public interface IClientInfoFragmentPresenter extends IBasePresenter {
    void logoutOnlinePortalClient(PortalClientLogoutRequest portalClientLogoutRequest, CloudLogoutRequest cloudLogoutRequest);
}
