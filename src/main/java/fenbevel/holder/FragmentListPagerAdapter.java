/*
 * Pager adapter that serves fragments straight from the list passed in: the page count is the list
 * size and page i is the element at index i.
 */
package fenbevel.holder;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    /**
     * The list is held by reference, so later changes to it change what getCount and getItem
     * return; getItem needs i from 0 to size minus 1.
     */
    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        fragments = list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
