/*
 * Activity base that shows one OasisFragment at a time and routes the back key. A registered
 * KeyBackEventListener is tried first, then the current fragment, and only then the default
 * handling. addFragment and replaceFragment commit transactions and record the fragment in
 * mCurrFragment, which onBackPressed consults. The fragment manager is captured before the
 * superclass onCreate runs. onBackLoginSuccess and onCookieInvalid both restart the main activity
 * with a bundle flagged by a login or logout string key, then call finishOtherActivity.
 */
package com.h3c.oasis.base.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;

public abstract class BaseFragmentActivity extends OasisActivity<IBasePresenter> {

    /**
     * Null until onCreate runs; addFragment and replaceFragment dereference it, so they must not
     * be called earlier.
     */
    public FragmentManager mFragmentManager;
    public KeyBackEventListener                          mKeyBackEventListener;
    public OasisFragment<?>                                mCurrFragment;

    public void addFragment(int layoutMainId, OasisFragment pFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(layoutMainId, pFragment);
        transaction.commit();
        // Recorded straight after commit, which is asynchronous, so onBackPressed and
        // replaceFragment see the new fragment before the transaction has run.
        mCurrFragment = pFragment;
    }

    public void finishActivity(int resultCode, Bundle bundle) {
        Intent intent = new Intent();
        // The caller reads the result bundle from the result intent under the key "bundle".
        intent.putExtra("bundle", bundle);
        setResult(resultCode, intent);
        finish();
    }

    public void registerKeyBackEventListener(KeyBackEventListener keyBackEventListener) {
        mKeyBackEventListener = keyBackEventListener;
    }

    public void unregisterKeyBackEventListener() {
        mKeyBackEventListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mFragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        //判断用户是否动态注册了返回按钮双击监听器
        boolean doubleBackForLock = false;
        // A registered listener always consumes the press and the fragment is not asked; without
        // one, the press is consumed only if the fragment's onBackPressedEvent returns true.
        if (null != getKeyBackEventListener()) {
            //优先判断用户动态注册返回按钮双击监听器
            getKeyBackEventListener().onBackKeyDown();
            doubleBackForLock = true;
        } else {
            //判断当前显示的fragment是否静态注册了返回按钮双击监听器
            if (null != mCurrFragment && mCurrFragment.onBackPressedEvent()) {
                doubleBackForLock = true;
            }
        }
        //判断是否实现了返回按钮双击事件，然后才真正退出
        if (doubleBackForLock) {
            return;
        }
        //执行返回按钮默认事件
        super.onBackPressed();
    }

    @Override
    public final void onBackLoginSuccess() {
        //跳转到首页，并关闭所有标识Activity
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.bundle_type_login), true);
        OasisUtil.restartMainActivity(this, getString(R.string.bundle_type_login), bundle);
        //关闭当前及其所有Activity
        finishOtherActivity();
    }

    @Override
    public final void onCookieInvalid() {
        //跳转到首页，并关闭所有标识Activity
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.bundle_type_logout), true);
        OasisUtil.restartMainActivity(this, getString(R.string.bundle_type_logout), bundle);
        //关闭当前及其所有Activity
        finishOtherActivity();
    }

    public void replaceFragment(int layoutMainId, OasisFragment fragment) {
        // Passing the fragment already shown does nothing, so a fragment is never replaced by
        // itself.
        if (mCurrFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Only a swap between fragments is animated; the first fragment is added without
        // animation.
        if (mCurrFragment != null) {
            transaction.setCustomAnimations(R.anim.fragment_slide_in_left, R.anim.fragment_alpha_to_min);
            transaction.replace(layoutMainId, fragment);
        } else {
            transaction.add(layoutMainId, fragment);
        }
        transaction.commit();
        mCurrFragment = fragment;
    }

    public KeyBackEventListener getKeyBackEventListener() {
        return mKeyBackEventListener;
    }

    public interface KeyBackEventListener {
        void onBackKeyDown();
    }

}
