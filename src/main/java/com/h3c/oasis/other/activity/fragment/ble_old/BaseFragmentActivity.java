/*
 * Adds a manual fragment back stack on top of BaseActivity. fragmentStack holds shown fragments
 * with the top at index 0, and currentFragment is the one the back key removes. Nothing here
 * pushes onto the stack; the back key handler only pops it.
 */
package com.h3c.oasis.other.activity.fragment.ble_old;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.other.R;

import java.util.ArrayList;

import fenbevel.dialog.StackedFragment;

public abstract class BaseFragmentActivity extends BaseActivity {

    public StackedFragment currentFragment;

    public FragmentManager fragmentManager;

    public ArrayList fragmentStack;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        fragmentStack = new ArrayList();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        StackedFragment hideFragment = currentFragment;
        // Throws NullPointerException when no current fragment is set, before any transaction
        // starts.
        hideFragment.getClass();
        // Example: the stack [C, B, A] removes C, shows B and leaves [B, A]. With one entry or
        // none, the activity finishes instead.
        if (fragmentStack.size() >= 2) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            StackedFragment toFragment = (StackedFragment) fragmentStack.get(1);
            fragmentTransaction.setCustomAnimations(
                    R.anim.fragment_alpha_to_max,
                    R.anim.fragment_slide_right_out
            );
            fragmentTransaction.remove(hideFragment);
            fragmentTransaction.show(toFragment);
            fragmentTransaction.commit();
            fragmentStack.remove(0);
            currentFragment = toFragment;
        } else {
            finish();
        }
        // Back is always consumed here, so the default back behaviour never runs.
        return true;
    }
}
