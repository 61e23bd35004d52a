/*
 * Fetches the answers to one question by posting its id as JSON to an endpoint built from the app
 * domain plus a resource path. The response's data array is turned into AnswerBean objects. Each
 * answer is either a Base64 picture, which is decoded into a Bitmap, or plain text. Results reach
 * the caller through OasisCallback.onSuccess, while failures are left to JsonCallback with the
 * given failure string.
 */
package fenbevel.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.news.AnswerBean;
import com.h3c.oasis.other.model.news.IBWBDDetailFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯Model类
 */
public final class AnswerModel extends BaseListModel implements IBWBDDetailFragmentModel {
    @Override
    public void getAnswerByQuestion(String queryId, final OasisCallback<List<AnswerBean>> callback) {
        // 构建请求参数
        String params = "{\"_id\":" + JSONObject.quote(queryId) + "}";
        // JSONObject.quote has already escaped and quoted the id, so ids containing quotes keep
        // the body valid JSON. FormBody.create resolves to the inherited RequestBody.create, so
        // the raw JSON string is sent, not form-encoded fields.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        // 发起网络请求
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getString(R.string.oasis_http_domain_oasis));
        Call requestCall = getRequestCall(StringResUtil.appendResourceString(R.string.get_answer_by_question, builder), body);
        requestCall.enqueue(new JsonCallback<List<AnswerBean>>(callback, 1, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject data) throws JSONException {
                // getJSONArray throws JSONException if data is missing or is not an array. The
                // exception leaves onResponseSuccess for JsonCallback to handle, and onSuccess is
                // not reached.
                JSONArray answerResults = data.getJSONArray("data");
                List<AnswerBean> answerList = new ArrayList<>();
                for (int i = 0; i < answerResults.length(); i++) {
                    AnswerBean answerBean = new AnswerBean();
                    JSONObject answerJson = answerResults.getJSONObject(i);

                    String pictrue = JsonUtil.getStringFromJSON(answerJson, "pictrue");
                    // A missing pictrue field or the literal N/A marks a text answer; any other
                    // value is treated as image data.
                    if (pictrue != null && !"N/A".equals(pictrue)) {
                        answerBean.setPictrue(true);

                        // 收到的图片使用的是Base64编码，需要文本转码成图片
                        String imgStr = pictrue.replace("data:image/png;base64,", "");
                        byte[] decode = Base64.decode(imgStr, Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // so a bean can be flagged as a picture yet carry a null Bitmap.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        answerBean.setBitmap(bitmap);
                    } else {
                        answerBean.setPictrue(false);
                        // Text answers require an answer field; getString throws JSONException if
                        // it is absent, which aborts the whole list.
                        answerBean.setAnswer(answerJson.getString("answer"));
                    }

                    answerList.add(answerBean);
                }
                callback.onSuccess(answerList);
            }
        });
    }
}
