/*
 * Presenter contract for the mine screen, adding a logout request.
 */
package com.h3c.xiaobeiapp.presenter;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IXBMineFragmentPresenter extends IBasePresenter {

    void requestLogout();

}
