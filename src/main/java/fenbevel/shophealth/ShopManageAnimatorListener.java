/*
 * When its animation ends, re-enables every view in the fragment's channelViewList and makes the
 * fragment's channel hide view visible.
 */
package fenbevel.shophealth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.NewShopManageFragment;

import java.util.Iterator;

public final class ShopManageAnimatorListener extends AnimatorListenerAdapter {
    public final NewShopManageFragment fragment;
    
    public ShopManageAnimatorListener(NewShopManageFragment newShopManageFragment) {
        this.fragment = newShopManageFragment;
    }
    
    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        // The list layout is made visible inside the loop, so an empty itemViews leaves its
        // visibility unchanged.
        Iterator it = this.fragment.channelViewList.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            view.setEnabled(true);
            this.fragment.channelHideView.setVisibility(View.VISIBLE);
        }
    }
}
