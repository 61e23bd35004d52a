/*
 * Callback contract for online-list results. Both outcomes carry the requestTime of the call,
 * which identifies the request a reply answers.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

/**
 * @Description: Fragment View接口:终端搜索
 */
public interface INewClientSearchView extends IBaseView {
    void getOnlineListSuccess(long requestTime, ClientListBeanData bean);

    void getOnlineListFailure(long requestTime, int code, String errMsg);
}
