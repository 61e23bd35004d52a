/*
 * View callbacks for license info fetched on a timer or at startup, both as untyped lists, and for
 * a found new app version.
 */
package com.h3c.oasis.other.activity;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.CheckAppVersionBean;

import java.util.List;

public interface IMainActivityView extends IBaseView {

    void timerRequestLicenseInfoSuccess(List<Object> beanList);

    void startRequestLicenseInfoSuccess(List<Object> beanList);

    void checkHasNewVersionSuccess(CheckAppVersionBean bean);
}
