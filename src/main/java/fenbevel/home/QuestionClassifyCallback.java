/*
 * Handles the reply to the question-by-category query. onResponseSuccess parses the "data" array
 * with QuestionModel.parseQuestions and passes the list to the wrapped OasisCallback.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.news.NewsBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionClassifyCallback extends BaseListModel.JsonCallback<List<NewsBean>> {

    private final QuestionModel questionModel;

    public QuestionClassifyCallback(QuestionModel questionModel,
            OasisCallback<List<NewsBean>> callback, int errMsgId) {
        // JsonCallback is an inner class of BaseListModel, so this qualified super call is needed,
        // with the given model as the enclosing instance.
        questionModel.super(callback, 1, errMsgId);
        this.questionModel=questionModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        List<NewsBean> list = QuestionModel.parseQuestions(questionModel,json);
        callback.onSuccess(list);
    }
   
}
