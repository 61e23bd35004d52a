/*
 * Sends one JSON request with optType 2 over the activity's WebSocket. It carries the same device
 * serial number, session id and nas id fields as the poll request. The task sends only while the
 * socket client reports state 1.
 */
package fenbevel.assist;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//停止
public final class DeviceStopTask extends TimerTask {
    RemoteAssistActivity activity;

    public DeviceStopTask(RemoteAssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // For any other state the run does nothing: no request is sent and nothing is retried
            // or reported.
            if (RemoteAssistActivity.getWebSocketClient(activity).getState() == 1) {//webSocket连接状态
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("devSN", RemoteAssistActivity.getDeviceInfo(activity).getDeviceSn());
                paramsObj.put("cloudModName", "base");
                paramsObj.put("devModName", "cmtnlmgr");
                paramsObj.put("tokenID", RemoteAssistActivity.getDeviceInfo(activity).getSessionId());
                paramsObj.put("nasID", RemoteAssistActivity.getDeviceInfo(activity).getNasId());
                paramsObj.put("optType", 2);

                LogUtil.w(paramsObj.toString());
                RemoteAssistActivity.getWebSocketClient(activity).send(paramsObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
