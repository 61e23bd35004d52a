/*
 * Submits user feedback and uploads its images. suggestFeedback sends the request object and
 * reports success with null. uploadImageFiles packs every existing local file into one multipart
 * form request and hands back the server-side paths listed in the reply. Both use the same failure
 * text resource.
 */
package fenbevel.feedback;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.feedback.SuggestFeedbackRequest;
import com.h3c.oasis.other.model.feedback.ISuggestFeedbackFragmentModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.shophealth.StringResUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈实例类
 */
public final class SuggestFeedbackModel  extends BaseListModel implements ISuggestFeedbackFragmentModel {

    @Override
    public void suggestFeedback(SuggestFeedbackRequest suggestFeedbackRequest, OasisCallback<Object> result) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResource(R.string.suggest_feedback, builder);
        getRequestCall(url, getCookie(), suggestFeedbackRequest)
                .enqueue(new CodeJsonCallback<Object>(result, R.string.suggest_feedback_toast_feedback_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void uploadImageFiles(List<String> filePaths, OasisCallback<List<String>> result) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // Counts only files that exist, so part names stay consecutive. For paths a, b (missing),
        // c, the parts are oasis_image_1 for a and oasis_image_2 for c.
        int count = 0;
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Missing paths are skipped silently.
            if (file.exists()) {
                count++;
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                multipartBodyBuilder.addFormDataPart(StringBuilderUtil.startBuilder("oasis_image_").append(count).toString(),
                        file.getName(), fileBody);
            }
        }
        // MultipartBody.Builder.build would throw with no part added, so with no existing file
        // nothing is sent and an empty list is returned.
        if (count == 0) {
            result.onSuccess(new ArrayList<String>());
            return;
        }
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.appendResource(R.string.feedback_upload_image, builder);
        // Calls OkHttpUtil.asyncRequest directly with the multipart body instead of going through
        // getRequestCall.
        OkHttpUtil.asyncRequest(url, getCookie(), multipartBodyBuilder.build())
                .enqueue(new CodeJsonCallback<List<String>>(result, R.string.suggest_feedback_toast_feedback_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject dataObj = response.getJSONObject("data");
                // Copies the reply's data.filePath array in order into a String list. This local
                // name shadows the filePaths parameter. A missing data or filePath key throws
                // JSONException before onSuccess.
                JSONArray filePaths = dataObj.getJSONArray("filePath");
                List<String> serverFilePaths = new ArrayList<>();
                for (int i = 0; i < filePaths.length(); i++) {
                    serverFilePaths.add(filePaths.getString(i));
                }
                callback.onSuccess(serverFilePaths);
            }
        });
    }
}
