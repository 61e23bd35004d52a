/*
 * Runs the two client searches, history and online, each sending a ClientSearchRequest to its
 * endpoint and handing the decoded ClientListBeanData to the caller's callback. The two methods
 * differ only in the endpoint resource.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.client_monitor.IClientSearchFragmentModel;

import fenbevel.shophealth.StringResUtil;

public final class ClientSearchModel extends BaseListModel implements IClientSearchFragmentModel{
    @Override
    public final void searchHistoryClient(ClientSearchRequest request,
                                      final OasisCallback<ClientListBeanData> resultCallback) {
        // Failure message resource handed to the callback alongside the result handling.
        final int errorResId = R.string.oasis_get_failure;
        getRequestCall(StringResUtil.appendResourceString(R.string.get_history_list,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new BeanCallback<ClientListBeanData>(resultCallback,
                errorResId) {
            @Override
            public final void onResponseSuccess(ClientListBeanData resultBean) {
                // The cast assumes BeanCallback produced a ClientListBeanData; any other type
                // would throw ClassCastException here instead of reaching the caller.
                ClientListBeanData res = resultBean;
                callback.onSuccess(res);
            }
        });
    }

    @Override
    public final void searchOnlineClient(ClientSearchRequest request, final OasisCallback<ClientListBeanData> resultCallback) {
        final int errorResId = R.string.oasis_get_failure;
        // Same shape as the history search but aimed at the online-list endpoint, so a change to
        // result handling belongs in both.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_online_list,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), request).enqueue(new BeanCallback<ClientListBeanData>(resultCallback,
                errorResId) {
            @Override
            public final void onResponseSuccess(ClientListBeanData resultBean) {
                ClientListBeanData res = resultBean;
                callback.onSuccess(res);
            }
        });
    }
}
