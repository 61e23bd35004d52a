/*
 * Receives the result of loading a shop's AP list. Success and failure each begin with the same
 * long, followed by the ApInfoBean list or a status and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;

import java.util.List;

public interface IMinModeApFlashListFragmentView extends IBaseView {
    void getAllTypeApListOfShopSuccess(long currentTimeMillis, List<ApInfoBean> responseData);

    void getAllTypeApListOfShopFailure(long currentTimeMillis, int status, String message);
}
