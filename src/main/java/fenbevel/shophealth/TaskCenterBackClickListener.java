/*
 * Click listener that reopens the staff dialog on the task-center fragment, passing null and 0. It
 * holds the observer rather than the fragment and reads the fragment from it on each click.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;

public final class TaskCenterBackClickListener implements View.OnClickListener {

    public final TaskCenterStaffObserver holder;

    public TaskCenterBackClickListener(TaskCenterStaffObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ShopHealthTaskCenterFragment fragment = holder.fragment;
        fragment.showStaffDialog(null, 0);
    }
}
