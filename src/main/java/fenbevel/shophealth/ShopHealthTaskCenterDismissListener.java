/*
 * Click handler that only closes the task center fragment's popup window, reading the fragment's
 * popupWindow field at click time.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;

public final class ShopHealthTaskCenterDismissListener implements View.OnClickListener {
    public final ShopHealthTaskCenterFragment taskCenterFragment;

    public ShopHealthTaskCenterDismissListener(final ShopHealthTaskCenterFragment taskCenterFragment) {
        this.taskCenterFragment = taskCenterFragment;
    }

    @Override
    public final void onClick(final View v) {
        taskCenterFragment.popupWindow.dismiss();
    }
}
