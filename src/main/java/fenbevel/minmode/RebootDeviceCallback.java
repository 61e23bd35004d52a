/*
 * Handles the result of a device reboot request for the local device-monitor screen. Both paths
 * first return without touching the UI if the fragment has been destroyed. A parsed code of 0
 * shows a success toast; any other code shows the server's own message.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class RebootDeviceCallback extends MinModeCallback {

    private final MinModeLocalDeviceMonitorFragment fragment;

    public RebootDeviceCallback(MinModeLocalDeviceMonitorFragment fragment, String TAG) {
        super(TAG);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        // The raw result is logged under the host MinModeActivity's tag, which needs the host to
        // be a MinModeActivity.
        LogHelper.log("rebootDevice B : ", result, MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG());
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A result that is not JSON, or has no int "code", throws here. The exception is
            // printed and the loading view is hidden, but no toast is shown.
            int code = jsonObject.getInt("code");
            fragment.hideLoadingView();
            if (code == 0) {
                ToastUtil.showToastBottom(fragment.getString(R.string.oasis_operate_success));
            } else {
                // For a non-zero code, the text shown is the response's "message" field.
                ToastUtil.showToastBottom(jsonObject.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            fragment.hideLoadingView();
        }

    }

    @Override
    public void onFailure(int code, String message) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        fragment.hideLoadingView();
        // A transport failure shows the message it received, after the loading view is hidden.
        ToastUtil.showToastBottom(message);
    }

}
