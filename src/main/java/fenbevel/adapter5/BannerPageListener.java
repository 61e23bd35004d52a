/*
 * Stores the page the banner last selected into the holder's position field, which
 * BannerHolder.OnBannerClick reads to find the clicked item; the scroll and scroll-state callbacks
 * do nothing.
 */
package fenbevel.adapter5;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页Banner翻页监听器, 用于记录当前页索引
 */

public final class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final HomeAdapter.BannerHolder holder;
    
    public BannerPageListener(HomeAdapter.BannerHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    @Override
    public void onPageSelected(int position) {
        holder.position = position;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    
    }
    
}
