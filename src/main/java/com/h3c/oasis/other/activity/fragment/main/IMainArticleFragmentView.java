/*
 * View callbacks for a screen that loads article lists and banner lists, each with a failure
 * carrying an error code and message.
 */
package com.h3c.oasis.other.activity.fragment.main;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;

import java.util.List;

public interface IMainArticleFragmentView extends IBaseView {

    void getArticleListSuccess(List<ArticleBean> response);

    void getArticleListFailure(int errCode, String msg);

    /**
     * 获取广告
     */
    void getAdvertisingListFailure(int errCode, String msg);

    void getAdvertisingListSuccess(List<BannerListBean> response);
}
