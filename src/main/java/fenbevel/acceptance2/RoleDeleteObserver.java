/*
 * Receives the result of a request to delete a person shown by WirelessAcceptanceRoleActivity.
 * Both outcomes first hide the activity's progress HUD. Only response code 1 counts as success: it
 * shows the success toast and calls loadRoleList on the activity. Any other code, and any
 * transport error, shows the same failure toast.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceRoleActivity;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

/**
 * 删除人员回调
 */
public final class RoleDeleteObserver extends HttpObserverImpl {
    public final WirelessAcceptanceRoleActivity activity;

    public RoleDeleteObserver(WirelessAcceptanceRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        ProgressUtil.hudDismiss(activity.hud);
        ToastUtil.showToastBottom(activity.getString(R.string.oasis_delete_failure));
    }

    @Override
    public void onNext(Object bResponse) {
        // The response is cast without a check, so the request must deliver a BaseJsonResponse.
        BaseJsonResponse response = (BaseJsonResponse) bResponse;
        ProgressUtil.hudDismiss(activity.hud);
        if (response.getCode() == 1) {
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_delete_success));
            WirelessAcceptanceRoleActivity.loadRoleList(activity);
        } else {
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_delete_failure));
        }
    }
}
