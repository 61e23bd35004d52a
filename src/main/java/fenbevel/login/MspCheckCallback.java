/*
 * Records whether the user is an MSP and, for MSP users, whether a tenant exists, then continues
 * to the region request.
 */
package fenbevel.login;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import okhttp3.Response;

import org.json.JSONObject;

public final class MspCheckCallback
        extends LoginModel.LoginCallback<UserInfoBean> {

    public final LoginModel loginModel;

    public MspCheckCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            JSONObject resultObj = new JSONObject(result);
            // Both code 0 and a non-null data object are needed to continue; otherwise the chain
            // ends with the oasis_check_user_is_msp message.
            int respCode = JsonUtil.getIntFromJSON(resultObj, "code");
            JSONObject data = JsonUtil.getJSONObjectFromJSON(resultObj, "data");
            if (respCode == 0 && data != null) {
                // isMsp is required inside data; a missing key throws and reports
                // onAnalyticDataError.
                boolean msp = data.getBoolean("isMsp");
                this.loginModel.userInfo.setMsp(msp);
                if (msp) {
                    // hasTenant is read only for MSP users; for others it is left as userInfo
                    // already had it.
                    boolean hasTenant = data.getBoolean("hasTenant");
                    this.loginModel.userInfo.setHasTenant(hasTenant);
                }
                this.loginModel.getRegionId(this.callback);
            } else {
                this.callback.onFailure(LoginModel.getResStringCompat
                        (this.loginModel, R.string.oasis_check_user_is_msp));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }
    }
}
