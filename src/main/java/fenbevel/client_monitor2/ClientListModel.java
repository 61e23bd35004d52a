/*
 * Fetches client lists and updates client notes, with one POST-style request per call built from
 * the base URL and a path resource. getHistoryList and getOnlineList are the same except for their
 * path: each parses the reply into ClientListBeanData and passes it to the caller unchanged. Note
 * updates go through ClientNoteCallback, which uses parseClientInfo to turn the reply's data
 * object into a ClientInfoBean.
 */
package fenbevel.client_monitor2;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientNoteRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.client_monitor.IClientListFragmentModel;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONObject;

public final class ClientListModel extends BaseListModel implements IClientListFragmentModel {

    /**
     * Gives ClientNoteCallback access to the model's Gson-based getObjectFromJson; a malformed
     * data object surfaces as JsonSyntaxException.
     */
    public static Object parseClientInfo(ClientListModel model, JSONObject jsonObject) throws JsonSyntaxException {
        return model.getObjectFromJson(jsonObject, ClientInfoBean.class);
    }

    @Override
    public void getHistoryList(ClientListRequest clientListRequest, OasisCallback<ClientListBeanData> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.get_history_list, builder);
        // Any request or parse failure is reported through the base callback with
        // oasis_get_failure as its message resource.
        getRequestCall(url, getCookie(), clientListRequest)
                .enqueue(new BeanCallback<ClientListBeanData>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(ClientListBeanData response) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void getOnlineList(ClientListRequest clientListRequest, OasisCallback<ClientListBeanData> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.get_online_list, builder);
        // Same flow as the history list, only the path resource differs.
        getRequestCall(url, getCookie(), clientListRequest)
                .enqueue(new BeanCallback<ClientListBeanData>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(ClientListBeanData response) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void updateClientNotes(ClientNoteRequest clientNoteRequest, OasisCallback<ClientInfoBean> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResourceString(R.string.url_update_client_notes, builder);
        // Failures use oasis_modify_failure, so a failed note update shows a different message
        // from a failed list fetch.
        getRequestCall(url, getCookie(), clientNoteRequest)
                .enqueue(new ClientNoteCallback(this, callback, R.string.oasis_modify_failure));
    }
}
