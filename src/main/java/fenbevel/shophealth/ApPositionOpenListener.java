/*
 * Click handler on the task-center fragment that opens ApPositionActivity showing
 * ApPositionProjectListFragment. It marks the launch with both "health" and "isHealth" flags set
 * to true, then closes the fragment's popup window.
 */
package fenbevel.shophealth;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthTaskCenterFragment;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionProjectListFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

public final class ApPositionOpenListener implements View.OnClickListener{
    public final ShopHealthTaskCenterFragment fragment;

    public ApPositionOpenListener(ShopHealthTaskCenterFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), ApPositionActivity.class);
        // The fragment to show is passed by class name under a key read from string resources.
        intent.putExtra(this.fragment.getString(R.string.param_fragment_name), ApPositionProjectListFragment.class.getName());
        intent.putExtra("health", true);
        intent.putExtra("isHealth", true);
        this.fragment.startActivity(intent);
        // The popup is dismissed after the activity starts, so it closes only once startActivity
        // has returned.
        this.fragment.popupWindow.dismiss();
    }
}
