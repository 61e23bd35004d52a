// Stand-in for the banner 1.x library (not served): the plain page change (no effect).
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        view.setTranslationX(0f);
    }
}
