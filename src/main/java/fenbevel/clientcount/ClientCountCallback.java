/*
 * OkHttp callback that totals the client counts in a response and stores the sum in an
 * ApCountOfDeviceBean. It always hands that bean to the caller's callback, whether the request
 * succeeded or not.
 */
package fenbevel.clientcount;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClientCountCallback
    extends OkHttpCallback {
        
    public final OasisCallback callback;
    
    public final ApCountOfDeviceBean bean;
    
    public ClientCountCallback(OasisCallback callback,
        ApCountOfDeviceBean bean) {
        this.callback = callback;
        this.bean = bean;
    }
    
    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure is still reported through onSuccess, with the bean unchanged.
        super.onFailure(call, e);
        callback.onSuccess(bean);
    }
    
    @Override
    public final void onRequestResponse(Call call,
        Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject json = new JSONObject(result);
            JSONArray clist = json.getJSONArray("clientList");
            int count = 0;
            // Entries that are not objects or lack totalCount are skipped. For example, clientList
            // [{totalCount:3},{},{totalCount:5}] gives 8, and an empty list gives 0.
            for (int i = 0; i < clist.length(); i += 1) {
                try {
                    JSONObject client = clist
                        .getJSONObject(i);
                    int clientCount = client
                        .getInt("totalCount");
                    count += clientCount;
                } catch (Exception e) {
                    // ignore
                }
            }
            // If the body is not JSON or has no clientList array, the outer catch skips this store
            // and the bean keeps its previous count.
            bean.setClientCount(count);
        } catch (Exception e) {
            // ignore
        }
        callback.onSuccess(bean);
    }
}
