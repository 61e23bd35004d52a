/*
 * Two void lookups keyed by scene id: Rm tags and Rm subscenes.
 */
package com.h3c.oasis.other.presenter.ai_adapter;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface ITwoQuickOutSchemeFragmentPresenter extends IBasePresenter {
    void getRmTags(int sceneId);
    void getRmSubScene(int sceneId);
}
