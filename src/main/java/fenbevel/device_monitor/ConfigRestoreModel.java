/*
 * Sends two asynchronous requests to the same device rollback URL (base URL plus the
 * device_rollback resource) under the NM.Maintain.Restore cookie. configRestore posts a restore
 * request and turns the JSON reply into success or a failure toast. getBackupConfigList asks for a
 * device's stored configuration backups by serial number and parses them into a sorted list. Both
 * report only through the OasisCallback they receive.
 */
package fenbevel.device_monitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.requset.device_monitor.ConfigRestoreRequest;
import com.h3c.oasis.other.model.device_monitor.IConfigRestoreFragmentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRestoreModel extends BaseListModel implements IConfigRestoreFragmentModel {
    @Override
    public void configRestore(ConfigRestoreRequest request,
                                               OasisCallback<Object> callback) {
        getRequestCall(
                StringResUtil.appendResourceString(R.string.device_rollback, new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie("NM.Maintain.Restore"), request, 300
        ).enqueue(new JsonCallback<Object>(callback, Integer.MAX_VALUE, R.string.config_restore_toast_restore_failure) {
            @Override
            public int getResultCode(JSONObject data) throws JSONException {
                String result = data.getString("result");
                if ("success".equals(result)) {
                    return Integer.MAX_VALUE;
                }
                return JsonUtil.getIntFromJSON(data, "code");
            }
        });
    }

    @Override
    public void getBackupConfigList(String sn,
                                                     OasisCallback<List<ConfigBackupInfo>> callback) {
        // The body names the server method getCfg and the device serial devSN.
        JSONObject jsonObject = JsonUtil.getJsonObject(
                "method", "getCfg",
                "devSN", sn
        );
        getRequestCall(
                StringResUtil.appendResourceString(R.string.device_rollback, new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie("NM.Maintain.Restore"), jsonObject.toString()
        ).enqueue(new StringCallback<List<ConfigBackupInfo>>(callback) {
            @Override
            public void onResponseSuccess(String string) throws JSONException {
                JSONObject response = new JSONObject(string);
                // getJSONArray throws JSONException when result is absent or not an array, so such
                // a reply never reaches onSuccess.
                JSONArray result = response.getJSONArray("result");

                // The list stays null when the result array is empty, so callers receive null
                // rather than an empty list.
                List<ConfigBackupInfo> configBackupInfoList = null;
                if (!ArrayUtil.isEmpty(result)) {
                    configBackupInfoList = new ArrayList<>();
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject resultJSONObject = result.getJSONObject(i);
                        ConfigBackupInfo backupInfo = new ConfigBackupInfo();
                        backupInfo.set_id(JsonUtil.getStringFromJSON(resultJSONObject, "_id"));
                        backupInfo.setCreateTime(JsonUtil.getLongFromJSON(resultJSONObject, "createTime"));
                        backupInfo.setDevSN(JsonUtil.getStringFromJSON(resultJSONObject, "devSN"));
                        backupInfo.setFileName(JsonUtil.getStringFromJSON(resultJSONObject, "fileName"));
                        backupInfo.setFilePath(JsonUtil.getStringFromJSON(resultJSONObject, "filePath"));
                        backupInfo.setFileSize(JsonUtil.getLongFromJSON(resultJSONObject, "fileSize"));
                        backupInfo.setOpType(JsonUtil.getIntFromJSON(resultJSONObject, "opType"));
                        backupInfo.setReason(JsonUtil.getStringFromJSON(resultJSONObject, "reason"));
                        configBackupInfoList.add(backupInfo);
                    }

                    // Sorting relies on ConfigBackupInfo's own natural ordering, since no
                    // comparator is given.
                    Collections.sort(configBackupInfoList);
                }
                callback.onSuccess(configBackupInfoList);
            }
        });
    }
}
