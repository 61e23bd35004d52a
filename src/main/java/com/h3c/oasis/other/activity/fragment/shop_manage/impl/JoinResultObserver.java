/*
 * Handles the reply to a project join started from a scanned invitation. Every reply first
 * dismisses the fragment's shared progress indicator. Code 1 opens the project list and then
 * refreshes the staff info through the fragment's static helper; other results show a toast chosen
 * from the code or the server message.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.content.Intent;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class JoinResultObserver extends HttpObserverImpl {
    /**
     * The fragment that started the join; its progressHud, strings and startActivity are used
     * here.
     */
    public final ShopHealthTaskCenterFragment fragment;

    public JoinResultObserver(ShopHealthTaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        ProgressUtil.hudDismiss(fragment.progressHud);
        ToastUtil.showToastBottom(fragment.getString(R.string.oasis_join_failure));
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse bean = (BaseJsonResponse) o;
        ProgressUtil.hudDismiss(fragment.progressHud);

        int code = bean.getCode();

        // Code 1 means the join succeeded. The project list opens in a new activity, and the staff
        // refresh follows.
        if (1 == code) {

            Intent intent = new Intent(fragment.getContext(), OtherStacksActivity.class);
            intent.putExtra(fragment.getString(R.string.param_fragment_name), XTCSProjectListFragment.class.getName());
            fragment.startActivity(intent);

            //刷新员工数据。
            ShopHealthTaskCenterFragment.refreshStaffInfo(fragment);
        } else if (107 == code) {
            ToastUtil.showToastBottom(fragment.getString(R.string.oasis_no_permission));
        } else if (101 == code) {
            ToastUtil.showToastBottom(fragment.getString(R.string.oasis_project_not_exist));
        } else {

            // For codes other than 1, 107 and 101, the server message is matched by substring in a
            // fixed order, and the first match picks the toast. A message that matches nothing
            // gets the generic failure toast.
            String msg = bean.getMessage();
            if (msg.contains("invite code invalid")) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_invite_code_invalid);
            } else if (msg.contains("The project creator could not")) {

                ToastUtil.showToastBottom(R.string.oasis_xtcs_join_fail_self);
            } else if (msg.contains("has joined")) {

                ToastUtil.showToastBottom(R.string.oasis_xtcs_added_project);
            } else {

                ToastUtil.showToastBottom(fragment.getString(R.string.oasis_join_failure));
            }
        }
    }
}
