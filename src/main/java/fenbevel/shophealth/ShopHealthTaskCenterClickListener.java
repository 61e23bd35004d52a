/*
 * Click handler in the task center popup that closes the popup and then routes the user by account
 * type. Visitors get a register toast and stop. Non-master accounts open OtherStacksActivity
 * hosting SubAccountProjectListFragment. Master accounts only get a notice dialog.
 */
package fenbevel.shophealth;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.SubAccountProjectListFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

public final class ShopHealthTaskCenterClickListener implements View.OnClickListener {

    public final ShopHealthTaskCenterFragment taskCenterFragment;

    public ShopHealthTaskCenterClickListener(final ShopHealthTaskCenterFragment taskCenterFragment) {
        this.taskCenterFragment = taskCenterFragment;
    }

    @Override
    public final void onClick(final View v) {
        // The popup is dismissed before the visitor check so it closes on every path, including
        // the early return.
        ShopHealthTaskCenterFragment.getPopupWindow(taskCenterFragment).dismiss();
        if (UserManager.isVisitor()) {
            ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            return;
        }
        final Intent intent = new Intent(taskCenterFragment.getContext(), OtherStacksActivity.class);
        if (!UserManager.isMasterAccount()) {
            // The hosted fragment is passed by class name under the key read from the
            // param_fragment_name string, and both health flags are set to true.
            intent.putExtra(taskCenterFragment.getString(R.string.param_fragment_name), SubAccountProjectListFragment.class.getName());
            intent.putExtra("health", true);
            intent.putExtra("isHealth", true);
            taskCenterFragment.startActivity(intent);
        } else {
            // No activity is started for a master account; only the tenant notice is shown.
            ViewUtil.showNoticeDialog(ShopHealthTaskCenterFragment.getActivityForCallback(taskCenterFragment), taskCenterFragment.getString(R.string.current_account_number_is_a_tenant));
        }
    }
}
