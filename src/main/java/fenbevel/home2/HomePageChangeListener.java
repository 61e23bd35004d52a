/*
 * Keeps the new home fragment's bannerPosition in step with the page selected in the banner pager.
 * Scroll offsets and scroll state changes are ignored.
 */
package fenbevel.home2;

import androidx.viewpager.widget.ViewPager;

import com.h3c.oasis.other.activity.fragment.main.impl.NewHomeFragment;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    public final NewHomeFragment fragment;

    public HomePageChangeListener(NewHomeFragment newHomeFragment) {
        this.fragment = newHomeFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Written on every selection, so the field holds the index of the last selected page.
        this.fragment.bannerPosition = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
