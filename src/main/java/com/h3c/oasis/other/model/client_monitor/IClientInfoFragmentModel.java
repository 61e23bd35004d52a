/*
 * Declares the client detail action that logs a client out. It takes a portal-side request and a
 * cloud-side request together in one call, and its result is an untyped Object.
 */
package com.h3c.oasis.other.model.client_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.client_monitor.CloudLogoutRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.PortalClientLogoutRequest;

/**
 * Both request objects must be built before calling, since the method accepts them only as a pair.
 */
public interface IClientInfoFragmentModel extends IBaseHttpModel {
    /**
     * 下线在线PortalGo客户端设备
     * @param portalClientLogoutRequest
     * @param cloudLogoutRequest
     * @param callback
     */
    void logoutOnlinePortalClient(PortalClientLogoutRequest portalClientLogoutRequest,
                                  CloudLogoutRequest cloudLogoutRequest,
                                  OasisCallback<Object> callback);//下线在线PortalGo客户端设备
}
