/*
 * Handles the reply to a request that switches an access point's LED from the local device monitor
 * screen. A reply with code 0 shows a success toast. Any other code, an unparsable body or a
 * transport failure shows a failure toast. Nothing happens once the fragment is destroyed;
 * otherwise every path ends by hiding the loading view.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetApLedCallback extends MinModeCallback {
    public final MinModeLocalDeviceMonitorFragment monitorFragment;

    public SetApLedCallback(MinModeLocalDeviceMonitorFragment minModeLocalDeviceMonitorFragment, String requestId) {
        super(requestId);
        this.monitorFragment = minModeLocalDeviceMonitorFragment;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (!MinModeLocalDeviceMonitorFragment.isViewDestroyed(this.monitorFragment)) {
            LogHelper.log("setAPLed B : ", errorMsg, MinModeLocalDeviceMonitorFragment.getHostActivity(this.monitorFragment).getTAG());
            ToastUtil.showToastBottom(this.monitorFragment.getString(R.string.oasis_operate_failure));
            this.monitorFragment.hideLoadingView();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The callback is declared without a type argument, so the reply arrives as Object and is
        // cast to the JSON string here.
        String str = (String) obj;
        if (!MinModeLocalDeviceMonitorFragment.isViewDestroyed(this.monitorFragment)) {
            LogHelper.log("setAPLed B : ", str, MinModeLocalDeviceMonitorFragment.getHostActivity(this.monitorFragment).getTAG());
            try {
                // Only the top-level code is read. A missing code key throws JSONException and is
                // reported as a failure.
                if (new JSONObject(str).getInt("code") == 0) {
                    ToastUtil.showToastBottom(this.monitorFragment.getString(R.string.oasis_operate_success));
                } else {
                    ToastUtil.showToastBottom(this.monitorFragment.getString(R.string.oasis_operate_failure));
                }
            } catch (JSONException e) {
                ToastUtil.showToastBottom(this.monitorFragment.getString(R.string.oasis_operate_failure));
                e.printStackTrace();
            }
            // Placed after the try block so loading ends after both a parsed reply and a parse
            // failure.
            this.monitorFragment.hideLoadingView();
        }
    }
}
