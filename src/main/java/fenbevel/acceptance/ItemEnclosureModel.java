/*
 * Server calls behind the attachment screen of one check item: uploading one picture or file as
 * multipart form data, and submitting the filled check list. The upload reply's "data" holds the
 * stored file's address, which is written into the EnclosureBean handed back; a reply counts as
 * success when its "code" is 0.
 */
package fenbevel.acceptance;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.SubmitProjectRequest;
import com.h3c.oasis.other.model.construction_acceptance.IItemEnclosureFragmentModel;

import java.io.File;

import fenbevel.minmode.UrlBuilder;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemEnclosureModel extends BaseListModel implements IItemEnclosureFragmentModel {

    @Override
    public void uploadFile(boolean isImage, final EnclosureBean enclosureBean, final OasisCallback<EnclosureBean> callback) {
        File file = new File(enclosureBean.getLocalFilePath());
        String fileName = enclosureBean.getFileName() == null ? file.getName() : enclosureBean.getFileName();
        // Pictures and other files go to the same path; the "type" field tells them apart.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", isImage ? "image" : "file")
                .addFormDataPart("file", fileName,
                        RequestBody.create(MediaType.parse(isImage ? "image/*" : "application/octet-stream"), file))
                .build();
        String url = UrlBuilder.appendBaseUrl(new StringBuilder(), "/feedback/healthTreasure/uploadFile");
        getRequestCall(url, body, getCookie())
                .enqueue(new CodeJsonCallback<EnclosureBean>(callback, R.string.oasis_upload_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                        enclosureBean.setCloudFilePath(jsonObject.getString("data"));
                        enclosureBean.setNeedUpload(false);
                        callback.onSuccess(enclosureBean);
                    }
                });
    }

    @Override
    public void submitProjectDetail(SubmitProjectRequest submitProjectRequest, OasisCallback<Object> callback) {
        ProjectItemDetailModel.submit(this, submitProjectRequest, callback);
    }
}
