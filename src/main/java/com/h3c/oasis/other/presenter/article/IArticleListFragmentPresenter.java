/*
 * A single void, no-argument call that loads the article list.
 */
package com.h3c.oasis.other.presenter.article;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IArticleListFragmentPresenter extends IBasePresenter {
    void getArticleList();
}
