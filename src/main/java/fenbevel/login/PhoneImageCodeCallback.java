/*
 * Decodes a captcha reply whose "buf" field holds either a base64 bitmap behind a data-URI prefix
 * or raw SVG markup. The bitmap case passes a Bitmap to onSuccess and the SVG case passes a
 * String, so the receiver must check the payload type. A missing field, an unknown format or any
 * exception is reported through onFailure with the model's texts.
 */
package fenbevel.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseSingleModel;
import com.h3c.oasis.base.utils.JsonUtil;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能描述: 电话图形验证码回调类
 */
public final class PhoneImageCodeCallback extends BaseSingleModel.BaseSingleCallback<Object> {

    private final BindPhoneUserModel model;
    public PhoneImageCodeCallback(BindPhoneUserModel model, OasisCallback<Object> callback) {
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onRequestResponse(Response response) {
        try {
            String result = getResponseResult(response);
            JSONObject jsonObj = new JSONObject(result);
            String imgStr = JsonUtil.getStringFromJSON(jsonObj, "buf");
            if (imgStr == null) {
                callback.onFailure(model.getImageDataErrorMessage());
                return;
            }
            if (imgStr.startsWith("data:image/bpm;base64,")) {
                // 22 is the length of the prefix "data:image/bpm;base64," (5 + 6 + 4 + 7), so only
                // the base64 payload is decoded.
                byte[] codeArr = Base64.decode(imgStr.substring(22), Base64.DEFAULT);
                Bitmap imageCode = BitmapFactory.decodeByteArray(codeArr, 0, codeArr.length);
                callback.onSuccess(imageCode);
            } else if (imgStr.startsWith("<svg")) {
                // The SVG markup is passed on as text, unparsed.
                callback.onSuccess(imgStr);
            } else {
                callback.onFailure(model.getImageFormatErrorMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other callbacks here, an exception ends in onFailure with a message
            // rather than onAnalyticDataError.
            callback.onFailure(model.getImageFailureMessage());
        }
    }
}
