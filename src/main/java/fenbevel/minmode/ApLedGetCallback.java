/*
 * Handles the reply to a request for an access point's LED mode from the local device monitor
 * screen. On success it parses the JSON reply. It uses data.ledMode to choose a prompt text and a
 * target LED state. It then shows a confirm dialog: the positive button passes that state to the
 * fragment's setApLed, and the negative button does nothing. Transport failures and parse errors
 * are logged and toasted. Replies that arrive after the fragment is destroyed are dropped.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApLedGetCallback extends MinModeCallback<String> {
    public final MinModeLocalDeviceMonitorFragment fragment;

    public ApLedGetCallback(MinModeLocalDeviceMonitorFragment localDeviceMonitorFragment, String requestId) {
        super(requestId);
        this.fragment = localDeviceMonitorFragment;
    }

    @Override
    public void onSuccess(String response) {
        // A reply that arrives after the fragment is gone is ignored, so no view, string resource
        // or dialog is touched on a dead fragment.
        if (!MinModeLocalDeviceMonitorFragment.isViewDestroyed(this.fragment)) {
            LogHelper.log("getAPLed B : ", response,
                    MinModeLocalDeviceMonitorFragment.getHostActivity(this.fragment).getTAG());
            // Loading is hidden before parsing, so it is already gone whether the dialog or the
            // failure toast follows.
            this.fragment.hideLoadingView();
            try {
                JSONObject dataObject = new JSONObject(response).getJSONObject("data");
                String notice;
                String ledState;
                // Only the value "2" selects the close prompt and target "off"; every other value
                // selects the open prompt and "on". A missing data object or ledMode key throws
                // JSONException and lands in the catch.
                if ("2".equals(dataObject.getString("ledMode"))) {
                    notice = this.fragment.getString(R.string.oasis_ap_flash_close);
                    ledState = "off";
                } else {
                    notice = this.fragment.getString(R.string.oasis_ap_flash_open);
                    ledState = "on";
                }
                ViewUtil.showNoticeDialog(
                        MinModeLocalDeviceMonitorFragment.getHostActivity(this.fragment),
                        notice,
                        view -> MinModeLocalDeviceMonitorFragment.setApLed(this.fragment, ledState),
                        view -> {
                        });
            } catch (JSONException e) {
                ToastUtil.showToastBottom(this.fragment.getString(R.string.oasis_operate_failure));
                this.fragment.hideLoadingView();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Uses the same destroyed guard as onSuccess. The failure code is not used; only the
        // message is logged before the toast.
        if (!MinModeLocalDeviceMonitorFragment.isViewDestroyed(this.fragment)) {
            LogHelper.log("getAPLed B : ", errorMsg,
                    MinModeLocalDeviceMonitorFragment.getHostActivity(this.fragment).getTAG());
            ToastUtil.showToastBottom(this.fragment.getString(R.string.oasis_operate_failure));
            this.fragment.hideLoadingView();
        }
    }
}
