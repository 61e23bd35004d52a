/*
 * Glide target that, once the bitmap has loaded, stores the bitmap's pixel width in the fragment's
 * wifiInfoLayout field, reached through the holder.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;

public final class BitmapTarget extends OasisTarget {

    public final ApPositionDesFragment.DesFragmentHolder holder;

    public BitmapTarget(ApPositionDesFragment.DesFragmentHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The resource is cast to Bitmap, so any other resource type throws ClassCastException
        // here.
        Bitmap bitmap = (Bitmap) resource;
        holder.fragment.wifiInfoLayout = bitmap.getWidth();
        // The height is read but not stored
        bitmap.getHeight();
    }
}
