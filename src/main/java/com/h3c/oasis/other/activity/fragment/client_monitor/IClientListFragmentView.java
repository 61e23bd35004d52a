/*
 * Callback contract for the client list screen. It has separate outcome pairs for loading the
 * online list and for updating a client's notes, and a notes update that succeeds returns a
 * ClientInfoBean.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;

/**
 * @Description: Fragment View接口:终端列表
 */
public interface IClientListFragmentView extends IBaseView {

    void getOnlineListFailure(int code, String errMsg);

    void getOnlineListSuccess(ClientListBeanData bean);

    void updateClientNotesFailure(int code, String errMsg);

    void updateClientNotesSuccess(ClientInfoBean bean);
}
