/*
 * Captcha handler for password recovery. It takes the parsed reply from BaseListModel.JsonCallback
 * and reads "buf". It yields a decoded Bitmap for a base64 data URI or the raw SVG text, otherwise
 * a failure text from ForgetPasswordModel.
 */
package fenbevel.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 功能描述: 图形验证码回调类
 */
public final class ImageCodeCallback extends BaseListModel.JsonCallback<Object> {

    private final ForgetPasswordModel model;
    public ImageCodeCallback(ForgetPasswordModel model, OasisCallback<Object> callback, int failureResId) {
        // The model is the enclosing instance that the inner base class needs; "retCode" and
        // failureResId are passed on to it unchanged.
        model.super(callback, "retCode", failureResId);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObj) {
        String imgStr = JsonUtil.getStringFromJSON(jsonObj, "buf");
        if (imgStr == null) {
            callback.onFailure(model.getImageDataErrorMessage());
            return;
        }
        if (imgStr.startsWith("data:image/bpm;base64,")) {
            // Offset 22 skips exactly the 22-character prefix checked above, leaving only the
            // base64 data.
            byte[] codeArr = Base64.decode(imgStr.substring(22), Base64.DEFAULT);
            Bitmap imageCode = BitmapFactory.decodeByteArray(codeArr, 0, codeArr.length);
            callback.onSuccess(imageCode);
        } else if (imgStr.startsWith("<svg")){
            // Here the payload is a String, while the branch above gives a Bitmap.
            callback.onSuccess(imgStr);
        } else {
            callback.onFailure(model.getImageFormatErrorMessage());
        }
    }
}
