/*
 * Syncs the shop screen's two tab headers with the ViewPager2 page. Page 0 highlights the health
 * tab and shows the topology loading view. Page 1 highlights the advanced-settings tab and shows
 * its underline. Any other position changes nothing.
 */
package fenbevel.minmode;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;

public final class ShopTabPageChangeListener extends ViewPager2.OnPageChangeCallback {

    private final MinModeShopManageFragment fragment;

    public ShopTabPageChangeListener(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // On page 0, the health text is dark (333) and the advanced text grey (666). The topology
        // loading view is visible, and the underline is invisible but still takes up its space.
        if (position == 0) {
            MinModeShopManageFragment.getMaxValueTextOfHealth(fragment).setTextColor(MinModeShopManageFragment.getFragmentColor(fragment, R.color.text_color_333));
            MinModeShopManageFragment.getTopoLoadingRootView(fragment).setVisibility(View.VISIBLE);
            MinModeShopManageFragment.getAdvancedSettingView(fragment).setTextColor(MinModeShopManageFragment.getFragmentColor(fragment, R.color.text_color_666));
            MinModeShopManageFragment.getAdvancedSettingLine(fragment).setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            // Page 1 is the exact inverse of page 0, so switching back and forth always leaves one
            // consistent state.
            MinModeShopManageFragment.getMaxValueTextOfHealth(fragment).setTextColor(MinModeShopManageFragment.getFragmentColor(fragment, R.color.text_color_666));
            MinModeShopManageFragment.getTopoLoadingRootView(fragment).setVisibility(View.INVISIBLE);
            MinModeShopManageFragment.getAdvancedSettingView(fragment).setTextColor(MinModeShopManageFragment.getFragmentColor(fragment, R.color.text_color_333));
            MinModeShopManageFragment.getAdvancedSettingLine(fragment).setVisibility(View.VISIBLE);
        }

    }

}
