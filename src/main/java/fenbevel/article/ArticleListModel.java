/*
 * Fetches the article list and turns each element of the response's data array into an
 * ArticleBean. The request URL is the domain string resource with the get_article resource
 * appended. The result reaches the caller only through the OasisCallback passed in, and failures
 * are reported by BaseListModel.JsonCallback with R.string.oasis_get_failure.
 */
package fenbevel.article;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.model.article.IArticleListFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleListModel extends BaseListModel implements IArticleListFragmentModel {

    @Override
    public void getArticleList(final OasisCallback<List<ArticleBean>> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.get_article, new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis))))
                .enqueue(new BaseListModel.JsonCallback<List<ArticleBean>>(callback, 1, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        JSONArray data = JsonUtil.getJSONArrayFromJSON(response, "data");
                        if (ArrayUtil.isEmpty(data)) {
                            // An absent or empty data array yields null, not an empty list, so
                            // callers must handle null.
                            callback.onSuccess(null);
                            return;
                        }
                        int length = data.length();
                        ArrayList<ArticleBean> articles = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            // title and pictures are read through JsonUtil, but url and updateTime
                            // use getString. getString throws JSONException when its key is
                            // missing, which stops the whole parse, so no partial list is
                            // delivered.
                            String title = JsonUtil.getStringFromJSON(jsonObject, "title");
                            String url = jsonObject.getString("url");
                            String updateTime = jsonObject.getString("updateTime");
                            String pictures = JsonUtil.getStringFromJSON(jsonObject, "pictures");
                            // Only a value containing T, the separator in ISO-style UTC
                            // timestamps, is converted to local time; any other string is stored
                            // as sent.
                            if (!TextUtils.isEmpty(updateTime) && updateTime.contains("T")) {
                                updateTime = TimeUtil.utcToLocal2(updateTime);
                            }
                            ArticleBean articleBean = new ArticleBean();
                            articleBean.setTitle(title);
                            articleBean.setUrl(url);
                            articleBean.setUpdateTime(updateTime);
                            articleBean.setPictures(pictures);
                            articles.add(articleBean);
                        }
                        callback.onSuccess(articles);
                    }
                });
    }
}
