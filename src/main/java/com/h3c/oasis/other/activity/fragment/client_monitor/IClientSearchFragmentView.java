/*
 * Callback contract that returns a client search result as ClientListBeanData, or a failure code
 * and message.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

/**
 * @Description: Fragment View接口:终端搜索
 */
public interface IClientSearchFragmentView extends IBaseView {
    void searchClientSuccess(ClientListBeanData bean);

    void searchClientFailure(int code, String errMsg);
}
