/*
 * Loads the advertising banners and the article list. Both methods build the endpoint URL by
 * appending a string resource to the configured domain and send the request through the inherited
 * getRequestCall. Each parses the "data" array in an anonymous JsonCallback, so results reach the
 * caller's OasisCallback asynchronously. An array that ArrayUtil.isEmpty reports as empty gives an
 * empty list, delivered as a success.
 */
package fenbevel.home;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.model.main.IMainArticleFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleListModel extends BaseListModel implements IMainArticleFragmentModel {

    @Override
    public final void getAdvertisingList(final OasisCallback<List<BannerListBean>> callback) {
        final String url = StringResUtil.appendResourceString(R.string.get_advertising,
                new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis)));
        getRequestCall(url).enqueue(new JsonCallback<List<BannerListBean>>(callback, 1, R.string.oasis_get_failure) {

            @Override
            public final void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(json, "data");
                List<BannerListBean> list = new ArrayList<>();
                // The loop runs only for a non-empty array. Otherwise the empty list is still
                // passed to onSuccess.
                if (!ArrayUtil.isEmpty(jsonArray)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject advertisingJSON = jsonArray.getJSONObject(i);
                        BannerListBean bean = new BannerListBean();
                        // Title, url and updateTime are read with getString, which throws on a
                        // missing key and stops the parse for every banner. Pictures is read
                        // through JsonUtil instead.
                        bean.setTitle(advertisingJSON.getString("title"));
                        bean.setImgUrl(JsonUtil.getStringFromJSON(advertisingJSON,"pictures"));
                        bean.setDestUrl(advertisingJSON.getString("url"));
                        bean.setUpdateTime(advertisingJSON.getString("updateTime"));
                        list.add(bean);
                    }
                }
                callback.onSuccess(list);
            }

        });
    }

    @Override
    public final void getArticleList(final OasisCallback<List<ArticleBean>> callback) {
        final String url = StringResUtil.appendResourceString(R.string.get_article,
                new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis)));
        getRequestCall(url).enqueue(new JsonCallback<List<ArticleBean>>(callback, 1, R.string.oasis_get_failure) {

            @Override
            public final void onResponseSuccess(JSONObject json) throws JSONException {
                JSONArray responseJSONArray = JsonUtil.getJSONArrayFromJSON(json, "data");
                List<ArticleBean> articleList = new ArrayList<>();
                // Same guard as the banners: an empty array still gives a success with an empty
                // list.
                if (!ArrayUtil.isEmpty(responseJSONArray)) {
                    int size = responseJSONArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = responseJSONArray.getJSONObject(i);
                        // Title and pictures go through JsonUtil, while url and updateTime use
                        // getString, so one article missing either of those aborts the whole list.
                        String title = JsonUtil.getStringFromJSON(object,"title");
                        String url = object.getString("url");
                        String time = object.getString("updateTime");
                        String pictures = JsonUtil.getStringFromJSON(object, "pictures");
                        // A timestamp containing the letter T is converted to local time by
                        // TimeUtil.utcToLocal2. Any other value, including an empty one, is stored
                        // unchanged.
                        if (!TextUtils.isEmpty(time) && time.contains("T")) {
                            time = TimeUtil.utcToLocal2(time);
                        }
                        ArticleBean articleBean = new ArticleBean();
                        articleBean.setTitle(title);
                        articleBean.setUrl(url);
                        articleBean.setUpdateTime(time);
                        articleBean.setPictures(pictures);
                        articleList.add(articleBean);
                    }
                }
                callback.onSuccess(articleList);
            }

        });
    }

}
