/*
 * Declares presenter calls to load the backup config list for a device sn and to submit a
 * ConfigRestoreRequest through requestConfigRestore.
 */
package com.h3c.oasis.other.presenter.device_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.device_monitor.ConfigRestoreRequest;

public interface IConfigRestoreFragmentPresenter extends IBasePresenter {
    void initBackupConfigList(String deviceSn);
    void requestConfigRestore(ConfigRestoreRequest restoreRequest);

}
