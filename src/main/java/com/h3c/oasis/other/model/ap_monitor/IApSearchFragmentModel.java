/*
 * Declares one asynchronous search of APs by device name. Results come back as
 * ApListInfoDetailBeanData, the same type the AP list query returns, so both views can render them
 * alike.
 */
package com.h3c.oasis.other.model.ap_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApNameSearchRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;

public interface IApSearchFragmentModel extends IBaseHttpModel {
    /**
     * 搜索设备名称
     *
     * @param request
     * @param callback
     */
    void searchApInfoDetail(ApNameSearchRequest request,
                            OasisCallback<ApListInfoDetailBeanData> callback);//搜索设备名称

}
