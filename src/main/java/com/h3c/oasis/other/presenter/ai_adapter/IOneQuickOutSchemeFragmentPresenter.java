/*
 * One void, no-argument call that loads the Rm scene list.
 */
package com.h3c.oasis.other.presenter.ai_adapter;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IOneQuickOutSchemeFragmentPresenter extends IBasePresenter {
    void getRmSceneList();
}
