/*
 * A single void, no-argument operation that loads the system list.
 */
package com.h3c.oasis.other.presenter.ai_adapter;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IAIAdapterFragmentPresenter extends IBasePresenter {
    void getListSystem();
}
