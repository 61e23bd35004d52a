/*
 * Click handler that opens the XTCS project list from the task-center popup.
 */
package fenbevel.shophealth;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

/**
 *Description:跳转XTCS项目列表页面
 */

public final class XtcsProjectOpenListener implements View.OnClickListener
{
    public final ShopHealthTaskCenterFragment fragment;

    public XtcsProjectOpenListener(ShopHealthTaskCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The popup closes on every click, before any check, even when the launch is refused.
        ShopHealthTaskCenterFragment.getPopupWindow(fragment).dismiss();
        // The list opens only on Oasis domains or on the domain named by oasis_domain_oasis_at;
        // any other server shows an unsupported toast.
        if (CommonConstants.isOasisOrOasisRD() || fragment.getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))
        {
            //判断用户是否为游客
            if (UserManager.isVisitor())
            {
                // Visitors are refused before the manage-tenant check, so a visitor who is also a
                // manage tenant sees only the register prompt.
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            if(UserManager.isManageTenant())
            {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                return;
            }
            Intent intent = new Intent(fragment.getContext(), OtherStacksActivity.class);
            intent.putExtra(fragment.getString(R.string.param_fragment_name),
                XTCSProjectListFragment.class.getName());
            // The "health" flag marks the launch as coming from the shop-health screen.
            intent.putExtra("health", true);
            fragment.startActivity(intent);
        }
        else
        {
            ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
        }
    }
}
