/*
 * Asks the service for question lists and question categories and turns the JSON replies into
 * beans for the caller. Each method builds a JSON request body and forms the endpoint URL by
 * appending a string resource to the configured domain. It then gets a Call from the inherited
 * getRequestCall and enqueues a callback. The two question queries share parseQuestions through
 * AllQuestionCallback and QuestionClassifyCallback, while categories are parsed inline. Results
 * reach the given OasisCallback asynchronously.
 */
package fenbevel.home;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.model.main.IBWBDListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.js.StringConcat;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionModel extends BaseListModel implements IBWBDListFragmentModel{

    @Override
    public final void getAllQuestionByAllPageView(long allPageView, final OasisCallback<List<NewsBean>> callback) {
        Call call;
        // The number goes in unquoted, so 120 gives {"allPageView":120}.
        String jsonData="{\"allPageView\":"+allPageView+"}";
        RequestBody jsonBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonData);
        String url=StringResUtil.appendResourceString(R.string.get_all_question_by_reg_exp,
                new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis)));
        call=getRequestCall(url, jsonBody);
        call.enqueue(new AllQuestionCallback(this, callback, R.string.oasis_get_failure));
    }



    @Override
    public final void getAllQuestionByClassify(String classify, final OasisCallback<List<NewsBean>> callback) {
        Call call;
        // The classify value is placed between quotes as it stands, so "router" gives
        // {"classify":"router"}.
        String jsonData= StringConcat.concat("{\"classify\":\"",classify,"\"}");
        RequestBody jsonBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonData);
        String url=StringResUtil.appendResourceString(R.string.get_all_question_by_classify,
                new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis)));
        call=getRequestCall(url, jsonBody);
        call.enqueue(new QuestionClassifyCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Reads the "data" array. If that array is missing, JSONException goes to the caller. Any
     * element that is not an object, or lacks "_id" or "question", is skipped silently, so the
     * list can be shorter than the array.
     */
    public static ArrayList<NewsBean> parseQuestions(QuestionModel questionModel, JSONObject json)throws JSONException {
        JSONArray jsonArray=json.getJSONArray("data");
        ArrayList<NewsBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject couponObj = jsonArray.getJSONObject(i);
                NewsBean bean = new NewsBean();
                bean.set_id(couponObj.getString("_id"));
                bean.setQuestion(couponObj.getString("question"));
                list.add(bean);
            } catch (Exception e) {
            }
        }
        return list;

    }

    @Override
    public final void getBWBDClassify(final OasisCallback<List<String>> callback) {
        Call call;
        // The category request sends an empty body that still carries the JSON content type.
        String jsonData="";
        RequestBody jsonBody = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"), jsonData);
        String url=StringResUtil.appendResourceString(R.string.get_baiwenbaida_classify,
                new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis)));
        call=getRequestCall(url, jsonBody);

        call.enqueue(new JsonCallback<List<String>>(callback, 1,
                R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray jsonArray=json.getJSONArray("data");
                        List<String> list = new ArrayList<>();
                        // Unlike parseQuestions, one malformed element throws out of the whole
                        // parse, so no partial category list is ever delivered.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            list.add(obj.getString("classify"));
                        }
                        callback.onSuccess(list);
                    }

        });
    }

}
