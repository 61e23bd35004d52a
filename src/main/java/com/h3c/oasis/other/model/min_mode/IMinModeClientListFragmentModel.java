package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

/**
 * @ClassName IMinModeClientListFragmentModel
 */
public interface IMinModeClientListFragmentModel extends IBaseHttpModel {
    /**
     * 获取门店终端列表
     *
     * @param clientRequest request
     * @param managementModel model层回调
     */
    void getOnlineClientList(ClientListRequest clientRequest,
            OasisCallback<ClientListBeanData> managementModel);
}
