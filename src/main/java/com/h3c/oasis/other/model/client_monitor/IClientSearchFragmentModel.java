/*
 * Declares two asynchronous client searches, online and history. Both take the same
 * ClientSearchRequest and return the same ClientListBeanData that the client list model uses.
 */
package com.h3c.oasis.other.model.client_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

public interface IClientSearchFragmentModel extends IBaseHttpModel {
    void searchOnlineClient(ClientSearchRequest request, OasisCallback<ClientListBeanData> callback);//搜索在线客户端
    void searchHistoryClient(ClientSearchRequest request, OasisCallback<ClientListBeanData> callback);//搜索历史客户端
}
