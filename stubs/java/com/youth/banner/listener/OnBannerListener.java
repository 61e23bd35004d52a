// Stand-in for the banner 1.x library (not served): called when the shown banner item is tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
