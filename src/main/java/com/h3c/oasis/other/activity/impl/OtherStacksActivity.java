/*
 * Activity that shows a stack of BaseStacksFragment pages inside one container,
 * other_stacks_container. initView takes the first fragment's name and optional bundle from intent
 * extras and adds it, or closes the activity if no name is given. The nextFragment and
 * replaceCurrFragment overloads pass the container id and a null or given bundle on to the base
 * class. replaceFragment swaps in a new fragment and resets the base class's fragment list and
 * current fragment itself.
 */
package com.h3c.oasis.other.activity.impl;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;

/**
 * 封装的Fragment操作的Activity
 */
public class OtherStacksActivity extends BaseStacksFragmentActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_other_stacks;
    }

    @Override
    public void initView() {
        // Extra keys come from string resources, so callers must build the intent with the same
        // param_fragment_name and param_bundle strings.
        String fragmentName = getIntent().getStringExtra(getString(R.string.param_fragment_name));
        if (TextUtils.isEmpty(fragmentName)) {
            // An empty or missing name leaves nothing to show, so the activity closes before any
            // fragment is added.
            finish();
            return;
        }
        addFragment(R.id.other_stacks_container, createFragment(fragmentName, getIntent().getBundleExtra(getString(R.string.param_bundle))));
    }

    public void nextFragment(Class<? extends BaseStacksFragment> fragmentClass) {
        super.nextFragment(R.id.other_stacks_container, fragmentClass, null);
    }

    public void replaceCurrFragment(Class<? extends BaseStacksFragment> fragmentClass) {
        super.replaceCurrFragment(R.id.other_stacks_container, fragmentClass, null);
    }

    /**
     * 替换掉原有的 Fragment，并清空已有的 Fragment 栈
     *
     * @param fragmentName 需要替换的Fragment 类型
     */
    public void replaceFragment(String fragmentName) {
        // The name must resolve to a BaseStacksFragment subclass, or the cast throws
        // ClassCastException.
        BaseStacksFragment mNextFragment = (BaseStacksFragment) createFragment(fragmentName, null);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_alpha_to_min);
        ft.replace(R.id.other_stacks_container, mNextFragment);
        // Clearing the list makes the new fragment its only entry, so it becomes the bottom of the
        // stack the base class tracks and earlier fragments are no longer in it.
        mFragmentList.clear();
        mFragmentList.add(0, mNextFragment);
        ft.commit();
        // commit only schedules the transaction, so mCurrFragment points at the new fragment
        // before it is actually attached.
        mCurrFragment = mNextFragment;
    }

    public void nextFragment(Class<? extends BaseStacksFragment> fragmentClass, Bundle bundle) {
        super.nextFragment(R.id.other_stacks_container, fragmentClass, bundle);
    }

    public void replaceCurrFragment(Class<? extends BaseStacksFragment> fragmentClass, Bundle bundle) {
        super.replaceCurrFragment(R.id.other_stacks_container, fragmentClass, bundle);
    }

    public void nextFragment(String fragmentName) {
        super.nextFragment(R.id.other_stacks_container, fragmentName, null);
    }

    public void replaceCurrFragment(String fragmentName) {
        super.replaceCurrFragment(R.id.other_stacks_container, fragmentName, null);
    }

    public void nextFragment(String fragmentName, Bundle bundle) {
        super.nextFragment(R.id.other_stacks_container, fragmentName, bundle);
    }
}
