/*
 * Reports whether a phone number is already registered, taken from the boolean "data" field of the
 * reply. Any read or parse problem becomes the model's phone-check failure text.
 */
package fenbevel.login;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能描述: 检查电话号码是否存在回调类
 */

public final class CheckPhoneExistCallback extends BaseSingleModel.BaseSingleCallback<Boolean> {

    private final BindPhoneUserModel model;
    public CheckPhoneExistCallback(BindPhoneUserModel model, OasisCallback<Boolean> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(result);
            // org.json's getBoolean throws when "data" is missing or is not a boolean or the
            // string "true"/"false", which lands in the catch below.
            boolean isExist = jsonObject.getBoolean("data");
            callback.onSuccess(isExist);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(model.getPhoneCheckFailureMessage());
        }
    }
}
