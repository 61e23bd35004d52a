/*
 * Pages through other scene lists by page number and size, then fetches or deletes schemes using
 * request beans the caller builds.
 */
package com.h3c.oasis.other.presenter.ai_adapter;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ai_adapter.DeleteSchemeBean;
import com.h3c.oasis.other.domain.requset.ai_adapter.GetSchemeListBean;

public interface IOneOtherOutSchemeFragmentPresenter extends IBasePresenter {
    void getOtherSceneList(int page,int size);
    void getOtherListResult(GetSchemeListBean bean);
    void deleteResult(DeleteSchemeBean bean);
}
