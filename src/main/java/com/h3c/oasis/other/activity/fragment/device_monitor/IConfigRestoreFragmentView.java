/*
 * Result callbacks for the backup-restore screen: one success/failure pair for loading a device's
 * backup list and one for submitting a restore.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.ConfigBackupInfo;

import java.util.List;

public interface IConfigRestoreFragmentView extends IBaseView {

    void getConfigBackupListSuccess(List<ConfigBackupInfo> configBackupInfos);

    void getConfigBackupListFailure(int code, String msg);

    void configRestoreSuccess();

    void configRestoreFailure(int code, String msg);

}
