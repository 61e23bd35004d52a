/*
 * Pager adapter over pages that are already built. Callers add views in order, and the pager
 * attaches or detaches the view at a position as pages appear and disappear. The page key is the
 * view itself, which isViewFromObject compares by identity.
 */
package fenbevel.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * ViewPagerAdapter
 *
 * Base ViewPagerAdapter
 */


public class ViewPagerAdapter extends PagerAdapter {

    public ArrayList<View> views;

    public ViewPagerAdapter(Context context) {
        LayoutInflater.from(context);
        views = new ArrayList<>();
    }

    public final void addView(View view) {
        views.add(view);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final View page = views.get(position);
        container.addView(page);
        return views.get(position);
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // This identity test holds because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Uses PagerAdapter's default, which treats every page's position as unchanged.
        return super.getItemPosition(object);
    }
}
