/*
 * Adds nothing to ViewPagerAdapter; it only passes the context to the parent constructor.
 */
package fenbevel.adapter3;

import android.content.Context;

/**
 * SimpleViewPagerAdapter
 */


public final class SimpleViewPagerAdapter extends ViewPagerAdapter {

    public SimpleViewPagerAdapter(Context context) {
        super(context);
    }
}
