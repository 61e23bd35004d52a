/*
 * Declares one call that saves WAN settings from a SaveWanInfoBean, with the same signature as in
 * ICloudNetGuideFragmentNewPresenter.
 */
package com.h3c.oasis.other.presenter.cloudnet;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;

public interface IModifyWanConfigFragmentPresenter extends IBasePresenter {
    void saveWanInfo(SaveWanInfoBean request);
}
