/*
 * Handles the reply to the page-view question query by turning its "data" array into NewsBean
 * items through QuestionModel.parseQuestions. It shares that parser with QuestionClassifyCallback,
 * so both queries give lists of the same shape.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.domain.response.news.NewsBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AllQuestionCallback extends BaseListModel.JsonCallback<List<NewsBean>> {
    private final QuestionModel questionModel;

    public AllQuestionCallback(QuestionModel questionModel,
                               OasisCallback<List<NewsBean>> callback, int errMsgId) {
        // Because JsonCallback is an inner class of BaseListModel, its constructor must be called
        // on the model instance that encloses it.
        questionModel.super(callback, 1, errMsgId);
        this.questionModel=questionModel;
    }

    @Override
    public final void onResponseSuccess(JSONObject json) throws JSONException {
        List<NewsBean> list = QuestionModel.parseQuestions(questionModel,json);
        callback.onSuccess(list);
    }

}
