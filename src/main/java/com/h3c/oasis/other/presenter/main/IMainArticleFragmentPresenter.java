/*
 * Declares presenter operations that load the article list and the advertising list.
 */
package com.h3c.oasis.other.presenter.main;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IMainArticleFragmentPresenter extends IBasePresenter {
    void getArticleList();

    void getAdvertisingList();
}
