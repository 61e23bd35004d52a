/*
 * View callbacks for the two outcomes of a logout request.
 */
package com.h3c.xiaobeiapp.fragment.view;

import com.h3c.oasis.base.view.IBaseView;

public interface IXBMineFragmentView extends IBaseView {
    void logoutNetworkError();

    void logoutSuccess();
}
