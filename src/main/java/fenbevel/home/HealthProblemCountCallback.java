/*
 * Receives the second health query started by ShopHealthCountCallback and delivers the shared
 * list, which already holds the first count, to the original callback. Both paths report success.
 * A network failure sends the list with one count, and a reply appends data.count only when code
 * is 0.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OkHttpCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class HealthProblemCountCallback extends OkHttpCallback {

    private final ShopHealthCountCallback shopHealthCountCallback;
    private final List<Integer> list;

    public HealthProblemCountCallback(ShopHealthCountCallback shopHealthCountCallback, ArrayList<Integer> list) {
        super();
        this.shopHealthCountCallback = shopHealthCountCallback;
        this.list = list;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // getCallback and getCallbackSecond return the same callback, so both paths reach one
        // caller.
        ShopHealthCountCallback.getCallback(shopHealthCountCallback).onSuccess(list);
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            if (code == 0) {
                JSONObject data = json.getJSONObject("data");
                int count = data.getInt("count");
                list.add(count);
            }
        } catch (Exception e){
            // Parse errors are printed and still fall through to onSuccess, so the caller always
            // gets a list with one or two entries.
            e.printStackTrace();
        }
        ShopHealthCountCallback.getCallbackSecond(shopHealthCountCallback).onSuccess(list);
    }
}
