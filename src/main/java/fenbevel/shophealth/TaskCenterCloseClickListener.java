/*
 * Click listener that closes the current task-center page by asking the host activity to finish
 * the top fragment. The fragment is reached through the observer that holds it. The host must be
 * an OtherStacksActivity, or the cast throws ClassCastException.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

public final class TaskCenterCloseClickListener implements View.OnClickListener {

    public final TaskCenterStaffObserver holder;

    public TaskCenterCloseClickListener(TaskCenterStaffObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        OtherStacksActivity activity =
                (OtherStacksActivity) ShopHealthTaskCenterFragment
                        .getActivityForJoin(holder.fragment);
        activity.finishCurrFragment();
    }
}
