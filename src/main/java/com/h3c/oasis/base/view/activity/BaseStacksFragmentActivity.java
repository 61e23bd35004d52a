/*
 * Keeps a stack of fragments inside one activity, with index 0 of mFragmentList treated as the top
 * and the last index as the root. Forward navigation hides the current fragment and then shows or
 * adds the target, moving it to the front of the list. backFragment removes the top and reveals
 * the entry at index 1, or finishes the activity when only one entry is left. The finish* methods
 * rebuild the list from a copy and remove the dropped fragments in one transaction. A back press
 * goes first to a registered listener, then to the current fragment's own handler, and only then
 * pops the stack.
 */
package com.h3c.oasis.base.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.base.view.fragment.OasisFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于栈结构的 Fragment 管理 Activity
 */
public abstract class BaseStacksFragmentActivity extends BaseFragmentActivity {
    /**
     * Newest first: a push inserts at index 0, so list order is the order backFragment walks back
     * through.
     */
    public List<OasisFragment<? extends IBasePresenter>> mFragmentList;

    /**
     * 添加一个Fragment，重写了父类的方法
     *
     * @param layoutId 布局容器的 id
     * @param fragment 要添加的 Fragment
     */
    @Override
    public void addFragment(int layoutId, OasisFragment fragment) {
        super.addFragment(layoutId, fragment);
        // Pushing to the front makes the added fragment the stack top for backFragment.
        mFragmentList.add(0, fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because the list would still be null if the parent's
        // creation path calls addFragment.
        mFragmentList = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a new instance by reflection via createFragment, which yields null if instantiation
     * fails, and pushes it with animation.
     */
    public void nextFragment(int layoutId, Class<? extends BaseStacksFragment> fragmentClass, Bundle bundle) {
        BaseStacksFragment fragment = createFragment(fragmentClass, bundle);
        this.showFragment(layoutId, fragment);
    }

    public void nextFragment(int layoutId, String fragmentClassName, Bundle bundle) {
        BaseStacksFragment fragment = createFragment(fragmentClassName, bundle);
        this.showFragment(layoutId, fragment);
    }
    /**
     * Same as nextFragment, but it pushes through showFragmentNotAnimation, so the switch has no
     * custom animation.
     */
    public void nextFragmentNoAnimation(int layoutId, Class<? extends BaseStacksFragment> fragmentClass, Bundle bundle) {
        BaseStacksFragment fragment = createFragment(fragmentClass, bundle);
        this.showFragmentNotAnimation(layoutId, fragment);
    }

    /**
     * 显示当前已添加的Fragment
     *
     * @param layoutId 布局容器 ID
     * @param fragment 要显示的Fragment对象
     */
    public void showFragment(int layoutId, BaseStacksFragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // On the first push there is nothing to hide and no animation is set, so the first
        // fragment appears without a slide.
        if (mCurrFragment != null) {
            transaction.setCustomAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_alpha_to_min);
            transaction.hide(mCurrFragment);
        }
        // A fragment already in the stack is moved to the front and shown again rather than added
        // twice; example: with stack [B, A], showing A gives [A, B] and hides B.
        if (mFragmentList.contains(fragment)) {
            mFragmentList.remove(fragment);
            transaction.show(fragment);
        } else {
            transaction.add(layoutId, fragment);
        }
        mFragmentList.add(0, fragment);
        transaction.commit();
        mCurrFragment = fragment;
    }
    /**
     * 显示当前已添加的Fragment
     *
     * @param layoutId 布局容器 ID
     * @param fragment 要显示的Fragment对象
     */
    public void showFragmentNotAnimation(int layoutId, BaseStacksFragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Same stack rules as showFragment, only without setCustomAnimations.
        if (mCurrFragment != null) {
            transaction.hide(mCurrFragment);
        }
        if (mFragmentList.contains(fragment)) {
            mFragmentList.remove(fragment);
            transaction.show(fragment);
        } else {
            transaction.add(layoutId, fragment);
        }
        mFragmentList.add(0, fragment);
        transaction.commit();
        mCurrFragment = fragment;
    }
    /**
     * 替换当前显示的Fragment为Fragment，如果Fragment已存在，则显示原Fragment。
     *
     * @param layoutId 布局容器 ID
     * @param fragment 要替换的Fragment对象
     */
    public void replaceCurrFragment(int layoutId, BaseStacksFragment fragment) {
        // Does nothing when the target is already current or when no fragment is current yet, so
        // this cannot show the first fragment.
        if (mCurrFragment != fragment && mCurrFragment != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_alpha_to_min);
            // Unlike showFragment, the old fragment is removed from the manager rather than
            // hidden, and is also dropped from the list; example: with [B, A], replacing B with C
            // gives [C, A].
            transaction.remove(mCurrFragment);
            if (mFragmentList.contains(fragment)) {
                mFragmentList.remove(fragment);
                transaction.show(fragment);
            } else {
                transaction.add(layoutId, fragment);
            }
            mFragmentList.remove(mCurrFragment);
            mFragmentList.add(0, fragment);
            transaction.commit();
            mCurrFragment = fragment;
        }
    }

    public void replaceCurrFragment(int layoutId, Class<? extends BaseStacksFragment> fragmentClass, Bundle bundle) {
        BaseStacksFragment fragment = createFragment(fragmentClass, bundle);
        this.replaceCurrFragment(layoutId, fragment);
    }

    public void replaceCurrFragment(int layoutId, String fragmentClassName, Bundle bundle) {
        BaseStacksFragment fragment = createFragment(fragmentClassName, bundle);
        replaceCurrFragment(layoutId, fragment);
    }

    /**
     * 执行后退Fragment
     *
     * @param bundle Fragment之间传递的数据
     */
    public void backFragment(Bundle bundle) {
        // With two or more entries the top is popped and the next one revealed; example: [C, B, A]
        // becomes [B, A] and B is shown.
        if (mFragmentList.size() >= 2) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            OasisFragment fragment = mFragmentList.get(1);
            // The result bundle reaches the revealed fragment before the transaction shows it.
            if (bundle != null && fragment instanceof BaseStacksFragment) {
                ((BaseStacksFragment) fragment).onFragmentResult(bundle);
            }
            transaction.setCustomAnimations(R.anim.fragment_alpha_to_max, R.anim.fragment_slide_right_out);
            // Removes mCurrFragment, which is expected to be the list head that remove(0) drops
            // below.
            transaction.remove(mCurrFragment);
            transaction.show(fragment);
            transaction.commit();
            mFragmentList.remove(0);
            mCurrFragment = fragment;
        } else if (mFragmentList.size() == 1) {
            // With only the root left, the activity ends, and a non-null bundle goes back to the
            // caller as RESULT_OK under the param_bundle key.
            if (bundle != null) {
                Intent intent = new Intent();
                intent.putExtra(getString(R.string.param_bundle), bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * 删除活动中除最后一个Fragment之外的所有Fragment
     */
    public void finishAllLastFragment() {
        // Keeps only the last entry, the root, and requires a non-empty stack; example: [C, B, A]
        // leaves [A], removes C and B, and shows A.
        ArrayList<OasisFragment> removeList = new ArrayList<>(mFragmentList);
        mFragmentList.clear();
        mFragmentList.add(removeList.remove(removeList.size() - 1));
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (OasisFragment fragment : removeList) {
            transaction.remove(fragment);
        }
        OasisFragment fragment = mFragmentList.get(0);
        transaction.show(fragment);
        transaction.commit();
        mCurrFragment = fragment;
    }

    /**
     * 删除活动中除第一个Fragment之外的所有Fragment
     */
    public void finishFrontFragment() {
        // Keeps index 0, the current top, and removes every older fragment; the top stays, so
        // mCurrFragment is left as it is.
        ArrayList<OasisFragment> removeList = new ArrayList<>(mFragmentList);
        mFragmentList.clear();
        mFragmentList.add(removeList.remove(0));
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (OasisFragment fragment : removeList) {
            transaction.remove(fragment);
        }
        transaction.commit();
    }

    /**
     * 保留栈顶Fragment，删除其后的index个Fragment
     */
    public void finishFragment(int index) {
        // index must lie between 1 and size - 1, otherwise nothing happens.
        if (index > 0 && index < mFragmentList.size()) {
            ArrayList<OasisFragment> removeList = new ArrayList<>(mFragmentList);
            mFragmentList.clear();
            mFragmentList.add(removeList.remove(0));
            // After the top is taken, removeList holds the older entries, and those at position
            // index and beyond are moved back in order; example: [E, D, C, B, A] with index 2
            // keeps [E, B, A] and removes D and C.
            while (index < removeList.size()) {
                mFragmentList.add(removeList.remove(index));
            }
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (OasisFragment fragment : removeList) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
    }

    /**
     * 删除栈顶的count个Fragment，并显示剩余的栈顶Fragment
     */
    public void finishLastFragment(int count) {
        // count must be below the list size, so at least one fragment remains to be shown.
        if (count > 0 && count < mFragmentList.size()) {
            ArrayList<OasisFragment> oldList = new ArrayList<>(mFragmentList);
            mFragmentList.clear();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < oldList.size(); i++) {
                OasisFragment fragment = oldList.get(i);
                // The first count entries are the newest and are removed, while the rest keep
                // their order; example: [D, C, B, A] with count 2 leaves [B, A] and shows B.
                if (i < count) {
                    transaction.remove(fragment);
                } else {
                    mFragmentList.add(fragment);
                }
            }
            OasisFragment fragment = mFragmentList.get(0);
            transaction.show(fragment);
            transaction.commit();
            mCurrFragment = fragment;
        }
    }

    /**
     * 删除活动中当前的Fragment
     */
    public void finishCurrFragment() {
        if (mCurrFragment == null) {
            finish();
            return;
        }
        // A BaseStacksFragment can hand back a result bundle, which backFragment passes to the
        // fragment underneath or to the calling activity.
        Bundle bundle = mCurrFragment instanceof BaseStacksFragment ?
                ((BaseStacksFragment) mCurrFragment).onFragmentFinish() : null;
        backFragment(bundle);
    }

    @Override
    public void onBackPressed() {
        // A registered key-back listener takes the press over entirely. Otherwise the current
        // fragment may consume it by returning true from onBackPressedEvent, and only if it does
        // not is the top popped.
        if (null != mKeyBackEventListener) {
            mKeyBackEventListener.onBackKeyDown();
        } else if (mCurrFragment == null || !mCurrFragment.onBackPressedEvent()) {
            finishCurrFragment();
        }
    }

    /**
     * Lets a fragment close itself with a result, going straight to backFragment without calling
     * onFragmentFinish.
     */
    public void onCurrFragmentFinish(Bundle bundle) {
        backFragment(bundle);
    }
}
