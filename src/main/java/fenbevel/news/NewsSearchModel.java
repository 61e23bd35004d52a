/*
 * Searches questions by posting the user's pattern as JSON, under the question key, to the app
 * domain's search endpoint. Each entry of the response's data array becomes a NewsBean holding
 * only its _id and question. The finished list reaches the caller through OasisCallback.onSuccess.
 * Request and parse failures are handled by JsonCallback with the shared failure string.
 */
package fenbevel.news;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.model.news.IBWBDSearchFragmentModel;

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
 * 资讯model类
 */
public final class NewsSearchModel extends BaseListModel implements IBWBDSearchFragmentModel {

    @Override
    public void getAllQuestionByRegExp(String regex, final OasisCallback<List<NewsBean>> callback) {
        // 构建请求参数
        String params = "{\"question\":" + JSONObject.quote(regex) + "}";
        // FormBody.create resolves to the inherited RequestBody.create, so the quoted JSON string
        // is sent as-is with a JSON media type.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), params);

        // 发起网络请求
        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getString(R.string.oasis_http_domain_oasis));
        Call requestCall = getRequestCall(StringResUtil.appendResourceString(R.string.get_all_question_by_reg_exp, builder), body);
        requestCall.enqueue(new JsonCallback<List<NewsBean>>(callback, 1, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONArray results = response.getJSONArray("data");
                List<NewsBean> newsBeans = new ArrayList<>();
                // An empty data array yields an empty list, which is still delivered through
                // onSuccess.
                for (int i = 0; i < results.length(); i++) {
                    JSONObject json = results.getJSONObject(i);

                    NewsBean bean = new NewsBean();
                    // Both fields are read with getString, so a single entry missing either one
                    // throws JSONException and no list is delivered.
                    bean.set_id(json.getString("_id"));
                    bean.setQuestion(json.getString("question"));

                    newsBeans.add(bean);
                }

                callback.onSuccess(newsBeans);
            }
        });
    }
}
