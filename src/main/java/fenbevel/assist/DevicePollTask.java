/*
 * A timer task that sends a JSON request with optType 1 over the activity's WebSocket each time it
 * runs. The request carries the device serial number, session id and nas id. The task also counts
 * its sends.
 */
package fenbevel.assist;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.util.TimerTask;

import org.json.JSONObject;

//轮询
public final class DevicePollTask extends TimerTask {
    RemoteAssistActivity activity;

    public DevicePollTask(RemoteAssistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The count rises only after send returns, so a run that throws earlier does not use
            // up an attempt. Once the count reaches 5, every later run calls onPollTimeout instead
            // of sending.
            if (RemoteAssistActivity.getPollCount(activity) < 5) {//轮询次数小于5次
                JSONObject paramsObj = new JSONObject();
                paramsObj.put("devSN", RemoteAssistActivity.getDeviceInfo(activity).getDeviceSn());
                paramsObj.put("cloudModName", "base");
                paramsObj.put("devModName", "cmtnlmgr");
                paramsObj.put("tokenID", RemoteAssistActivity.getDeviceInfo(activity).getSessionId());
                paramsObj.put("nasID", RemoteAssistActivity.getDeviceInfo(activity).getNasId());
                paramsObj.put("optType", 1);

                LogUtil.w(paramsObj.toString());
                RemoteAssistActivity.getWebSocketClient(activity).send(paramsObj.toString());
                RemoteAssistActivity.increasePollCount(activity);
            } else {
                RemoteAssistActivity.onPollTimeout(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
