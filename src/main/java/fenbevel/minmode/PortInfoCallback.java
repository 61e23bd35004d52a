/*
 * Handles the reply to the port information request for a MinModeLocalDeviceMonitorFragment. A
 * successful reply's "data" array goes to a PortListRxWork built with this callback, which reads
 * the fragment back from it. The reply is logged and finishPortInfoRequest is called on both
 * success and failure, unless the fragment is already destroyed.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 端口数据回调

public final class PortInfoCallback extends MinModeCallback<String> {

    /**
     * Read by PortListRxWork.receive, so it must be the fragment whose itemList and extraList are
     * to be updated.
     */
    public final MinModeLocalDeviceMonitorFragment fragment;

    public PortInfoCallback(MinModeLocalDeviceMonitorFragment fragment, String tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        JSONArray portArray;
        try {
            JSONObject jsonObj = new JSONObject(result);
            // A non-JSON reply or a missing "data" array throws JSONException; no work is started,
            // but the log and finishPortInfoRequest below still run.
            portArray = jsonObj.getJSONArray("data");
            RxUtiles.startRx(new PortListRxWork(this, portArray));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        LogHelper.log("getPortInfoFromDev B : ", result,
                MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG());
        MinModeLocalDeviceMonitorFragment.finishPortInfoRequest(fragment);
    }

    @Override
    public void onFailure(int code, String msg) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        // Failure only logs the code and reason under the host activity's tag; the item list is
        // left unchanged.
        LogUtil.e(MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG(),
                "getPortInfoFromDev B : code : " + code + "   reason : " + msg);
        MinModeLocalDeviceMonitorFragment.finishPortInfoRequest(fragment);
    }


}
