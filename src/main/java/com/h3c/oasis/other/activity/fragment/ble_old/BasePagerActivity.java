/*
 * Base for screens built from BaseInflatableView pages. pagerList collects the pages and pager
 * holds the current one. onDestroy drops each page's view reference and then empties the list.
 */
package com.h3c.oasis.other.activity.fragment.ble_old;

import android.os.Bundle;

import java.util.ArrayList;

import fenbevel.dialog.BaseInflatableView;

/**
 * Description : base pager activity
 */
public abstract class BasePagerActivity extends BaseActivity {

    public BaseInflatableView pager;
    public ArrayList<BaseInflatableView> pagerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagerList = new ArrayList();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (pager != null) {
            pager.getClass();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (pager != null) {
            pager.getClass();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (Object obj : pagerList) {
            // Every list entry must be a BaseInflatableView, or this cast throws
            // ClassCastException.
            BaseInflatableView baseInflatableView = (BaseInflatableView) obj;
            if (baseInflatableView.view != null) {
                baseInflatableView.view = null;
            }
        }
        pagerList.clear();
    }
}
