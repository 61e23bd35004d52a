/*
 * Handles the reply to creating an account bound to WeChat. On code 0 it copies the generated user
 * name and password from the "data" object into a CreateOasisUserBean for the caller. Otherwise it
 * reports a failure text: code 10 means the openid is already bound, and other codes use the
 * server message or a fallback.
 */
package fenbevel.login;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能描述: 创建用户回调类
 */
public final class CreateUserCallback extends BaseSingleModel.BaseSingleCallback<CreateOasisUserBean> {

    private final BindPhoneUserModel model;

    public CreateUserCallback(BindPhoneUserModel model, OasisCallback<CreateOasisUserBean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            int code = JsonUtil.getIntFromJSON(jsonObject, "code");
            if (code == 0) {
                // getJSONObject and getString throw if "data", "name" or "password" is missing, so
                // an incomplete success reply ends in onAnalyticDataError instead of onSuccess.
                JSONObject data = jsonObject.getJSONObject("data");
                String userName = data.getString("name");
                String password = data.getString("password");
                CreateOasisUserBean bean = new CreateOasisUserBean();
                bean.setName(userName);
                bean.setPassword(password);
                callback.onSuccess(bean);
            } else {
                String message;
                if (10 == code) {
                    message = model.getOpenidAlreadyBoundMessage();
                } else {
                    String msg = JsonUtil.getStringFromJSON(jsonObject, "message");
                    // An empty or absent "message" falls back to the bind-phone failure text.
                    message = TextUtils.isEmpty(msg) ? model.getBindPhoneFailureMessage() : msg;
                }
                callback.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAnalyticDataError();
        }
    }
}
