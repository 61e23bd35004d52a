/*
 * Fetches the online client list by sending the ClientListRequest as the body to the
 * get_online_list address. BeanCallback passes the reply data to onResponseSuccess, which forwards
 * it to the callback; failures report oasis_get_failure.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.min_mode.IMinModeClientListFragmentModel;

public final class ClientListModel extends BaseListModel implements IMinModeClientListFragmentModel {

    @Override
    public void getOnlineClientList(ClientListRequest request,

                                    OasisCallback<ClientListBeanData> callback)
    {
        getRequestCall(CommonConstants.getReqUrl(R.string.get_online_list),
                getCookie(),
                request).enqueue(
                new BeanCallback<ClientListBeanData>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(ClientListBeanData data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
