/*
 * Keeps the VLAN config activity in step with its ViewPager. On each page selection it highlights
 * the matching tab, stores the matching pager view in pager, records selectedTabId and hides the
 * keyboard. The scroll callbacks are left empty.
 */
package fenbevel.settings_listeners;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchVlanConfigActivity;

import fenbevel.dialog.BaseInflatableView;

public final class VlanPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BleSwitchVlanConfigActivity activity;

    public VlanPageChangeListener(BleSwitchVlanConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo wraps the position into range, so position 3 with two tabs picks tab 1. The
        // same wrapping is applied to pagerList below.
        activity.highlightTab(
                activity.tabViews.get(position % activity.tabViews.size())
        );
        BaseInflatableView newPager = activity.pagerList.get(position % activity.pagerList.size());
        activity.pager = newPager;
        // Only page 0 maps to ip_config. Every other position, including any beyond 1, counts as
        // ge_config.
        if (0 == position) {
            activity.selectedTabId = R.id.ip_config;
        } else {
            activity.selectedTabId = R.id.ge_config;
        }
        activity.hideSoftKeyboard(activity.getCurrentFocus());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
