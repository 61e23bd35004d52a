/*
 * Receives the person list for WirelessAcceptanceRoleActivity. The activity's refreshing flag, set
 * by RoleRefreshListener, tells this observer whether to clear the flag and stop the
 * pull-to-refresh animation. On success, the first entry whose role is "creator" is taken out of
 * the list and shown in the header views, and the rest goes to the adapter.
 */
package fenbevel.acceptance2;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceRoleActivity;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import fenbevel.jsonbuild.StringBuilderUtil;

import java.util.List;

/**
 * 获取人员列表回调
 */
public final class RoleListObserver extends HttpObserverImpl {
    public final WirelessAcceptanceRoleActivity activity;

    public RoleListObserver(WirelessAcceptanceRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        // 关闭下拉刷新动画
        if (WirelessAcceptanceRoleActivity.isRefreshing(activity)) {
            WirelessAcceptanceRoleActivity.setRefreshing(activity, false);
            WirelessAcceptanceRoleActivity.getRefreshLayout(activity).finishRefresh();
        }

        // The HUD is dismissed on every error, whether or not a refresh was running.
        ProgressUtil.hudDismiss(activity.hud);
        ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        ProgressUtil.hudDismiss(activity.hud);
        // 仅限下拉刷新
        if (WirelessAcceptanceRoleActivity.isRefreshing(activity)) {
            WirelessAcceptanceRoleActivity.setRefreshing(activity, false);
            WirelessAcceptanceRoleActivity.getRefreshLayout(activity).finishRefresh();
        }
        // Only code 1 is success; any other code shows the failure toast and leaves the adapter's
        // current data as it is.
        if (response.getCode() == 1) {
            for (StaffInfo staffInfo : (List<StaffInfo>) response.getData()) {
                // Only the first creator is used. Its name, phone and email fill the header, and
                // the default_count_2 string is shown when phone or email is empty. The email text
                // always carries the "  |  " prefix.
                if ("creator".equals(staffInfo.getRole())) {
                    activity.create_name.setText(staffInfo.getStaffName());
                    if (TextUtils.isEmpty(staffInfo.getPhoneNumber())) {
                        activity.create_des.setText(activity.getString(R.string.default_count_2));
                    } else {
                        activity.create_des.setText(staffInfo.getPhoneNumber());
                    }
                    if (TextUtils.isEmpty(staffInfo.getEmail())) {
                        activity.emailView.setText(StringBuilderUtil.startBuilder("  |  ")
                                .append(activity.getString(R.string.default_count_2))
                                .toString());
                    } else {
                        activity.emailView.setText(StringBuilderUtil.startBuilder("  |  ")
                                .append(staffInfo.getEmail())
                                .toString());
                    }

                    ((List<StaffInfo>) response.getData()).remove(staffInfo);
                    // The break right after removing from the list being iterated stops the
                    // for-each from advancing, which on standard java.util lists would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            // The adapter gets the list without the creator; if no creator was found, the header
            // is left unchanged and the whole list is shown.
            activity.adapterRole.setData((List<StaffInfo>) response.getData());
        } else {
            ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
        }
    }
}
