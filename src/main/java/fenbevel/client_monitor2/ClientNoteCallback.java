/*
 * Turns a successful note-update reply into a ClientInfoBean and passes it to the caller.
 */
package fenbevel.client_monitor2;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClientNoteCallback extends BaseListModel.CodeJsonCallback<ClientInfoBean> {
    public final ClientListModel model;

    public ClientNoteCallback(ClientListModel model, OasisCallback<ClientInfoBean> callback, int errorId) {
        model.super(callback, errorId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject response) throws JSONException {
        // getJSONObject throws JSONException if "data" is missing or is not an object, and that
        // exception leaves this method without calling onSuccess.
        JSONObject jsonObject = response.getJSONObject("data");
        ClientInfoBean bean = (ClientInfoBean) ClientListModel.parseClientInfo(model, jsonObject);
        callback.onSuccess(bean);
    }
}
