/*
 * Fetches subscenes, types and results for a scene, builds one from object, description, tag and
 * icon strings, and saves a SaveSchemeBean.
 */
package com.h3c.oasis.other.presenter.ai_adapter;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ai_adapter.SaveSchemeBean;

public interface ITwoOtherOutSchemeFragmentPresenter extends IBasePresenter {
    void getListSubScene(int sceneId, int size, int i);

    /**
     * Argument order is page size first, then page number.
     */
    void getListType(int pageSize, int pageNum);

    void getResult(int sceneId, int typeId);

    void newGet(int sceneId, String object,String desc,String tag,String icon);

    void saveSchemeToOasis(SaveSchemeBean bean);
}
