/*
 * Last step of the chain: finds the root region, stores its id as the root branch id and reports
 * userInfo as success, using -1 when no root is found or the request fails.
 */
package fenbevel.login;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RegionIdCallback
        extends LoginModel.LoginCallback<UserInfoBean> {

    public final LoginModel loginModel;

    public RegionIdCallback(LoginModel loginModel, OasisCallback<UserInfoBean> callback) {
        loginModel.super(callback);
        this.loginModel = loginModel;
    }

    @Override
    public final void onRequestFailure(IOException e) {
        // A network failure does not fail the login: the root branch id is set to -1 and the login
        // still succeeds.
        this.loginModel.userInfo.setRooterBranchId(-1L);
        this.callback.onSuccess(this.loginModel.userInfo);
    }

    @Override
    public final void onRequestResponse(Response response) {
        try {
            String result = this.getResponseResult(response);
            JSONObject obj = new JSONObject(result);
            JSONArray data = JsonUtil.getJSONArrayFromJSON(obj, "data");
            long regionId = -1L;
            if (!ArrayUtil.isEmpty(data)) {
                int len = data.length();
                // The first region whose parentId is -1 is the root: for [{id 5, parentId 3}, {id
                // 2, parentId -1}] the result is 2.
                for (int i = 0; i < len; ++i) {
                    JSONObject region = data.getJSONObject(i);
                    long parentId = JsonUtil.getLongFromJSON(region, "parentId");
                    if (-1L == parentId) {
                        regionId = JsonUtil.getLongFromJSON(region, "id");
                        break;
                    }
                }
            }

            // An empty data array, or no region with parentId -1, leaves regionId at -1.
            this.loginModel.userInfo.setRooterBranchId(regionId);
            this.callback.onSuccess(this.loginModel.userInfo);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }

    }
}
