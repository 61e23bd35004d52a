/*
 * Tests a service address typed on the setting screen before it is saved: it asks that address
 * for the login entry (the login_url path that every login starts with) and accepts the address
 * only when the answer carries a cas_url. A network failure is reported as such, so the screen can
 * tell an unreachable address from one that is not a platform.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.user.ISettingServiceFragmentModel;

import okhttp3.Response;

import org.json.JSONObject;

public final class NetworkServiceModel extends BaseSingleModel implements ISettingServiceFragmentModel {

    @Override
    public void checkService(String serviceAddress, OasisCallback<Object> callback) {
        String url = serviceAddress + getString(R.string.login_url);
        currCall = OkHttpUtil.asyncRequest(url, new CheckServiceCallback(callback), true);
    }

    public final class CheckServiceCallback extends BaseSingleCallback<Object> {
        public CheckServiceCallback(OasisCallback<Object> callback) {
            super(callback);
        }

        @Override
        public void onRequestResponse(Response response) {
            try {
                JSONObject json = new JSONObject(getResponseResult(response));
                String casUrl = JsonUtil.getStringFromJSON(json, "cas_url");
                if (TextUtils.isEmpty(casUrl)) {
                    callback.onFailure(getString(R.string.oasis_request_failure));
                } else {
                    callback.onSuccess(casUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(getString(R.string.oasis_request_failure));
            }
        }
    }
}
