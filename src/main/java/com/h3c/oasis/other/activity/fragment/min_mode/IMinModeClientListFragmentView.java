/*
 * A single pair of callbacks for an online client list: a ClientListBeanData on success, or an int
 * status and message on failure.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

public interface IMinModeClientListFragmentView extends IBaseView{
    void getOnlineListSuccess(ClientListBeanData responseData);

    void getOnlineListFailure(int status, String message);
}
