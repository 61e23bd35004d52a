/*
 * Declares two fetches that take no arguments, an ArticleBean list and a BannerListBean list, each
 * delivering its result through an OasisCallback rather than a return value.
 */
package com.h3c.oasis.other.model.main;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;

import java.util.List;

public interface IMainArticleFragmentModel extends IBaseHttpModel {

    void getArticleList(OasisCallback<List<ArticleBean>> callback);

    void getAdvertisingList(OasisCallback<List<BannerListBean>> callback);
}
