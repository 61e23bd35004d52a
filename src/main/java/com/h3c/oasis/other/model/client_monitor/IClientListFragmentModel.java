/*
 * Declares the client list model. The online and history lists share ClientListRequest and
 * ClientListBeanData, and the note update returns the changed ClientInfoBean.
 */
package com.h3c.oasis.other.model.client_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientNoteRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

/**
 * Online and history queries use the same request type, so one request object can be reused when
 * moving between the two lists. Only the method chosen decides which list is fetched.
 */
public interface IClientListFragmentModel extends IBaseHttpModel {
    /**
     * 更新客户端设备备注
     * @param note
     * @param callback
     */
    void updateClientNotes(ClientNoteRequest note, OasisCallback<ClientInfoBean> callback);//更新客户端设备备注

    /**
     * 获取在线客户端列表
     * @param clientListRequest
     * @param callback
     */
    void getOnlineList(ClientListRequest clientListRequest,OasisCallback<ClientListBeanData> callback);//获取在线客户端列表

    /**
     * 获取历史客户端列表
     * @param clientListRequest
     * @param callback
     */
    void getHistoryList(ClientListRequest clientListRequest, OasisCallback<ClientListBeanData> callback);
}
