/*
 * Requests an Rm result for a scene id, type id and text, and loads user info.
 */
package com.h3c.oasis.other.presenter.ai_adapter;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IThreeQuickOutSchemeFragmentPresenter extends IBasePresenter {
    void getRmResult(int sceneId, int typeId, String text);
    void getUserInfo();
}
