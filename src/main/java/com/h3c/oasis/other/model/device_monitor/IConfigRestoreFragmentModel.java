/*
 * Declares the model for restoring a device configuration: getBackupConfigList takes a device
 * model string and returns ConfigBackupInfo entries, and configRestore submits a
 * ConfigRestoreRequest and reports only completion through an Object callback.
 */
package com.h3c.oasis.other.model.device_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.requset.device_monitor.ConfigRestoreRequest;

import java.util.List;

public interface IConfigRestoreFragmentModel extends IBaseHttpModel {
    void configRestore(ConfigRestoreRequest request, OasisCallback<Object> callback);

    void getBackupConfigList(String deviceModel, OasisCallback<List<ConfigBackupInfo>> callback);
}
