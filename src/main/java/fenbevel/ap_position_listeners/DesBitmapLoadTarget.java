/*
 * Glide target that saves the size of a loaded bitmap on the description fragment. The delivered
 * resource is cast to Bitmap. Its width and height pass to setOldWidth and setOldHeight, and the
 * stored width is logged.
 */
package fenbevel.ap_position_listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionDesFragment;

public final class DesBitmapLoadTarget extends OasisTarget {

    public final ApPositionDesFragment fragment;

    public DesBitmapLoadTarget(ApPositionDesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object paramT, Transition transition) {
        // The cast assumes a Bitmap request; any other resource type throws ClassCastException
        // before the size is saved.
        Bitmap bitmap = (Bitmap) paramT;
        ApPositionDesFragment.setOldWidth(fragment, (float) bitmap.getWidth());
        ApPositionDesFragment.setOldHeight(fragment, bitmap.getHeight());
        // The width is logged by reading it back with getOldWidth, confirming the stored value.
        LogUtil.d("ApPositionDesFragment", "initPic: oldWidth = " + ApPositionDesFragment.getOldWidth(fragment));
    }
}
