/*
 * Turns the reply to a reboot request from the local device monitor fragment into a toast. Both
 * callbacks first ask the fragment whether its view is destroyed, through isViewDestroyed, and
 * do nothing if it is. Success parses a JSON reply and hides the loading view;
 * failure hides it and shows the given message.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalDeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** 重启AP */
public final class RebootApCallback extends MinModeCallback {

    private final MinModeLocalDeviceMonitorFragment fragment;

    public RebootApCallback(MinModeLocalDeviceMonitorFragment fragment, String requestTag) {
        super(requestTag);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        String response = (String) obj;
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        // The raw reply is passed to LogHelper.log with the host activity's tag before parsing.
        LogHelper.log("rebootAP B : ", response, MinModeLocalDeviceMonitorFragment.getHostActivity(fragment).getTAG());
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when "code" is missing, which skips the toast; the
            // exception is printed and the loading view is hidden.
            int code = jsonObject.getInt("code");
            fragment.hideLoadingView();
            // Code 0 shows the generic success text; any other code shows the reply's own
            // "message" field.
            if (code == 0) {
                ToastUtil.showToastBottom(fragment.getString(R.string.oasis_operate_success));
            } else {
                ToastUtil.showToastBottom(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.hideLoadingView();
        }
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        if (MinModeLocalDeviceMonitorFragment.isViewDestroyed(fragment)) {
            return;
        }
        // A transport failure hides the loading view and shows errMsg as given.
        fragment.hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }
}
