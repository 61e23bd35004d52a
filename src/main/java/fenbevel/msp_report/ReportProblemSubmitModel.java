/*
 * Network layer for filing a fault report: looks up shop names for a set of ids, uploads images as
 * a multipart form, commits the report, and checks the tenant's trusteeship. JSON replies are
 * parsed in CodeJsonCallback subclasses and passed to the caller's OasisCallback. The trusteeship
 * check chains two requests through SubmitTrusteeshipCallback and SubmitManagerStatusCallback, in
 * the same way as the detail model.
 */
package fenbevel.msp_report;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.msp_report.CommitReportProblemRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.msp_report.IMspReportProblemFragmentModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 故障报修-提交隐患问题数据层类
 */

public final class ReportProblemSubmitModel extends BaseListModel implements IMspReportProblemFragmentModel {

    @Override
    public void getShopSimpleInfoList(String shopIds, final OasisCallback<List<ShopInfoBean>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // shopIds goes into the URL through CommandBuilder as given; this method neither splits
        // nor checks it.
        String url = CommandBuilder.appendString(R.string.get_shop_ids, builder, shopIds);

        Call call = getRequestCall(url, getCookie());
        call.enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                // data must be an array; each entry becomes a ShopInfoBean in the same order, and
                // an empty array gives an empty list, not null.
                JSONArray dataArr = jsonObject.getJSONArray("data");
                int count = dataArr.length();

                ArrayList<ShopInfoBean> shopInfoBeans = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    JSONObject eachObject = dataArr.getJSONObject(i);
                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    shopInfoBean.setCustomType(JsonUtil.getIntFromJSON(eachObject, "customType"));
                    shopInfoBean.setRegionId(JsonUtil.getLongFromJSON(eachObject, "regionId"));
                    shopInfoBean.setShopId(JsonUtil.getLongFromJSON(eachObject, "shopId"));
                    shopInfoBean.setShopName(JsonUtil.getStringFromJSON(eachObject, "shopName"));
                    shopInfoBeans.add(shopInfoBean);
                }
                callback.onSuccess(shopInfoBeans);
            }
        });
    }

    @Override
    public void commitReportProblem(CommitReportProblemRequest request, final OasisCallback<Object> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.commit_report_problem, builder);

        Call call = getRequestCall(url, getCookie(), request);
        call.enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_commit_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                // The reply content is ignored; success is reported with null.
                callback.onSuccess(null);
            }
        });
    }

    @Override
    public void uploadImageFile(List<String> imagePaths, final OasisCallback<List<String>> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Form keys count only files that exist, so they have no gaps: for paths a, b and c where
        // b is missing, a gets oasis_image_1 and c gets oasis_image_2.
        int i = 1;
        for (String path : imagePaths) {
            File file = new File(path);
            if (file.exists()) {
                String key = StringBuilderUtil.startBuilder("oasis_image_")
                        .append(i++)
                        .toString();
                builder.addFormDataPart(key, file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        // If no path points to an existing file, the builder has no parts and OkHttp's
        // MultipartBody.Builder.build would throw, so nothing is sent and an empty list is returned.
        if (i == 1) {
            callback.onSuccess(new ArrayList<String>());
            return;
        }
        MultipartBody requestBody = builder.build();

        StringBuilder urlBuilder = new StringBuilder().append(CommonConstants.getBaseUrl());
        String url = StringResUtil.getString(R.string.feedback_upload_image, urlBuilder);

        // Sent through OkHttpUtil.asyncRequest with the multipart body, instead of getRequestCall,
        // which the other calls use with a request object.
        Call call = OkHttpUtil.asyncRequest(url, getCookie(), requestBody);
        call.enqueue(new CodeJsonCallback<List<String>>(callback, R.string.oasis_commit_failure) {
            @Override
            public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // The paths under data.filePath are returned as strings in the order the server
                // lists them.
                JSONArray dataArr = dataObject.getJSONArray("filePath");
                List<String> imgDefKeys = new ArrayList<>();
                for (int i = 0; i < dataArr.length(); i++) {
                    imgDefKeys.add(dataArr.getString(i));
                }
                callback.onSuccess(imgDefKeys);
            }
        });
    }

    /**
     * Starts the two-step trusteeship check; the caller's callback ends up with -1 when the tenant
     * is not authorized, otherwise with the state and manager name.
     */
    @Override
    public void getTenantTrusteeshipStatus(OasisCallback<IntStrBean> callback) {
        String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.check_common_tenant_trusteeship_status)));

        Call call = getRequestCall(url, getCookie());
        call.enqueue(new SubmitTrusteeshipCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Static and takes an explicit model so that SubmitTrusteeshipCallback, a separate class, can
     * send the follow-up request with this model's request building and cookie.
     */
    public static void requestTrusteeshipStatus(ReportProblemSubmitModel model, OasisCallback<IntStrBean> callback) {
        String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
                .append(CommonConstants.getString(R.string.get_tenant_trusteeship_apply_status)));

        Call call = model.getRequestCall(url, model.getCookie());
        call.enqueue(new SubmitManagerStatusCallback(model, callback, R.string.oasis_get_failure));
    }
}
