/*
 * Glide target that records the loaded bitmap's size on the description fragment. When the
 * resource arrives, it is cast to Bitmap. Its width and height are stored through setOldWidth and
 * setOldHeight, and the stored width is logged.
 */
package fenbevel.ap_position_listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;
import com.h3c.oasis.base.listener.OasisTarget;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionDesFragment;

public final class DesBitmapTarget extends OasisTarget {
    public final ApPositionDesFragment fragment;
    public DesBitmapTarget(ApPositionDesFragment frag) {
        super();
        this.fragment = frag;
    }
    @Override
    public void onResourceReady(Object paramT, Transition transition) {
        // The cast assumes the request loads a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) paramT;
        ApPositionDesFragment.setOldWidth(fragment, (float) bitmap.getWidth());
        ApPositionDesFragment.setOldHeight(fragment, bitmap.getHeight());
        // The logged width is read back through getOldWidth, so it shows the value as stored on
        // the fragment.
        LogUtil.d("ApPositionDesFragment", "initPic: oldWidth = " + ApPositionDesFragment.getOldWidth(fragment));
    }
}
