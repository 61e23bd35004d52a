/*
 * When the animation ends, re-enables every view in the shop manage fragment's channelViews list
 * and makes shopCommonChannelHideView visible. Because that visibility call sits inside the loop, an empty list
 * leaves it unchanged.
 */
package fenbevel.shophealth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopManageFragment;

import java.util.ArrayList;

public final class ShopManageAnimatorListener2 extends AnimatorListenerAdapter {
    public final ShopManageFragment shopManageFragment;

    public ShopManageAnimatorListener2(final ShopManageFragment shopManageFragment) {
        this.shopManageFragment = shopManageFragment;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        for (View view : shopManageFragment.channelViews) {
            view.setEnabled(true);
            shopManageFragment.shopCommonChannelHideView.setVisibility(View.VISIBLE);
        }
    }
}
