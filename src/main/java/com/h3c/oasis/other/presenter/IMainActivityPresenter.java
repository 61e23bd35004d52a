/*
 * Extends the base presenter with four void, no-argument operations covering BOM models, license
 * info (started and timed) and new-version checks.
 */
package com.h3c.oasis.other.presenter;

import com.h3c.oasis.base.presenter.IBasePresenter;

/**
 * IMainActivity内部使用的Presenter，使用这个可以调起网络请求方法
 *
 */

public interface IMainActivityPresenter extends IBasePresenter {
    void getAllBomModel();
    void startRequestLicenseInfo();
    void timerRequestLicenseInfo();
    void checkHasNewVersion();
}
